package nl.raldarel.bics2.applic;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.node.ObjectNode;

import jakarta.xml.ws.WebServiceException;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;

import nl.raldarel.bics2.applic.soapservice.AMApplicationStatus;
import nl.raldarel.bics2.applic.soapservice.AMNotification;
import nl.raldarel.bics2.applic.soapservice.AMServiceException;
import nl.raldarel.bics2.applic.soapservice.AMSoapServiceUtil;
import nl.raldarel.bics2.applic.soapservice.AMUpdateService;
import nl.raldarel.bics2.applic.soapservice.AMValidationError;
import nl.raldarel.bics2.applic.soapservice.IAMSoapService;
import nl.raldarel.bics2.applic.soapservice.IAMSoapService.EAMFileFormat;
import nl.raldarel.bics2.applic.soapservice.IAMSoapService.EAMFileSelection;
import nl.raldarel.bics2.applic.soapservice.IAMSoapService.EAMFileSetup;
import nl.raldarel.bics2.applic.soapservice.IAMSoapService.EAMLanguage;
import nl.raldarel.bics2.applic.soapservice.IAMSoapService.EAMMessageStatus;
import nl.raldarel.bics2.applic.soapservice.IAMSoapService.EAMMessageType;
import nl.raldarel.bics2.common.access.config.INotificationService;
import nl.raldarel.bics2.common.entity.ELanguage;
import nl.raldarel.bics2.common.entity.config.Notification;
import nl.raldarel.bics2.config.persistence.access.INotificationFacade;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The AM SOAP service for planning software, through a JAX-WS client logged on with HTTP Basic.
 */
@SuppressWarnings("removal") // EAMFileSetup, still a parameter of createFile
class AmSoapTest {

    private static final EAMFileSelection[] ALL = {EAMFileSelection.ALL};

    private final App app = App.get();

    @Test
    void fileCreatedFromVoyageXmlIsRetrievedAndValidated() throws Exception {
        final IAMSoapService am = app.am("bics2", "bics2");
        final String result = am.createFile(EAMFileSetup.BASIC, EAMFileFormat.BICSXML, App.resource("voyage.xml"),
                "voyage.xml", "a@example.org;b@example.org", ALL);
        assertTrue(result.contains("<ResultCode>OK</ResultCode>"), result);
        assertTrue(result.contains("<HullName>Test Vessel</HullName>"), result);
        final int id = App.dossierId(result);

        final String voyage = am.retrieveFile(id, EAMFileFormat.BICSXML, EAMFileSelection.ALL);
        for (String part : new String[] {"<DossierID>" + id + "</DossierID>", "<TransportDocument>TD-001",
            "<HsCode>1001</HsCode>", "<GrossWeight>1000000</GrossWeight>", "<PersonsOnBoard>3</PersonsOnBoard>",
            "<ReportingPointCode>NL01</ReportingPointCode>", "<Receiver>b@example.org</Receiver>"}) {
            assertTrue(voyage.contains(part), part + " in " + voyage);
        }
        assertTrue(am.createFile(EAMFileSetup.BASIC, EAMFileFormat.BICSXML, voyage, "again.xml", null, ALL)
                .contains("<ResultCode>OK</ResultCode>"), "a retrieved file imports again");
        assertArrayEquals(new AMValidationError[0], am.validateFileMessages(id, EAMMessageType.ERINOT));
    }

    @Test
    void validationNamesWhatAFileLacksForReporting() throws Exception {
        final IAMSoapService am = app.am("bics2", "bics2");
        final int id = app.createFile(App.resource("voyage.xml")
                .replace("<Message><ReportingPointCode>NL01</ReportingPointCode></Message>", ""));
        final AMValidationError[] errors = am.validateFileMessages(id, EAMMessageType.ERINOT);
        assertEquals(1, errors.length);
        assertTrue(errors[0].getMessage().contains("reporting point"), errors[0].getMessage());
        assertEquals("V-001", errors[0].getNumber());
    }

    @Test
    void reportMessageQueuesOnceAndRefusesWhileReporting() throws Exception {
        final IAMSoapService am = app.am("bics2", "bics2");
        final int id = app.createFile(App.resource("voyage.xml"));
        final String message = am.reportMessage(id, EAMMessageType.ERINOT, null, null);
        assertEquals(EAMMessageStatus.PENDING, am.getFileMessageStatus(message));
        final AMServiceException again = assertThrows(AMServiceException.class,
                () -> am.reportMessage(id, EAMMessageType.ERINOT, null, null));
        assertEquals("failed to dispatch message: voyage is being reported [V-001]", again.getMessage());
    }

    @Test
    void createFileAnswersWhatTheImportRefuses() throws Exception {
        final IAMSoapService am = app.am("bics2", "bics2");
        final String unknown = am.createFile(EAMFileSetup.BASIC, EAMFileFormat.BICSXML,
                App.resource("voyage.xml").replace("NLNIJ04500MAASH08843</LocationCode></Location>\n"
                        + "                    <ETA>", "NLXXX99999XXXXX99999</LocationCode></Location><ETA>"),
                "voyage.xml", null, ALL);
        assertTrue(unknown.contains("<ResultCode>FAIL</ResultCode>"), unknown);
        assertTrue(unknown.contains("unknown destination location"), unknown);
        final String noMainHull = am.createFile(EAMFileSetup.BASIC, EAMFileFormat.BICSXML,
                App.resource("voyage.xml").replace("<MainHull>true", "<MainHull>false"), "voyage.xml", null, ALL);
        assertTrue(noMainHull.contains("missing main hull"), noMainHull);

        final AMServiceException invalid = assertThrows(AMServiceException.class, () -> am.createFile(
                EAMFileSetup.BASIC, EAMFileFormat.BICSXML, App.resource("voyage.xml").replace(
                        "<GrossWeight>1000000", "<GrossWeight>heavy"), "voyage.xml", null, ALL));
        assertTrue(invalid.getMessage().contains("heavy"), "the schema is checked: " + invalid.getMessage());
        assertThrows(AMServiceException.class, () -> am.createFile(EAMFileSetup.BASIC, EAMFileFormat.BICSXML,
                App.resource("voyage.xml"), "voyage.xml", null, new EAMFileSelection[0]));
    }

