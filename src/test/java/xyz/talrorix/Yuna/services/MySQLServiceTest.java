/*
 * Tests MySQLService against a real MySQL server. With MySQL.Use on, registering the service
 * connects using the defaults it writes into config.yml, runs statements, and closes the
 * connection on disable. With a wrong password, setup logs an error, update then doesn't throw,
 * query returns null and unregister logs no close.
 */
package xyz.talrorix.Yuna.services;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.sql.ResultSet;

import org.junit.jupiter.api.Test;

import xyz.talrorix.Yuna.Yuna;
import xyz.talrorix.Yuna.YunaTest;

class MySQLServiceTest {

    @Test
    void useConnectsWithDefaultsAndCloses() throws Exception {
        Yuna yuna = YunaTest.startBehindCheck();
        // The value is set in memory before the service is built, so registering the service sees
        // Use as true.
        yuna.getConfig().set("MySQL.Use", true);
        MySQLService service = new MySQLService();
        assertTrue(YunaTest.log(() -> yuna.registerNewService(service)).contains("MySQL -> Connect -> Completed"));
        assertTrue(Files.readString(YunaTest.file("config.yml").toPath()).contains("  Use: true\n  Host: localhost\n  Database: Yuna\n  User: Yuna\n  Password: masterpw\n"));
        // A temporary table lives only as long as this connection, so the test leaves nothing
        // behind in the database.
        service.getMySQL().update("CREATE TEMPORARY TABLE yuna_test (id INT AUTO_INCREMENT PRIMARY KEY)");
        service.getMySQL().update("INSERT INTO yuna_test () VALUES ()");
        ResultSet rs = service.getMySQL().query("SELECT id FROM yuna_test");
        assertTrue(rs.next());
        assertEquals(1, rs.getInt("id"));
        assertTrue(YunaTest.log(yuna::onDisable).contains("MySQL -> Close -> Completed"));
    }

    @Test
    void failedConnectIsLoggedAndLeavesNoConnection() throws Exception {
        Yuna yuna = YunaTest.startBehindCheck();
        yuna.getConfig().set("MySQL.Password", "wrong");
        MySQLService service = new MySQLService();
        assertTrue(YunaTest.log(service::setupMySQL).contains("MySQL -> Connect -> Error:"));
        service.getMySQL().update("DO 1");
        assertNull(service.getMySQL().query("DO 1"));
        assertFalse(YunaTest.log(service::unregister).contains("MySQL -> Close -> Completed"));
    }
}
