/*
 * Starts one RefdataWiring with the shipped set as the import directory, shared by every test in
 * the class. The tests read the imported reference data through the query service, the REST API
 * and Hibernate counts. Only the CSV test writes (addresses and hulls), and the incomplete-set
 * test builds its own wiring with a separate database.
 */
package nl.raldarel.bics2.refdata;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import nl.raldarel.bics2.common.EBics2Service;
import nl.raldarel.bics2.common.access.reference.CsvImportResult;
import nl.raldarel.bics2.common.access.reference.ERdsUpdateState;
import nl.raldarel.bics2.common.access.reference.ICsvExportService;
import nl.raldarel.bics2.common.access.reference.IPersonalImportService;
import nl.raldarel.bics2.common.access.reference.IReferenceQueryService;
import nl.raldarel.bics2.common.access.reference.IReferenceUpdateService;
import nl.raldarel.bics2.common.entity.personal.Address;
import nl.raldarel.bics2.common.entity.personal.Hull;
import nl.raldarel.bics2.common.entity.refdata.DangerousGood;
import nl.raldarel.bics2.common.entity.refdata.DangerousGoodMatch;
import nl.raldarel.bics2.common.entity.refdata.EReferenceType;
import nl.raldarel.bics2.common.entity.refdata.ReferenceEntity;
import nl.raldarel.bics2.common.entity.refdata.ReportingPoint;
import nl.raldarel.bics2.common.persistence.internal.IDataSession;
import nl.raldarel.bics2.common.persistence.internal.util.HibernateUtil;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * A first start without the reference data web service: the shipped set is imported, then queried through the
 * query service, the reference REST API and the CSV backup of hulls and addresses.
 */
class ReferenceDataTest {

    private static RefdataWiring wiring;
    private static IReferenceQueryService query;

    @BeforeAll
    static void firstStart() throws Exception {
        wiring = new RefdataWiring(RefdataWiring.SHIPPED_SET);
        // start() imports the shipped set and mounts the REST services, so query results and HTTP
        // calls below see the imported data.
        wiring.start();
        query = wiring.get(IReferenceQueryService.class);
    }

    @AfterAll
    static void stop() {
        wiring.close();
    }

    @Test
    void firstStartImportsEveryRecordOfTheShippedSet() {
        Map<String, Long> counts = new TreeMap<>();
        for (EReferenceType type : EReferenceType.values()) {
            // Counts the rows of each mapped class in a separate session, one count per
            // EReferenceType.
            counts.put(type.name(), wiring.hibernate.runSeparateSession(
                    (IDataSession.ICallable<Long>)tx -> HibernateUtil.count(tx, type.getMappedClass())));
        }
        // The expected count for each type in the shipped set; adding a record to the set requires
        // updating this map.
        assertEquals(Map.of("CONTAINER_TYPE", 5L, "COUNTRY", 6L, "DANGEROUS_GOOD", 5L, "LOCATION", 6L,
                "LOCATION_REPORTING_POINT_LINK", 5L, "NON_DANGEROUS_GOOD", 5L, "PACKING_TYPE", 6L, "PROVIDER", 3L,
                "REPORTING_POINT", 5L, "VESSEL_TYPE", 51L), counts);
        IReferenceUpdateService updateService = wiring.get(IReferenceUpdateService.class);
        assertEquals(ERdsUpdateState.IDLE, updateService.getCurrentState());
        // The last update time comes from the imported set and must equal the fixed instant
        // asserted here.
        assertEquals(OffsetDateTime.of(2025, 6, 1, 0, 0, 0, 0, ZoneOffset.UTC), updateService.getLastUpdateTime());
    }

