/*
 * Exercises the smaller REST endpoints one request at a time, along with the cleanup task and the
 * static web front end. Each instance logs in once when it is created. The ok helper sends a
 * request with that session, parses a JSON string body into a tree, asserts a 200 and returns the
 * parsed answer. Tests that change stored configuration or files on disk put them back in a
 * finally block, so tests that run later don't see the change.
 */
package nl.raldarel.bics2.applic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.common.reflect.Reflection;

import java.net.URI;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

import nl.raldarel.bics2.applic.maintenance.CleanupTask;
import nl.raldarel.bics2.applic.maintenance.CleanupTaskConfig;
import nl.raldarel.bics2.applic.persistence.access.IAMFileDataFacade;
import nl.raldarel.bics2.applic.persistence.access.IEventLogFacade;
import nl.raldarel.bics2.common.access.config.IConfigDataService;
import nl.raldarel.bics2.common.access.config.IConfigQueryService;

import org.junit.jupiter.api.Test;

/**
 * The smaller jobs of the SPA REST service, one request or round trip each as the SPA makes it, and the cleanup task
 * and web front end of the program.
 */
class SpaJobsTest {

    /**
     * Field initialisers run in order, so the app exists before login uses it; JUnit creates a new
     * instance for each test, so each test gets its own session.
     */
    private final App app = App.get();
    private final String session = login();

    @Test
    void hullDimensionRestrictionsFollowTheEnteredDimensions() throws Exception {
        // Entered hull dimensions of 86 m long, 9.5 m wide and 3 m draught come back as limits:
        // the maximum draught equals the entered 3 and the minimum length equals the entered 86.
        final JsonNode result = ok("POST", "/v2/voyage/hull_dimension_restrictions",
                "{\"lengthM\":86,\"widthM\":9.5,\"draughtM\":3}");
        assertEquals(3, result.at("/maximumDimensions/draughtM").asInt());
        assertEquals(86, result.at("/minimumDimensions/lengthM").asInt());
    }

    @Test
    void firstUseWizardStepsForward() throws Exception {
        // The wizard can report WAITING_FOR_READY at first, so the test waits until it leaves that
        // state, then reads nextState and puts it, expecting the update to answer with that value
        // as the current state.
        App.await(() -> !"WAITING_FOR_READY".equals(ok("GET", "/v1/first_use_wizard/get_state", null)
                .get("state").asText()));
        final String next = ok("GET", "/v1/first_use_wizard/get_state", null).get("nextState").asText();
        assertEquals(next, ok("PUT", "/v1/first_use_wizard/update_state", "{\"state\":\"" + next + "\"}")
                .get("state").asText());
    }

    @Test
    void homeAccountIsSavedAndReadBack() throws Exception {
        // The home account is read as a tree, changed in place and posted back whole, so every
        // other field is sent unchanged; demo mode is expected to be on in this setup.
        final ObjectNode account = (ObjectNode)ok("GET", "/v1/homeaccount/get_home_account", null);
        assertTrue(account.at("/webserviceAccount/demoMode").asBoolean());
        ((ObjectNode)account.get("webserviceAccount")).put("emailAddress", "home@example.org");
        assertEquals(200, app.rest(session, "POST", "/v1/homeaccount/update_home_account", account).statusCode());
        assertEquals("home@example.org", ok("GET", "/v1/homeaccount/get_home_account", null)
                .at("/webserviceAccount/emailAddress").asText());
    }

