package org.bukkit;

import java.io.File;
import java.util.Scanner;

import org.bukkit.plugin.PluginManager;

/**
 * Stand-in for the Bukkit server: main enables each jar in plugins/, then runs until "stop", the
 * end of input, or a plug-in shuts the server down.
 */
public final class Bukkit {

    private static final PluginManager pluginManager = new PluginManager();

    public static PluginManager getPluginManager() {return pluginManager;}

    public static void shutdown() {pluginManager.disablePlugins();}

    public static void main(String[] args) throws Exception {
        for (File jar : new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"))) {
            pluginManager.enablePlugin(pluginManager.loadPlugin(jar));
        }
        Scanner console = new Scanner(System.in);
        while (!pluginManager.getPlugins().isEmpty() && console.hasNextLine() && !console.nextLine().equals("stop")) {
        }
        shutdown();
        System.out.println("Server stopped");
    }
}