    @Test
    void incompleteSetIsNotImportedAndReportsTheFailure(@TempDir Path directory) throws Exception {
        // Copies every file of the shipped set except the packing types into a fresh directory.
        for (File file : RefdataWiring.SHIPPED_SET.listFiles((dir, name) -> !name.contains("ERI_PACKTYPE"))) {
            Files.copy(file.toPath(), directory.resolve(file.getName()));
        }
        // This wiring has its own database and web server, which close when the try block ends.
        try (RefdataWiring incomplete = new RefdataWiring(directory.toFile())) {
            incomplete.start();
            // One missing type rejects the whole import: the state becomes COMM_FAILED, and not
            // even the countries, whose file was present, are stored.
            assertEquals(ERdsUpdateState.COMM_FAILED, incomplete.get(IReferenceUpdateService.class).getCurrentState());
            assertNull(incomplete.get(IReferenceQueryService.class).findCountryByCode("NL"));
        }
    }

    @Test
    void locationFallsBackToTheFirstOfItsLocode() {
        // An exact match returns that location itself.
        assertEquals("NLRTM00002EEMHV00120", query.findLocationBySrsCodeUsingFallback("NLRTM00002EEMHV00120").getSrsCode());
        // An unknown code falls back to a location sharing its first five characters, NLRTM; the
        // asserted result is NLRTM00001WAALH00090.
        assertEquals("NLRTM00001WAALH00090", query.findLocationBySrsCodeUsingFallback("NLRTM99999XXXXX99999").getSrsCode());
        // With no location sharing those five characters there is no fallback, and the result is
        // null.
        assertNull(query.findLocationBySrsCodeUsingFallback("NLXXX00001WAALH00090"));
    }

    @Test
    void reportingPointsAreThoseLinkedToAnyPrefixOfTheCode() {
        // The Rotterdam code gets NL01 and NL03 through links on its prefixes, while the Amsterdam
        // code gets only NL03. NL01 is therefore linked through a prefix specific to Rotterdam,
        // and a code with no linked prefix gets an empty list.
        assertEquals(List.of("NL01", "NL03"), ids(query.findLinkedReportingPointsForSrsPrefix("NLRTM00002EEMHV00120")));
        assertEquals(List.of("NL03"), ids(query.findLinkedReportingPointsForSrsPrefix("NLAMS00010COENH00000")));
        assertEquals(List.of(), ids(query.findLinkedReportingPointsForSrsPrefix("FRPAR00001XXXXX00000")));
    }

    @Test
    void dangerousGoodMatchListsEveryGoodOfTheCriteriaByAdnCode() {
        List<String> adnCodes = query.findDangerousGoodMatch(DangerousGoodMatch.newAdn("1203", "3", "F1", "II")).stream()
                .map(DangerousGood::getAdnrCode).toList();
        // The criteria match two dangerous goods, returned ordered by ADN code.
        assertEquals(List.of("1203A", "1203C"), adnCodes);
    }

    @Test
    void restServesListsAndTheReportingPointsOfALocation() throws Exception {
        // The list holds six countries, the same as the COUNTRY count in the shipped set.
        assertEquals(6, getJson("/v1/countries").size());
        // one exit: the first point of the provider named by the location; else the points linked to its LO code
        assertEquals(List.of("NL01"), verkeersposten("NLAMS00010COENH00000"));
        assertEquals(List.of("NL01", "NL03"), verkeersposten("NLRTM00002EEMHV00120"));
    }