    @Test
    void hullAndAddressAreSavedListedAndDeleted() throws Exception {
        // Each row holds the singular path, the plural list path and the JSON body of one entity,
        // so the same save, find, delete and find-again sequence runs once for a hull and once for
        // an address.
        for (String[] kind : new String[][] {{"hull", "hulls", "{\"name\":\"Second\",\"identification\":\"02399999\","
                + "\"codeList\":\"ENI\",\"mode\":\"INLAND\",\"type\":{\"id\":\"8010\"}}"},
            {"address", "addresses", "{\"familyName\":\"Jansen\",\"identification\":\"A-99\",\"purposes\":[\"ERINOT\"]}"}}) {
            assertEquals(200, app.rest(session, "PUT", "/v1/personal/" + kind[0], App.JSON.readTree(kind[2]))
                    .statusCode(), kind[2]);
            // The saved entity's list entry supplies the domainKey that the delete call needs as
            // its id parameter.
            final String key = find(kind[1]).get("domainKey").asText();
            assertEquals(200, app.rest(session, "DELETE", "/v1/personal/" + kind[0] + "?id=" + key, null)
                    .statusCode());
            // After the delete, find scans the list again and must not find the entity.
            assertTrue(find(kind[1]) == null, kind[0] + " deleted");
        }
    }

    @Test
    void typeaheadAndGoodInfoComeFromTheReferenceData() throws Exception {
        // When the typeahead is asked for up to five countries with NL given as a domain key, NL
        // should come first among the priority suggestions.
        final JsonNode countries = ok("POST", "/v1/reference/typeahead/country?maxResults=5",
                "{\"domainKeys\":[\"NL\"],\"language\":\"EN\",\"columns\":[\"NAME\",\"CODE\"]}");
        assertEquals("NL", countries.at("/prioritySuggestions/0/id").asText());
        // Goods code 1001, marked non-dangerous and asked for in English, resolves to its
        // reference name.
        assertEquals("Wheat and meslin", ok("GET", "/v1/reference/good_info/1001?isDangerous=false&language=EN",
                null).get("name").asText());
    }

    @Test
    void supportInfoAndLogFile() throws Exception {
        assertTrue(ok("GET", "/v2/support/info", null).get("demoMode").asBoolean());
        // The path is relative to the working directory. The test creates the log folder, writes a
        // known line and reads it back through the COMM log endpoint. It then deletes the file and
        // both folders it made, innermost first, because a folder must be empty before it can be
        // deleted.
        final Path log = Path.of("log/comm/comm.log");
        Files.createDirectories(log.getParent());
        Files.writeString(log, "a line of the log");
        try {
            final HttpResponse<byte[]> file = app.rest(session, "GET", "/v2/support/log_file/COMM", null);
            assertEquals(200, file.statusCode());
            assertEquals("a line of the log", new String(file.body()));
        } finally {
            Files.delete(log);
            Files.delete(log.getParent());
            Files.delete(log.getParent().getParent());
        }
    }

    @Test
    void translationsOfTheLanguage() throws Exception {
        // The Dutch translation is looked up by a slash path of nested keys, and only the opening
        // words of the text are checked.
        assertTrue(ok("GET", "/v1/translations?language=NL", null).at("/HermesAuth/Notification/NotAuthenticated")
                .asText().startsWith("Deze installatie"));
    }

    @Test
    void coneAnalysisOfADangerousGood() throws Exception {
        // One single-walled hull of type 8020 in inland use, carrying 100 t of ADN code 1005 in
        // one cargo entry, is the input whose cone signalling is checked.
        assertEquals("CONES_2", ok("POST", "/v1/cone/analyze", "{\"language\":\"EN\",\"seagoing\":false,"
                + "\"hulls\":[{\"hullNumber\":1,\"hullType\":\"8020\",\"doubleWalled\":false}],"
                + "\"cargo\":[{\"cargoNumber\":1,\"hullNumber\":1,\"adnCode\":\"1005\",\"weightTn\":100}]}")
                .get("signalling").asText());
    }

