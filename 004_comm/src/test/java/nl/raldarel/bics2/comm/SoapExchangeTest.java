/*
 * Runs the sending and retrieval tasks in RUN mode against an in-process SOAP service. Each test
 * gets a fresh CommWiring, registers a key, and publishes one Embis provider under two context
 * paths on a loopback HttpServer, both below the base URL set as the default SOAP URL. A report is
 * stored with reportErinot; CL_MAIL_SENDER then publishes it, and CL_MAIL_RETRIEVAL requests its
 * answer. Embis records what it receives, and its key and resultCode fields, which the tests set,
 * decide what it answers. wiring.notes records the notifications the program gives along the way.
 */
package nl.raldarel.bics2.comm;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;

import jakarta.xml.bind.JAXBContext;
import jakarta.xml.bind.util.JAXBSource;
import jakarta.xml.ws.Endpoint;
import jakarta.xml.ws.Provider;
import jakarta.xml.ws.Service;
import jakarta.xml.ws.ServiceMode;
import jakarta.xml.ws.WebServiceProvider;

import java.io.StringReader;
import java.io.StringWriter;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.transform.Source;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;

import nl.raldarel.bics2.comm.config.MessageRetryConfig;
import nl.raldarel.bics2.comm.persistence.dao.MessageDao;
import nl.raldarel.bics2.comm.soap.SignatureReader;
import nl.raldarel.bics2.common.EBics2Task;
import nl.raldarel.bics2.common.access.comm.ERunMode;
import nl.raldarel.bics2.common.access.comm.GlobalMessageConfig;
import nl.raldarel.bics2.common.access.comm.HomeAccountConfig;
import nl.raldarel.bics2.common.auth.IHermesAuthVerificationService;
import nl.raldarel.embis.ObjectFactory;
import nl.raldarel.embis.PublicationMessage;
import nl.raldarel.embis.PublicationResultMessage;
import nl.raldarel.embis.RequestMessage;
import nl.raldarel.embis.RequestResultMessage;
import nl.raldarel.embis.TypeMessageHeader;
import nl.raldarel.embis.TypeRequestResultData;
import nl.raldarel.embis.TypeResultInfo;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/**
 * RUN mode against a message service on loopback: reports are published and answers requested as signed SOAP
 * messages; the service checks each signature and answers from what it holds.
 */
class SoapExchangeTest {

    private CommWiring wiring;
    private HttpServer server;
    /**
     * One instance serves both paths, so the answers it hands out on requests come from the
     * publications it accepted.
     */
    private final Embis embis = new Embis();

    @BeforeEach
    void start() throws Exception {
        wiring = new CommWiring();
        wiring.configs.getLocalConfig(HomeAccountConfig.class).setRunMode(ERunMode.RUN);
        // The service treats a signature as known only if its key encodes to these bytes.
        embis.key = wiring.registerKey(100);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Started before the endpoints are published, since contexts can still be added to a
        // running server.
        server.start();
        Endpoint.create(embis).publish(server.createContext("/embis/PublishMessageSigned"));
        Endpoint.create(embis).publish(server.createContext("/embis/RequestMessagesSigned"));
        // Base URL only; the two context paths created above sit right below it.
        wiring.configs.getGlobalConfig(GlobalMessageConfig.class)
                .setDefaultSoapUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/embis");
    }

    @AfterEach
    void stop() throws Exception {
        server.stop(0);
        wiring.close();
    }

