/*
 * Runs the reference data component through its lifecycle. initialize checks the injected config
 * and logger, records the epoch as the update start date and hands the update task's context to
 * the update service. start publishes the REST API over three context providers. It then either
 * schedules the injected RdsUpdateTask or, when NLRDMS is not used, loads the initial data set at
 * once via doInitialUpdate. doInitialUpdate moves the shared context out of INITIAL_UPDATE and
 * reports the result through the reference data event.
 */
package nl.raldarel.bics2.refdata;

import com.google.common.base.Preconditions;

import jakarta.inject.Inject;
import jakarta.inject.Singleton;

import java.io.File;
import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;

import nl.raldarel.bics2.common.EBics2Service;
import nl.raldarel.bics2.common.EBics2Task;
import nl.raldarel.bics2.common.access.applic.ILoggerService;
import nl.raldarel.bics2.common.access.config.IConfigDataService;
import nl.raldarel.bics2.common.access.reference.IPersonalQueryService;
import nl.raldarel.bics2.common.access.reference.IRdsEventListener;
import nl.raldarel.bics2.common.component.EComponentState;
import nl.raldarel.bics2.common.component.IComponentServices;
import nl.raldarel.bics2.common.component.RestResources;
import nl.raldarel.bics2.common.component.management.EventDefinition;
import nl.raldarel.bics2.common.component.management.IComponent;
import nl.raldarel.bics2.common.component.management.StateStore;
import nl.raldarel.bics2.common.env.EnvConfig;
import nl.raldarel.bics2.common.web.ContextProviders;
import nl.raldarel.bics2.refdata.config.LocalReferenceConfig;
import nl.raldarel.bics2.refdata.persistence.access.INlrdmsReferenceFacade;
import nl.raldarel.bics2.refdata.persistence.access.IPersonalQueryFacade;
import nl.raldarel.bics2.refdata.persistence.access.IReferenceUpdateFacade;
import nl.raldarel.bics2.refdata.persistence.access.IReportingPointController;
import nl.raldarel.bics2.refdata.restservice.ReferenceRestService;
import nl.raldarel.bics2.refdata.task.EUpdateState;
import nl.raldarel.bics2.refdata.task.InitialUpdater;
import nl.raldarel.bics2.refdata.task.RdsUpdateTask;
import nl.raldarel.bics2.refdata.task.ReferenceUpdateService;
import nl.raldarel.bics2.refdata.task.UpdateEngineContext;
import nl.raldarel.bics2.referencedata.api.ReferencedataApi;

/**
 * Reference Data Storage service for storing reference data from the NLDRMS.
 *
 */
@Singleton
public final class ReferenceDataService implements IComponent {

    @Inject
    private IReferenceUpdateFacade refUpdateFacade;
    @Inject
    private INlrdmsReferenceFacade nlrdmsRefStorage;
    @Inject
    private IConfigDataService configDataService;
    /**
     * The module's singleton definition, whose publisher the update task also holds.
     */
    @Inject
    private EventDefinition<IRdsEventListener> event;
    /**
     * The same task the update services act on.
     */
    @Inject
    private RdsUpdateTask updaterTask;
    @Inject
    private ILoggerService loggerService;
    @Inject
    private ReferenceUpdateService updateService;
    @Inject
    private IPersonalQueryFacade personalQueryFacade;
    @Inject
    private IReportingPointController reportingPointController;

    /**
     * Built when the object is constructed, before any field injection, from the name getName()
     * returns.
     */
    private final StateStore stateStore = new StateStore(getName());

    @Override
    public void initialize() {
        // Make sure we have a correct configuration provider and logger before starting
        Preconditions.checkNotNull(configDataService);
        // checkNotNull throws NullPointerException here, before any update status is written.
        Preconditions.checkNotNull(loggerService);

        // Set the start date.
        refUpdateFacade.initializeUpdateStatus(OffsetDateTime.ofInstant(Instant.EPOCH, ZoneOffset.UTC));

        // Gives the update service the very UpdateEngineContext object that doInitialUpdate and
        // the task work on.
        updateService.setUpdateContext(updaterTask.getContext());
    }

    @Override
    public void start(final IComponentServices services) {

        // Create REST context-services.
        final ContextProviders providers = new ContextProviders();
        // Registered by interface type; the REST service below is given the providers taken from
        // this object, and the same object is passed to the builder.
        providers.add(INlrdmsReferenceFacade.class, nlrdmsRefStorage);
        providers.add(IPersonalQueryService.class, personalQueryFacade);
        providers.add(IReportingPointController.class, reportingPointController);

        // Create REST services.
        final RestResources resources = new RestResources.Builder().withContextProviders(providers).addRestServices(
                new ReferencedataApi(new ReferenceRestService(
                        providers.getProvider(INlrdmsReferenceFacade.class), providers.getProvider(IPersonalQueryService.class), providers.getProvider(IReportingPointController.class)))).build();

        services.createRestService(EBics2Service.RDS_REST.getId(), resources);

        // Run the update task when NLRDMS is used, otherwise apply the initial update directly.
        if (EnvConfig.useNlrdms()) {
            services.createTask(EBics2Task.RDS_UPDATER.getId(), updaterTask);
        } else {
            // Runs synchronously, so start returns only after the initial import has succeeded,
            // failed or been skipped.
            doInitialUpdate();
        }
    }

    @Override
    public EComponentState getState() {
        return stateStore.getState();
    }

    @Override
    public void setState(final EComponentState targetState) {
        stateStore.setState(targetState);
    }

    /**
     * Applies the initial reference data set when the updater is still in its initial state and the
     * database was never updated. A failed import is dropped and reported; the next start retries it.
     */
    public void doInitialUpdate() {
        final UpdateEngineContext context = updaterTask.getContext();
        // Nothing happens unless the context is still INITIAL_UPDATE; both exits below leave
        // another state, so a repeated call does nothing.
        if (context.getCurrentState() == EUpdateState.INITIAL_UPDATE) {
            final OffsetDateTime lastUpdate = refUpdateFacade.readLastSuccessfulUpdateTime();
            // Null or the epoch (0 ms) both mean never updated; initialize passes that same epoch
            // as the start date. Any later time skips the import but still falls through to
            // marking the data up to date.
            if (lastUpdate == null || lastUpdate.toInstant().toEpochMilli() == 0) {
                final LocalReferenceConfig config = configDataService.getLocalConfig(LocalReferenceConfig.class);
                final InitialUpdater updater =
                        new InitialUpdater(refUpdateFacade, new File(config.getInitialImportDirectory()));
                // On failure, cleanupBeforeFullUpdate runs, the context moves to
                // WAITING_FOR_UPDATE and listeners hear a failed download; the return skips
                // processChangeset and the up-to-date notice.
                if (!updater.applyInitialUpdate()) {
                    refUpdateFacade.cleanupBeforeFullUpdate();
                    context.setState(EUpdateState.WAITING_FOR_UPDATE);
                    event.publisher().notifyDownloadFailed();
                    return;
                }
                // Reached only after the initial import reported success.
                refUpdateFacade.processChangeset();
            }
            context.setState(EUpdateState.WAITING_FOR_NEXT_CHECK);
            event.publisher().notifyReferenceDataUpToDate();
            System.out.println("*** Reference data up to date");
        }
    }

}
