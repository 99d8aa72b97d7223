package org.bukkit;

/**
 * Stand-in for Bukkit's ChatColor.
 */
public final class ChatColor {

    /**
     * "&aHi" becomes "\u00A7aHi": the alternate character before a colour or format code becomes the server's.
     */
    public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
        return textToTranslate.replaceAll("\\Q" + altColorChar + "\\E(?=[0-9A-FK-ORXa-fk-orx])", "\u00A7");
    }
}
