/*
 * Builds the SPA REST layer's controllers from injected query, update and facade services. It
 * registers them, together with several of those services directly, in one shared ContextProviders
 * container keyed by interface class. initialize must run before getProviders is useful, because
 * the container only holds these entries once both registration methods have added them.
 * Registration happens in two passes: first lookups, login and query services, then the
 * controllers that need the single authorization controller created in the second pass.
 * Controllers that depend on other controllers, such as the status controller, are built from
 * instances created earlier in the same pass.
 */
package nl.raldarel.bics2.applic.spa.rest;

import jakarta.inject.Inject;
import jakarta.inject.Singleton;

import nl.raldarel.bics2.applic.common.IDomainEntityResolver;
import nl.raldarel.bics2.applic.common.SimpleDomainEntityResolver;
import nl.raldarel.bics2.applic.convoy.ConvoyAttributeResolver;
import nl.raldarel.bics2.applic.persistence.access.IFileQueryFacade;
import nl.raldarel.bics2.applic.persistence.facade.ISpaReportingFacade;
import nl.raldarel.bics2.applic.persistence.facade.IUserAdminFacade;
import nl.raldarel.bics2.applic.spa.admin.ISpaUserAdminController;
import nl.raldarel.bics2.applic.spa.admin.SpaUserAdminController;
import nl.raldarel.bics2.applic.spa.authorization.ISpaAuthorizationController;
import nl.raldarel.bics2.applic.spa.authorization.SpaAuthorizationController;
import nl.raldarel.bics2.applic.spa.cone.ISpaConeCalcController;
import nl.raldarel.bics2.applic.spa.cone.SpaConeCalcController;
import nl.raldarel.bics2.applic.spa.config.ISpaConfigController;
import nl.raldarel.bics2.applic.spa.config.SpaConfigController;
import nl.raldarel.bics2.applic.spa.export.ISpaExportController;
import nl.raldarel.bics2.applic.spa.export.SpaDocumentController;
import nl.raldarel.bics2.applic.spa.facade.ISpaFileDataFacade;
import nl.raldarel.bics2.applic.spa.file.ISpaConvoyAttributeResolver;
import nl.raldarel.bics2.applic.spa.file.SpaConvoyAttributeResolver;
import nl.raldarel.bics2.applic.spa.file.SpaDashboardController;
import nl.raldarel.bics2.applic.spa.file.SpaFileController;
import nl.raldarel.bics2.applic.spa.file.summary.ISummaryController;
import nl.raldarel.bics2.applic.spa.file.summary.SpaSummaryController;
import nl.raldarel.bics2.applic.spa.personal.ISpaPersonalController;
import nl.raldarel.bics2.applic.spa.personal.SpaPersonalController;
import nl.raldarel.bics2.applic.spa.propertysheet.ISpaPropertySheetController;
import nl.raldarel.bics2.applic.spa.propertysheet.SpaPropertySheetController;
import nl.raldarel.bics2.applic.spa.referencedata.IReferencedataUpdater;
import nl.raldarel.bics2.applic.spa.referencedata.ReferencedataUpdater;
import nl.raldarel.bics2.applic.spa.status.ISpaRevisionUpdateController;
import nl.raldarel.bics2.applic.spa.status.ISpaStatusController;
import nl.raldarel.bics2.applic.spa.status.SpaRevisionUpdateController;
import nl.raldarel.bics2.applic.spa.status.SpaStatusController;
import nl.raldarel.bics2.common.access.comm.ILocalAuthKeyConfigFacade;
import nl.raldarel.bics2.common.access.conecalc.IConeCalcQueryService;
import nl.raldarel.bics2.common.access.config.IConfigDataService;
import nl.raldarel.bics2.common.access.config.IConfigUpdateService;
import nl.raldarel.bics2.common.access.config.INotificationService;
import nl.raldarel.bics2.common.access.reference.ICsvExportService;
import nl.raldarel.bics2.common.access.reference.IPersonalDataService;
import nl.raldarel.bics2.common.access.reference.IPersonalQueryService;
import nl.raldarel.bics2.common.access.reference.IReferenceCriteriaService;
import nl.raldarel.bics2.common.access.reference.IReferenceQueryService;
import nl.raldarel.bics2.common.access.reference.IReferenceUpdateService;
import nl.raldarel.bics2.common.access.reference.IReferencedataUpdaterService;
import nl.raldarel.bics2.common.access.revision.IApplicRevisionService;
import nl.raldarel.bics2.common.web.ContextProviders;
import nl.raldarel.bics2.common.web.authorization.ICredentialLookup;
import nl.raldarel.bics2.common.web.authorization.ILoginSessionService;
import nl.raldarel.bics2.common.web.authorization.ITokenCache;
import nl.raldarel.bics2.common.web.authorization.LoginSessionService;

