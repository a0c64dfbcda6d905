/*
 * Starts one web server on a free port for the class and adds two contexts while it runs: /rest,
 * guarded by a logon service with basic authentication, and /api, guarded by a session cookie.
 * Users live in a fixed map, and the /api login resource puts each new token into a concurrent map
 * that the /api credential lookup reads, so a cookie issued by one request identifies its user on
 * the next. The last test uses a server of its own, so removing services leaves the shared
 * contexts alone.
 */
package nl.raldarel.bics2.common.web;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.common.collect.ImmutableSet;

import jakarta.ws.rs.GET;
import jakarta.ws.rs.POST;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.QueryParam;
import jakarta.ws.rs.core.Context;
import jakarta.ws.rs.core.Response;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.OffsetDateTime;
import java.util.Base64;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import nl.raldarel.bics2.common.component.RestResources;
import nl.raldarel.bics2.common.entity.config.EAuthorization;
import nl.raldarel.bics2.common.web.authorization.AuthenticationFilterConfig;
import nl.raldarel.bics2.common.web.authorization.AuthorizationThreadLocal;
import nl.raldarel.bics2.common.web.authorization.ICredentialLookup;
import nl.raldarel.bics2.common.web.authorization.ILoginSessionService;
import nl.raldarel.bics2.common.web.authorization.LoginSessionService;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Nested;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/**
 * The web server on a free port serving a REST context behind a logon service and a token secured REST context, both
 * added while it runs, as the service supplier of the program adds them.
 */
class WebServerTest {

    private static final HttpClient CLIENT = HttpClient.newHttpClient();
    /**
     * Both users share one password; only user holds the role the /rest logon service asks for.
     */
    private static final Map<String, IUserCredentials> USERS = Map.of(
            "user", new User("user", "secret", EAuthorization.AR_USE_SERVICES),
            "clerk", new User("clerk", "secret", EAuthorization.AR_MAINTAIN_VOYAGE));
    /**
     * Written by the login resource while requests are served and read by the /api credential
     * lookup.
     */
    private static final Map<String, IUserCredentials> TOKENS = new ConcurrentHashMap<>();
    private static WebServer server;

    @BeforeAll
    static void start() throws IOException {
        server = new WebServer(WebServer.ANY_FREE_PORT);
        server.startUntilStarted();

        ContextProviders restProviders = new ContextProviders();
        restProviders.add(IGreeting.class, () -> "hello");
        server.addRestService("/rest", new LogonService(), new RestResources.Builder()
                .withContextProviders(restProviders).addRestServices(new GreetingResource()).build());

        ContextProviders spaProviders = new ContextProviders();
        // Maps a session token to the user stored at login; an unknown token gives null.
        spaProviders.add(ICredentialLookup.class, TOKENS::get);
        spaProviders.add(ILoginSessionService.class, new LoginSessionService());
        RestResources spa = new RestResources.Builder().withContextProviders(spaProviders)
                .addRestServices(new AccountResource()).withExcludedPaths(Set.of("/account/login")).build();
        server.addRestTokenSecuredService("/api", new AuthenticationFilterConfig(spa.getExcludedPaths(), 1800), spa);
    }

    @AfterAll
    static void stop() {
        server.stopUntilStopped();
    }

    /**
     * No header or a wrong password gives 401; clerk authenticates but lacks the service role,
     * giving 403; user gets 200 and "hello user", the greeting followed by the principal name.
     */
    @ParameterizedTest(name = "{0}:{1} -> {2}")
    @CsvSource({ ",, 401", "user, wrong, 401", "clerk, secret, 403", "user, secret, 200" })
    void restContextAsksForAUserWithTheServiceRole(String user, String password, int status) throws Exception {
        HttpRequest.Builder request = HttpRequest.newBuilder(uri(server, "/rest/greeting"));
        // An empty CSV column arrives as null, so the first row sends no Authorization header at
        // all.
        if (user != null) {
            // Basic credentials are the Base64 of user:password in UTF-8.
            String basic = Base64.getEncoder().encodeToString((user + ":" + password).getBytes(StandardCharsets.UTF_8));
            request.header("Authorization", "Basic " + basic);
        }
        HttpResponse<String> response = CLIENT.send(request.build(), HttpResponse.BodyHandlers.ofString());

        assertEquals(status, response.statusCode());
        if (status == 200) {
            assertEquals("hello user", response.body());
        }
    }

    @Nested
    class TokenSecuredContext {

        @Test
        void loginCookieIsAccepted() throws Exception {
            HttpResponse<String> login = CLIENT.send(HttpRequest.newBuilder(uri(server, "/api/account/login?user=user"))
                    .POST(HttpRequest.BodyPublishers.noBody()).build(), HttpResponse.BodyHandlers.ofString());
            // Keeps only the name=value part before the first attribute, which is what a Cookie
            // header sends back.
            String cookie = login.headers().firstValue("Set-Cookie").orElseThrow().split(";")[0];

            HttpResponse<String> me = get("/api/account/me", cookie);

            // The cookie name is SessionId, the same name the forbidden-cookie test forges.
            assertEquals("SessionId", cookie.split("=")[0]);
            assertEquals(200, me.statusCode());
            assertEquals("user", me.body());
        }

