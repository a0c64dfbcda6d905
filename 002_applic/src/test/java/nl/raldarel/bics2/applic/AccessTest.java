package nl.raldarel.bics2.applic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.net.http.HttpResponse;

import nl.raldarel.bics2.applic.access.IAuthenticationService;

import org.junit.jupiter.api.Test;

/**
 * Logging in at the SPA REST service and the user and group administration behind it.
 */
class AccessTest {

    private final App app = App.get();

    @Test
    void defaultUserLogsInAndUsesTheSessionUntilLogout() throws Exception {
        final String session = app.login("bics2", "bics2");
        assertNotNull(session, "the default user made at the first start logs in");
        final JsonNode valid = App.json(app.rest(session, "GET", "/v2/auth/is_session_valid", null));
        assertEquals("bics2", valid.get("username").asText());
        assertTrue(valid.get("authorizations").toString().contains("AR_MAINTAIN_USERS"));
        assertEquals(403, app.rest(null, "GET", "/v2/auth/is_session_valid", null).statusCode());
        assertEquals(403, app.rest(null, "GET", "/v2/dashboard/summaries/ACTIVE_PLANNED;x=/v2/auth/login?language=EN",
                null).statusCode(), "a path that only holds an open one needs a session");
        assertFalse(stored(session), "a session not persisted is not stored");

        // a persisted session is stored with a lasting cookie, and logout ends every session of the user
        final HttpResponse<byte[]> persisted = app.rest(null, "POST", "/v2/auth/login", App.JSON.createObjectNode()
                .put("username", "bics2").put("password", "bics2").put("persist", true));
        final String cookie = persisted.headers().firstValue("Set-Cookie").orElseThrow();
        assertTrue(cookie.contains("Expires="), cookie);
        final String lasting = cookie.replaceAll("SessionId=([^;]*).*", "$1");
        assertTrue(stored(lasting));
        assertEquals(200, app.rest(session, "POST", "/v2/auth/logout", null).statusCode());
        assertEquals(403, app.rest(session, "GET", "/v2/auth/is_session_valid", null).statusCode());
        assertEquals(403, app.rest(lasting, "GET", "/v2/auth/is_session_valid", null).statusCode());
        assertFalse(stored(lasting), "a logged out session cannot come back at the next start");
    }

    @Test
    void unknownPathsAndMethodsKeepTheirStatus() throws Exception {
        final String session = app.login("bics2", "bics2");
        assertEquals(404, app.rest(session, "GET", "/v2/nothing", null).statusCode());
        assertEquals(405, app.rest(session, "DELETE", "/v2/auth/is_session_valid", null).statusCode());
    }

    @Test
    void wrongPasswordAndSystemUserGetNoSession() throws Exception {
        for (String[] logon : new String[][] {{"bics2", "wrong"}, {"system", app.systemPassword()}}) {
            final HttpResponse<byte[]> response = app.rest(null, "POST", "/v2/auth/login",
                    App.JSON.createObjectNode().put("username", logon[0]).put("password", logon[1]));
            assertEquals(401, response.statusCode(), logon[0]);
            assertTrue(response.headers().allValues("Set-Cookie").isEmpty());
        }
    }

    @Test
    void userInGroupWithoutAdminRightsIsRefused() throws Exception {
        final String admin = app.login("bics2", "bics2");
        final ObjectNode group = App.JSON.createObjectNode().put("name", "planners");
        group.putArray("selectedAuthorizations").add("AR_MAINTAIN_VOYAGE");
        assertEquals(200, app.rest(admin, "PUT", "/v1/admin/group", group).statusCode());
        final JsonNode saved = find(App.json(app.rest(admin, "GET", "/v1/admin/groups", null)), "name", "planners");
        assertEquals("[\"AR_MAINTAIN_VOYAGE\"]", saved.get("selectedAuthorizations").toString());

        final ObjectNode user = App.JSON.createObjectNode().put("username", "planner").put("password", "secret1");
        user.putArray("selectedGroups").add(saved);
        assertEquals(200, app.rest(admin, "PUT", "/v1/admin/user", user).statusCode());
        final JsonNode users = App.json(app.rest(admin, "GET", "/v1/admin/users?language=EN", null));
        assertEquals("planners", find(users, "username", "planner").get("selectedGroups").get(0).get("name").asText());
        assertNull(find(users, "username", "system"), "the system user is not listed");

        final String planner = app.login("planner", "secret1");
        assertEquals(200, app.rest(planner, "GET", "/v2/dashboard/summaries/ACTIVE_PLANNED?language=EN", null)
                .statusCode());
        assertEquals(403, app.rest(planner, "GET", "/v1/admin/users?language=EN", null).statusCode());
        assertEquals(403, app.rest(planner, "PUT", "/v1/admin/group", group).statusCode());
        assertEquals(403, app.rest(planner, "GET", "/v1/backup/create", null).statusCode());

        // a group whose user is logged in stays
        assertError(app.rest(admin, "DELETE", "/v1/admin/group?name=planners", null), "USERGROUP_CONTAINS_USERS");
        assertEquals(200, app.rest(admin, "DELETE", "/v1/admin/user?username=planner", null).statusCode());
        assertEquals(403, app.rest(planner, "GET", "/v2/auth/is_session_valid", null).statusCode(),
                "deleting a user ends its session");
        assertEquals(200, app.rest(admin, "DELETE", "/v1/admin/group?name=planners", null).statusCode());
        assertNull(find(App.json(app.rest(admin, "GET", "/v1/admin/groups", null)), "name", "planners"));
    }

    @Test
    void adminRulesRefuseBadPasswordsAndOwnAccountDeletion() throws Exception {
        final String admin = app.login("bics2", "bics2");
        final ObjectNode user = App.JSON.createObjectNode().put("username", "shorty").put("password", "abc");
        user.putArray("selectedGroups");
        assertError(app.rest(admin, "PUT", "/v1/admin/user", user), "INVALID_PASSWORD");
        assertNull(find(App.json(app.rest(admin, "GET", "/v1/admin/users?language=EN", null)), "username", "shorty"));
        assertError(app.rest(admin, "DELETE", "/v1/admin/user?username=BICS2", null), "CANNOT_DELETE_OWN_ACCOUNT");
    }

    private boolean stored(String session) {
        return app.get(IAuthenticationService.class).getStoredTokens().stream()
                .anyMatch(token -> token.getToken().equals(session));
    }

    private static void assertError(HttpResponse<byte[]> response, String error) {
        assertEquals(422, response.statusCode());
        assertEquals(error, new String(response.body()).replace("\"", ""));
    }

    private static JsonNode find(JsonNode array, String field, String value) {
        for (JsonNode item : array) {
            if (value.equals(item.get(field).asText())) {
                return item;
            }
        }
        return null;
    }
}
