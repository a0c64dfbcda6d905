// Stands in for the remote services the program talks to, which can't be had here: one HTTP server on loopback.
package nl.raldarel.bics2.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import jakarta.xml.ws.Endpoint;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Path;
import java.time.LocalTime;
import java.util.concurrent.Executors;

/**
 * Starts the stand-in: the signed message service (publish and request), the key registration service, the
 * hosting of update, configuration and notification files, and the reference-data web service. Settings are
 * system properties: standin.port (18080), standin.site (the folder of hosted files), standin.refdata (the
 * folder of the reference-data set) and standin.keys (the file that keeps the registered keys).
 */
public final class RemoteStandIn {

    private RemoteStandIn() {
        // Do not instantiate.
    }

    /**
     * @param args none
     * @throws IOException when the port can't be bound or the data can't be read
     */
    public static void main(String[] args) throws IOException {
        int port = Integer.getInteger("standin.port", 18080);
        Path site = Path.of(System.getProperty("standin.site", "site")).toAbsolutePath().normalize();
        Path refdata = Path.of(System.getProperty("standin.refdata", "../../011_main/src/main/dist/refdata"));
        Path keys = Path.of(System.getProperty("standin.keys", "target/registered-keys.properties"));

        RefWebService refWeb = new RefWebService(refdata);
        KeyRegistry keyRegistry = new KeyRegistry(keys);
        MessageService messages = new MessageService(keyRegistry, refWeb);

        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setExecutor(Executors.newFixedThreadPool(4));
        Endpoint.create(new MessageService.Publish(messages)).publish(server.createContext(MessageService.PUBLISH_PATH));
        Endpoint.create(new MessageService.Request(messages)).publish(server.createContext(MessageService.REQUEST_PATH));
        Endpoint.create(refWeb).publish(server.createContext("/refws"));
        server.createContext("/register", new RegistrationHandler(keyRegistry));
        server.createContext("/", new SiteHandler(site));
        server.start();

        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        log("Stand-in listening on " + base + ": " + MessageService.PUBLISH_PATH + ", " + MessageService.REQUEST_PATH
                + ", /register, /refws, and the files under " + site);
    }

    /** Sends the answer and ends the exchange. */
    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Prints one line with the time. */
    static void log(String line) {
        System.out.println(String.format("%tT ", LocalTime.now()) + line);
    }
}
