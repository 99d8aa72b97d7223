/*
 * Loads lang.yml from the plugin data folder and serves message texts from it, adding a "prefix"
 * default. The two-argument get stores its fallback as a default and saves, so the file fills with
 * every text the plugin asks for.
 */
package xyz.talrorix.Yuna.lang;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

import xyz.talrorix.Yuna.Yuna;

public class LangManager {

    /**
     * Field initializers run before the constructor and need Yuna.getYuna() to be set already.
     */
    File f = new File(Yuna.getYuna().getDataFolder(), "lang.yml");
    FileConfiguration cfg = YamlConfiguration.loadConfiguration(f);

    public LangManager() {
        cfg.options().copyDefaults(true);
        cfg.addDefault("prefix", "[Yuna]");
        save();
    }

    public void save() {
        try {
            cfg.save(f);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public String get(String path) {
        return cfg.getString(path);
    }

    public String get(String path, String value) {
        cfg.addDefault(path, value);
        save();
        return cfg.getString(path);
    }
}