/**
 * Class responsible for instantiating all services provided by the SPA Rest layer.
 */
@Singleton
public final class SpaServices {

    /**
     * Injected collaborators are not used until initialize runs; each is then either registered as
     * it is or handed to a controller constructor below.
     */
    @Inject
    private IPersonalQueryService personalQueryService;

    @Inject
    private IConfigDataService configDataService;

    @Inject
    private IReferenceQueryService referenceQueryService;

    @Inject
    private ICsvExportService csvExportService;

    @Inject
    private IConeCalcQueryService coneCalculationService;

    @Inject
    private IReferenceCriteriaService referenceCriteriaService;

    @Inject
    private IUserAdminFacade userAdminFacade;

    @Inject
    private IConfigUpdateService configUpdateService;

    @Inject
    private IApplicRevisionService applicRevisionService;

    /**
     * Container filled by both registration methods and returned as the same object by
     * getProviders.
     */
    @Inject
    private ContextProviders spaProviders;

    @Inject
    private INotificationService notificationService;

    /**
     * Used only as the second argument of the revision update controller.
     */
    @Inject
    private IReferenceUpdateService rdsUpdateService;

    @Inject
    private IFileQueryFacade fileQueryFacade;

    @Inject
    private IPersonalDataService personalDataService;

    @Inject
    private ISpaFileDataFacade spaFileDataFacade;
    
    /**
     * Used only by the dashboard controller, together with the SPA file data facade.
     */
    @Inject
    private ISpaReportingFacade reportingFacadeWrapper;
    
    @Inject 
    private ITokenCache tokenCache;

    @Inject
    private ICredentialLookup credentialLookupService;
    
    @Inject
    private ILocalAuthKeyConfigFacade localAuthKeyConfigFacade;

    @Inject
    private IReferencedataUpdaterService referencedataUpdaterService;

    /**
     * Add the unauthorized and authorized services to the context providers.
     */
    public void initialize() {
        addUnauthorizedServices();
        addAuthorizedServices();
    }

    /**
     * Registers entries that need no authorization controller: the token and credential lookups, a
     * login session service, the query and export services, and controllers built only from query
     * and config services.
     */
    private void addUnauthorizedServices() {

        // Wraps a general convoy attribute resolver in the SPA one; configDataService goes to both
        // the inner resolver and the wrapper, so both read the same configuration source.
        final SpaConvoyAttributeResolver convoyAttributeResolver = new
            SpaConvoyAttributeResolver(
            personalQueryService,
            new ConvoyAttributeResolver(configDataService, referenceQueryService),
            configDataService
        );
        
        spaProviders.add(ITokenCache.class, tokenCache);
        spaProviders.add(ICredentialLookup.class, credentialLookupService);
        // The LoginSessionService is created here rather than injected, so each initialize call
        // registers a fresh instance.
        spaProviders.add(ILoginSessionService.class, new LoginSessionService());
        spaProviders.add(IReferenceQueryService.class, referenceQueryService);
        spaProviders.add(ICsvExportService.class, csvExportService);
        spaProviders.add(IPersonalQueryService.class, personalQueryService);

        final ISpaConeCalcController coneCalcController = new SpaConeCalcController(coneCalculationService);
        spaProviders.add(ISpaConeCalcController.class, coneCalcController);
        spaProviders.add(ISpaPropertySheetController.class, new SpaPropertySheetController(configDataService, referenceQueryService));
        spaProviders.add(IReferenceCriteriaService.class, referenceCriteriaService);
        spaProviders.add(IUserAdminFacade.class, userAdminFacade);
        spaProviders.add(ISpaConvoyAttributeResolver.class, convoyAttributeResolver);
        spaProviders.add(IConfigUpdateService.class, configUpdateService);
    }

