package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Stand-in for Bukkit's JavaPlugin: name and commands from plugin.yml, config.yml in the data folder.
 */
public abstract class JavaPlugin {

    private String name;
    private File dataFolder;
    private final Map<String, Command> commands = new HashMap<>();
    private FileConfiguration config;

    public final void init(Map<String, Object> description, File dataFolder) {
        name = (String) description.get("name");
        this.dataFolder = dataFolder;
        for (Object command : ((Map<?, ?>) description.getOrDefault("commands", Map.of())).keySet()) {
            commands.put((String) command, new Command());
        }
    }

    public void onEnable() {}
    public void onDisable() {}

    public String getName() {return name;}
    public File getDataFolder() {return dataFolder;}

    /**
     * Null for a command that plugin.yml doesn't declare.
     */
    public Command getCommand(String name) {return commands.get(name);}

    public FileConfiguration getConfig() {
        if (config == null) {
            // Unlike Bukkit, this stub takes no defaults from a config.yml packed in the plug-in.
            config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
        }
        return config;
    }

    public void saveConfig() {
        try {
            getConfig().save(new File(dataFolder, "config.yml"));
        } catch (IOException e) {
            // Bukkit logs a save failure through the plug-in's logger instead.
            e.printStackTrace();
        }
    }
}
