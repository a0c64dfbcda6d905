/*
 * Tests the HERMES_AUTH_RENEWAL task against a registration endpoint served by the JDK HttpServer
 * on loopback. Each test gets its own CommWiring and server. The handler decodes the form body,
 * checks that the signing key equals registered, records the modulus of the offered key in
 * requested, and answers with the status and result the test set beforehand. After running the
 * task, the tests read the stored LocalAuthKeyConfig to see whether the current key was replaced
 * or kept and whether a new key pair was left pending.
 */
package nl.raldarel.bics2.comm;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.time.ZonedDateTime;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.crypto.dsig.XMLSignature;
import javax.xml.parsers.DocumentBuilderFactory;

import nl.raldarel.bics2.comm.soap.SignatureReader;
import nl.raldarel.bics2.common.EBics2Task;
import nl.raldarel.bics2.common.access.comm.ILocalAuthKeyConfigFacade;
import nl.raldarel.bics2.common.auth.HermesAuthConfig;
import nl.raldarel.bics2.common.entity.hermesauth.LocalAuthKeyConfig;
import nl.raldarel.bics2.common.exception.CommunicationException;
import nl.raldarel.bics2.common.exception.UnexpectedException;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Key renewal by the renewal task against a registration service on loopback, which takes a form POST of the
 * request signed with the current key and answers whether the new key is registered.
 */
class KeyRenewalTest {

    /**
     * Namespace of the registration request and response elements the handler reads and writes.
     */
    private static final String EMBIS = "http://embis.nl";

    private CommWiring wiring;
    private HttpServer server;
    /** Modulus of each new key the service was asked to register. */
    private final List<BigInteger> requested = new CopyOnWriteArrayList<>();
    /**
     * Encoded public key of the key currently registered; the handler demands that the request's
     * signing key encodes to exactly these bytes.
     */
    private volatile byte[] registered;
    /**
     * HTTP status the handler answers with; volatile, like result, because tests write it and the
     * server thread reads it.
     */
    private volatile int status = 200;
    /**
     * Result element of the answer; any value other than OK also adds an error code and message.
     */
    private volatile String result = "OK";

