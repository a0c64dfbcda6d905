/*
 * Exercises the CL SOAP service end to end. One wiring, web server and WSDL client are shared by
 * all tests of the class, built once in start and torn down in stop. The main test sends X1
 * through SOAP and runs the sender task so the message lands in the outbox. It then drops an
 * ERIRSP for X1 into the inbox and runs the retrieval task. The parameterized test shows each kind
 * of refused message. Each test uses its own message ids, so the shared state does not make
 * results depend on test order.
 */
package nl.raldarel.bics2.comm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import jakarta.xml.ws.Service;

import java.net.URI;
import java.nio.file.Files;
import java.util.List;

import javax.xml.namespace.QName;

import nl.raldarel.bics2.comm.persistence.dao.MessageDao;
import nl.raldarel.bics2.comm.soapservice.ICLSoapService;
import nl.raldarel.bics2.comm.soapservice.ICLSoapService.ECLMessageFormatType;
import nl.raldarel.bics2.comm.soapservice.ICLSoapService.ECLMessageStatus;
import nl.raldarel.bics2.comm.soapservice.ICLSoapService.ECLMessageType;
import nl.raldarel.bics2.comm.soapservice.MessageIdNotFoundException;
import nl.raldarel.bics2.comm.soapservice.MessageValidationException;
import nl.raldarel.bics2.comm.soapservice.NoResponseAvailableException;
import nl.raldarel.bics2.comm.soapservice.WsMessage;
import nl.raldarel.bics2.common.EBics2Service;
import nl.raldarel.bics2.common.EBics2Task;
import nl.raldarel.bics2.common.web.WebServer;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/**
 * The CL SOAP service as the component registers it, served by the program's web server on loopback and called
 * through its WSDL: a raw ERINOT is queued, sent (DEMO mode) and answered.
 */
class CLSoapServiceTest {

    private static CommWiring wiring;
    private static WebServer server;
    private static ICLSoapService client;
    /** An ERINOT 1.3 as the program builds it. */
    private static String erinot;

    @BeforeAll
    static void start() throws Exception {
        wiring = new CommWiring();
        // The ERINOT content is taken from a report the program itself builds and stores, so the
        // SOAP calls carry a message that passes schema validation.
        final String id = wiring.reportErinot(Voyages.voyage(wiring.configs));
        erinot = wiring.inTx(tx -> new MessageDao(tx).findByMessageId(id, false)).getContent();
        // Sends that report now, so it does not stay pending for the sender run inside the test.
        wiring.run(EBics2Task.CL_MAIL_SENDER.getId());
        server = new WebServer(WebServer.ANY_FREE_PORT);
        server.addSoapService("/cl", WebServer.NO_LOGONSERVICE, wiring.services.get(EBics2Service.CL_SOAP.getId()));
        server.startUntilStarted();
        // The port is the one the server bound, since ANY_FREE_PORT leaves the choice to the
        // system. The QName must match the service name and namespace in the served WSDL.
        client = Service.create(URI.create("http://127.0.0.1:" + server.getLocalPorts().get(0) + "/cl/v1?wsdl").toURL(),
                new QName("urn://bics2/communication-layer/v1", "CommunicationLayerService"))
                .getPort(ICLSoapService.class);
    }

    @AfterAll
    static void stop() throws Exception {
        // Server first, so no call reaches the component after its database is stopped.
        server.stopUntilStopped();
        wiring.close();
    }

    @Test
    void messageIsQueuedSentAndAnswered() throws Exception {
        client.sendMessage("RTM1", new WsMessage("X1", ECLMessageType.ERINOT, erinot), ECLMessageFormatType.XML, "NL",
                "a@example.org; b@example.org");
        assertEquals(ECLMessageStatus.PENDING, client.getMessageStatus("X1"));
        // The same id again is refused even with no addresses, and the first message stays as it
        // was.
        assertEquals("Message already exists", assertThrows(MessageValidationException.class, () -> client.sendMessage(
                "RTM1", new WsMessage("X1", ECLMessageType.ERINOT, erinot), ECLMessageFormatType.XML, "NL", null))
                .getMessage());

        wiring.run(EBics2Task.CL_MAIL_SENDER.getId());
        // Still PENDING after the send: the status changes only when a response comes in.
        assertEquals(ECLMessageStatus.PENDING, client.getMessageStatus("X1"));
        assertThrows(NoResponseAvailableException.class, () -> client.getResponse("X1"));
        try (var outbox = Files.list(wiring.root.resolve("outbox"))) {
            assertTrue(outbox.anyMatch(file -> file.getFileName().toString().startsWith("ERINOT_X1_")));
        }

        // An accepted ERIRSP whose MessageRef is X1, put where the DEMO retrieval task reads
        // incoming answers.
        final String answer = DemoExchangeTest.erirsp("R9", "X1", true);
        Files.writeString(Files.createDirectories(wiring.root.resolve("inbox")).resolve("9.xml"), answer);
        wiring.run(EBics2Task.CL_MAIL_RETRIEVAL.getId());
        assertEquals(ECLMessageStatus.RECEIVED_RESPONSE, client.getMessageStatus("X1"));
        // The response comes back as the exact text of the file.
        assertEquals(answer, client.getResponse("X1"));
        // Answers to messages given through SOAP are kept for getResponse and are not passed to
        // the notification handler.
        assertEquals(List.of(), wiring.notes.stream().filter(note -> note.contains("X1")).toList(), "not for AM");
        assertThrows(MessageIdNotFoundException.class, () -> client.getMessageStatus("X0"));
    }

    @ParameterizedTest
    @CsvSource(delimiter = '|', value = {"RTM1 | B2 | XML | NL | Message id cannot start with B",
        "RTM9 | X2 | XML | NL | Unknown reporting point: RTM9", "RTM1 | X3 | EDIFACT | NL | Format type is not "
            + "supported by the provider", "RTM1 | X4 | XML | nl | Parameter nationality is invalid",
        "RTM1 | X5 | XML | NL | XML validation failed"})
    void invalidMessageIsRefused(String point, String id, ECLMessageFormatType format, String nationality,
            String error) {
        // For X5 an element the schema does not know is put before MessageId, so only schema
        // validation can refuse it; every other row sends the valid ERINOT.
        final String content = id.equals("X5") ? erinot.replace("<MessageId>", "<Unknown/><MessageId>") : erinot;
        final MessageValidationException e = assertThrows(MessageValidationException.class,
                () -> client.sendMessage(point, new WsMessage(id, ECLMessageType.ERINOT, content), format, nationality,
                        null));
        // Only the start is compared, because the message may add detail after it.
        assertTrue(e.getMessage().startsWith(error), e.getMessage());
        // A refused message is not stored, so its id stays unknown.
        assertThrows(MessageIdNotFoundException.class, () -> client.getMessageStatus(id));
    }
}
