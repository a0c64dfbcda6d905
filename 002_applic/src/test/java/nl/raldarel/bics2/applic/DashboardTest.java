/*
 * Integration tests that drive the running application through its REST dashboard, the AM SOAP
 * service and the persistence facades. All four tests work on the shared App from App.get(). Each
 * logs in as bics2 and creates a voyage file from the voyage.xml resource, which some tests first
 * edit by plain string replacement. Most then post dashboard actions and poll with App.await until
 * the scheduler has moved the message on. Private helpers find a file's dashboard summary, a
 * unit's communication-history entries and the text of an exported PDF.
 */
package nl.raldarel.bics2.applic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.File;
import java.net.URI;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;

import nl.raldarel.bics2.applic.persistence.access.IAMFileMessageFacade;
import nl.raldarel.bics2.applic.soapservice.AMMessageInfo;
import nl.raldarel.bics2.applic.soapservice.IAMSoapService.EAMLanguage;
import nl.raldarel.bics2.applic.soapservice.IAMSoapService.EAMMessageType;
import nl.raldarel.bics2.comm.persistence.access.IExternalMessageFacade;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.jupiter.api.Test;

/**
 * The dashboard of the SPA REST service: reporting a voyage, which the message scheduler hands to the communication
 * layer, and the transport document of a voyage.
 */
class DashboardTest {

    private final App app = App.get();

    @Test
    void reportQueuedFromDashboardIsScheduledToCommLayerAndSent() throws Exception {
        final String session = app.login("bics2", "bics2");
        final int id = app.createFile(App.resource("voyage.xml"));
        // Dashboard routes take the ERINOT reporting unit id, not the file id, so the unit is read
        // from the file's summary first.
        final int unit = summary(session, id).at("/erinot/id").asInt();
        assertEquals(200, app.rest(session, "POST", "/v2/dashboard/new/" + unit + "/NL01/ERINOT",
                App.JSON.createObjectNode()).statusCode());

        // A second report of the same unit while the first is still reporting is refused with 422
        // and the error name.
        assertError(app.rest(session, "POST", "/v2/dashboard/new/" + unit + "/NL01/ERINOT",
                App.JSON.createObjectNode()), "VOYAGE_IN_REPORTING_STATE");

        // The history entry only gets a messageId once the scheduler has handed the message on, so
        // the test waits for that before reading it.
        App.await(() -> !history(session, unit).get("messageId").isNull());
        final String messageId = history(session, unit).get("messageId").asText();
        assertNotNull(app.get(IExternalMessageFacade.class).getMessageExchange(messageId),
                "the communication layer holds the message");
        App.await(() -> "REPORTED".equals(history(session, unit).get("status").asText()));
        // sent to a provider that answers: reporting until its response comes
        assertEquals("ACTIVE_REPORTING_NEW", summary(session, id).at("/erinot/status").asText());
        // Every file in the DEMO outbox is scanned, and the |= keeps found true once any one of
        // them holds the message number.
        final File[] sent = App.DEMO.resolve("outbox").toFile().listFiles();
        boolean found = false;
        for (File file : sent) {
            // the ERINOT is written in capitals
            found |= Files.readString(file.toPath()).contains("<MessageNo>" + messageId.toUpperCase());
        }
        assertTrue(found, "the sent message is in the DEMO outbox");

        // The SOAP view of the same file's ERINOT history must report the message that the
        // dashboard queued.
        final AMMessageInfo sentInfo = app.am("bics2", "bics2").getCommunicationHistory(id, EAMMessageType.ERINOT,
                EAMLanguage.EN).get(0);
        assertEquals(messageId, sentInfo.getMessageId());
        assertNotNull(sentInfo.getSendDate(), "the SOAP history carries the send date");
    }

    @Test
    void reportTheCommLayerWouldRefuseIsRefusedAtOnce() throws Exception {
        final String session = app.login("bics2", "bics2");
        // An address with only an identification and a family name is inserted and made the cargo
        // sender. That should make the report fail validation before anything is queued.
        final int id = app.createFile(App.resource("voyage.xml").replace("<Voyages>", "<Addresses><Address>"
                + "<AddressId>7</AddressId><Identification>S-7</Identification><FamilyName>Jansen</FamilyName>"
                + "</Address></Addresses><Voyages>").replace("<CargoHandling>L</CargoHandling>",
                        "<CargoHandling>L</CargoHandling><CargoSenderId>7</CargoSenderId>"));
        final int unit = summary(session, id).at("/erinot/id").asInt();
        assertError(app.rest(session, "POST", "/v2/dashboard/new/" + unit + "/NL01/ERINOT",
                App.JSON.createObjectNode()), "MISSING_SENDER_ADDRESS_ORGANIZATION");
        // The refusal leaves the unit in PLANNED.
        assertEquals("PLANNED", summary(session, id).at("/erinot/status").asText());
        assertTrue(App.json(app.rest(session, "GET", "/v2/dashboard/communication_history/" + unit + "/ERINOT",
                null)).isEmpty(), "nothing is queued");
    }

