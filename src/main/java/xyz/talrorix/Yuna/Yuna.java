/*
 * Plugin entry point that checks a license key before starting anything else. On enable it starts
 * metrics, makes sure config.yml holds a License entry, and asks a remote server whether the key
 * is valid. Each listed failure result prints a reason and shuts the server down. Only a VALID
 * result sets the static instance, builds the language manager, hooks up the command, the listener
 * and the MySQL service. Registered services are kept in a list and unregistered on disable. Until
 * a valid enable, the static getters return null.
 */
package xyz.talrorix.Yuna;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

import xyz.talrorix.Stuff.bukkit.Metrics;
import xyz.talrorix.Yuna.lang.LangManager;
import xyz.talrorix.Yuna.services.MySQLService;

public class Yuna extends JavaPlugin {

    private static Yuna Yuna;

    private static LangManager LangManager;

    ArrayList<Service> Services = new ArrayList<Service>();

    MySQLService MySQLService;

    @Override
    public void onEnable() {

        new Metrics(this);

        String License = "YOUR LICENSE KEY HER...";

        // Writes the in-code default into config.yml only if the key is missing, then reads it
        // back so whatever the file holds wins.
        getConfig().addDefault("License", License);
        getConfig().options().copyDefaults(true);
        saveConfig();
        License = getConfig().getString("License");

        AdvancedLicense.ValidationType validationType = new AdvancedLicense(
                License,
                "https://license.plugin-vendor.example/verify.php",
                this)
                .isValid();
        if (validationType == AdvancedLicense.ValidationType.INVALID_PLUGIN) {
            System.out.println("This Key is for another Plugin! (INVALID_PLUGIN)");
            Bukkit.shutdown();
        } else if (validationType == AdvancedLicense.ValidationType.KEY_NOT_FOUND) {
            System.out.println("This Key in not Valid! (KEY_NOT_FOUND)");
            Bukkit.shutdown();
        } else if (validationType == AdvancedLicense.ValidationType.KEY_OUTDATED) {
            System.out.println("Your Key it Outdated! (KEY_OUTDATED)");
            Bukkit.shutdown();
        } else if (validationType == AdvancedLicense.ValidationType.NOT_VALID_IP) {
            System.out.println("Your Key was used by another IP. Pls contakt PluginDev#0000 on Discord! (NOT_VALID_IP)");
            Bukkit.shutdown();
        } else if (validationType == AdvancedLicense.ValidationType.PAGE_ERROR) {
            System.out.println("The System in no more Supported... pls ask PluginDev#0000 on Discord for more! (PAGE_ERROR)");
            Bukkit.shutdown();
        } else if (validationType == AdvancedLicense.ValidationType.URL_ERROR){
            System.out.println("The System in no more Supported... pls ask PluginDev#0000 on Discord for more! (URL_ERROR)");
            Bukkit.shutdown();
        } else if (validationType == AdvancedLicense.ValidationType.WRONG_RESPONSE) {
            System.out.println("The System in no more Supported... pls ask PluginDev#0000 on Discord for more! (WRONG_RESPONSE)");
            Bukkit.shutdown();
        } else if (validationType == AdvancedLicense.ValidationType.VALID) {

            // Must be set before the LangManager is built, because its field initializers call
            // getYuna().
            Yuna = this;

            LangManager = new LangManager();

            // The command is looked up under the plugin's own name; the executor holds no state,
            // so separate instances for executing and completing behave the same.
            getCommand(getName()).setExecutor(new YunaCommandExecutor());
            getCommand(getName()).setTabCompleter(new YunaCommandExecutor());

            Bukkit.getPluginManager().registerEvents(new YunaListener(), this);

            // registerNewService returns the plain interface type, so the result is cast back to
            // keep MySQL-specific access for the command executor.
            MySQLService = (MySQLService) registerNewService(new MySQLService());

        }

    }

    public static Yuna getYuna() {return Yuna;}
    public static LangManager getLangManager() {return LangManager;}

    /**
     * Adds the service to the list before calling register, so onDisable will later unregister it
     * too.
     */
    public Service registerNewService(Service service)
    {
        Services.add(service);
        service.register();

        return service;
    }


    @Override
    public void onDisable() {

        // Runs in registration order; the list is empty if the license check did not return VALID.
        for (Service service : Services) {
            service.unregister();
        }

    }



    public void sendLogMessage(String message)
    {
        // Goes to standard output, prefixed with the plugin name, e.g. "[Yuna] message".
        System.out.println("[" + this.getName() + "] " + message);
    }

    public void sendMessage(Player player, String Message)
    {
        // Turns '&' colour codes into chat colours, e.g. "&e" becomes yellow.
        player.sendMessage(ChatColor.translateAlternateColorCodes('&', Message));
    }


}
