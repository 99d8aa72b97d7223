/*
 * Handles the plugin command and its tab completion, where the only subcommand is "mysql" with
 * status, setup and set. Only players get a response, and every reply goes through reply, which
 * takes its text from lang.yml with a built-in fallback. "set" writes one MySQL key to config.yml
 * and saves it at once. It does not touch the live connection, so new values are used only after
 * "setup" builds a new one. The executor reads the service through the main plugin's
 * package-visible field.
 */
package xyz.talrorix.Yuna;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

import xyz.talrorix.Yuna.services.MySQLService;

public class YunaCommandExecutor implements CommandExecutor, TabCompleter {

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        // Console senders get no reply. Returning true stops Bukkit from printing the usage text.
        if (sender instanceof Player) {
            Player player = (Player) sender;
            // A bare command with no arguments sends an empty line.
            if (args.length == 0) {
                sender.sendMessage("");
            } else if (args[0].equalsIgnoreCase("mysql")) {
                FileConfiguration config = Yuna.getYuna().getConfig();
                MySQLService service = Yuna.getYuna().MySQLService;
                if (args.length == 2 && args[1].equalsIgnoreCase("status")) {
                    // "connected" only means a connection object exists; its constructor logs and
                    // swallows a failed connect, so it can be true with no working connection.
                    reply(player, "mysql.status", "&7MySQL.Use: &e%s&7, connected: &e%s", config.getBoolean("MySQL.Use"), service.getMySQL() != null);
                    return true;
                }
                if (args.length == 2 && args[1].equalsIgnoreCase("setup")) {
                    // Forces MySQL.Use to true and builds a new connection from the current config
                    // values.
                    service.setupMySQL();
                    reply(player, "mysql.setup", "&7MySQL set up, connected: &e%s", service.getMySQL() != null);
                    return true;
                }
                // Matching is case-insensitive but the stored key uses this array's spelling, e.g.
                // "/Yuna mysql set host db1" stores MySQL.Host = "db1".
                for (String key : new String[] {"Use", "Host", "Database", "User", "Password"}) {
                    if (args.length == 4 && args[1].equalsIgnoreCase("set") && args[2].equalsIgnoreCase(key)) {
                        // Boolean.valueOf is true only for "true" in any case, so "yes" stores
                        // false.
                        config.set("MySQL." + key, key.equals("Use") ? Boolean.valueOf(args[3]) : args[3]);
                        Yuna.getYuna().saveConfig();
                        // Echoes the value read back from the config, showing exactly what was
                        // stored.
                        reply(player, "mysql.set", "&7MySQL.%s is now &e%s", key, config.get("MySQL." + key));
                        return true;
                    }
                }
                // Reached for any mysql call with an unknown subcommand or the wrong number of
                // arguments.
                reply(player, "mysql.usage", "&c/Yuna mysql status|setup|set <key> <value>");
            }
        }



        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command cmd, String label, String[] args) {

        // Candidates are returned for the argument position only, whatever prefix the player has
        // already typed.
        List<String> ret = new ArrayList<String>();

        // args includes the word being typed, so length 1 means the first word.
        if (args.length == 1) {
            ret.add("mysql");
        }

        if (args.length == 2) {
            if (args[0].equalsIgnoreCase("mysql")) {
                ret.add("status");
                ret.add("set");
                ret.add("setup");
            }
        }

        if (args.length == 3) {
            if (args[0].equalsIgnoreCase("mysql")) {
                if (args[1].equalsIgnoreCase("set")) {
                    ret.add("use");
                    ret.add("Host");
                    ret.add("Database");
                    ret.add("User");
                    ret.add("Password");
                }
            }
        }

        if (args.length == 4) {
            if (args[0].equalsIgnoreCase("mysql")) {
                if (args[1].equalsIgnoreCase("set") && args[2].equalsIgnoreCase("use")) {
                    ret.add("true");
                    ret.add("false");
                }
            }
        }

        return ret;
    }

    /**
     * Sends the text from lang.yml, behind the prefix, with the values put in its %s places.
     */
    private void reply(Player player, String path, String text, Object... values) {
        // The fallback text is stored as a default, so its first use writes it into lang.yml for
        // editing; an edited text needs no more %s places than values passed, or String.format
        // throws.
        Yuna.getYuna().sendMessage(player, Yuna.getLangManager().get("prefix") + " " + String.format(Yuna.getLangManager().get(path, text), values));
    }
}
