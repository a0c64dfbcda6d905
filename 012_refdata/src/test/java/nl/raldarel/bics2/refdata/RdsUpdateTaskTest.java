/*
 * Tests RdsUpdateTask by calling execute() one tick at a time and recording the task's state after
 * each tick. The task runs against a RefWebEndpoint on loopback that serves the shipped set.
 * RefWebEndpoint.calls shows which remote operations each pass used, and the query service reads
 * back what was stored. setUp starts with an empty import directory and zero intervals, so the
 * first tick goes straight to the remote service and waiting states end on the next tick.
 */
package nl.raldarel.bics2.refdata;

import static nl.raldarel.bics2.refdata.task.EUpdateState.CHECK_COMM;
import static nl.raldarel.bics2.refdata.task.EUpdateState.CHECK_FOR_UPDATE;
import static nl.raldarel.bics2.refdata.task.EUpdateState.GET_AND_PREPROCESS_CHANGES;
import static nl.raldarel.bics2.refdata.task.EUpdateState.GET_AND_PREPROCESS_FULL;
import static nl.raldarel.bics2.refdata.task.EUpdateState.PROCESS_CHANGE_SET;
import static nl.raldarel.bics2.refdata.task.EUpdateState.WAITING_FOR_NEXT_CHECK;
import static nl.raldarel.bics2.refdata.task.EUpdateState.WAITING_FOR_UPDATE;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.File;
import java.time.Duration;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import nl.enavigation.reftool.refws.ReftypeType;
import nl.raldarel.bics2.common.access.reference.ERdsUpdateState;
import nl.raldarel.bics2.common.access.reference.IReferenceQueryService;
import nl.raldarel.bics2.common.access.reference.IReferenceUpdateService;
import nl.raldarel.bics2.common.entity.refdata.ReferenceEntity;
import nl.raldarel.bics2.refdata.config.GlobalReferenceConfig;
import nl.raldarel.bics2.refdata.config.LocalReferenceConfig;
import nl.raldarel.bics2.refdata.task.EUpdateState;
import nl.raldarel.bics2.refdata.task.RdsUpdateTask;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The update task of the component, run tick by tick as the scheduler runs it, against the reference data web
 * service on loopback serving the shipped set; the initial set is missing, intervals are 0.
 */
class RdsUpdateTaskTest {

    private RefWebEndpoint service;
    private RefdataWiring wiring;
    private RdsUpdateTask task;
    private IReferenceQueryService query;

    @BeforeEach
    void setUp(@TempDir File emptyImportDirectory) throws Exception {
        // The remote side starts with the same records a first start would import, so a full fetch
        // yields exactly the shipped set.
        service = new RefWebEndpoint(RefdataWiring.SHIPPED_SET);
        // The temporary directory is empty, so there is no initial set to import; this is why the
        // first test begins with CHECK_COMM and a full fetch rather than PROCESS_CHANGE_SET.
        wiring = new RefdataWiring(emptyImportDirectory);
        GlobalReferenceConfig global = wiring.configs.getGlobalConfig(GlobalReferenceConfig.class);
        global.setReferenceDataUrl(service.url());
        // Minimal check, retry and check intervals of zero let every waiting state move on at the
        // next execute(), so runUntil never has to sleep.
        global.setMinimalCheckInterval(Duration.ZERO);
        global.setRetryInterval(Duration.ZERO);
        wiring.configs.getLocalConfig(LocalReferenceConfig.class).setCheckInterval(Duration.ZERO);
        task = wiring.get(RdsUpdateTask.class);
        query = wiring.get(IReferenceQueryService.class);
    }

    @AfterEach
    void tearDown() {
        wiring.close();
        service.close();
    }

    @Test
    void fullUpdateThenDeltaOfTheMutationsFoundByACheck() throws Exception {
        // A full update is followed at once by a changes pass, and both end in PROCESS_CHANGE_SET
        // before the task waits for the next check.
        assertEquals(List.of(CHECK_COMM, GET_AND_PREPROCESS_FULL, PROCESS_CHANGE_SET, CHECK_COMM,
                GET_AND_PREPROCESS_CHANGES, PROCESS_CHANGE_SET, WAITING_FOR_NEXT_CHECK), runUntil(WAITING_FOR_NEXT_CHECK));
        // The expected call log is ten getDataXML calls from the full fetch, followed by ten
        // getMutations calls from the changes pass.
        List<String> calls = new ArrayList<>(Collections.nCopies(10, "getDataXML"));
        calls.addAll(Collections.nCopies(10, "getMutations"));
        assertEquals(calls, service.calls);
        // After the full update, the Rotterdam location is linked to both NL01 and NL03.
        assertEquals(List.of("NL01", "NL03"), reportingPointsOfRotterdam());
        // nothing changed since
        assertEquals(List.of(CHECK_FOR_UPDATE, WAITING_FOR_NEXT_CHECK), runUntil(WAITING_FOR_NEXT_CHECK));

        // The 5 ms pause puts the new lastupdate strictly after the previous check. The pause at
        // 166 puts the next check strictly after the new records. Without these pauses, records
        // could fall outside the half-open window that getMutations uses.
        Thread.sleep(5);
        // Truncated to milliseconds because RefWebEndpoint compares times as epoch milliseconds.
        String now = OffsetDateTime.now(ZoneOffset.UTC).truncatedTo(ChronoUnit.MILLIS).toString();
        // Version 2 of reporting point NL01 arrives with a new name, while its key stays the same.
        service.add(ReftypeType.ER_ERIREPORTINGPOINT, "<erErireportingpoint><lastupdate>" + now + "</lastupdate>"
                + "<erased>false</erased><version>2</version><repPointId>NL01</repPointId><eriProviderId>NLRWS"
                + "</eriProviderId><name><loc>Verkeerspost Botlek</loc><nl>Verkeerspost Botlek</nl></name>"
                + "</erErireportingpoint>");
        // An erased link from prefix NL to NL03 removes NL03 from every location that was linked
        // only through that prefix, as the assertion at 173 shows.
        service.add(ReftypeType.ER_LOCSREPPOINTS, "<erLocsreppoints><lastupdate>" + now + "</lastupdate>"
                + "<erased>true</erased><version>2</version><erilocCode>NL</erilocCode><repPointId>NL03</repPointId>"
                + "</erLocsreppoints>");
        Thread.sleep(5);
        // Clears the log so that index 0 in the assertion at 171 is the first call of the new
        // check.
        service.calls.clear();

        // CHECK_FOR_UPDATE now finds mutated tables, so the task runs a changes pass instead of
        // going straight back to waiting.
        assertEquals(List.of(CHECK_FOR_UPDATE, CHECK_COMM, GET_AND_PREPROCESS_CHANGES, PROCESS_CHANGE_SET,
                WAITING_FOR_NEXT_CHECK), runUntil(WAITING_FOR_NEXT_CHECK));
        assertEquals("getMutatedTables", service.calls.get(0));
        assertEquals("Verkeerspost Botlek", query.findReportingPointByTrafficCenter("NL01").getNameNl());
        assertEquals(List.of("NL01"), reportingPointsOfRotterdam());
        // After a successful pass the update service reports IDLE.
        assertEquals(ERdsUpdateState.IDLE, wiring.get(IReferenceUpdateService.class).getCurrentState());
    }

