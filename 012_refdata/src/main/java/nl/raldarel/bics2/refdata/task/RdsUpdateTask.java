/*
 * Drives the reference data update as a state machine, one step per call of execute. The current
 * state lives in an UpdateEngineContext that other classes can read through getContext. Each step
 * method moves on through setState, which also sets or clears the wake-up time used by the two
 * waiting states. The usual path is an initial import from disk, then CHECK_COMM, then a full or
 * delta download, then PROCESS_CHANGE_SET. After that the task waits and periodically asks the
 * remote service which tables changed. A full-update flag in the local UpdateReferenceStateConfig
 * makes CHECK_COMM choose a full download, and processChangeSet clears the flag.
 */
package nl.raldarel.bics2.refdata.task;

import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Preconditions;

import jakarta.inject.Inject;
import jakarta.inject.Singleton;

import java.io.File;
import java.time.Duration;
import java.time.OffsetDateTime;
import java.util.List;

import nl.raldarel.bics2.common.access.applic.ILogService;
import nl.raldarel.bics2.common.access.applic.ILoggerService;
import nl.raldarel.bics2.common.access.config.IConfigDataService;
import nl.raldarel.bics2.common.access.reference.IRdsEventListener;
import nl.raldarel.bics2.common.access.reference.IReferencedataUpdaterService;
import nl.raldarel.bics2.common.component.TaskBase;
import nl.raldarel.bics2.common.component.config.TaskConfig;
import nl.raldarel.bics2.common.entity.refdata.EReferenceType;
import nl.raldarel.bics2.common.util.SystemTime;
import nl.raldarel.bics2.refdata.config.GlobalReferenceConfig;
import nl.raldarel.bics2.refdata.config.LocalReferenceConfig;
import nl.raldarel.bics2.refdata.config.UpdateReferenceStateConfig;
import nl.raldarel.bics2.refdata.entity.RefDataUpdateStatus;
import nl.raldarel.bics2.refdata.importer.RefDataUpdater;
import nl.raldarel.bics2.refdata.importer.ReferenceDownloadException;
import nl.raldarel.bics2.refdata.persistence.access.IReferenceUpdateFacade;
import nl.raldarel.bics2.refdata.persistence.access.ReferenceException;

/**
 * This task updates reference data and receives changes on a regular interval.
 */
@Singleton
public final class RdsUpdateTask extends TaskBase implements IReferencedataUpdaterService {

    private final IConfigDataService configDataService;
    private final IReferenceUpdateFacade updateFacade;
    private final IRdsEventListener eventListener;
    /**
     * Starts in INITIAL_UPDATE, so the first execute attempts the import from disk.
     * ReferenceUpdateService reads this same object to report the state.
     */
    private final UpdateEngineContext context = new UpdateEngineContext(EUpdateState.INITIAL_UPDATE);
    private final ILogService updateLog;
    /**
     * Set only on entering WAITING_FOR_NEXT_CHECK or WAITING_FOR_UPDATE and cleared on every other
     * state. isTimeToWakeUp is only reached from those two states.
     */
    private OffsetDateTime wakeUpTime;
    /**
     * Time of the last successful mutated-tables query, also set after a full update is processed.
     * While it is null, processChangeSet goes on to CHECK_FOR_UPDATE.
     */
    private OffsetDateTime lastCheckTime;


    @Inject
    public RdsUpdateTask(IReferenceUpdateFacade refUpdateFacade, IConfigDataService configDataService,
                         ILoggerService loggerService, IRdsEventListener eventListener) {
        this.configDataService = Preconditions.checkNotNull(configDataService);
        this.updateFacade = Preconditions.checkNotNull(refUpdateFacade);
        this.eventListener = Preconditions.checkNotNull(eventListener);
        this.updateLog = Preconditions.checkNotNull(loggerService).getUpdateLogger(getClass());
    }

    @Override
    public TaskConfig getTaskConfig() {
        GlobalReferenceConfig config = configDataService.getGlobalConfig(GlobalReferenceConfig.class);
        return new TaskConfig(Duration.ofSeconds(1), config.getRetryInterval(), true);
    }

    /**
     * Builds a new client from the current global config on each call, so a changed endpoint is
     * used at the next check or download.
     */
    private RefDataUpdater createUpdater() throws ReferenceDownloadException {
        GlobalReferenceConfig globalConfig = configDataService.getGlobalConfig(GlobalReferenceConfig.class);
        updateLog.info("Creating NLRDMS client with endpoint {}", globalConfig.getReferenceDataUrl());
        return new RefDataUpdater(globalConfig, updateLog);
    }

    public UpdateEngineContext getContext() {
        return context;
    }


    /**
     * The state is stored before the wake-up time is computed.
     */
    private void setState(EUpdateState newState) {
        context.setState(newState);
        if (newState == EUpdateState.WAITING_FOR_NEXT_CHECK) {
            setWakeUpTimeForNextCheck();
        } else if (newState == EUpdateState.WAITING_FOR_UPDATE) {
            setWakeUpTimeForNextUpdate();
        } else {
            wakeUpTime = null;
        }
        updateLog.info("State changed to " + newState);
    }


