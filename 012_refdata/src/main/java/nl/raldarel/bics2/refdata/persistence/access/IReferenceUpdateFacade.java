/*
 * Declares the persistence operations used during reference-data update runs. These cover saving
 * entities, tracking update status for each EReferenceType, persisting mutations, processing a
 * changeset, and preparing for either a delta or a full update.
 */
package nl.raldarel.bics2.refdata.persistence.access;

import java.time.OffsetDateTime;
import java.util.List;

import nl.raldarel.bics2.common.entity.refdata.EReferenceType;
import nl.raldarel.bics2.common.entity.refdata.ReferenceEntity;
import nl.raldarel.bics2.refdata.entity.RefDataUpdateStatus;

/**
 * Persistence functions for the reference data update processes.
 */
public interface IReferenceUpdateFacade {

    void clearAllReferenceData();

	<T extends ReferenceEntity> void save(List<T> entities);

	/**
	 * The status is initialized for the given update timestamp, and the method reports the outcome
	 * as a boolean.
	 */
	boolean initializeUpdateStatus(OffsetDateTime updateTimestamp);

	RefDataUpdateStatus readUpdateStatus(EReferenceType type);

	OffsetDateTime readLastSuccessfulUpdateTime();

    <T extends ReferenceEntity> void persistMutations(EReferenceType type, OffsetDateTime updateTime, List<T> source,
              RefDataUpdateStatus.EPendingStatus newStatus);

	void processChangeset();

    /**
     * Preparation is tied to the update timestamp and can fail with a ReferenceException.
     */
    void prepareBeforeDeltaUpdate(OffsetDateTime updateTimestamp) throws ReferenceException;

    void cleanupBeforeFullUpdate();
}