    @Test
    void selectionsLimitWhatIsImportedAndDeletedFilesAreGone() throws Exception {
        final IAMSoapService am = app.am("bics2", "bics2");
        final String result = am.createFile(EAMFileSetup.BASIC, EAMFileFormat.BICSXML, App.resource("voyage.xml"),
                "voyage.xml", null, new EAMFileSelection[] {EAMFileSelection.PERSONS});
        final int id = App.dossierId(result);
        final String voyage = am.retrieveFile(id, EAMFileFormat.BICSXML, EAMFileSelection.ALL);
        assertTrue(voyage.contains("<PersonsOnBoard>3</PersonsOnBoard>"), voyage);
        assertFalse(voyage.contains("<Consignment>"), "no cargo without CARGO: " + voyage);

        am.deleteFile(id);
        assertTrue(assertThrows(AMServiceException.class, () -> am.retrieveFile(id, EAMFileFormat.BICSXML, ALL))
                .getMessage().contains("has been deleted"));
        assertThrows(AMServiceException.class, () -> am.retrieveFile(99999, EAMFileFormat.BICSXML, ALL));
        assertThrows(AMServiceException.class, () -> am.validateFileMessages(99999, EAMMessageType.ERINOT));
    }

    @Test
    void hullImportedAgainKeepsThePropulsionSystemsTheFileLacks() throws Exception {
        final String session = app.login("bics2", "bics2");
        app.createFile(App.resource("voyage.xml"));
        final ObjectNode hull = app.hull(session, "02312345");
        hull.putArray("propulsionSystems").add("LNG");
        assertEquals(200, app.rest(session, "PUT", "/v1/personal/hull", hull).statusCode());
        app.createFile(App.resource("voyage.xml"));
        assertEquals("[\"LNG\"]", app.hull(session, "02312345").get("propulsionSystems").toString());
    }

    @Test
    void applicationStatusAndItsNotifications() throws Exception {
        final IAMSoapService am = app.am("bics2", "bics2");
        final AMApplicationStatus status = am.getApplicationStatus(EAMLanguage.EN);
        // the reference data are of the time stamp the initial-import files are named with
        final String stamp = App.REFDATA.toFile().list()[0].substring(0, 14);
        assertEquals(LocalDateTime.parse(stamp, DateTimeFormatter.ofPattern("yyyyMMddHHmmss"))
                .format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")),
                status.getVersionData().getReferenceData().getVersion());
        final AMNotification auth = status.getNotifications().stream().filter(n -> n.getId() == -1).findFirst()
                .orElseThrow();
        assertEquals("http://localhost:" + app.webServer.getLocalPorts().get(0) + "/#/message-service-accounts",
                auth.getLink());
        assertTrue(auth.getMessage().contains("not yet authenticated"), auth.getMessage());
        assertTrue(am.getApplicationStatus(EAMLanguage.NL).getNotifications().stream()
                .noneMatch(n -> n.getMessage().equals(auth.getMessage())), "translated");

        assertThrows(WebServiceException.class, () -> am.dismissNotification(-1));

        app.get(INotificationFacade.class).updateNotifications(List.of(new Notification("stored", null,
                OffsetDateTime.now().minusDays(1), null, true, ELanguage.EN, OffsetDateTime.now())));
        final int id = app.get(INotificationService.class).getValidNotifications(ELanguage.EN).get(0).getPrimaryKey();
        am.dismissNotification(id);
        assertTrue(am.getApplicationStatus(EAMLanguage.EN).getNotifications().stream()
                .filter(n -> n.getId() == id).findFirst().orElseThrow().getIsDismissed(), "dismissed for bics2");
    }

    @Test
    void softwareDownloadCreatesTheDownloadFolder(@TempDir Path dir) throws Exception {
        final Path download = dir.resolve("download");
        final File installer = AMSoapServiceUtil.createInstallerFile(new AMUpdateService(null, null) {
            @Override public String getDownloadDir() { return download.toString(); }
            @Override public String getInstallerName() { return "installer.sh"; }
            @Override public void downloadInstaller(OutputStream out) {
                try {
                    out.write('x');
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
        });
        assertEquals("x", Files.readString(installer.toPath()));
        assertEquals(download.resolve("installer.sh").toFile(), installer);
    }

    @Test
    void logonNeedsAKnownUserWithItsPassword() throws Exception {
        assertThrows(WebServiceException.class, () -> app.am("bics2", "wrong").getApplicationStatus(EAMLanguage.EN));
        final String password = app.systemPassword();
        assertThrows(WebServiceException.class, () -> app.am("system", password).getApplicationStatus(EAMLanguage.EN),
                "the system user is refused as if unknown");
    }
}
