/*
 * Starts the whole cone calculation stack once for all tests and then exercises it over HTTP. The
 * setup creates an in-memory HSQLDB through Hibernate and a Guice injector over the common,
 * reference data and cone calculation modules. It imports the shipped reference data and starts
 * the component, so its REST resources mount on a loopback web server. Each test posts hand-built
 * JSON from input() through post() to one operation and checks the status and body. The static
 * hibernate and webServer fields are shared by every test, set in start() and torn down in stop().
 */
package nl.raldarel.bics2.conecalc.restservice;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.reflect.Reflection;
import com.google.inject.AbstractModule;
import com.google.inject.Guice;
import com.google.inject.Injector;

import java.io.File;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.UUID;

import nl.raldarel.bics2.common.CommonModule;
import nl.raldarel.bics2.common.EBics2Service;
import nl.raldarel.bics2.common.access.applic.ILoggerService;
import nl.raldarel.bics2.common.access.config.IConfigDataService;
import nl.raldarel.bics2.common.component.IComponentServices;
import nl.raldarel.bics2.common.component.RestResources;
import nl.raldarel.bics2.common.persistence.Bics2Hibernate;
import nl.raldarel.bics2.common.web.WebServer;
import nl.raldarel.bics2.conecalc.ConeCalculationModule;
import nl.raldarel.bics2.conecalc.ConeCalculationService;
import nl.raldarel.bics2.conecalc.api.ECCResultReason;
import nl.raldarel.bics2.refdata.ReferenceDataModule;
import nl.raldarel.bics2.refdata.persistence.access.IReferenceUpdateFacade;
import nl.raldarel.bics2.refdata.task.InitialUpdater;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/**
 * The cone calculation component started as the program starts it, its REST service on a web server on loopback,
 * the dangerous goods from the shipped reference data set imported into an HSQLDB in memory.
 */
class ConeCalcRestServiceTest {

    /**
     * Hull type sent with every request except the one that leaves it out; the analyze test relies
     * on it to choose between two goods with the same UN number.
     */
    private static final String TANKER = "8020";
    /**
     * One shared Jackson mapper, used only to parse response bodies.
     */
    private static final ObjectMapper JSON = new ObjectMapper();

    private static Bics2Hibernate hibernate;
    private static WebServer webServer;

    @BeforeAll
    static void start() throws Exception {
        hibernate = new Bics2Hibernate("hibernate-test.cfg.xml");
        // A random database name gives each run its own in-memory database, because HSQLDB shares
        // a mem: database between connections that use the same name in one JVM; it is set before
        // start() so the connection uses it.
        hibernate.getConfiguration().setProperty("hibernate.connection.url", "jdbc:hsqldb:mem:" + UUID.randomUUID());
        hibernate.start();
        // The anonymous module binds the config data and logger services to Guava proxies whose
        // every method answers null.
        Injector injector = Guice.createInjector(hibernate, new CommonModule(null), new ReferenceDataModule(),
                new ConeCalculationModule(), new AbstractModule() {
                    @Override
                    protected void configure() {
                        // the reference data update task is not used here
                        bind(IConfigDataService.class).toInstance(Reflection.newProxy(IConfigDataService.class, (p, m, a) -> null));
                        bind(ILoggerService.class).toInstance(Reflection.newProxy(ILoggerService.class, (p, m, a) -> null));
                    }
                });
        IReferenceUpdateFacade refdata = injector.getInstance(IReferenceUpdateFacade.class);
        // The order here is status initialized, shipped set applied, changeset processed, and all
        // of it happens before any request can reach the service.
        refdata.initializeUpdateStatus(OffsetDateTime.ofInstant(Instant.EPOCH, ZoneOffset.UTC));
        // The path is relative to the working directory, so the tests expect to run from the
        // 007_conecalc module directory; a failed import fails the setup instead of each test
        // later.
        assertTrue(new InitialUpdater(refdata, new File("../011_main/src/main/dist/refdata")).applyInitialUpdate());
        refdata.processChangeset();

        // Binds to any free port; post() reads the actual port back from getLocalPorts().
        webServer = new WebServer(WebServer.ANY_FREE_PORT);
        webServer.startUntilStarted();
        ConeCalculationService component = injector.getInstance(ConeCalculationService.class);
        // initialize() is called before start(), and start() receives a Guava proxy as its
        // IComponentServices.
        component.initialize();
        // Every call the component makes on this proxy is taken as a REST registration: the first
        // argument becomes the path below the root and the second the RestResources, mounted with
        // no logon service.
        component.start(Reflection.newProxy(IComponentServices.class, (proxy, method, args) -> {
            webServer.addRestService("/" + args[0], WebServer.NO_LOGONSERVICE, (RestResources)args[1]);
            return null;
        }));
    }

