package xyz.talrorix.Yuna;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Asks the validation server whether the key is valid for this plugin.
 */
public class AdvancedLicense {

    private String licenseKey;
    private String validationServer;
    private JavaPlugin plugin;

    public AdvancedLicense(String licenseKey, String validationServer, JavaPlugin plugin) {
        this.licenseKey = licenseKey;
        this.validationServer = validationServer;
        this.plugin = plugin;
    }

    /**
     * The result the server's page names. URL_ERROR when it can't be reached, PAGE_ERROR for a
     * status other than 200, WRONG_RESPONSE for a page that names no result.
     */
    public ValidationType isValid() {
        try {
            HttpURLConnection con = (HttpURLConnection) new URL(validationServer
                    + "?key=" + URLEncoder.encode(licenseKey, StandardCharsets.UTF_8)
                    + "&plugin=" + URLEncoder.encode(plugin.getName(), StandardCharsets.UTF_8)).openConnection();
            if (con.getResponseCode() != 200) {
                return ValidationType.PAGE_ERROR;
            }
            return ValidationType.valueOf(new String(con.getInputStream().readAllBytes(), StandardCharsets.UTF_8).trim());
        } catch (IOException e) {
            return ValidationType.URL_ERROR;
        } catch (IllegalArgumentException e) {
            return ValidationType.WRONG_RESPONSE;
        }
    }

    public enum ValidationType {
        WRONG_RESPONSE, PAGE_ERROR, URL_ERROR, KEY_OUTDATED, KEY_NOT_FOUND, NOT_VALID_IP, INVALID_PLUGIN, VALID
    }
}
