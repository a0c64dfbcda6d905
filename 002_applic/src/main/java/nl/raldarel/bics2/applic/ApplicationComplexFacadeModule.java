/*
 * Guice module that wires the application's transactional facades. Each @Provides method hands
 * rt.createAccessor a lambda that builds the facade from a transaction tx, together with the
 * interface the accessor is created for. Most facades also need
 * domainEntityResolverSupplier.get(tx), so the resolver they receive is obtained for the same
 * transaction as the facade itself. Services such as the config and reference query services are
 * injected once, when Guice calls the provider method, and the lambda captures them. The resolver
 * supplier used everywhere here comes from getDomainEntitySupplier in this same module.
 */
package nl.raldarel.bics2.applic;

import com.google.inject.AbstractModule;
import com.google.inject.Provides;

import nl.raldarel.bics2.applic.common.CachingDomainEntityResolverSupplier;
import nl.raldarel.bics2.applic.common.IDomainEntityResolverSupplier;
import nl.raldarel.bics2.applic.persistence.access.IAMFileDataFacade;
import nl.raldarel.bics2.applic.persistence.access.IAMFileMessageFacade;
import nl.raldarel.bics2.applic.persistence.access.IEventLogFacade;
import nl.raldarel.bics2.applic.persistence.access.IFileQueryFacade;
import nl.raldarel.bics2.applic.persistence.access.IMessageSchedulerFacade;
import nl.raldarel.bics2.applic.persistence.facade.AMFileDataFacade;
import nl.raldarel.bics2.applic.persistence.facade.AMFileMessageFacade;
import nl.raldarel.bics2.applic.persistence.facade.FileQueryFacade;
import nl.raldarel.bics2.applic.persistence.facade.FileSpaReportingFacade;
import nl.raldarel.bics2.applic.persistence.facade.ISpaReportingFacade;
import nl.raldarel.bics2.applic.reporting.MessageSchedulerFacade;
import nl.raldarel.bics2.applic.reporting.RdsEventHandler;
import nl.raldarel.bics2.applic.spa.facade.ISpaFileDataFacade;
import nl.raldarel.bics2.applic.spa.facade.SpaFileDataFacade;
import nl.raldarel.bics2.common.access.ITransactionalSupplier;
import nl.raldarel.bics2.common.access.applic.IBics2PropertiesService;
import nl.raldarel.bics2.common.access.comm.IEriMessageValidationService;
import nl.raldarel.bics2.common.access.comm.IEriMessageVerificationService;
import nl.raldarel.bics2.common.access.comm.IEriReportingHandlerSupplier;
import nl.raldarel.bics2.common.access.config.IConfigQueryService;
import nl.raldarel.bics2.common.access.reference.IPersonalDataHandlerSupplier;
import nl.raldarel.bics2.common.access.reference.IPersonalQueryService;
import nl.raldarel.bics2.common.access.reference.IRdsEventListener;
import nl.raldarel.bics2.common.access.reference.IReferenceQueryService;
import nl.raldarel.bics2.common.component.IComponentResources;
import nl.raldarel.bics2.common.persistence.internal.SessionContext;
import nl.raldarel.bics2.common.type.VersionInfo;

public final class ApplicationComplexFacadeModule extends AbstractModule {

    @Override
    public void configure() {
        // Requests for the RDS event listener are served by RdsEventHandler.
        bind(IRdsEventListener.class).to(RdsEventHandler.class);
        bind(IBics2PropertiesService.class).to(Bics2PropertiesService.class);
        // The untargeted binding lets the concrete class also be injected by its own type, and the
        // interface binding above links to it, so both requests go through the same binding and
        // whatever scope the class declares.
        bind(Bics2PropertiesService.class);
    }

    /**
     * No scope annotation, so Guice calls this method and creates a new accessor each time
     * IAMFileDataFacade is injected.
     */
    @Provides
    public IAMFileDataFacade getAMFileDataFacade(IComponentResources rt, SessionContext sessionContext,
            IPersonalDataHandlerSupplier personalDataHandlerSupplier,
            IDomainEntityResolverSupplier domainEntityResolverSupplier, IConfigQueryService configQueryService,
            IReferenceQueryService referenceQueryService, IEriMessageVerificationService eriMessageVerificationService,
            IPersonalQueryService personalQueryService) {

        // The same tx is passed to both the facade and the resolver lookup; the remaining
        // arguments are the instances captured from this method's parameters.
        return rt.createAccessor(tx -> new AMFileDataFacade(tx, sessionContext, personalDataHandlerSupplier,
                domainEntityResolverSupplier.get(tx), configQueryService, referenceQueryService,
                eriMessageVerificationService, personalQueryService), IAMFileDataFacade.class);
    }

