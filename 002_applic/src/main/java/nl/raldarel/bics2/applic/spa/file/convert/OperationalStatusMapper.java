/*
 * Translates operational statuses between the persisted voyage enum and the API model enum of the
 * same name, in both directions, through one lookup table filled once when the class loads. toSpa
 * reads the table by key, while toEntity scans it for the entry whose value matches, so both
 * directions share the same pairs and a new status needs only one new put. Either direction throws
 * IllegalArgumentException for a status that has no pair, null included.
 */
package nl.raldarel.bics2.applic.spa.file.convert;

import java.util.HashMap;
import java.util.Map;

import nl.raldarel.bics2.common.entity.voyage.EOperationalStatus;

public final class OperationalStatusMapper {
    /**
     * Keyed by entity status, and each API value appears once, which is what lets toEntity's
     * reverse scan find a single matching key; the map is written only in the static block below.
     */
    private static final Map<EOperationalStatus, nl.raldarel.bics2.api.model.EOperationalStatus> ENTITY_TO_SPA_MAP = new HashMap<>();

    static {
        // Each pair links a constant to the API constant of the same name; a constant left out
        // here makes both toSpa and toEntity throw for it.
        ENTITY_TO_SPA_MAP.put(EOperationalStatus.PLANNED,
                nl.raldarel.bics2.api.model.EOperationalStatus.PLANNED);
        ENTITY_TO_SPA_MAP.put(EOperationalStatus.ACTIVE_REPORTED,
                nl.raldarel.bics2.api.model.EOperationalStatus.ACTIVE_REPORTED);
        ENTITY_TO_SPA_MAP.put(EOperationalStatus.ACTIVE_UNREPORTED,
                nl.raldarel.bics2.api.model.EOperationalStatus.ACTIVE_UNREPORTED);
        ENTITY_TO_SPA_MAP.put(EOperationalStatus.ACTIVE_REPORTING_NEW,
                nl.raldarel.bics2.api.model.EOperationalStatus.ACTIVE_REPORTING_NEW);
        ENTITY_TO_SPA_MAP.put(EOperationalStatus.ACTIVE_REPORTING_MODIFY,
                nl.raldarel.bics2.api.model.EOperationalStatus.ACTIVE_REPORTING_MODIFY);
        ENTITY_TO_SPA_MAP.put(EOperationalStatus.ACTIVE_REPORTING_CANCEL,
                nl.raldarel.bics2.api.model.EOperationalStatus.ACTIVE_REPORTING_CANCEL);
        ENTITY_TO_SPA_MAP.put(EOperationalStatus.ACTIVE_REPORTING_END,
                nl.raldarel.bics2.api.model.EOperationalStatus.ACTIVE_REPORTING_END);
        ENTITY_TO_SPA_MAP.put(EOperationalStatus.ACTIVE_REPORTED_END,
                nl.raldarel.bics2.api.model.EOperationalStatus.ACTIVE_REPORTED_END);
        ENTITY_TO_SPA_MAP.put(EOperationalStatus.ACTIVE_REPORTING_INTERRUPTION,
                nl.raldarel.bics2.api.model.EOperationalStatus.ACTIVE_REPORTING_INTERRUPTION);
        ENTITY_TO_SPA_MAP.put(EOperationalStatus.ACTIVE_REPORTED_INTERRUPTED,
                nl.raldarel.bics2.api.model.EOperationalStatus.ACTIVE_REPORTED_INTERRUPTED);
        ENTITY_TO_SPA_MAP.put(EOperationalStatus.ACTIVE_REPORTING_RESTART,
                nl.raldarel.bics2.api.model.EOperationalStatus.ACTIVE_REPORTING_RESTART);
        ENTITY_TO_SPA_MAP.put(EOperationalStatus.ACTIVE_CANCELED,
                nl.raldarel.bics2.api.model.EOperationalStatus.ACTIVE_CANCELED);
        ENTITY_TO_SPA_MAP.put(EOperationalStatus.ARCHIVED,
                nl.raldarel.bics2.api.model.EOperationalStatus.ARCHIVED);
        ENTITY_TO_SPA_MAP.put(EOperationalStatus.DELETED,
                nl.raldarel.bics2.api.model.EOperationalStatus.DELETED);
    }

    /**
     * Not instantiable; both conversions are static.
     */
    private OperationalStatusMapper() {
    }

    public static nl.raldarel.bics2.api.model.EOperationalStatus toSpa(EOperationalStatus status) {
        nl.raldarel.bics2.api.model.EOperationalStatus spaStatus = ENTITY_TO_SPA_MAP.get(status);
        // Null here covers both an entity constant with no pair and a null argument, since no null
        // key is ever put.
        if (spaStatus == null) {
            throw new IllegalArgumentException("Unknown operational status: " + status);
        }
        return spaStatus;
    }

    public static EOperationalStatus toEntity(nl.raldarel.bics2.api.model.EOperationalStatus status) {
        // Linear scan over the fourteen pairs; because values are unique, HashMap iteration order
        // does not affect which key findFirst returns, and a null argument never equals a stored
        // value, so it reaches orElseThrow.
        return ENTITY_TO_SPA_MAP.entrySet().
                stream().filter(entry -> entry.getValue().equals(status)).findFirst().map(Map.Entry::getKey).
                orElseThrow(() -> new IllegalArgumentException("Unknown operational status: " + status));
    }
}
