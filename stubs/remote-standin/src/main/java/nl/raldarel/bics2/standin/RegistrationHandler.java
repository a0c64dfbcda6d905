// Stands in for the remote key registration service.
package nl.raldarel.bics2.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import jakarta.xml.bind.JAXBContext;
import jakarta.xml.bind.JAXBException;
import jakarta.xml.bind.annotation.XmlTransient;

import java.io.IOException;
import java.io.StringWriter;
import java.math.BigInteger;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.interfaces.RSAPublicKey;
import java.time.OffsetDateTime;
import java.util.Base64;
import java.util.Locale;
import java.util.Objects;

import nl.raldarel.bics2.xml.embis.registration.response.RegistrationResponseMessage;
import nl.raldarel.bics2.xml.embis.registration.response.TypeErrorMessage;
import nl.raldarel.bics2.xml.embis.registration.response.TypeRegistrationResponse;
import nl.raldarel.bics2.xml.embis.registration.response.TypeResult;

import org.w3c.dom.Document;

/**
 * Takes a registration request, posted as form field data (Base64 of the request XML). A first registration comes
 * from the browser, unsigned and with a ReturnUrl: its key is registered under its MeldId, or a new one, and the
 * answer is a page that posts the response back to the ReturnUrl. A renewal is signed with the key registered for
 * its MeldId: the new key replaces it and the answer is the response XML.
 */
final class RegistrationHandler implements HttpHandler {

    private final KeyRegistry keyRegistry;

    RegistrationHandler(KeyRegistry keyRegistry) {
        this.keyRegistry = keyRegistry;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            String data = null;
            for (String field : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                if (field.startsWith("data=")) {
                    data = URLDecoder.decode(field.substring(5), StandardCharsets.UTF_8);
                }
            }
            Document request = KeyRegistry.parse(new String(Base64.getMimeDecoder().decode(
                    Objects.requireNonNull(data, "No form field data")), StandardCharsets.UTF_8));
            String returnUrl = KeyRegistry.text(request, "ReturnUrl");
            String response = returnUrl == null ? renew(request) : register(request);
            if (returnUrl == null) {
                send(exchange, 200, "application/xml", response);
            } else {
                send(exchange, 200, "text/html", "<!DOCTYPE html><html><body onload=\"document.forms[0].submit()\">"
                        + "<form method=\"post\" action=\"" + returnUrl.replace("&", "&amp;").replace("\"", "&quot;")
                        + "\"><input type=\"hidden\" name=\"data\" value=\"" + Base64.getEncoder().encodeToString(
                                response.getBytes(StandardCharsets.UTF_8))
                        + "\"/></form></body></html>");
            }
        } catch (IOException | RuntimeException e) {
            RemoteStandIn.log("Registration request refused: " + e);
            send(exchange, 400, "text/plain", "Invalid registration request: " + e.getMessage());
        }
    }

    /** A first registration: the MeldId is the one asked for, else one made from the instance id or request number. */
    private String register(Document request) throws IOException {
        String meldId = KeyRegistry.text(request, "MeldId");
        if (meldId == null || meldId.isEmpty()) {
            String seed = KeyRegistry.text(request, "InstanceId");
            seed = (seed == null || seed.isEmpty() ? KeyRegistry.text(request, "RequestNr") : seed).replace("-", "");
            meldId = "BICS" + seed.substring(Math.max(0, seed.length() - 8)).toUpperCase(Locale.ROOT);
        }
        keyRegistry.register(meldId, newKey(request), validUntil(request));
        return response(request, meldId, null, null);
    }

    /** A renewal, signed with the key registered for its MeldId. */
    private String renew(Document request) throws IOException {
        String meldId = KeyRegistry.text(request, "MeldId");
        KeyRegistry.Key current = keyRegistry.get(meldId);
        if (current == null) {
            return response(request, meldId, BigInteger.valueOf(1001), "No key is registered for MeldId " + meldId);
        }
        if (!current.validUntil().isAfter(OffsetDateTime.now())) {
            return response(request, meldId, BigInteger.valueOf(1007), "The registered key has expired");
        }
        if (!KeyRegistry.verify(current.publicKey(), request)) {
            return response(request, meldId, BigInteger.valueOf(1004), "The signature does not match the registered key");
        }
        keyRegistry.register(meldId, newKey(request), validUntil(request));
        return response(request, meldId, null, null);
    }

    private static RSAPublicKey newKey(Document request) {
        return KeyRegistry.rsaKey(KeyRegistry.text(request, "Modulus"), KeyRegistry.text(request, "Exponent"));
    }

    private static OffsetDateTime validUntil(Document request) {
        return OffsetDateTime.parse(KeyRegistry.text(request, "ValidUntil"));
    }

    /** @return the response XML: OK when there is no error code, else ERROR with the code and text */
    private static String response(Document request, String meldId, BigInteger errorCode, String error) {
        TypeRegistrationResponse response = new TypeRegistrationResponse();
        response.setRequestNr(new BigInteger(KeyRegistry.text(request, "RequestNr")));
        response.setMeldId(meldId);
        if (errorCode == null) {
            response.setResult(TypeResult.OK);
            response.setUsername("user-" + meldId.toLowerCase(Locale.ROOT));
        } else {
            RemoteStandIn.log("Registration of " + meldId + " refused: " + error);
            response.setResult(TypeResult.ERROR);
            response.setErrorCode(errorCode);
            response.getErrorMessages().add(new ErrorText(error));
        }
        RegistrationResponseMessage message = new RegistrationResponseMessage();
        message.setRegistrationResponse(response);
        try {
            StringWriter writer = new StringWriter();
            JAXBContext.newInstance(RegistrationResponseMessage.class).createMarshaller().marshal(message, writer);
            return writer.toString();
        } catch (JAXBException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        RemoteStandIn.send(exchange, status, type + "; charset=UTF-8", body.getBytes(StandardCharsets.UTF_8));
    }

    /** An English error text; written as the TypeErrorMessage it extends. */
    @XmlTransient
    private static final class ErrorText extends TypeErrorMessage {
        ErrorText(String text) {
            value = text;
            language = "en";
        }
    }
}
