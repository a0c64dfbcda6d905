/*
 * Checks the voyage-file endpoints end to end. A file created from the XML resource is read as
 * JSON, edited and saved, copied in reverse, completed and saved as a new file, and bad saves are
 * refused. The read helper asserts 200 and returns the file as an ObjectNode, which tests change
 * in place and send back through save. Save posts with soft validation off, so validation errors
 * come back as 422. The version field gives optimistic locking: a save carrying an old version is
 * refused until the current version is copied in.
 */
package nl.raldarel.bics2.applic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.net.URI;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.junit.jupiter.api.Test;

/**
 * Voyage files through the SPA REST service: read, saved, copied and saved as a new file.
 */
class VoyageFileTest {

    /**
     * These are location ids as they appear in the file JSON; the copy test relies on origin and
     * destination swapping between them.
     */
    private static final String ROTTERDAM = "NLRTM00001WAALH00090";
    private static final String NIJMEGEN = "NLNIJ04500MAASH08843";

    private final App app = App.get();

    @Test
    void voyageFileIsSavedCopiedAndRead() throws Exception {
        final String session = app.login("bics2", "bics2");
        final int id = app.createFile(App.resource("voyage.xml"));
        final ObjectNode file = read(session, id);
        assertEquals(ROTTERDAM, file.at("/voyage/origin/id").asText());
        assertEquals("Test Vessel", file.at("/sailingUnit/vessel/hull/name").asText());
        assertEquals(1000.0, file.at("/cargo/consignments/0/goods/0/weightTn").asDouble());

        // Jackson's with returns the admin object, creating it if it is absent, so the edit goes
        // straight into the tree that is then saved.
        file.with("admin").put("transportDocument", "TD-002");
        assertEquals(200, save(session, file).statusCode());
        assertEquals("TD-002", read(session, id).at("/admin/transportDocument").asText());

        // A reversed copy with cargo comes back unsaved with id 0, and its origin and loading
        // place are the original file's destination.
        final ObjectNode copy = (ObjectNode)App.json(app.rest(session, "POST", "/v2/voyagefile/copy/" + id
                + "?language=EN", App.JSON.createObjectNode().put("reverse", true).put("copyCargo", true)));
        assertEquals(0, copy.get("id").asInt());
        assertEquals(NIJMEGEN, copy.at("/voyage/origin/id").asText());
        assertEquals(NIJMEGEN, copy.at("/cargo/consignments/0/loading/id").asText());
        // Before it is saved, the copy gets departure and arrival times, cones, a reporting point,
        // person counts and a draught override, so that it passes validation with soft validation
        // off.
        copy.with("voyage").put("etdDate", "03-06-2099").put("etdTime", "08:00").put("etaDate", "04-06-2099")
                .put("etaTime", "08:00");
        copy.put("cones", "CONES_0").set("reportingPoint", App.JSON.createObjectNode().put("id", "NL02"));
        copy.with("personCounts").put("persons", 2).put("passengers", 0);
        copy.with("sailingUnit").with("vessel").with("override").put("draughtM", 2.5);
        // Saving a file whose id is 0 creates it, and the answer is a 201 with a Location header
        // that points to the new file.
        final HttpResponse<byte[]> created = save(session, copy);
        assertEquals(201, created.statusCode(), new String(created.body()));
        // The Location value is fetched as given, with the language added, and its JSON must equal
        // what read returns for the new id.
        final HttpResponse<byte[]> atLocation = app.http.send(HttpRequest.newBuilder(URI.create(created.headers()
                .firstValue("Location").orElseThrow() + "?language=EN")).header("Cookie", "SessionId=" + session)
                .build(), HttpResponse.BodyHandlers.ofByteArray());
        assertEquals(200, atLocation.statusCode(), "the new file is at its location");
        final ObjectNode saved = (ObjectNode)App.json(atLocation);
        assertEquals(saved, read(session, saved.get("id").asInt()));
        assertEquals(NIJMEGEN, saved.at("/voyage/origin/id").asText());
        // The destination and discharge place are the original file's origin, and the transport
        // document set earlier is carried into the new file.
        assertEquals(ROTTERDAM, saved.at("/voyage/destination/id").asText());
        assertEquals(ROTTERDAM, saved.at("/cargo/consignments/0/discharge/id").asText());
        assertEquals("TD-002", saved.at("/admin/transportDocument").asText());
    }

    @Test
    void staleVersionsInvalidVoyagesAndUnknownFilesAreRefused() throws Exception {
        final String session = app.login("bics2", "bics2");
        final int id = app.createFile(App.resource("voyage.xml"));
        final ObjectNode file = read(session, id);
        // The first save raises the stored version, so saving the same tree a second time sends
        // the old version and is refused as a concurrent update.
        file.put("emergencyPhoneNumber", "0101234567");
        assertEquals(200, save(session, file).statusCode());
        final HttpResponse<byte[]> stale = save(session, file);
        assertEquals(422, stale.statusCode());
        assertTrue(new String(stale.body()).contains("CONCURRENT_UPDATE_DETECTED"));

        // Copying in the current version lets the next saves reach validation. Clearing the
        // draught, or the whole override, then fails with CARGO_VOYAGE_DRAUGHT_NOT_SET, and the
        // stored draught stays at 2.5.
        file.put("version", read(session, id).get("version").asInt());
        ((ObjectNode)file.at("/sailingUnit/vessel/override")).putNull("draughtM");
        final HttpResponse<byte[]> invalid = save(session, file);
        assertEquals(422, invalid.statusCode());
        assertTrue(new String(invalid.body()).contains("CARGO_VOYAGE_DRAUGHT_NOT_SET"));
        ((ObjectNode)file.at("/sailingUnit/vessel")).putNull("override");
        assertTrue(new String(save(session, file).body()).contains("CARGO_VOYAGE_DRAUGHT_NOT_SET"));
        assertEquals(2.5, read(session, id).at("/sailingUnit/vessel/override/draughtM").asDouble());
        // An unknown id reads as 204 with no content, copies as 404, and saves as 422 with
        // INVALID_FILE_ID.
        assertEquals(204, app.rest(session, "GET", "/v2/voyagefile/file/99999?language=EN", null).statusCode());
        assertEquals(404, app.rest(session, "POST", "/v2/voyagefile/copy/99999?language=EN",
                App.JSON.createObjectNode().put("reverse", false).put("copyCargo", false)).statusCode());
        final HttpResponse<byte[]> unknown = save(session, file.put("id", 99999));
        assertEquals(422, unknown.statusCode());
        assertTrue(new String(unknown.body()).contains("INVALID_FILE_ID"));
    }

    private ObjectNode read(String session, int id) throws Exception {
        final HttpResponse<byte[]> response = app.rest(session, "GET", "/v2/voyagefile/file/" + id + "?language=EN",
                null);
        assertEquals(200, response.statusCode());
        return (ObjectNode)App.json(response);
    }

    private HttpResponse<byte[]> save(String session, JsonNode file) throws Exception {
        // Creating and updating go through the same endpoint: a body with id 0 created a new file
        // above, while an unknown id is refused.
        return app.rest(session, "POST", "/v2/voyagefile/file?softvalidation=false&language=EN", file);
    }
}