    @Test
    void initialSetThenRequestedFullUpdateErasesWhatTheServiceNoLongerHas() throws Exception {
        // Set after setUp but before the first tick, so the first tick imports the shipped set
        // locally (PROCESS_CHANGE_SET) instead of fetching it.
        wiring.configs.getLocalConfig(LocalReferenceConfig.class).setInitialImportDirectory(RefdataWiring.SHIPPED_SET.getPath());
        assertEquals(List.of(PROCESS_CHANGE_SET, CHECK_COMM, GET_AND_PREPROCESS_CHANGES, PROCESS_CHANGE_SET,
                WAITING_FOR_NEXT_CHECK), runUntil(WAITING_FOR_NEXT_CHECK));
        // With a local initial set there is no full fetch; only the changes pass calls the remote
        // service.
        assertEquals(Collections.nCopies(10, "getMutations"), service.calls);
        assertEquals("Zak", query.findPackingTypeById("BG").getNameNl());

        // The remote service no longer serves packing type BG, and no mutation records the
        // removal, so only a full update can drop it.
        service.remove(ReftypeType.ERI_PACKTYPE, "<packId>BG</packId>");
        // The request overrides the waiting state, so the next tick starts a full fetch.
        wiring.get(IReferenceUpdateService.class).requestFullUpdate();
        assertEquals(List.of(CHECK_COMM, GET_AND_PREPROCESS_FULL, PROCESS_CHANGE_SET), runUntil(PROCESS_CHANGE_SET));
        runUntil(WAITING_FOR_NEXT_CHECK);
        // The full update erased BG locally, while BX, which the service still serves, is kept.
        assertNull(query.findPackingTypeById("BG"));
        assertEquals("Kist", query.findPackingTypeById("BX").getNameNl());
    }

    @Test
    void failingServiceSendsTheTaskToRetryUntilItAnswers() {
        // Every remote call now throws, so the full fetch fails.
        service.fault = "Service unavailable";
        // A failed fetch sends the task to WAITING_FOR_UPDATE, and the service state becomes
        // COMM_FAILED.
        assertEquals(List.of(CHECK_COMM, GET_AND_PREPROCESS_FULL, WAITING_FOR_UPDATE), runUntil(WAITING_FOR_UPDATE));
        assertEquals(ERdsUpdateState.COMM_FAILED, wiring.get(IReferenceUpdateService.class).getCurrentState());

        // With the fault cleared and a retry interval of zero, the very next tick retries from
        // CHECK_COMM.
        service.fault = null;
        assertEquals(List.of(CHECK_COMM, GET_AND_PREPROCESS_FULL, PROCESS_CHANGE_SET), runUntil(PROCESS_CHANGE_SET));
        runUntil(WAITING_FOR_NEXT_CHECK);
        assertEquals("Nederland", query.findCountryByCode("NL").getNameNl());
    }

    /** @return the states after each tick, up to and with the given one */
    private List<EUpdateState> runUntil(EUpdateState last) {
        // The do-while always ticks at least once, even if the task is already in the target
        // state. The limit of 10 ticks makes a task that never reaches the state fail the caller's
        // assertEquals instead of hanging.
        List<EUpdateState> states = new ArrayList<>();
        do {
            task.execute();
            states.add(task.getState());
        } while (task.getState() != last && states.size() < 10);
        return states;
    }

    /**
     * Returns the domain keys of the reporting points linked to the Rotterdam location, in the
     * order the query returns them.
     */
    private List<String> reportingPointsOfRotterdam() {
        return query.findLinkedReportingPointsForSrsPrefix("NLRTM00001WAALH00090").stream()
                .map(ReferenceEntity::getDomainKey).toList();
    }
}