    @Test
    void endOfACrewListIsSentByNoMessageSoItFailsAndFreesTheQueue() throws Exception {
        final String session = app.login("bics2", "bics2");
        // A crew list with one person and reporting point NL01 is added after PassengersOnBoard,
        // giving the file a PAXLST to report.
        final int id = app.createFile(App.resource("voyage.xml").replace("<PassengersOnBoard>0</PassengersOnBoard>",
                "<PassengersOnBoard>0</PassengersOnBoard><CrewList><ReferenceNumber>CL-1</ReferenceNumber><Persons>"
                + "<Person><GivenNames>Jan</GivenNames><FamilyName>Jansen</FamilyName><Nationality><CountryCode>NL"
                + "</CountryCode></Nationality><BirthDate>1980-01-01</BirthDate></Person></Persons><Message>"
                + "<ReportingPointCode>NL01</ReportingPointCode></Message></CrewList>"));
        // The crew list is first reported through the SOAP service rather than the dashboard. The
        // returned value is resolved through the file-message facade to get the reporting unit id.
        final int unit = app.get(IAMFileMessageFacade.class).getMessageSummary(app.am("bics2", "bics2")
                .reportMessage(id, EAMMessageType.PAXLST, null, null)).getReportingUnitId();
        App.await(() -> !crewListMessage(session, unit, "NEW").get("messageId").isNull());
        // The NEW message is confirmed by hand so that an END_OF_VOYAGE notification may follow
        // it.
        assertEquals(200, app.rest(session, "POST", "/v2/dashboard/manually_confirm/" + unit + "/PAXLST", null)
                .statusCode());
        assertEquals(200, app.rest(session, "POST", "/v2/dashboard/report/" + unit + "/PAXLST/END_OF_VOYAGE",
                App.JSON.createObjectNode()).statusCode());

        // Waiting for FAILED shows the END_OF_VOYAGE entry reached a final state instead of
        // staying queued.
        App.await(() -> "FAILED".equals(crewListMessage(session, unit, "END_OF_VOYAGE").get("status").asText()));
        // back in its reported state, and the scheduler goes on with the next message
        assertEquals(200, app.rest(session, "POST", "/v2/dashboard/report/" + unit + "/PAXLST/MODIFICATION",
                App.JSON.createObjectNode()).statusCode());
        // A messageId on the MODIFICATION proves the scheduler did not stay blocked on the failed
        // message.
        App.await(() -> !crewListMessage(session, unit, "MODIFICATION").get("messageId").isNull());
    }

    @Test
    void transportDocumentAndCmniArePdfsOfTheVoyage() throws Exception {
        final String session = app.login("bics2", "bics2");
        final int id = app.createFile(App.resource("voyage.xml"));
        final String transport = pdfText(session, id, "TRANSPORT");
        // Each expected fragment is a value from the voyage.xml resource, and the message shows
        // the whole text on failure.
        for (String part : new String[] {"Test Vessel", "TD-001", "Rotterdam", "Nijmegen", "Wheat"}) {
            assertTrue(transport.contains(part), part + " in " + transport);
        }
        final String cmni = pdfText(session, id, "CMNI");
        assertTrue(cmni.contains("Vessel Test Vessel, 02312345 ENI, Motor freighter, Netherlands"), cmni);
        assertTrue(cmni.contains("Wheat and meslin 1001 1000.000"), cmni);
    }

    /**
     * Posts with no body to the v1 export route, passing the session as a cookie. It requires 200
     * and an application/pdf content type, then loads the bytes with PDFBox. The extracted text is
     * returned, and try-with-resources closes the document.
     */
    private String pdfText(String session, int id, String type) throws Exception {
        final HttpResponse<byte[]> pdf = app.http.send(HttpRequest.newBuilder(URI.create(app.url(App.REST
                + "/v1/export/transport_document/pdf/" + id + "/" + type + "/EN/"))).POST(HttpRequest.BodyPublishers
                        .noBody()).header("Cookie", "SessionId=" + session).build(),
                HttpResponse.BodyHandlers.ofByteArray());
        assertEquals(200, pdf.statusCode());
        assertEquals("application/pdf", pdf.headers().firstValue("Content-Type").orElseThrow());
        try (PDDocument document = Loader.loadPDF(pdf.body())) {
            return new PDFTextStripper().getText(document);
        }
    }

    private static void assertError(HttpResponse<byte[]> response, String error) {
        assertEquals(422, response.statusCode());
        // The body is a JSON string, so the expected value carries its quotes. For example,
        // "VOYAGE_IN_REPORTING_STATE" is compared including both quote characters.
        assertEquals('"' + error + '"', new String(response.body()));
    }

    /**
     * Scans the ACTIVE_PLANNED summaries for the file id. It throws AssertionError when none
     * matches, so an absent file fails the test instead of yielding null.
     */
    private JsonNode summary(String session, int id) throws Exception {
        for (JsonNode summary : App.json(app.rest(session, "GET", "/v2/dashboard/summaries/ACTIVE_PLANNED?language=EN",
                null)).get("summaries")) {
            if (summary.get("id").asInt() == id) {
                return summary;
            }
        }
        throw new AssertionError("no summary of file " + id);
    }

    private JsonNode history(String session, int unit) throws Exception {
        // Returns only the first entry of the unit's ERINOT history.
        return App.json(app.rest(session, "GET", "/v2/dashboard/communication_history/" + unit + "/ERINOT", null))
                .get(0);
    }

    /**
     * Returns the first PAXLST history entry whose notificationType matches. It throws
     * AssertionError when the unit has no such entry.
     */
    private JsonNode crewListMessage(String session, int unit, String notificationType) throws Exception {
        for (JsonNode message : App.json(app.rest(session, "GET", "/v2/dashboard/communication_history/" + unit
                + "/PAXLST", null))) {
            if (notificationType.equals(message.get("notificationType").asText())) {
                return message;
            }
        }
        throw new AssertionError("no " + notificationType + " message of unit " + unit);
    }
}
