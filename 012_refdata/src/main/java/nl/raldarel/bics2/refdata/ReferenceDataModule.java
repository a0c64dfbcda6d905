/*
 * Wires the reference data component into Guice. configure only links the updater and
 * update-service interfaces to classes. The provider methods build each persistence facade through
 * IComponentResources.createAccessor, so callers get facades created by the component's resources.
 * Several service interfaces are served by calling the matching facade provider, so query,
 * personal-query and personal-data callers get the same kind of object as facade callers. Only the
 * update task and the reference data event are singletons, and the task is built with that event's
 * publisher.
 */
package nl.raldarel.bics2.refdata;

import com.google.inject.AbstractModule;
import com.google.inject.Provides;

import jakarta.inject.Singleton;

import nl.raldarel.bics2.common.access.ITransactionalSupplier;
import nl.raldarel.bics2.common.access.applic.ILoggerService;
import nl.raldarel.bics2.common.access.config.IConfigDataService;
import nl.raldarel.bics2.common.access.reference.ICsvExportService;
import nl.raldarel.bics2.common.access.reference.IPersonalDataHandlerSupplier;
import nl.raldarel.bics2.common.access.reference.IPersonalDataService;
import nl.raldarel.bics2.common.access.reference.IPersonalImportService;
import nl.raldarel.bics2.common.access.reference.IPersonalQueryService;
import nl.raldarel.bics2.common.access.reference.IRdsEventListener;
import nl.raldarel.bics2.common.access.reference.IReferenceCriteriaService;
import nl.raldarel.bics2.common.access.reference.IReferenceQueryService;
import nl.raldarel.bics2.common.access.reference.IReferenceUpdateService;
import nl.raldarel.bics2.common.access.reference.IReferencedataUpdaterService;
import nl.raldarel.bics2.common.component.IComponentResources;
import nl.raldarel.bics2.common.component.management.EventDefinition;
import nl.raldarel.bics2.refdata.persistence.access.INlrdmsReferenceFacade;
import nl.raldarel.bics2.refdata.persistence.access.IPersonalDataFacade;
import nl.raldarel.bics2.refdata.persistence.access.IPersonalQueryFacade;
import nl.raldarel.bics2.refdata.persistence.access.IReferenceQueryFacade;
import nl.raldarel.bics2.refdata.persistence.access.IReferenceUpdateFacade;
import nl.raldarel.bics2.refdata.persistence.access.IReportingPointController;
import nl.raldarel.bics2.refdata.persistence.facade.CsvExportFacade;
import nl.raldarel.bics2.refdata.persistence.facade.NlrdmsReferenceFacade;
import nl.raldarel.bics2.refdata.persistence.facade.PersonalDataFacade;
import nl.raldarel.bics2.refdata.persistence.facade.PersonalImportFacade;
import nl.raldarel.bics2.refdata.persistence.facade.PersonalQueryFacade;
import nl.raldarel.bics2.refdata.persistence.facade.ReferenceCriteriaFacade;
import nl.raldarel.bics2.refdata.persistence.facade.ReferenceQueryFacade;
import nl.raldarel.bics2.refdata.persistence.facade.ReferenceUpdateFacade;
import nl.raldarel.bics2.refdata.persistence.facade.ReportingPointController;
import nl.raldarel.bics2.refdata.persistence.handler.PersonalDataHandler;
import nl.raldarel.bics2.refdata.task.RdsUpdateTask;
import nl.raldarel.bics2.refdata.task.ReferenceUpdateService;

/**
 * {@link com.google.inject.Module} for Reference Data Storage purposes.
 *
 */
public final class ReferenceDataModule extends AbstractModule {

    @Override
    public void configure() {
        // The singleton task of getRdsUpdateTask, the same one ReferenceDataService schedules.
        bind(IReferencedataUpdaterService.class).to(RdsUpdateTask.class);
        // ReferenceUpdateService has no provider in this module, so Guice constructs it itself;
        // ReferenceDataService injects this concrete class and gives it the task's context in
        // initialize.
        bind(IReferenceUpdateService.class).to(ReferenceUpdateService.class);
    }

    /**
     * The one update task, scheduled by the component and used by the update services; it reports
     * through the reference data event.
     */
    @Singleton
    @Provides
    public RdsUpdateTask getRdsUpdateTask(final IReferenceUpdateFacade refUpdateFacade,
            final IConfigDataService configDataService, final ILoggerService loggerService,
            final EventDefinition<IRdsEventListener> rdsEvent) {
        // The publisher is taken once at construction, so every notification the task sends goes
        // to listeners of the singleton event built by getRdsEvent.
        return new RdsUpdateTask(refUpdateFacade, configDataService, loggerService, rdsEvent.publisher());
    }