    @Test
    void signedReportIsPublishedAndItsAnswerRequested() throws Exception {
        // Stores a report for the voyage and returns its message id.
        final String id = wiring.reportErinot(Voyages.voyage(wiring.configs));
        // Authentication already holds before sending, so the later checks concern the exchange
        // itself.
        assertTrue(wiring.get(IHermesAuthVerificationService.class).verifyAuth());

        wiring.run(EBics2Task.CL_MAIL_SENDER.getId());
        final TypeMessageHeader header = embis.published.get(0).getPublicationHeader();
        // The header must carry the report id, sender, receiver, type code and version exactly as
        // listed.
        assertEquals(List.of(id, "BICS00042", "RWS", BigInteger.valueOf(1100), "1.3"), List.of(header.getMessageId(),
                header.getSender(), header.getReceiver(), header.getMessageTypeCode(),
                header.getMessageTypeVersionnumber()));
        // The published payload is the stored content unchanged.
        assertEquals(wiring.inTx(tx -> new MessageDao(tx).findByMessageId(id, false)).getContent(),
                embis.published.get(0).getPublicationPayload());

        wiring.run(EBics2Task.CL_MAIL_RETRIEVAL.getId());
        // Sending and the received response are each noted once, in that order.
        assertEquals(List.of("messageSent " + id + " true", "response " + id + " true"), wiring.notes);
        // The answer, with id A- plus the report id, was deleted after it was fetched.
        assertEquals(List.of("A-" + id), embis.deleted);
        // Embis logs each request's action in arrival order; action 2 deletes the ids it names,
        // after which the answer is no longer listed.
        assertEquals(List.of(3, 1, 2), embis.actions);
    }

    /** A rejected report fails; after another error it is sent again once the retry interval has passed. */
    @ParameterizedTest
    @CsvSource({"1, MESSAGE_REJECTED", "3, "})
    void refusedPublicationFailsOrIsRetried(int code, String error) throws Exception {
        final String id = wiring.reportErinot(Voyages.voyage(wiring.configs));
        // A zero retry interval makes a failed message due again right away.
        wiring.configs.getGlobalConfig(MessageRetryConfig.class).setRetryInterval(Duration.ZERO);
        // With code 1 the service's answer leads to MESSAGE_REJECTED; with code 3 no failure is
        // noted.
        embis.resultCode = code;

        // The first run fails in both cases.
        assertFalse(wiring.run(EBics2Task.CL_MAIL_SENDER.getId()));
        // Only the rejection produces a failure note; the other error leaves no note, so the
        // message stays queued for another try.
        assertEquals(error == null ? List.of() : List.of("messageFailed " + id + " " + error), wiring.notes);

        embis.resultCode = 0;
        // Once the service accepts again, only the queued message is sent, and Embis keeps only
        // accepted publications, so published has one entry for code 3 and none for code 1.
        assertEquals(error == null, wiring.run(EBics2Task.CL_MAIL_SENDER.getId()));
        assertEquals(error == null ? 1 : 0, embis.published.size());
        // Neither result code affects the key.
        assertArrayEquals(embis.key, wiring.currentKey());
    }

    /** A report signed with a key the service does not know fails, and the key is dropped. */
    @Test
    void refusedKeyIsDropped() throws Exception {
        final String id = wiring.reportErinot(Voyages.voyage(wiring.configs));
        // No real key encodes to an empty array, so every signature now counts as unknown.
        embis.key = new byte[0];

        assertFalse(wiring.run(EBics2Task.CL_MAIL_SENDER.getId()));

        // The unknown key is reported as AUTHENTICATION_FAILED.
        assertEquals(List.of("messageFailed " + id + " AUTHENTICATION_FAILED"), wiring.notes);
        // The current key is removed, so the authentication check below fails as well.
        assertNull(wiring.currentKey());
        assertFalse(wiring.get(IHermesAuthVerificationService.class).verifyAuth());
    }

    /**
     * The message service: checks the signature of each message, refuses one made with another key than the
     * registered one (error 1004), else answers with the set result code. It hands out an accepting ERIRSP for
     * each report it took, until deleted.
     */
    @WebServiceProvider
    @ServiceMode(Service.Mode.PAYLOAD)
    public static final class Embis implements Provider<Source> {