    @Test
    void csvBackupOfAddressesAndHullsImportsBackUnchanged() throws Exception {
        IPersonalImportService importer = wiring.get(IPersonalImportService.class);
        // One address is imported, whose identification the hull row refers to in owner_address,
        // so addresses are imported first.
        CsvImportResult addresses = importer.importAddresses(false, csv("""
                identification;organization;email_address;country;city;street;zip_code;edi_mailbox;telephone;\
                family_name;given_name;gender;nationality;rank;date_of_birth;place_of_birth;country_of_birth;vat_number;\
                passport;identity_card;seamans_book;telefax;functions;purposes
                OWNER1;Rederij Rijnvaart;info@rijnvaart.example;NL;Rotterdam;Maasboulevard 1;3011 TX;;010-1234567;\
                Jansen;Piet;M;NL;;1970-02-03;Dordrecht;NL;;;;;;VESSEL_OWNER,AGENT;
                """));
        // The second hull row leaves every field empty except the code list, identification, name,
        // mode, type and nationality.
        CsvImportResult hulls = importer.importHulls(false, csv("""
                code_list;identification;name;mode;type;length_cm;width_cm;cargo_capacity_kg;call_sign;dead_weight_kg;\
                max_draught_cm;double_walled;place_of_registration;date_of_registration;nationality;owner_address;\
                height_cm;length_bow_to_bridge_cm;transport_selection;mmsi;previous_name;previous_nationality;\
                total_power;propulsion_systems
                ENI;02326543;Rijnvaart;8;8020;11000;1145;3200000;PD1234;;350;true;NLRTM00001WAALH00090;2019-03-15;NL;\
                OWNER1;;;CARGO;244123456;Rhenus;DE;1500;LNG,BAT
                IMO;9321483;Zeevaarder;1;1500;;;;;;;;;;DE;;;;;;;;;
                """));
        // Two fresh imports: one address created, then two hulls created, and nothing replaced.
        assertEquals(List.of(1, 0, 2, 0), counts(addresses, hulls));

        String addressBackup = export(Address.class);
        String hullBackup = export(Hull.class);
        // Imports the service's own export back into the same database.
        CsvImportResult addressesAgain = importer.importAddresses(false, csv(addressBackup));
        CsvImportResult hullsAgain = importer.importHulls(false, csv(hullBackup));

        // Re-importing unchanged data creates and replaces nothing.
        assertEquals(List.of(0, 0, 0, 0), counts(addressesAgain, hullsAgain));
        // Apart from last_modified, the export after re-import equals the first export.
        assertEquals(withoutLastModified(addressBackup), withoutLastModified(export(Address.class)));
        assertEquals(withoutLastModified(hullBackup), withoutLastModified(export(Hull.class)));
    }

    private static List<String> ids(Collection<ReportingPoint> points) {
        return points.stream().map(ReferenceEntity::getDomainKey).toList();
    }

    private static JsonNode getJson(String path) throws Exception {
        // REST URLs are "/" + the RDS_REST service id + the API path, the way RefdataWiring mounts
        // them.
        HttpResponse<String> response = HttpClient.newHttpClient().send(HttpRequest.newBuilder(
                URI.create(wiring.url("/" + EBics2Service.RDS_REST.getId() + path))).build(),
                HttpResponse.BodyHandlers.ofString());
        // A status other than 200 fails the test with the response body as the message.
        assertEquals(200, response.statusCode(), response.body());
        return new ObjectMapper().readTree(response.body());
    }

    private static List<String> verkeersposten(String srsCode) throws Exception {
        List<String> ids = new ArrayList<>();
        // Collects the verkeerspostId field of each reporting point in the JSON array, in response
        // order.
        getJson("/v1/locations/" + srsCode + "/reportingpoints").forEach(point -> ids.add(point.get("verkeerspostId").asText()));
        return ids;
    }

    private static ByteArrayInputStream csv(String text) {
        return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The order is created then replaced for the first result, followed by the same two for the
     * second.
     */
    private static List<Integer> counts(CsvImportResult first, CsvImportResult second) {
        return List.of(first.getRecordsCreated(), first.getRecordsReplaced(), second.getRecordsCreated(),
                second.getRecordsReplaced());
    }

    private static String export(Class<? extends nl.raldarel.bics2.common.entity.DomainEntity> type) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        wiring.get(ICsvExportService.class).exportToCsv(type, out);
        return out.toString(StandardCharsets.UTF_8);
    }

    /** @return the rows with the column of the modification time left out */
    private static List<String> withoutLastModified(String csv) {
        // Rows are split on CRLF, and the first row is the header that gives the column index.
        List<String> rows = Arrays.asList(csv.split("\r\n"));
        int column = Arrays.asList(rows.get(0).split(";")).indexOf("last_modified");
        return rows.stream().map(row -> {
            // The -1 limit keeps trailing empty cells, so every row keeps the header's column
            // positions. A CSV without a last_modified column makes remove fail with an
            // IndexOutOfBoundsException.
            List<String> cells = new ArrayList<>(Arrays.asList(row.split(";", -1)));
            cells.remove(column);
            return String.join(";", cells);
        }).toList();
    }
}