    @Override
    public boolean execute() {
        // Returns true when the step changed the state. That also holds for a step that failed
        // after changing state, such as a failed check (which moves to WAITING_FOR_NEXT_CHECK
        // before rethrowing) or a failed download (which sets its state in a finally block).
        EUpdateState stateBefore = context.getCurrentState();
        try {
            runOnce();
        } catch (ReferenceDownloadException | ReferenceException e) {
            updateLog.warn("Update failed: " + e.getMessage());
        }
        return stateBefore != context.getCurrentState();
    }


    /**
     * Performs a single step of the update state machine.
     */
    private void runOnce() throws ReferenceException, ReferenceDownloadException {
        switch (context.getCurrentState()) {
        case INITIAL_UPDATE:
            initialUpdate();
            break;
        case WAITING_FOR_NEXT_CHECK:
            handleWaitingForNextCheck();
            break;
        case CHECK_FOR_UPDATE:
            checkForUpdate();
            break;
        case WAITING_FOR_UPDATE:
            handleWaitingForUpdate();
            break;
        case CHECK_COMM:
            checkComm();
            break;
        case GET_AND_PREPROCESS_CHANGES:
            getAndPreprocessUpdate(false);
            break;
        case GET_AND_PREPROCESS_FULL:
            getAndPreprocessUpdate(true);
            break;
        case PROCESS_CHANGE_SET:
            processChangeSet();
            break;
        default:
            throw new AssertionError("Unexpected state: " + context.getCurrentState());
        }
    }

    private void handleWaitingForNextCheck() {
        // A requested full update takes priority over the timer, so it starts without waiting for
        // the check interval.
        if (fullUpdateRequested()) {
            setState(EUpdateState.CHECK_COMM);
        } else if (isTimeToWakeUp()) {
            setState(EUpdateState.CHECK_FOR_UPDATE);
        }
    }

    private boolean isTimeToWakeUp() {
        // Fires at or after wakeUpTime.
        return !SystemTime.nowOffsetDateTime().isBefore(wakeUpTime);
    }

    private boolean fullUpdateRequested() {
        UpdateReferenceStateConfig localConfig = configDataService.getLocalConfig(UpdateReferenceStateConfig.class);
        return localConfig.isFullUpdate();
    }

    private void requestFullUpdate() {
        UpdateReferenceStateConfig localConfig = configDataService.getLocalConfig(UpdateReferenceStateConfig.class);
        localConfig.setFullUpdate(true);
        configDataService.saveLocalConfig(localConfig);
    }

    private void initialUpdate() {
        boolean successfulUpdate = false;
        // A null or epoch-zero last update time means no update has succeeded yet. Otherwise the
        // disk import is skipped and the state goes to CHECK_COMM.
        if (updateFacade.readLastSuccessfulUpdateTime() == null ||
                updateFacade.readLastSuccessfulUpdateTime().toInstant().toEpochMilli() == 0) {
            // Obtain directory
            LocalReferenceConfig config = configDataService.getLocalConfig(LocalReferenceConfig.class);
            InitialUpdater update = new InitialUpdater(updateFacade, new File(config.getInitialImportDirectory()));
            successfulUpdate = update.applyInitialUpdate();
            // The full-update flag is set whether or not the import succeeded.
            requestFullUpdate();
        }
        // On success, processChangeSet finds the flag set, clears it, and the next CHECK_COMM
        // downloads a delta. On failure, CHECK_COMM still sees the flag and downloads full tables.
        if (successfulUpdate) {
            setState(EUpdateState.PROCESS_CHANGE_SET);
        } else {
            setState(EUpdateState.CHECK_COMM);
        }
    }

    private void checkForUpdate() throws ReferenceDownloadException, ReferenceException {
        if (!isUpdateAvailable()) {
            eventListener.notifyReferenceDataUpToDate();
            setState(EUpdateState.WAITING_FOR_NEXT_CHECK);
        } else {
            // CHECK_COMM may still choose a full download if the full-update flag is set.
            updateFacade.prepareBeforeDeltaUpdate(SystemTime.nowOffsetDateTime());
            setState(EUpdateState.CHECK_COMM);
        }
    }

    /**
     * On a download failure the state moves to WAITING_FOR_NEXT_CHECK before rethrowing, so the
     * next attempt waits for the check interval. lastCheckTime changes only on success.
     */
    private boolean isUpdateAvailable() throws ReferenceDownloadException {
        List<EReferenceType> updatedTypes;
        try {
            updatedTypes = checkForUpdates();
            lastCheckTime = SystemTime.nowOffsetDateTime();
        } catch (ReferenceDownloadException e) {
            setState(EUpdateState.WAITING_FOR_NEXT_CHECK);
            throw e;
        }
        return !updatedTypes.isEmpty();
    }

    private void handleWaitingForUpdate() {
        if (isTimeToWakeUp()) {
            setState(EUpdateState.CHECK_COMM);
        }
    }

