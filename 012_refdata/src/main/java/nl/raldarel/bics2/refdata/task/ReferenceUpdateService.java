package nl.raldarel.bics2.refdata.task;

import jakarta.inject.Inject;
import jakarta.inject.Singleton;

import java.time.OffsetDateTime;

import nl.raldarel.bics2.common.access.config.IConfigDataService;
import nl.raldarel.bics2.common.access.reference.ERdsUpdateState;
import nl.raldarel.bics2.common.access.reference.IReferenceUpdateService;
import nl.raldarel.bics2.refdata.config.UpdateReferenceStateConfig;
import nl.raldarel.bics2.refdata.persistence.access.IReferenceUpdateFacade;
import nl.technolution.core.Log;

import org.slf4j.Logger;

@Singleton
public final class ReferenceUpdateService implements IReferenceUpdateService {

    private static final Logger LOG = Log.getLogger();
    private final IConfigDataService configService;
    private final IReferenceUpdateFacade refUpdateFacade;
    /**
     * The context of the update task, set at construction so the state can be read before the
     * component is initialized.
     */
    private UpdateEngineContext updateContext;


    /**
     * Constructor for ReferenceUpdateService.
     * @param configService Service to retrieve configuration info.
     * @param refUpdateFacade Facade for this use case.
     * @param updaterTask The update task whose state is reported.
     */
    @Inject
    public ReferenceUpdateService(IConfigDataService configService, IReferenceUpdateFacade refUpdateFacade,
            RdsUpdateTask updaterTask) {
        this.configService = configService;
        this.refUpdateFacade = refUpdateFacade;
        this.updateContext = updaterTask.getContext();
    }


    /**
     * This method allows for the context to be created from the update engine.
     * @param updateContext Context retrieved from the update engine.
     */
    public void setUpdateContext(UpdateEngineContext updateContext) {
        this.updateContext = updateContext;
    }

    @Override
    public ERdsUpdateState getCurrentState() {
        // Reports the external form of the state of the context that was set, not the internal
        // state.
        return updateContext.getExternalState();
    }

    @Override
    public void requestFullUpdate() {
        LOG.info("Full update requested");
        UpdateReferenceStateConfig localConfig = configService.getLocalConfig(UpdateReferenceStateConfig.class);
        // Only saves when the flag is not yet set. RdsUpdateTask reads this flag while waiting and
        // in CHECK_COMM, and clears it after a full change set.
        if (!localConfig.isFullUpdate()) {
            localConfig.setFullUpdate(true);
            configService.saveLocalConfig(localConfig);
        }
    }

    @Override
    public OffsetDateTime getLastUpdateTime() {
        // Can be null or epoch zero before any update. RdsUpdateTask treats both as "never
        // updated".
        return refUpdateFacade.readLastSuccessfulUpdateTime();
    }



}
