package nl.raldarel.bics2.applic.spa.status;

import java.time.OffsetDateTime;
import java.util.HashMap;
import java.util.Map;

import nl.raldarel.bics2.api.model.EUpdateStatus;

/**
 * Cache that holds status for each update system and which modified dateTime of status update
 */
public final class UpdateStatusCache {

    /**
     * Enumeration for all update engines that are supported
     */
    enum EUpdateEngine {
        RDS,
        ARM;
    }

    private final Map<EUpdateEngine, UpdateStatus> cache = new HashMap<>();

    /**
     * @param updateEngine
     *            the update engine identifier
     * @param currentStatus
     *            the latest known status
     */
    public synchronized void update(final EUpdateEngine updateEngine, final EUpdateStatus currentStatus) {
        UpdateStatus updateStatus = retrieveUpdateStatus(updateEngine);

        // Reference comparison is exact for enum constants. A new entry starts with a null status,
        // so the first non-null status is always recorded and stamped now.
        if (!(updateStatus.getLastStatus() == currentStatus)) {
            updateStatus.setLastModificationDateTime(OffsetDateTime.now());
            updateStatus.setLastStatus(currentStatus);
            // Needed only for a new entry; an existing one is already the mapped object.
            cache.put(updateEngine, updateStatus);
        }
    }

    private UpdateStatus retrieveUpdateStatus(final EUpdateEngine updateEngine) {
        if (cache.containsKey(updateEngine)) {
            return cache.get(updateEngine);
        } else {
            return new UpdateStatus();
        }
    }

    /**
     * @param since
     *            Time after which to check the cache for modified updates.
     * @return true if one of the cached updates has changed after the given time
     */
    public synchronized boolean isModifiedSince(final OffsetDateTime since) {

        // An empty cache gives false. A change stamped exactly at since does not count, because
        // isAfter is strict.
        for (UpdateStatus updateStatus : this.cache.values()) {
            if (updateStatus.getLastModificationDateTime().isAfter(since)) {
                return true;
            }
        }
        return false;
    }

}
