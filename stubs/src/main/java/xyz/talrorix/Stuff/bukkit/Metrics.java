package xyz.talrorix.Stuff.bukkit;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for the maker's stats client: its stats server can't be had here, so it sends nothing.
 */
public class Metrics {

    public Metrics(JavaPlugin plugin) {
        System.out.println("[" + plugin.getName() + "] Metrics stand-in: no stats are sent");
    }
}
