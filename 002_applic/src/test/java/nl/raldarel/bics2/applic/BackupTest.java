package nl.raldarel.bics2.applic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.URI;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;

/**
 * Backup of the SPA REST service: a zip of the voyage files, hulls and addresses, restored again.
 */
class BackupTest {

    private final App app = App.get();

    @Test
    void backupIsCreatedThenRestored() throws Exception {
        final String session = app.login("bics2", "bics2");
        final int id = app.createFile(App.resource("voyage.xml"));
        // archived files go into the backup
        assertEquals(200, app.rest(session, "GET", "/v2/dashboard/archive/" + id, null).statusCode());
        final HttpResponse<byte[]> backup = app.rest(session, "GET", "/v1/backup/create", null);
        assertEquals(200, backup.statusCode());
        final Map<String, String> entries = new HashMap<>();
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(backup.body()))) {
            for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
                entries.put(entry.getName(), new String(zip.readAllBytes(), StandardCharsets.UTF_8));
            }
        }
        assertTrue(entries.get(id + ".xml").contains("<TransportDocument>TD-001"), entries.keySet().toString());
        assertTrue(entries.get("hull.csv").contains("02312345"));

        final ObjectNode hull = app.hull(session, "02312345");
        hull.put("name", "Renamed");
        assertEquals(200, app.rest(session, "PUT", "/v1/personal/hull", hull).statusCode());
        assertEquals("Renamed", app.hull(session, "02312345").get("name").asText());

        final int files = summaries(session);
        final JsonNode feedback = App.json(restore(session, backup.body()));
        assertEquals("SpaBackupRestorer.HullImportInfo", feedback.get(0).get("feedbackId").asText());
        assertEquals(1, feedback.get(0).at("/feedbackArgs/replaced").asInt());
        assertEquals("Test Vessel", app.hull(session, "02312345").get("name").asText());
        assertEquals(files + 1, summaries(session), "the archived file is restored as a planned one");
    }

    @Test
    void restoreOfNoZipOrAnIncompleteOneReportsError() throws Exception {
        final JsonNode feedback = App.json(restore(app.login("bics2", "bics2"), "no zip".getBytes()));
        assertEquals("ERROR", feedback.get(0).get("level").asText());
        assertEquals("SpaBackupRestorer.FailedToReadZip", feedback.get(0).get("feedbackId").asText());

        final ByteArrayOutputStream metaOnly = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(metaOnly)) {
            zip.putNextEntry(new ZipEntry("meta.txt"));
            zip.write("version: 1.0.0".getBytes(StandardCharsets.UTF_8));
        }
        final JsonNode incomplete = App.json(restore(app.login("bics2", "bics2"), metaOnly.toByteArray()));
        assertEquals("ERROR", incomplete.get(0).get("level").asText());
        assertEquals("SpaBackupRestorer.HullImportInvalidFile", incomplete.get(0).get("feedbackId").asText());
    }

    private int summaries(String session) throws Exception {
        return App.json(app.rest(session, "GET", "/v2/dashboard/summaries/ACTIVE_PLANNED?language=EN", null))
                .get("summaries").size();
    }

    private HttpResponse<byte[]> restore(String session, byte[] zip) throws Exception {
        final String boundary = "backup-boundary";
        final ByteArrayOutputStream body = new ByteArrayOutputStream();
        body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"backup.zip\"\r\n"
                + "Content-Type: application/zip\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
        body.write(zip);
        body.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.US_ASCII));
        final HttpResponse<byte[]> response = app.http.send(HttpRequest.newBuilder(URI.create(app.url(App.REST
                + "/v1/backup/restore"))).POST(HttpRequest.BodyPublishers.ofByteArray(body.toByteArray()))
                .header("Content-Type", "multipart/form-data; boundary=" + boundary)
                .header("Cookie", "SessionId=" + session).build(), HttpResponse.BodyHandlers.ofByteArray());
        assertEquals(200, response.statusCode(), new String(response.body()));
        return response;
    }
}
