package xyz.talrorix.Yuna;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

/**
 * One instance handles the command and another handles tab completion. Neither keeps any state.
 */
public class YunaCommandExecutor implements CommandExecutor, TabCompleter {

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        // Console senders and calls with arguments get no reply. Returning true stops Bukkit from
        // printing the usage text.
        if (sender instanceof Player) {
            if (args.length == 0) {
                sender.sendMessage("");
            }
        }



        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command cmd, String label, String[] args) {

        // Suggestions depend on the argument count and the earlier words, not on the partly typed
        // last word. For example, "mysql set use " offers true and false.
        List<String> ret = new ArrayList<String>();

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
}