    /**
     * Builds the controllers that check access and registers them. One SpaAuthorizationController
     * is created first and passed to every controller here that takes an authorization controller,
     * so they all share the user admin facade, config service and token cache it was given.
     */
    private void addAuthorizedServices() {

        ISpaAuthorizationController authorizationController = new SpaAuthorizationController(userAdminFacade, configDataService, tokenCache);
        
        final SpaConfigController configController = new SpaConfigController(
            configDataService,
            notificationService,
            authorizationController,
            localAuthKeyConfigFacade
        );
        // Built early but registered only as the last entry of this method, after the status
        // controller.
        final SpaFileController fileController = new SpaFileController(
            configDataService,
            referenceQueryService,
            personalQueryService,
            spaFileDataFacade,
            fileQueryFacade,
            authorizationController
        );



        // The revision update controller is built before the status controller because
        // SpaStatusController takes this instance as its first argument.
        final ISpaRevisionUpdateController updateController = new SpaRevisionUpdateController(applicRevisionService, rdsUpdateService);
        spaProviders.add(ISpaRevisionUpdateController.class, updateController);

        // The same summary controller instance is registered below and also handed to the status
        // controller, so both paths use one object.
        final ISummaryController summaryController = new SpaSummaryController(
            fileQueryFacade,
            configDataService,
            authorizationController
        );
        spaProviders.add(ISpaAuthorizationController.class, authorizationController);
        spaProviders.add(ISpaUserAdminController.class, new SpaUserAdminController(userAdminFacade, authorizationController));
        spaProviders.add(ISpaExportController.class, new SpaDocumentController(fileQueryFacade, configDataService));
        // The personal controller also receives a SimpleDomainEntityResolver built over the
        // reference and personal query services.
        spaProviders.add(ISpaPersonalController.class, new SpaPersonalController(
            personalDataService,
            personalQueryService,
            authorizationController,
            createSimpleDomainEntityResolver()
        ));
        spaProviders.add(IReferencedataUpdater.class, new ReferencedataUpdater(referencedataUpdaterService));
        spaProviders.add(IDashboardController.class, new SpaDashboardController(
            reportingFacadeWrapper,
            spaFileDataFacade,
            authorizationController
        ));
        spaProviders.add(ISpaConfigController.class, configController);
        spaProviders.add(ISummaryController.class, summaryController);
        // Combines the revision update and summary controllers created above with the notification
        // service, so this construction must stay after both of their declarations.
        final ISpaStatusController statusController = new SpaStatusController(
            updateController,
            summaryController,
            this.notificationService
        );
        spaProviders.add(ISpaStatusController.class, statusController);
        spaProviders.add(ISpaFileController.class, fileController);
    }

    /**
     * Creates a new resolver on each call; initialize calls it once, during the personal
     * controller registration.
     */
    private IDomainEntityResolver createSimpleDomainEntityResolver() {
        return new SimpleDomainEntityResolver(referenceQueryService, personalQueryService);
    }

    /**
     * Returns the injected container that initialize fills.
     */
    public ContextProviders getProviders() {
        return spaProviders;
    }

}