    /**
     * Not scoped: each injection point triggers its own createAccessor call, as do the other
     * unscoped facade providers below.
     */
    @Provides
    public IReferenceQueryFacade getReferenceQueryFacade(final IComponentResources resources) {
        return resources.createAccessor(ReferenceQueryFacade::new, IReferenceQueryFacade.class);
    }

    /**
     * Calls the facade provider directly rather than through Guice, so an IReferenceQueryService
     * injection gets an accessor created exactly as for an IReferenceQueryFacade injection.
     */
    @Provides
    public IReferenceQueryService getReferenceQueryService(final IComponentResources resources) {
        return getReferenceQueryFacade(resources);
    }

    @Provides
    public IPersonalQueryFacade getPersonalQueryFacade(final IComponentResources resources) {
        return resources.createAccessor(PersonalQueryFacade::new, IPersonalQueryFacade.class);
    }

    /**
     * Same pattern as getReferenceQueryService, for the personal query facade.
     */
    @Provides
    public IPersonalQueryService getPersonalQueryService(final IComponentResources resources) {
        return getPersonalQueryFacade(resources);
    }

    @Provides
    public IReferenceUpdateFacade getReferenceUpdateFacade(final IComponentResources resources) {
        return resources.createAccessor(ReferenceUpdateFacade::new, IReferenceUpdateFacade.class);
    }

    @Provides
    public INlrdmsReferenceFacade getNlrdmsRefStorage(final IComponentResources resources) {
        return resources.createAccessor(NlrdmsReferenceFacade::new, INlrdmsReferenceFacade.class);
    }

    /**
     * The criteria service has no facade interface of its own, so the accessor is created directly
     * under the service type.
     */
    @Provides
    public IReferenceCriteriaService getReferenceCriteriaService(final IComponentResources resources) {
        return resources.createAccessor(ReferenceCriteriaFacade::new, IReferenceCriteriaService.class);
    }

    @Provides
    public IPersonalDataFacade getPersonalDataFacade(final IComponentResources resources) {
        return resources.createAccessor(PersonalDataFacade::new, IPersonalDataFacade.class);
    }

    /**
     * Same pattern as getReferenceQueryService, for the personal data facade.
     */
    @Provides
    public IPersonalDataService getPersonalDataService(final IComponentResources resources) {
        return getPersonalDataFacade(resources);
    }

    @Provides
    public ICsvExportService getCsvExportService(final IComponentResources resources) {
        return resources.createAccessor(CsvExportFacade::new, ICsvExportService.class);
    }

    @Provides
    public IPersonalImportService getPersonalImportService(final IComponentResources resources) {
        return resources.createAccessor(PersonalImportFacade::new, IPersonalImportService.class);
    }

    @Provides
    public IPersonalDataHandlerSupplier getPersonalDataHandlerSupplier() {
        // Hands out the handler constructor itself, so callers create PersonalDataHandler
        // instances on demand, outside createAccessor.
        return PersonalDataHandler::new;
    }

    /**
     * Unlike the query providers above, these two return bare constructor references, so the
     * caller builds the facade itself without createAccessor.
     */
    @Provides
    public ITransactionalSupplier<IPersonalQueryService> getPersonalQueryServiceSupplier() {
        return PersonalQueryFacade::new;
    }

    @Provides
    public ITransactionalSupplier<IReferenceQueryService> getReferenceQueryServiceSupplier() {
        return ReferenceQueryFacade::new;
    }

    /**
     * The query service argument resolves through getReferenceQueryService, so the controller gets
     * an accessor from a fresh createAccessor call.
     */
    @Provides
    public IReportingPointController getReportingPointController(final IReferenceQueryService refQueryService) {
        return new ReportingPointController(refQueryService);
    }

    /**
     * Singleton so that the update task's publisher and ReferenceDataService's injected event
     * refer to one definition tied to the injected dispatcher.
     */
    @Singleton
    @Provides
    public EventDefinition<IRdsEventListener> getRdsEvent(final EventDefinition.IDispatcher dispatcher) {
        return EventDefinition.createEvent(IRdsEventListener.class, dispatcher);
    }
}
