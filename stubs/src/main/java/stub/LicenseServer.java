package stub;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the licence server, on loopback: /verify.php always answers KEY_NOT_FOUND.
 */
public class LicenseServer {

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/verify.php", exchange -> {
            exchange.sendResponseHeaders(200, 13);
            exchange.getResponseBody().write("KEY_NOT_FOUND".getBytes());
            exchange.close();
        });
        server.start();
        return server;
    }
}