    @Test
    void additionalRecipientsAreSavedAndRead() throws Exception {
        // Saving the recipients answers 204 with no body rather than the 200 that ok expects, so
        // this call goes to app.rest directly; the finally block saves an empty list back.
        assertEquals(204, app.rest(session, "PUT", "/v1/config/additional_recipients", App.JSON.readTree(
                "[{\"address\":\"copy@example.org\",\"type\":\"PAXLST\",\"conditions\":[]}]")).statusCode());
        try {
            final JsonNode saved = ok("GET", "/v1/config/additional_recipients", null);
            assertEquals("copy@example.org", saved.at("/0/address").asText());
            assertEquals("PAXLST", saved.at("/0/type").asText());
        } finally {
            app.rest(session, "PUT", "/v1/config/additional_recipients", App.JSON.createArrayNode());
        }
    }

    @Test
    void keyRegistrationStatusAndStartPage() throws Exception {
        // With no key registered, the status is not valid, and the start page is an HTML form
        // whose action carries the language in lower case.
        assertFalse(ok("GET", "/v1/hermesauth/status", null).get("valid").asBoolean());
        final HttpResponse<byte[]> page = app.rest(session, "GET", "/v1/hermesauth/start-registration?language=EN",
                null);
        assertEquals(200, page.statusCode());
        assertTrue(new String(page.body()).contains("action=\"https://registry.example/register-backend/register"
                + "?lang=en\""), new String(page.body()));
    }

    @Test
    void cleanupRemovesADeletedFilePastItsExpiry() throws Exception {
        // The file is first deleted through the dashboard, so the cleanup task has a deleted file
        // to consider.
        final int id = app.createFile(App.resource("voyage.xml"));
        assertEquals(200, app.rest(session, "GET", "/v2/dashboard/delete/" + id, null).statusCode());
        final IConfigDataService config = app.get(IConfigDataService.class);
        final CleanupTaskConfig expired = new CleanupTaskConfig();
        expired.setFileDeletionExpiryTime(Duration.ZERO);
        // Guava's Reflection.newProxy wraps the real configuration service. A call whose first
        // argument is the CleanupTaskConfig class returns the config with a zero expiry, and every
        // other call goes to the real service. The task therefore treats the deletion as already
        // past its expiry.
        final IConfigQueryService expiredConfig = Reflection.newProxy(IConfigQueryService.class, (p, m, a) ->
                a[0] == CleanupTaskConfig.class ? expired : m.invoke(config, a));
        new CleanupTask(expiredConfig, app.get(IAMFileDataFacade.class), app.get(IEventLogFacade.class)).execute();
        // After the cleanup, the file endpoint answers 204, the same code it gives for an id that
        // does not exist.
        assertEquals(204, app.rest(session, "GET", "/v2/voyagefile/file/" + id + "?language=EN", null).statusCode());
    }

    @Test
    void webFrontEndFolderIsServed() throws Exception {
        // The front-end page is requested without a session cookie and must load with text from
        // the served folder.
        final HttpResponse<String> page = app.http.send(HttpRequest.newBuilder(URI.create(app.url("/index.html")))
                .build(), HttpResponse.BodyHandlers.ofString());
        assertEquals(200, page.statusCode());
        assertTrue(page.body().contains("front end"));
    }

    /**
     * This runs from a field initialiser, which cannot throw checked exceptions, so a login
     * failure is rethrown as an unchecked exception.
     */
    private String login() {
        try {
            return app.login("bics2", "bics2");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private JsonNode ok(String method, String path, String body) throws Exception {
        // A null body is passed on as null, and any other string is first parsed into a JSON tree;
        // the failure message includes the path and the response body.
        final HttpResponse<byte[]> response = app.rest(session, method, path, body == null ? null
                : App.JSON.readTree(body));
        assertEquals(200, response.statusCode(), path + ": " + new String(response.body()));
        return App.json(response);
    }

    private JsonNode find(String list) throws Exception {
        for (JsonNode entry : ok("GET", "/v1/personal/" + list + "?language=EN", null)) {
            // The two test entities are matched by identification, the hull's or the address's, so
            // one regex serves either list and the first match is returned.
            if (entry.get("identification").asText().matches("02399999|A-99")) {
                return entry;
            }
        }
        return null;
    }
}