    /**
     * Same construction pattern as the AM file data facade, but without the personal data handler
     * supplier and the reference query service.
     */
    @Provides
    public ISpaFileDataFacade getSpaFileFacade(IComponentResources rt, SessionContext sessionContext,
            IDomainEntityResolverSupplier domainEntityResolverSupplier, IConfigQueryService configQueryService,
            IEriMessageVerificationService eriMessageVerificationService, IPersonalQueryService personalQueryService) {

        return rt.createAccessor(tx -> new SpaFileDataFacade(tx, sessionContext, domainEntityResolverSupplier.get(tx),
                configQueryService, eriMessageVerificationService, personalQueryService), ISpaFileDataFacade.class);
    }

    /**
     * Message facades get the validation service, whereas the file data facades above get the
     * verification service.
     */
    @Provides
    public IAMFileMessageFacade getAMFileMessageFacade(IComponentResources rt,
            IDomainEntityResolverSupplier domainEntityResolverSupplier, IConfigQueryService configQueryService,
            IReferenceQueryService referenceQueryService, IEriMessageValidationService eriMessageValidationService) {

        return rt.createAccessor(tx -> new AMFileMessageFacade(tx, domainEntityResolverSupplier.get(tx),
                configQueryService, referenceQueryService, eriMessageValidationService), IAMFileMessageFacade.class);
    }

    /**
     * The interface is backed by FileSpaReportingFacade, built from the same dependency set as the
     * AM message facade.
     */
    @Provides
    public ISpaReportingFacade getReportingFacade(IComponentResources rt,
            IDomainEntityResolverSupplier domainEntityResolverSupplier, IConfigQueryService configQueryService,
            IReferenceQueryService referenceQueryService, IEriMessageValidationService eriMessageValidationService) {

        return rt.createAccessor(tx -> new FileSpaReportingFacade(tx, domainEntityResolverSupplier.get(tx),
                configQueryService, referenceQueryService, eriMessageValidationService), ISpaReportingFacade.class);
    }

    /**
     * Every facade provider in this module receives this supplier; it is built from two
     * transactional suppliers rather than from service instances. Being unscoped, each injection
     * creates a new CachingDomainEntityResolverSupplier.
     */
    @Provides
    public IDomainEntityResolverSupplier getDomainEntitySupplier(
            ITransactionalSupplier<IReferenceQueryService> referenceQueryServiceSupplier,
            ITransactionalSupplier<IPersonalQueryService> personalQueryServiceSupplier) {

        return new CachingDomainEntityResolverSupplier(referenceQueryServiceSupplier, personalQueryServiceSupplier);
    }

    /**
     * eventLogFacade is itself an accessor provided by ApplicationModule, and VersionInfo is
     * passed through unchanged to the scheduler facade.
     */
    @Provides
    public IMessageSchedulerFacade getMessageSchedulerFacade(IComponentResources rt, VersionInfo version,
            IEriReportingHandlerSupplier eriReportingHandlerSupplier,
            IDomainEntityResolverSupplier domainEntityResolverSupplier, IConfigQueryService configQueryService,
            IEventLogFacade eventLogFacade) {

        return rt.createAccessor(tx -> new MessageSchedulerFacade(tx, eriReportingHandlerSupplier,
                domainEntityResolverSupplier.get(tx), configQueryService, eventLogFacade, version),
                IMessageSchedulerFacade.class);
    }

    /**
     * The smallest facade here, needing only the per-transaction resolver and the config query
     * service.
     */
    @Provides
    public IFileQueryFacade getFileQueryFacade(IComponentResources rt,
            IDomainEntityResolverSupplier domainEntityResolverSupplier, IConfigQueryService configQueryService) {

        return rt.createAccessor(tx -> new FileQueryFacade(tx, domainEntityResolverSupplier.get(tx), configQueryService),
                IFileQueryFacade.class);
    }

}
