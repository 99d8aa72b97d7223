/*
 * Hides the default broadcast when a player joins or leaves the server.
 */
package xyz.talrorix.Yuna;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class YunaListener implements Listener {

    @EventHandler
    public void onJoin(PlayerJoinEvent e){

        e.setJoinMessage(null);

    }

    @EventHandler
    public void onQuit(PlayerQuitEvent e){

        e.setQuitMessage(null);

    }

}
