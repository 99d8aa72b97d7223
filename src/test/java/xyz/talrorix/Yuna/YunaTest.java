/*
 * Tests the Yuna plug-in by loading it from target/classes through the plugin manager, which gives
 * it the data folder target/Yuna. startBehindCheck wires up the command, listener and MySQL
 * service by hand, so those tests run without a licence server. Messages sent to a test's player
 * or console senders land in one list, and log captures standard output, so tests check both
 * replies and printed lines. Each start deletes the saved files and resets Yuna's static field,
 * since both outlive a single test.
 */
package xyz.talrorix.Yuna;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

import stub.LicenseServer;
import xyz.talrorix.Yuna.AdvancedLicense.ValidationType;
import xyz.talrorix.Yuna.lang.LangManager;
import xyz.talrorix.Yuna.services.MySQLService;

public class YunaTest {

    /**
     * Player declares only sendMessage, so a method reference can make one. JUnit makes a new test
     * instance per test method, so each test starts with an empty list.
     */
    List<String> messages = new ArrayList<>();
    Player player = messages::add;

    /**
     * Deleting config.yml and lang.yml makes the plug-in start from its defaults, and clearing the
     * static field undoes an earlier test's start. The cast needs the Yuna class to come from the
     * parent class loader, which URLClassLoader asks first.
     */
    public static Yuna load() throws Exception {
        file("config.yml").delete();
        file("lang.yml").delete();
        setStatic("Yuna", null);
        return (Yuna) Bukkit.getPluginManager().loadPlugin(new File("target/classes"));
    }

    /**
     * Sets the static instance, then builds what onEnable builds behind the licence check.
     */
    public static Yuna startBehindCheck() throws Exception {
        Yuna yuna = load();
        setStatic("Yuna", yuna);
        setStatic("LangManager", new LangManager());
        yuna.getCommand(yuna.getName()).setExecutor(new YunaCommandExecutor());
        yuna.getCommand(yuna.getName()).setTabCompleter(new YunaCommandExecutor());
        Bukkit.getPluginManager().registerEvents(new YunaListener(), yuna);
        // A fresh config has MySQL.Use false, so the registered service opens no connection, as
        // newConfigLeavesMySQLOff checks.
        yuna.MySQLService = (MySQLService) yuna.registerNewService(new MySQLService());
        return yuna;
    }

