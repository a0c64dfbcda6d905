/*
 * Tests the DEMO exchange with a new wiring per test, so each test starts with an empty database,
 * outbox and inbox. The first test follows one report through the sender task to the outbox, and
 * its rejected answer through the retrieval task to the notification handler. The second shows
 * that answers which cannot be read, or which refer to no sent message, go to the message event
 * listener instead. erirsp builds the answer text both here and in CLSoapServiceTest.
 */
package nl.raldarel.bics2.comm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import nl.raldarel.bics2.comm.persistence.dao.MessageDao;
import nl.raldarel.bics2.common.EBics2Task;
import nl.raldarel.bics2.common.access.comm.IEriMessageEventListener;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * DEMO mode: a queued report is written to the outbox by the sender task, and the retrieval task reads the answers
 * from the inbox and hands them on.
 */
class DemoExchangeTest {

    private CommWiring wiring;

    @BeforeEach
    void start() throws Exception {
        wiring = new CommWiring();
    }

    @AfterEach
    void stop() throws Exception {
        wiring.close();
    }

    /**
     * Builds an ERIRSP 1.3 in its namespace, and a rejected one also gets ErrorCode E1 and an
     * ErrorText. For example, erirsp("R1", id, false) ends in
     * <Accepted>false</Accepted><ErrorCode>E1</ErrorCode><ErrorText>wrong</ErrorText></ERIRSP>.
     */
    static String erirsp(String messageNo, String ref, boolean accepted) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<ERIRSP xmlns=\"https://ris.cesni.eu/_assets/ERI-ERIRSP/1.3\">"
                + "<MessageNo>" + messageNo + "</MessageNo><MessageRef>" + ref + "</MessageRef><Accepted>" + accepted
                + "</Accepted>" + (accepted ? "" : "<ErrorCode>E1</ErrorCode><ErrorText>wrong</ErrorText>")
                + "</ERIRSP>";
    }

    @Test
    void reportGoesToTheOutboxAndItsResponseFromTheInboxToTheHandler() throws Exception {
        final String id = wiring.reportErinot(Voyages.voyage(wiring.configs));
        // There is nothing to read yet, so retrieval reports no work.
        assertFalse(wiring.run(EBics2Task.CL_MAIL_RETRIEVAL.getId()));

        assertTrue(wiring.run(EBics2Task.CL_MAIL_SENDER.getId()));

        final List<Path> outbox;
        try (var files = Files.list(wiring.root.resolve("outbox"))) {
            outbox = files.toList();
        }
        assertEquals(1, outbox.size());
        assertTrue(outbox.get(0).getFileName().toString().contains("_ERINOT_" + id + "_"), outbox.toString());
        // The outbox file holds exactly the stored message content.
        assertEquals(wiring.inTx(tx -> new MessageDao(tx).findByMessageId(id, false)).getContent(),
                Files.readString(outbox.get(0)));
        assertFalse(wiring.run(EBics2Task.CL_MAIL_SENDER.getId()), "nothing left to send");

        final Path inbox = Files.createDirectories(wiring.root.resolve("inbox"));
        Files.writeString(inbox.resolve("1.xml"), erirsp("R1", id, false));
        wiring.run(EBics2Task.CL_MAIL_RETRIEVAL.getId());

        // messageSent comes from the sender run and response from the retrieval run, in that
        // order.
        assertEquals(List.of("messageSent " + id + " true", "response " + id + " false"), wiring.notes);
        try (var files = Files.list(inbox)) {
            // A handled answer is removed from the inbox.
            assertEquals(0, files.count());
        }
    }

    @Test
    void unreadableAndUnexpectedResponsesGoToTheListener() throws Exception {
        final String id = wiring.reportErinot(Voyages.voyage(wiring.configs));
        wiring.run(EBics2Task.CL_MAIL_SENDER.getId());
        final List<String> events = new CopyOnWriteArrayList<>();
        final CommunicationLayer layer = wiring.get(CommunicationLayer.class);
        layer.getEriMessageEventSubscriber().addListener(layer, new IEriMessageEventListener() {
            @Override
            public void invalidResponseReceived(String sender, String subject) {
                events.add("invalid " + subject);
            }

            @Override
            public void responseReceivedForUnknownMessage(String messageId, String sender) {
                events.add("unknown " + messageId);
            }
        });
        final Path inbox = Files.createDirectories(wiring.root.resolve("inbox"));
        // No namespace, so this cannot be read as an ERIRSP and is reported as invalid, with its
        // file name as subject.
        Files.writeString(inbox.resolve("1.xml"), "<ERIRSP>no</ERIRSP>");
        // A well-formed, accepted answer whose MessageRef matches no sent message.
        Files.writeString(inbox.resolve("2.xml"), erirsp("R2", "B00042FFFFFFFFA", true));
        wiring.run(EBics2Task.CL_MAIL_RETRIEVAL.getId());

        // Events may arrive after run returns, so wait up to 100 × 50 ms, five seconds in all, for
        // both.
        for (int i = 0; i < 100 && events.size() < 2; i++) {
            Thread.sleep(50);
        }
        assertEquals(List.of("invalid 1.xml", "unknown B00042FFFFFFFFA"), events);
        // Neither answer reaches the notification handler.
        assertEquals(List.of("messageSent " + id + " true"), wiring.notes);
    }
}
