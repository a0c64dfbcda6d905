/*
 * Holds the vessel and convoy type entries that callers search by RPSS code, either one code at a
 * time or as the set of multi-vessel entries. Each new instance starts with a list of 46 entries:
 * 17 single vessels, 11 two-vessel combinations and 18 pushed convoys built from the two width
 * tables, with the pushed ones last. Both lookups scan this list in order, so the order decides
 * which entry wins when a code appears twice.
 */
package nl.raldarel.bics2.common.config;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import nl.raldarel.bics2.common.access.config.type.GroupConfig;
import nl.raldarel.bics2.common.access.config.type.IGlobalConfig;
import nl.raldarel.bics2.common.config.annotation.ScomDoc;

/**
 * Attributes of vessel types and convoy types, used to propose convoy types and to calculate convoy dimensions. The
 * defaults hold the inland types by RPSS code (UN/ECE Recommendation 28).
 */
@GroupConfig("vessel_types")
public final class VesselTypeConfig implements IGlobalConfig {

    /** Maximum barges side by side in a pushed convoy of 1 to 9 barges, in wide formation. */
    private static final int[] PUSHED_WIDE = { 1, 2, 2, 2, 3, 3, 3, 3, 3 };
    /** Maximum barges side by side in a pushed convoy of 1 to 9 barges, in long formation. */
    private static final int[] PUSHED_LONG = { 1, 1, 1, 2, 2, 2, 3, 3, 3 };

    @ScomDoc("De kenmerken per scheepstype en samensteltype.")
    private List<VesselTypeConfigEntry> entries = defaultEntries();

    /**
     * @param rpssId the RPSS code of a vessel type or convoy type
     * @return its entry, or null when there is none
     */
    public VesselTypeConfigEntry findConvoyConfigEntry(final String rpssId) {
        // This is a linear scan in which the first entry with an equal code is returned, so a
        // duplicate code later in the list is never found.
        for (final VesselTypeConfigEntry entry : entries) {
            // The call is equals on the stored code, so a null rpssId matches nothing and the
            // method returns null.
            if (entry.getVesselTypeId().equals(rpssId)) {
                return entry;
            }
        }
        return null;
    }

    /**
     * @return the entries of convoy types: those of more than one vessel
     */
    public Collection<VesselTypeConfigEntry> allConvoyAttributes() {
        // Entries with nrOfVessels of 1, which are the first 17 of the defaults, are left out, and
        // the result is an unmodifiable list built anew on each call.
        return entries.stream().filter(entry -> entry.getNrOfVessels() > 1).toList();
    }

    private static List<VesselTypeConfigEntry> defaultEntries() {
        final List<VesselTypeConfigEntry> result = new ArrayList<>();
        // single vessels: dry cargo, tank, tug and pushboat
        for (final String id : List.of("8010", "8030", "8150", "8170")) {
            result.add(new VesselTypeConfigEntry(id, 1, false, false, false, 1, 1));
        }
        for (final String id : List.of("8020", "8021", "8022", "8023", "8040", "8160", "8161", "8162", "8163", "8180",
                "8500")) {
            result.add(new VesselTypeConfigEntry(id, 1, false, true, false, 1, 1));
        }
        for (final String id : List.of("8400", "8430")) {
            result.add(new VesselTypeConfigEntry(id, 1, true, false, false, 1, 1));
        }
        // a motor vessel or tug with others: towed in line, alongside or pushed ahead
        result.add(new VesselTypeConfigEntry("8050", 2, false, false, true, 1, 1));
        result.add(new VesselTypeConfigEntry("8060", 2, false, true, true, 1, 1));
        // In 8070 the naming vessel counts in the formation (separateNaming is false), and two
        // vessels may lie side by side in either formation, unlike the 1-wide 8050 and 8060.
        result.add(new VesselTypeConfigEntry("8070", 2, false, false, false, 2, 2));
        result.add(new VesselTypeConfigEntry("8080", 2, false, true, false, 2, 2));
        result.add(new VesselTypeConfigEntry("8090", 2, false, false, true, 2, 1));
        result.add(new VesselTypeConfigEntry("8100", 2, false, true, true, 2, 1));
        // From here to 8140 the push/tow flag is set, and otherwise the pattern of 8050 to 8080
        // repeats in the same order.
        result.add(new VesselTypeConfigEntry("8110", 2, true, false, true, 1, 1));
        result.add(new VesselTypeConfigEntry("8120", 2, true, true, true, 1, 1));
        result.add(new VesselTypeConfigEntry("8130", 2, true, false, false, 2, 2));
        result.add(new VesselTypeConfigEntry("8140", 2, true, true, false, 2, 2));
        result.add(new VesselTypeConfigEntry("8410", 2, true, false, true, 1, 1));
        // pushed convoys of 1 to 9 barges: 82n0 dry cargo, 83n0 at least one tank barge
        for (int n = 1; n <= PUSHED_WIDE.length; n++) {
            // The tables are indexed by n - 1. For n = 4 this adds "8240" with 5 vessels, the
            // naming vessel counted, and widths PUSHED_WIDE[3] = 2 and PUSHED_LONG[3] = 2. For n =
            // 9 it adds "8290" with 10 vessels and a width of 3 in both formations.
            result.add(new VesselTypeConfigEntry("82" + n + "0", n + 1, true, false, true, PUSHED_WIDE[n - 1], PUSHED_LONG[n - 1]));
            result.add(new VesselTypeConfigEntry("83" + n + "0", n + 1, true, true, true, PUSHED_WIDE[n - 1], PUSHED_LONG[n - 1]));
        }
        return result;
    }
}
