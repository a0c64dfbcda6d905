/*
 * Tests the configuration data service end to end on a fresh HSQLDB for each test. A global
 * configuration is imported through the extended facade and read back as typed configs, and a
 * local config is saved and read again. Files are built with ConfigWiring helpers from flat tag,
 * type, value triples, which vesselTypes() also produces. One test writes item rows directly
 * through the DAO in separate sessions to check what a lenient read does with stored data.
 */
package nl.raldarel.bics2.config;

import static nl.raldarel.bics2.config.ConfigWiring.cmUpdate;
import static nl.raldarel.bics2.config.ConfigWiring.configuration;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.google.common.collect.ObjectArrays;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import nl.raldarel.bics2.common.access.comm.EAccountType;
import nl.raldarel.bics2.common.access.comm.HomeAccountConfig;
import nl.raldarel.bics2.common.access.comm.SenderConfig;
import nl.raldarel.bics2.common.access.config.IConfigDataService;
import nl.raldarel.bics2.common.access.config.type.EConfigValueType;
import nl.raldarel.bics2.common.config.VesselTypeConfig;
import nl.raldarel.bics2.config.entity.GlobalConfigItem;
import nl.raldarel.bics2.config.persistence.access.CMUpdateException;
import nl.raldarel.bics2.config.persistence.dao.GlobalConfigItemDao;
import nl.raldarel.bics2.config.update.CMGlobalConfig;
import nl.raldarel.bics2.config.update.CMLocalConfig;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/**
 * Global configuration imported and read back, local settings saved, through IConfigDataService on HSQLDB.
 */
class ConfigDataTest {

    /**
     * JUnit makes a new instance for each test method, so each test gets its own wiring, which
     * close() shuts again.
     */
    private final ConfigWiring wiring = new ConfigWiring("1.0.0");
    private final IConfigDataService service = wiring.injector.getInstance(IConfigDataService.class);

    /**
     * Declares Exception because the field initializer that creates the wiring may throw a checked
     * exception.
     */
    ConfigDataTest() throws Exception {
    }

    @AfterEach
    void close() {
        wiring.close();
    }

    /** The items of a vessel_types group with an entry per id. */
    private static String[] vesselTypes(String... ids) {
        final List<String> items = new ArrayList<>();
        for (int i = 0; i < ids.length; i++) {
            // Tags are indexed by position, so the first id gets entries[0] and the second
            // entries[1].
            final String entry = "vessel_types.entries[" + i + "].";
            // Seven triples per id with fixed values; vesselTypes("9001", "9002") gives 14 items
            // in 42 strings, each entry with nrOfVessels 3.
            items.addAll(List.of(entry + "vesselTypeId", "STRING", ids[i], entry + "nrOfVessels", "INT", "3",
                    entry + "pushTow", "BOOLEAN", "true", entry + "tank", "BOOLEAN", "false",
                    entry + "separateNaming", "BOOLEAN", "false", entry + "maxWidthWide", "INT", "2",
                    entry + "maxWidthLong", "INT", "1"));
        }
        return items.toArray(String[]::new);
    }

    @Test
    void importedGlobalConfigIsReadBack() throws Exception {
        // A version 7 file with the cm_update items from cmUpdate() and two vessel type entries.
        wiring.facade.updateGlobalConfig("7", configuration(ObjectArrays.concat(cmUpdate("http://cm/versions.xml", ""),
                vesselTypes("9001", "9002"), String.class)));

        final CMGlobalConfig cm = service.getGlobalConfig(CMGlobalConfig.class);
        assertEquals("http://cm/versions.xml", cm.getConfigVersionUrl());
        // Zero is what the cmUpdate() items give for the check interval, not the default of one
        // day.
        assertEquals(Duration.ZERO, cm.getCheckInterval());
        final VesselTypeConfig vessels = service.getGlobalConfig(VesselTypeConfig.class);
        assertEquals(3, vessels.findConvoyConfigEntry("9002").getNrOfVessels());
        assertNull(vessels.findConvoyConfigEntry("8010"), "the list of the file replaces the default list");
        // The import records its version in the local cm_update setting.
        assertEquals("7", service.getLocalConfig(CMLocalConfig.class).getCurrentConfigVersion());

        // a shorter list in a next file leaves no items of the longer one
        wiring.facade.updateGlobalConfig("8", configuration(vesselTypes("9003")));
        // Version 8 brings only entries[0], so the entries[1] items of version 7 must be gone for
        // the list to hold just 9003.
        assertEquals(List.of("9003"),
                service.getGlobalConfig(VesselTypeConfig.class).allConvoyAttributes().stream()
                        .map(e -> e.getVesselTypeId()).toList());
    }

