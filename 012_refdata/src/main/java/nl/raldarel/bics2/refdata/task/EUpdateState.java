/*
 * Names the states the update engine moves through and maps each to the coarser ERdsUpdateState
 * reported outside. Several internal states share one external value, so outside callers cannot
 * tell them apart.
 */
package nl.raldarel.bics2.refdata.task;

import nl.raldarel.bics2.common.access.reference.ERdsUpdateState;

/**
 * The steps of the reference data update, each with the state shown outside this component.
 */
public enum EUpdateState {
    /** Importing the bundled data set when the database was never updated. */
    INITIAL_UPDATE(ERdsUpdateState.PROCESSING),
    /** Waiting until the next check for changes is due. */
    WAITING_FOR_NEXT_CHECK(ERdsUpdateState.IDLE),
    /** Asking the web service which types changed. */
    CHECK_FOR_UPDATE(ERdsUpdateState.CHECK_COMM),
    /** Waiting to retry after a failed download. */
    WAITING_FOR_UPDATE(ERdsUpdateState.COMM_FAILED),
    /** Choosing between a full and a delta download. */
    CHECK_COMM(ERdsUpdateState.CHECK_COMM),
    /** Downloading the changes of every type. */
    GET_AND_PREPROCESS_CHANGES(ERdsUpdateState.DOWNLOADING),
    /** Downloading all records of every type. */
    GET_AND_PREPROCESS_FULL(ERdsUpdateState.DOWNLOADING),
    /** Applying the downloaded records. */
    PROCESS_CHANGE_SET(ERdsUpdateState.PROCESSING);

    /**
     * Fixed per constant: CHECK_FOR_UPDATE and CHECK_COMM both report CHECK_COMM, and both
     * download states report DOWNLOADING.
     */
    private final ERdsUpdateState externalState;

    EUpdateState(ERdsUpdateState externalState) {
        this.externalState = externalState;
    }

    public ERdsUpdateState getExternalState() {
        return externalState;
    }
}