    @AfterAll
    static void stop() {
        // Stops in the reverse order of start, the web server first, so no request is served while
        // Hibernate shuts down.
        webServer.stopUntilStopped();
        hibernate.stop();
    }

    @Test
    void calculateAnswersTheConesOfTheGood() throws Exception {
        // Good 1005 in one cargo of 1000 kg on the tanker hull: calculate answers 201 with the
        // bare number 2 as its body.
        HttpResponse<String> response = post("calculate", input(TANKER, "\"adnCode\":\"1005\"", null));
        assertEquals(201, response.statusCode());
        assertEquals("2", response.body());
    }

    @Test
    void analyzeTakesTheGoodOfTheVesselTypeAndTellsTheReasonInTheLanguage() throws Exception {
        // two goods match the UN number, class, code and packing group: 1203A for dry cargo, 1203C for tank vessels
        String cargo = "\"unNumber\":\"1203\",\"adnClass\":\"3\",\"adnClassificationCode\":\"F1\",\"packingGroup\":\"II\"";
        // With language NL the expected reason text is read from the CCResultReason bundle for
        // locale nl, so the test follows the bundle rather than a fixed string.
        HttpResponse<String> response = post("analyze", input(TANKER, cargo, "NL"));

        assertEquals(201, response.statusCode());
        JsonNode result = JSON.readTree(response.body());
        assertEquals("1", result.get("result").asText());
        assertEquals(ECCResultReason.CONES.getReasonCode(), result.get("reasonCode").asInt());
        assertEquals(ResourceBundle.getBundle("CCResultReason", Locale.of("nl")).getString("CONES"),
                result.get("reason").asText());
        // The analysis lists the cargos by the id that input() gives them.
        assertEquals("C1", result.get("cargos").get(0).get("cargoId").asText());
        // without a language the reason is left out
        assertTrue(JSON.readTree(post("analyze", input(TANKER, cargo, null)).body()).get("reason").isNull());
    }

    /**
     * Empty CSV columns arrive as null, so input() omits that field: the third row leaves out the
     * hull type, and the first and third rows send no language. The name pattern shows the
     * operation and the expected message.
     */
    @ParameterizedTest(name = "{0}: {4}")
    @CsvSource(delimiter = '|', value = {
        "calculate | 8020 | \"adnCode\":\"9999\" | | Could not find good for adnCode '9999'.",
        "analyze   | 8020 | \"adnCode\":\"1005\" | xx | Invalid language provided: xx, expected one of: en, nl, de, fr",
        "calculate |      | \"adnCode\":\"1005\" | | Hull type is missing."})
    void unknownGoodOrLanguageOrMissingInputIsABadRequestWithItsMessage(String operation, String hullType, String cargo,
            String language, String message) throws Exception {
        HttpResponse<String> response = post(operation, input(hullType, cargo, language));
        assertEquals(400, response.statusCode());
        // The error body is a JSON string literal, so it is parsed before it is compared.
        assertEquals(message, JSON.readValue(response.body(), String.class));
    }

    /** @return one hull with one cargo of 1000 kg, not in a container */
    private static String input(String hullType, String cargo, String language) {
        // The cargo fragment is inserted as raw JSON members. Example: input("8020",
        // "\"adnCode\":\"1005\"", null) yields
        // {"hulls":[{"hullId":"H1","hullType":"8020"}],"cargos":[{"cargoId":"C1","hullId":"H1","weightKg":1000,"containerClassification":"N","adnCode":"1005"}]}.
        return "{\"hulls\":[{\"hullId\":\"H1\"" + (hullType == null ? "" : ",\"hullType\":\"" + hullType + "\"") + "}],"
                + "\"cargos\":[{\"cargoId\":\"C1\",\"hullId\":\"H1\",\"weightKg\":1000,\"containerClassification\":\"N\","
                + cargo + "}]" + (language == null ? "" : ",\"language\":\"" + language + "\"") + "}";
    }

    private static HttpResponse<String> post(String operation, String json) throws Exception {
        // The path is /<CC_REST id>/v1/<operation> on the first port the server bound, addressed
        // as 127.0.0.1.
        URI uri = URI.create("http://127.0.0.1:" + webServer.getLocalPorts().get(0) + "/"
                + EBics2Service.CC_REST.getId() + "/v1/" + operation);
        // A new client is made for each call; the body is posted as JSON and read back as a string
        // whatever the status.
        return HttpClient.newHttpClient().send(HttpRequest.newBuilder(uri).header("Content-Type", "application/json")
                .POST(HttpRequest.BodyPublishers.ofString(json)).build(), HttpResponse.BodyHandlers.ofString());
    }
}