    /**
     * A file with one bad item is refused whole: groups checked before it are rolled back, the version isn't recorded.
     * Each row adds an item (tag, type, value; no value: no Value element) to a file of two good groups, vessel_types
     * checked first; an added tag that is there already replaces it.
     */
    @ParameterizedTest
    @CsvSource({"cm_update, STRING, x", "cm_update.unknown, STRING, x", "cm_update.retryInterval, DURATION,",
        "cm_update.checkInterval, DURATION, soon", "nogroup.x, STRING, x", "cm_update.configVersionUrl, TEXT, x"})
    void importWithBadItemIsRefused(String tag, String type, String value) throws Exception {
        // Version 1 is imported first, so there is a stored state that must survive the refusal.
        // The rows cover a tag with no field part, an unknown field, a DURATION with no value (an
        // empty CSV column, so null), an undecodable duration, an unknown group and an
        // unrecognized type name.
        wiring.facade.updateGlobalConfig("1", configuration(ObjectArrays.concat(cmUpdate("http://old", ""),
                vesselTypes("9001"), String.class)));
        // The bad triple comes last, so both good groups come before it in the file.
        final String[] bad = ObjectArrays.concat(ObjectArrays.concat(cmUpdate("http://new", ""), vesselTypes("9002"),
                String.class), new String[] {tag, type, value}, String.class);

        assertThrows(CMUpdateException.class, () -> wiring.facade.updateGlobalConfig("2", configuration(bad)));
        // All three checks see the version 1 values: the old URL, the old vessel entry and the
        // recorded version still "1".
        assertEquals("http://old", service.getGlobalConfig(CMGlobalConfig.class).getConfigVersionUrl());
        assertEquals("9001", service.getGlobalConfig(VesselTypeConfig.class).allConvoyAttributes().iterator().next()
                .getVesselTypeId());
        assertEquals("1", service.getLocalConfig(CMLocalConfig.class).getCurrentConfigVersion());
    }

    @Test
    void storedGroupIsReadLenientlyAndWrittenBackComplete() {
        // Each runSeparateSession call runs in its own session, so the delete and the saves below
        // are separate from the service's reads.
        wiring.hibernate.runSeparateSession(tx -> {
            final GlobalConfigItemDao dao = new GlobalConfigItemDao(tx);
            dao.delete(dao.byGroupId("cm_update"));
        });
        wiring.hibernate.runSeparateSession(tx -> {
            final GlobalConfigItemDao dao = new GlobalConfigItemDao(tx);
            // Three rows: a usable URL, a duration that can't be decoded and a tag that matches no
            // field.
            dao.save(new GlobalConfigItem("cm_update.configVersionUrl", "http://kept", EConfigValueType.STRING));
            dao.save(new GlobalConfigItem("cm_update.checkInterval", "soon", EConfigValueType.DURATION));
            dao.save(new GlobalConfigItem("cm_update.obsolete", "x", EConfigValueType.STRING));
        });

        // The read decodes leniently: the URL is kept, the undecodable interval falls back to its
        // default of one day and the unknown tag is ignored.
        final CMGlobalConfig cm = service.getGlobalConfig(CMGlobalConfig.class);
        assertEquals("http://kept", cm.getConfigVersionUrl());
        assertEquals(Duration.ofDays(1), cm.getCheckInterval());

        final Map<String, String> stored = new TreeMap<>();
        // Read back in a new session to see what the lenient read left stored.
        final List<GlobalConfigItem> items = wiring.hibernate.runSeparateSession(tx -> {
            return new GlobalConfigItemDao(tx).byGroupId("cm_update");
        });
        items.forEach(item -> stored.put(item.getTag(), item.getValue()));
        // Six rows, one per CMGlobalConfig field: the read has written the complete group back and
        // the obsolete tag is gone.
        assertEquals(6, stored.size(), stored.toString());
        // The default interval is stored in seconds: one day is 24 × 3600 = 86400.
        assertEquals("86400", stored.get("cm_update.checkInterval"));
    }

    @Test
    void localSettingIsSavedAndReRead() {
        // The local config is read, changed through its setters and saved; the next read must
        // return the saved values.
        final HomeAccountConfig account = service.getLocalConfig(HomeAccountConfig.class);
        final SenderConfig sender = new SenderConfig();
        sender.setReportingId("NL0001");
        account.setSender(sender);
        account.setAccountType(EAccountType.EMAIL);
        service.saveLocalConfig(account);

        final HomeAccountConfig read = service.getLocalConfig(HomeAccountConfig.class);
        assertEquals("NL0001", read.getSenderConfig().getReportingId());
        assertEquals(EAccountType.EMAIL, read.getAccountType());
    }
}