        @ParameterizedTest(name = "cookie [{0}]")
        @CsvSource({ "''", "SessionId=unknown" })
        void missingOrUnknownCookieIsForbidden(String cookie) throws Exception {
            // An absent or unknown session gives 403, not 401, from the token-secured context.
            assertEquals(403, get("/api/account/me", cookie).statusCode());
        }
    }

    @Test
    void removingAllServicesTakesTheContextsDownAndFreesTheirPaths() throws Exception {
        // A server of its own, so taking its services down leaves the shared server's contexts in
        // place.
        WebServer own = new WebServer(WebServer.ANY_FREE_PORT);
        own.startUntilStarted();
        try {
            RestResources resources = new RestResources.Builder().addRestServices(new AccountResource()).build();
            HttpRequest login = HttpRequest.newBuilder(uri(own, "/open/account/login"))
                    .POST(HttpRequest.BodyPublishers.noBody()).build();
            own.addRestService("/open", WebServer.NO_LOGONSERVICE, resources);

            // After removal the path answers 404; adding the same resources under /open again
            // works, so the path was freed. The login call sends no user, so a live context
            // answers 204 without a cookie.
            own.removeAllServices();
            assertEquals(404, CLIENT.send(login, HttpResponse.BodyHandlers.discarding()).statusCode());
            own.addRestService("/open", WebServer.NO_LOGONSERVICE, resources);
            assertEquals(204, CLIENT.send(login, HttpResponse.BodyHandlers.discarding()).statusCode());
        } finally {
            own.stopUntilStopped();
        }
    }

    private static HttpResponse<String> get(String path, String cookie) throws Exception {
        HttpRequest.Builder request = HttpRequest.newBuilder(uri(server, path));
        // An empty cookie string sends no Cookie header.
        if (!cookie.isEmpty()) {
            request.header("Cookie", cookie);
        }
        return CLIENT.send(request.build(), HttpResponse.BodyHandlers.ofString());
    }

    private static URI uri(WebServer webServer, String path) {
        // Uses the first local port, the one the free-port server picked at start.
        return URI.create("http://127.0.0.1:" + webServer.getLocalPorts().get(0) + path);
    }

    /** A service handed to the REST resources through the context providers. */
    public interface IGreeting {
        String text();
    }

    /** REST resource that greets the user logged on with basic authentication. */
    @Path("/greeting")
    public static final class GreetingResource {

        @Context
        private IGreeting greeting;

        @Context
        private jakarta.ws.rs.core.SecurityContext security;

        @GET
        public String greet() {
            // The principal is the user that basic authentication accepted, so the body is the
            // provider's text plus the login name.
            return greeting.text() + " " + security.getUserPrincipal().getName();
        }
    }

    /** REST resource that logs a user on with a session cookie and tells who is logged on. */
    @Path("/account")
    public static final class AccountResource {

        @Context
        private ILoginSessionService sessions;

        @POST
        @Path("/login")
        public Response login(@QueryParam("user") String user) {
            // Without a user the call answers 204 and issues no cookie; the removal test relies on
            // this to probe the path.
            if (user == null) {
                return Response.noContent().build();
            }
            String token = sessions.newSessionToken();
            // Stores the token so the credential lookup can map the cookie back to this user.
            TOKENS.put(token, USERS.get(user));
            return Response.noContent().cookie(sessions.generateSessionCookie(token, false)).build();
        }

        @GET
        @Path("/me")
        public String me() {
            // The login test shows this holds the user whose token the cookie carries.
            return AuthorizationThreadLocal.get().getLoginName();
        }
    }

    /** Logon service that knows the test users and asks for the role of the services. */
    private static final class LogonService implements IWebLogonService {
        @Override public IUserCredentials getUserCredentials(String userName) { return USERS.get(userName); }
        /**
         * Only the role names of AR_USE_SERVICES grant access, which is why the clerk gets 403.
         */
        @Override public Set<String> getServiceAccessRoles() { return EAuthorization.getRoleNames(EAuthorization.AR_USE_SERVICES); }
    }

    /** A user with a password and one authorization. */
    private record User(String name, String password, EAuthorization authorization) implements IUserCredentials {
        @Override public String getLoginName() { return name; }
        @Override public boolean isSystemUser() { return false; }
        @Override public Set<String> getAuthorizedRoleNames() { return EAuthorization.getRoleNames(authorization); }
        @Override public Set<EAuthorization> getAuthorizations() { return ImmutableSet.of(authorization); }
        /**
         * A user is in exactly one role, the authorization it was made with.
         */
        @Override public boolean isUserInRole(EAuthorization role) { return authorization == role; }
        @Override public boolean isPasswordMatch(String candidate) { return password.equals(candidate); }
        @Override public boolean isTokenMatch(String token) { return false; }
        @Override public OffsetDateTime getTokenModificationDate() { return null; }
    }
}