    private void checkComm() {
        boolean fullUpdate = fullUpdateRequested();
        if (fullUpdate) {
            setState(EUpdateState.GET_AND_PREPROCESS_FULL);
        } else {
            setState(EUpdateState.GET_AND_PREPROCESS_CHANGES);
        }
    }

    private void getAndPreprocessUpdate(boolean fullUpdate) throws ReferenceDownloadException {
        // If creating the updater or retrieving throws, downloadFailed stays true. The finally
        // block then moves to WAITING_FOR_UPDATE, retrying after the retry interval, and notifies
        // the listener before the exception propagates. An incomplete retrieval without an
        // exception also waits, but sends no notification.
        boolean downloadFailed = true;
        EUpdateState nextState = EUpdateState.WAITING_FOR_UPDATE;
        try {
            AbstractUpdater updater = createUpdater(fullUpdate);
            boolean completed = updater.retrieveUpdateRecords(getStopRequested());
            if (completed) {
                nextState = EUpdateState.PROCESS_CHANGE_SET;
            }
            downloadFailed = false;
        } finally {
            setState(nextState);
            if (downloadFailed) {
                eventListener.notifyDownloadFailed();
            }
        }
    }

    private AbstractUpdater createUpdater(boolean fullUpdate) throws ReferenceDownloadException {
        if (fullUpdate) {
            // The no-argument createUpdater builds the RefDataUpdater client that the chosen
            // updater wraps.
            return new FullUpdater(createUpdater(), updateFacade);
        } else {
            return new DeltaUpdater(createUpdater(), updateFacade);
        }
    }

    private void setWakeUpTimeForNextCheck() {
        GlobalReferenceConfig globalConfig = configDataService.getGlobalConfig(GlobalReferenceConfig.class);
        LocalReferenceConfig localConfig = configDataService.getLocalConfig(LocalReferenceConfig.class);
        OffsetDateTime now = SystemTime.nowOffsetDateTime();
        OffsetDateTime nextCheckTime = now.plus(localConfig.getCheckInterval());
        // Takes the later of the two intervals. For example, a local check interval of 5 minutes
        // and a minimal interval of 15 minutes give a wake-up 15 minutes from now.
        wakeUpTime = max(now.plus(globalConfig.getMinimalCheckInterval()), nextCheckTime);
        updateLog.info("Scheduled next check at " + wakeUpTime);
    }

    private static OffsetDateTime max(OffsetDateTime dt1, OffsetDateTime dt2) {
        return dt1.isAfter(dt2) ? dt1 : dt2;
    }

    private void setWakeUpTimeForNextUpdate() {
        GlobalReferenceConfig config = configDataService.getGlobalConfig(GlobalReferenceConfig.class);
        wakeUpTime = SystemTime.nowOffsetDateTime().plus(config.getRetryInterval());
    }

    /**
     * The change set is processed before the flag is read. After a full update, the flag is
     * cleared and saved, the delta update is prepared, and CHECK_COMM then picks a delta. Setting
     * lastCheckTime means the following processChangeSet goes straight to waiting.
     */
    private void processChangeSet() throws ReferenceException {
        updateFacade.processChangeset();
        UpdateReferenceStateConfig localConfig = configDataService.getLocalConfig(UpdateReferenceStateConfig.class);
        if (localConfig.isFullUpdate()) {
            localConfig.setFullUpdate(false);
            configDataService.saveLocalConfig(localConfig);
            updateFacade.prepareBeforeDeltaUpdate(SystemTime.nowOffsetDateTime());
            setState(EUpdateState.CHECK_COMM);
            lastCheckTime = SystemTime.nowOffsetDateTime();
        } else if (lastCheckTime == null) {
            setState(EUpdateState.CHECK_FOR_UPDATE);
        } else {
            eventListener.notifyReferenceDataUpToDate();
            setState(EUpdateState.WAITING_FOR_NEXT_CHECK);
        }
    }


    private List<EReferenceType> checkForUpdates() throws ReferenceDownloadException {
        // Uses the earliest preprocessed time over all types as the start of the window. For types
        // at 10:00 and 09:30, 09:30 is used.
        OffsetDateTime from = null;
        for (EReferenceType type : EReferenceType.values()) {
            RefDataUpdateStatus updateStatus = updateFacade.readUpdateStatus(type);
            if (from == null || from.isAfter(updateStatus.getPreprocessedTime())) {
                from = updateStatus.getPreprocessedTime();
            }
        }
        return createUpdater().getMutatedTables(from, SystemTime.nowOffsetDateTime());
    }

    @VisibleForTesting
    public EUpdateState getState() {
        return context.getCurrentState();
    }


    @Override
    public void updateReferenceData() {
        try {
            checkForUpdate();
        } catch (ReferenceDownloadException | ReferenceException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public boolean isReferencedataUpdateAvailable() {
        try {
            return isUpdateAvailable();
        } catch (ReferenceDownloadException e) {
            return false;
        }
    }

}