        /**
         * Publications taken with a known key while resultCode was 0; every answer handed out is
         * derived from one of them.
         */
        final List<PublicationMessage> published = new CopyOnWriteArrayList<>();
        /**
         * Ids removed by action-2 requests; answers with these ids are no longer returned.
         */
        final List<String> deleted = new CopyOnWriteArrayList<>();
        /**
         * The reqAction of each request, in order of arrival.
         */
        final List<Integer> actions = new CopyOnWriteArrayList<>();
        /**
         * Set by the tests and read on the server thread, hence volatile, like resultCode.
         */
        volatile byte[] key;
        volatile int resultCode;

        @Override
        public Source invoke(Source request) {
            try {
                final StringWriter xml = new StringWriter();
                // The payload is serialised once into a string, which is then parsed twice: for
                // the signature and by JAXB.
                TransformerFactory.newInstance().newTransformer().transform(request, new StreamResult(xml));
                // Any key other than the one registered marks the message unknown; null or empty
                // bytes never match a real key's encoding.
                final boolean keyKnown = Arrays.equals(key, new SignatureReader().read(xml.toString()).getEncoded());
                final JAXBContext context = JAXBContext.newInstance(PublicationMessage.class, RequestMessage.class,
                        PublicationResultMessage.class, RequestResultMessage.class);
                final Object message = context.createUnmarshaller().unmarshal(new StringReader(xml.toString()));
                final TypeResultInfo info = new TypeResultInfo();
                // An unknown key always gets result code 3 with error code 1004, whatever
                // resultCode holds.
                info.setResultCode(BigInteger.valueOf(keyKnown ? resultCode : 3));
                if (!keyKnown) {
                    info.setResultErrorcode(new ObjectFactory().createTypeResultInfoResultErrorcode(
                            BigInteger.valueOf(1004)));
                }
                info.setResultText(keyKnown ? "result" : "unknown key");
                if (message instanceof PublicationMessage publication) {
                    // Only a fully accepted publication is kept, so rejected or failed ones never
                    // produce an answer later.
                    if (keyKnown && resultCode == 0) {
                        published.add(publication);
                    }
                    final PublicationResultMessage result = new PublicationResultMessage();
                    result.setResultData(info);
                    return new JAXBSource(context, result);
                }
                final RequestMessage requestMessage = (RequestMessage)message;
                actions.add(requestMessage.getReqAction().intValue());
                final TypeRequestResultData data = new TypeRequestResultData();
                data.setResultInfo(info);
                final var messages = new TypeRequestResultData.ResultMessages();
                // Deletion runs before the list is built, so answers deleted by this request are
                // already left out of its reply.
                if (requestMessage.getReqAction().intValue() == 2) {
                    deleted.addAll(requestMessage.getRequestCriteria().getRequestMessageId());
                }
                // Each kept report yields one answer with id A- plus the report id, sent by the
                // report's receiver, whose payload gets an id made of R and the report id minus
                // its first character, so a report id X123 gives R123.
                for (PublicationMessage report : published) {
                    final String id = report.getPublicationHeader().getMessageId();
                    if (!deleted.contains("A-" + id)) {
                        final PublicationMessage answer = new PublicationMessage();
                        final TypeMessageHeader header = new TypeMessageHeader();
                        header.setMessageId("A-" + id);
                        header.setSender(report.getPublicationHeader().getReceiver());
                        answer.setPublicationHeader(header);
                        answer.setPublicationPayload(DemoExchangeTest.erirsp("R" + id.substring(1), id, true));
                        messages.getMessage().add(answer);
                    }
                }
                // Found count always equals the number of answers in this reply.
                messages.setFoundMessages(BigInteger.valueOf(messages.getMessage().size()));
                data.setResultMessages(messages);
                final RequestResultMessage result = new RequestResultMessage();
                result.setResultData(data);
                return new JAXBSource(context, result);
            } catch (Exception e) {
                // Any failure, including a failed unmarshal or a message of neither expected type
                // failing the cast, leaves as an unchecked exception.
                throw new IllegalStateException(e);
            }
        }
    }
}