    /**
     * Throws NoSuchFieldException unless Yuna declares a field of exactly this name. A null target
     * works only because the field is static.
     */
    static void setStatic(String name, Object value) throws ReflectiveOperationException {
        Field field = Yuna.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    public static File file(String name) {return new File("target/Yuna", name);}

    /**
     * Reads the file from disk on each call, so it sees only what has been saved, not unsaved
     * changes in the plug-in's config.
     */
    static String get(String file, String path) {return YamlConfiguration.loadConfiguration(file(file)).getString(path);}

    /**
     * Swaps System.out for a buffer while run runs, then restores the old stream and returns what
     * was printed.
     */
    public static String log(Runnable run) {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer, true));
        run.run();
        System.setOut(out);
        return buffer.toString();
    }

    @Test
    void startFailsLicenseCheckAndShutsDown() throws Exception {
        Yuna yuna = load();
        // With the default config the licence request throws an IOException, so onEnable reports
        // URL_ERROR and the plugin manager's disablePlugins prints the next line. The check
        // expects both lines in that order.
        assertTrue(log(() -> Bukkit.getPluginManager().enablePlugin(yuna)).contains("(URL_ERROR)\nDisabling Yuna"));
        assertEquals("YOUR LICENSE KEY HER...", get("config.yml", "License"));
        // Shutdown has removed the plug-in, the static instance stays unset, and lang.yml is never
        // written.
        assertTrue(Bukkit.getPluginManager().getPlugins().isEmpty());
        assertNull(Yuna.getYuna());
        assertFalse(file("lang.yml").exists());
    }

    @Test
    void licenseServerAnswers() throws Exception {
        // Port 0 lets the system pick a free port, and getAddress gives the one it chose.
        HttpServer server = LicenseServer.start(0);
        String url = "http://localhost:" + server.getAddress().getPort();
        assertEquals(ValidationType.KEY_NOT_FOUND, new AdvancedLicense("key", url + "/verify.php", load()).isValid());
        // The server has no context for other.php, so it answers 404, which isValid turns into
        // PAGE_ERROR.
        assertEquals(ValidationType.PAGE_ERROR, new AdvancedLicense("key", url + "/other.php", load()).isValid());
        server.stop(0);
        // Once the server is stopped, the connection is refused, and the IOException gives
        // URL_ERROR.
        assertEquals(ValidationType.URL_ERROR, new AdvancedLicense("key", url + "/verify.php", load()).isValid());
    }

    @Test
    void langManagerKeepsValuesInLangYml() throws Exception {
        startBehindCheck();
        // Building the LangManager has written the default prefix to lang.yml.
        assertEquals("[Yuna]", get("lang.yml", "prefix"));
        Files.writeString(file("lang.yml").toPath(), "prefix: '[Y]'");
        // A value already in the file wins over the default passed to get.
        assertEquals("[Y]", new LangManager().get("prefix", "[Yuna]"));
        // A key missing from the file returns its default, and the next line shows it is then
        // saved to lang.yml.
        assertEquals("text", new LangManager().get("new", "text"));
        assertEquals("text", get("lang.yml", "new"));
    }

    @Test
    void commandCompletesAndRepliesToPlayersOnly() throws Exception {
        Command command = startBehindCheck().getCommand("Yuna");
        CommandSender console = messages::add;
        String completions = "";
        // With limit -1, split keeps the trailing empty string, so "mysql " gives two arguments,
        // the second one empty, which asks for completions of the second word. "MySQL" shows that
        // the first word matches in any case. Each returned list's toString is appended, which
        // gives the bracketed groups below.
        for (String line : new String[] {"my", "mysql ", "MySQL set ", "mysql set use ", "mysql status "}) {
            completions += command.tabComplete(console, "Yuna", line.split(" ", -1));
        }
        assertEquals("[mysql][status, set, setup][use, Host, Database, User, Password][true, false][]", completions);
        // The console gets no reply and the player gets one empty message, so messages holds a
        // single empty string.
        command.execute(console, "Yuna", new String[0]);
        command.execute(player, "Yuna", new String[0]);
        assertEquals(List.of(""), messages);
    }

    @Test
    void mysqlCommandsSetSetupAndStatus() throws Exception {
        Command command = startBehindCheck().getCommand("Yuna");
        // Without a value this gets the usage line, the first message expected below.
        command.execute(player, "Yuna", "mysql set User".split(" "));
        command.execute(player, "Yuna", "mysql set Host 127.0.0.1".split(" "));
        // Setup connects with the saved Host and the default database, user and password, so a
        // MySQL server must be running at 127.0.0.1.
        assertTrue(log(() -> command.execute(player, "Yuna", "mysql setup".split(" "))).contains("Connect -> Completed"));
        command.execute(player, "Yuna", "mysql status".split(" "));
        assertEquals(List.of("[Yuna] §c/Yuna mysql status|setup|set <key> <value>",
                "[Yuna] §7MySQL.Host is now §e127.0.0.1", "[Yuna] §7MySQL set up, connected: §etrue",
                "[Yuna] §7MySQL.Use: §etrue§7, connected: §etrue"), messages);
        assertEquals("127.0.0.1", get("config.yml", "MySQL.Host"));
        // Closes the connection that setup opened.
        Yuna.getYuna().onDisable();
    }

    @Test
    void newConfigLeavesMySQLOff() throws Exception {
        assertNull(startBehindCheck().MySQLService.getMySQL());
        assertEquals("false", get("config.yml", "MySQL.Use"));
    }

    @Test
    void listenerHidesJoinAndQuitMessages() throws Exception {
        startBehindCheck();
        // Each event carries the message given here. Yuna's listener handlers set both to null.
        PlayerJoinEvent join = new PlayerJoinEvent("joined");
        PlayerQuitEvent quit = new PlayerQuitEvent("left");
        Bukkit.getPluginManager().callEvent(join);
        Bukkit.getPluginManager().callEvent(quit);
        assertNull(join.getJoinMessage());
        assertNull(quit.getQuitMessage());
    }

    @Test
    void sendMessageTranslatesColourCodes() throws Exception {
        // Called without enabling the plug-in. &a becomes the § code, while &z, which is not a
        // colour code, and a trailing & stay as they are. No prefix is added.
        load().sendMessage(player, "&aHi &zthere&");
        assertEquals(List.of("§aHi &zthere&"), messages);
    }
}