    @BeforeEach
    void start() throws Exception {
        wiring = new CommWiring();
        // Port 0 lets the system choose a free port, which is read back below to build the
        // register URL.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/register", exchange -> {
            final String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // The body is expected as data= followed by URL-encoded Base64 of the signed XML, so
            // the two encodings are undone in that order.
            final String signed = new String(Base64.getDecoder().decode(URLDecoder.decode(
                    body.substring("data=".length()), StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
            final byte[] answer;
            try {
                // Only a request signed with the currently registered key gets a real answer; any
                // other key ends in the 500 branch.
                assertArrayEquals(registered, new SignatureReader().read(signed).getEncoded(), "signed by the old key");
                final Document doc = parse(signed);
                final Element key = (Element)doc.getElementsByTagNameNS(EMBIS, "PublicKey").item(0);
                // The offered modulus is read from the signature-namespace Modulus under the first
                // PublicKey element; the MIME decoder tolerates line breaks in the Base64 text.
                requested.add(new BigInteger(Base64.getMimeDecoder()
                        .decode(key.getElementsByTagNameNS(XMLSignature.XMLNS, "Modulus").item(0).getTextContent())));
                // The answer echoes the request's RequestNr; a non-OK result adds error code 7 and
                // the text key refused, which the refusal case expects to find in the stored
                // config.
                answer = URLEncoder.encode("<RegistrationResponseMessage xmlns=\"" + EMBIS + "\"><RegistrationResponse>"
                        + "<RequestNr>" + doc.getElementsByTagNameNS(EMBIS, "RequestNr").item(0).getTextContent()
                        + "</RequestNr><Result>" + result + "</Result>" + (result.equals("OK") ? ""
                                : "<ErrorCode>7</ErrorCode><ErrorMessage language=\"en\">key refused</ErrorMessage>")
                        + "</RegistrationResponse></RegistrationResponseMessage>", StandardCharsets.UTF_8)
                        .getBytes(StandardCharsets.UTF_8);
            } catch (Exception | AssertionError e) {
                // Any failed check, assertions included, becomes a 500 so the task sees an error;
                // an assertion thrown on the server thread alone would not fail the test.
                exchange.sendResponseHeaders(500, -1);
                throw new IllegalStateException(e);
            }
            // The status comes from the test, so a 404 or 503 still carries the XML body.
            exchange.sendResponseHeaders(status, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        // Directs the task at this server; the {lang} placeholder is left in the URL as given.
        wiring.configs.getGlobalConfig(HermesAuthConfig.class).setRegisterUrl(
                "http://127.0.0.1:" + server.getAddress().getPort() + "/register?lang={lang}");
    }

    @AfterEach
    void stop() throws Exception {
        server.stop(0);
        wiring.close();
    }

    @Test
    void keyCloseToItsEndIsRenewedAndAnotherIsLeft() throws Exception {
        // With registerKey(100) the task asks for nothing, while with 29 below it renews, so the
        // renewal threshold lies between those two values.
        registered = wiring.registerKey(100);
        wiring.run(EBics2Task.HERMES_AUTH_RENEWAL.getId());
        assertEquals(List.of(), requested);

        registered = wiring.registerKey(29);
        wiring.run(EBics2Task.HERMES_AUTH_RENEWAL.getId());

        final LocalAuthKeyConfig keys = wiring.get(ILocalAuthKeyConfigFacade.class).getLocalAuthKeyConfig();
        // requested must hold exactly one modulus, that of the key now current, so the key the
        // service accepted is the one put into use.
        assertEquals(List.of(((RSAPublicKey)KeyFactory.getInstance("RSA")
                .generatePublic(new X509EncodedKeySpec(wiring.currentKey()))).getModulus()), requested);
        // A successful renewal also moves the validity end, here to more than 179 days ahead.
        assertTrue(keys.getCurrentKeyPairValidUntil().isAfter(ZonedDateTime.now().plusDays(179)));
        // Nothing stays pending after a successful renewal.
        assertEquals(null, keys.getNewKeyPair());
    }

    /** A refusal or client error keeps the old key and drops the new one; a server error leaves both. */
    @ParameterizedTest
    @CsvSource({"200, ERROR, , key refused", "404, OK, UnexpectedException, ", "503, OK, CommunicationException, "})
    void refusedRenewalKeepsTheOldKey(int httpStatus, String answer, String exception, String message)
            throws Exception {
        // A key registered with 10 is within the renewal range, so the task sends a request in
        // every case.
        registered = wiring.registerKey(10);
        status = httpStatus;
        result = answer;

        // Empty CSV cells arrive as null: the refusal runs without throwing, while the 404 and 503
        // cases must throw the named exception.
        if (exception == null) {
            wiring.run(EBics2Task.HERMES_AUTH_RENEWAL.getId());
        } else {
            // Compared by simple name, so the thrown class must be exactly the one named, not
            // merely a subclass of RuntimeException.
            assertEquals(exception, assertThrows(RuntimeException.class,
                    () -> wiring.run(EBics2Task.HERMES_AUTH_RENEWAL.getId())).getClass().getSimpleName());
        }

        final LocalAuthKeyConfig keys = wiring.get(ILocalAuthKeyConfigFacade.class).getLocalAuthKeyConfig();
        // In all three outcomes the old key stays current.
        assertArrayEquals(registered, wiring.currentKey());
        // Only the server error keeps the new key pair for a later attempt; a refusal or a 404
        // drops it.
        assertEquals(httpStatus == 503, keys.getNewKeyPair() != null);
        if (message != null) {
            assertEquals(message, keys.getMessage());
        }
        // Each request reached the handler, so the outcome was caused by its answer and not by an
        // earlier failure in the task.
        assertFalse(requested.isEmpty());
    }

    /**
     * Namespace awareness is required for the getElementsByTagNameNS lookups in the handler to
     * match.
     */
    private static Document parse(String xml) throws Exception {
        final DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        return factory.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
    }
}
