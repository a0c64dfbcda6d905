/*
 * Singleton component that sets up and runs the application layer through the IComponent
 * lifecycle. initialize checks the key injected services, initializes SpaServices, makes sure a
 * local installation UUID exists, installs a global audit logger and creates system users. start
 * then launches the background tasks and publishes the SOAP service, a token-secured REST service
 * built from SpaServices' context providers and, when a WAR file can be found, a web service.
 * destroy undoes the global logger setup and clears authorization thread-local state, while the
 * component state lives in a StateStore that getState and setState delegate to. A WAR override
 * only takes effect if setOverrideWarFile is called before start.
 */
package nl.raldarel.bics2.applic;

import com.google.common.base.Preconditions;
import com.google.common.base.Splitter;
import com.google.common.base.Strings;

import jakarta.inject.Inject;
import jakarta.inject.Singleton;

import java.io.File;
import java.util.UUID;

import nl.raldarel.bics2.api.AdminApi;
import nl.raldarel.bics2.api.AuthApi;
import nl.raldarel.bics2.api.BackupApi;
import nl.raldarel.bics2.api.ConeApi;
import nl.raldarel.bics2.api.ConfigApi;
import nl.raldarel.bics2.api.DashboardApi;
import nl.raldarel.bics2.api.ExportApi;
import nl.raldarel.bics2.api.FirstusewizardApi;
import nl.raldarel.bics2.api.HermesauthApi;
import nl.raldarel.bics2.api.HermesauthRegistrationApi;
import nl.raldarel.bics2.api.HomeaccountApi;
import nl.raldarel.bics2.api.NotificationsApi;
import nl.raldarel.bics2.api.PersonalApi;
import nl.raldarel.bics2.api.ReferenceApi;
import nl.raldarel.bics2.api.StatusApi;
import nl.raldarel.bics2.api.SupportApi;
import nl.raldarel.bics2.api.TranslationsApi;
import nl.raldarel.bics2.api.VoyageApi;
import nl.raldarel.bics2.api.VoyagefileApi;
import nl.raldarel.bics2.applic.persistence.facade.IUserAdminFacade;
import nl.raldarel.bics2.applic.soapservice.AMSoapService;
import nl.raldarel.bics2.applic.spa.admin.ISpaUserAdminController;
import nl.raldarel.bics2.applic.spa.authorization.ISpaAuthorizationController;
import nl.raldarel.bics2.applic.spa.cone.ISpaConeCalcController;
import nl.raldarel.bics2.applic.spa.config.ISpaConfigController;
import nl.raldarel.bics2.applic.spa.export.ISpaExportController;
import nl.raldarel.bics2.applic.spa.file.ISpaConvoyAttributeResolver;
import nl.raldarel.bics2.applic.spa.file.summary.ISummaryController;
import nl.raldarel.bics2.applic.spa.personal.ISpaPersonalController;
import nl.raldarel.bics2.applic.spa.propertysheet.ISpaPropertySheetController;
import nl.raldarel.bics2.applic.spa.referencedata.IReferencedataUpdater;
import nl.raldarel.bics2.applic.spa.rest.ConfigService;
import nl.raldarel.bics2.applic.spa.rest.IDashboardController;
import nl.raldarel.bics2.applic.spa.rest.ISpaFileController;
import nl.raldarel.bics2.applic.spa.rest.SpaRestAdminService;
import nl.raldarel.bics2.applic.spa.rest.SpaRestAuthenticationService;
import nl.raldarel.bics2.applic.spa.rest.SpaRestConeCalcService;
import nl.raldarel.bics2.applic.spa.rest.SpaRestDashboardService;
import nl.raldarel.bics2.applic.spa.rest.SpaRestExportService;
import nl.raldarel.bics2.applic.spa.rest.SpaRestFirstUseWizardService;
import nl.raldarel.bics2.applic.spa.rest.SpaRestHermesAuthRegistrationService;
import nl.raldarel.bics2.applic.spa.rest.SpaRestHermesAuthService;
import nl.raldarel.bics2.applic.spa.rest.SpaRestHomeAccountService;
import nl.raldarel.bics2.applic.spa.rest.SpaRestNotificationService;
import nl.raldarel.bics2.applic.spa.rest.SpaRestPersonalService;
import nl.raldarel.bics2.applic.spa.rest.SpaRestReferenceService;
import nl.raldarel.bics2.applic.spa.rest.SpaRestServices;
import nl.raldarel.bics2.applic.spa.rest.SpaRestStatusService;
import nl.raldarel.bics2.applic.spa.rest.SpaRestSupportService;
import nl.raldarel.bics2.applic.spa.rest.SpaRestTranslationService;
import nl.raldarel.bics2.applic.spa.rest.SpaRestVoyageFileService;
import nl.raldarel.bics2.applic.spa.rest.SpaRestVoyageService;
import nl.raldarel.bics2.applic.spa.rest.SpaServices;
import nl.raldarel.bics2.applic.spa.rest.backup.SpaBackupRestorer;
import nl.raldarel.bics2.applic.spa.rest.backup.SpaBackupZipCreator;
import nl.raldarel.bics2.applic.spa.rest.backup.SpaRestBackupService;
import nl.raldarel.bics2.applic.spa.rest.exception.SpaAuthenticationExceptionMapper;
import nl.raldarel.bics2.applic.spa.rest.exception.SpaGenericExceptionMapper;
import nl.raldarel.bics2.applic.spa.rest.exception.SpaThrowableMapper;
import nl.raldarel.bics2.applic.spa.rest.exception.SpaValidationExceptionMapper;
import nl.raldarel.bics2.applic.spa.status.ISpaRevisionUpdateController;
import nl.raldarel.bics2.applic.spa.status.ISpaStatusController;
import nl.raldarel.bics2.common.EBics2Service;
import nl.raldarel.bics2.common.access.config.IConfigDataService;
import nl.raldarel.bics2.common.access.reference.IPersonalQueryService;
import nl.raldarel.bics2.common.access.reference.IReferenceCriteriaService;
import nl.raldarel.bics2.common.access.reference.IReferenceQueryService;
import nl.raldarel.bics2.common.access.revision.IApplicRevisionService;
import nl.raldarel.bics2.common.component.EComponentState;
import nl.raldarel.bics2.common.component.IComponentServices;
import nl.raldarel.bics2.common.component.RestResources;
import nl.raldarel.bics2.common.component.management.IComponent;
import nl.raldarel.bics2.common.component.management.StateStore;
import nl.raldarel.bics2.common.config.Bics2Uuid;
import nl.raldarel.bics2.common.entity.refdata.ReferenceEntity;
import nl.raldarel.bics2.common.logging.AuditLogFactory;
import nl.raldarel.bics2.common.persistence.internal.audit.AbstractAuditLog;
import nl.raldarel.bics2.common.web.ContextProviders;
import nl.raldarel.bics2.common.web.authorization.AuthorizationThreadLocal;
import nl.raldarel.bics2.common.web.authorization.ILoginSessionService;
import nl.technolution.core.Log;

import org.slf4j.Logger;

@Singleton
public final class ApplicationManager implements IComponent {

    /**
     * Created during field initialization and named with getName(); getState and setState are thin
     * delegates to it.
     */
    private final StateStore stateStore = new StateStore(getName());

    @Inject
    private IConfigDataService configDataService;
    @Inject
    private IReferenceQueryService referenceQueryService;
    @Inject
    private IApplicRevisionService applicRevisionService;

    @Inject
    private IUserAdminFacade userAdminFacade;

    /**
     * Null unless setOverrideWarFile was called. It is read only by locateWarFile during start, so
     * it must be set before start to matter.
     */
    private File overrideWarFile;

    private static final Logger LOG = Log.getLogger();

    @Inject
    private SpaServices spaServices;

    @Inject
    private ApplicationTasks tasks;

    @Inject
    private SpaRestHermesAuthRegistrationService hermesAuthRegistrationService;

    @Inject
    private SpaRestHermesAuthService hermesAuthService;

    @Inject
    private SpaRestFirstUseWizardService firstUseWizardService;

    @Inject
    private SpaRestSupportService supportService;

    @Inject
    private AMSoapService amSoapService;

    @Inject
    private SpaBackupZipCreator zipCreator;

    @Inject
    private SpaBackupRestorer restorer;


    public void setOverrideWarFile(File differentWarFile) {
        overrideWarFile = differentWarFile;
    }

    @Override
    public void initialize() {
        // Guava checkNotNull throws a NullPointerException, so startup stops right here if
        // injection left any of these fields empty.
        Preconditions.checkNotNull(configDataService);
        Preconditions.checkNotNull(referenceQueryService);
        Preconditions.checkNotNull(applicRevisionService);
        // Runs during initialize, before start, and start's createSpaRestResources then reads
        // spaServices.getProviders().
        spaServices.initialize();

        initializeUuid();

        // Installs a static, process-wide audit logger; destroy resets it to null through
        // cleanupAppLoggers.
        AbstractAuditLog.setLogger(new AuditLogFactory(new Class[] { ReferenceEntity.class }));

        userAdminFacade.initSystemUsers();
    }

    /**
     * The UUID is only generated when the stored value is null or empty; an existing value is left
     * as it is, so the id stays stable across restarts. getLocalConfig must return an object,
     * because getUuid() is called on it without a check.
     */
    private void initializeUuid() {
        Bics2Uuid uuid = configDataService.getLocalConfig(Bics2Uuid.class);
        if (Strings.isNullOrEmpty(uuid.getUuid())) {
            configDataService.saveLocalConfig(new Bics2Uuid(UUID.randomUUID().toString()));
        }
    }

    /**
     * Static because it only touches the static logger slot on AbstractAuditLog.
     */
    private static void cleanupAppLoggers() {
        AbstractAuditLog.setLogger(null);
    }

    @Override
    public void start(IComponentServices services) {
        // Tasks are started with this component before any service is published.
        tasks.start(services, this);
        startServices(services);
    }

    /**
     * SOAP and REST are always created. The web service is created only when a WAR is located and
     * exists on disk; otherwise only a warning is logged.
     */
    private void startServices(IComponentServices services) {
        services.createSoapService(EBics2Service.AM_SOAP.getId(), amSoapService);
        services.createTokenSecuredRestService(EBics2Service.SPA_REST, createSpaRestResources());
        File warFile = locateWarFile();
        // The exists() check matters for an override file, which locateWarFile returns without
        // checking that it is present.
        if (warFile != null && warFile.exists()) {
            LOG.info("Found WAR file '{}' so webservice is started", warFile);
            services.createWebService(EBics2Service.SPA_WEB.getId(), warFile.getPath());
        } else {
            LOG.warn("NOTE: found no WAR file so webservice not starting!");
        }
    }

    private RestResources createSpaRestResources() {
        // One ContextProviders instance is shared by every REST service built below, so all their
        // getProvider lookups go through the same provider set.
        final ContextProviders providers = spaServices.getProviders();
        // The four exception mappers are registered first, followed by the API wrappers. Most
        // wrappers get a service built from providers, while a few get services injected directly
        // into this class. UNAUTHENTICATED_PATHS are passed as excluded paths of the token-secured
        // service.
        return new RestResources.Builder().withContextProviders(providers).addRestServices(new Object[] {
                        new SpaAuthenticationExceptionMapper(),
                        new SpaValidationExceptionMapper(),
                        new SpaGenericExceptionMapper(),
                        new SpaThrowableMapper() })
                .addRestServices(new Object[] {
                        new AuthApi(new SpaRestAuthenticationService(
                                providers.getProvider(ILoginSessionService.class),
                                providers.getProvider(ISpaAuthorizationController.class),
                                providers.getProvider(ISpaUserAdminController.class))),
                        new PersonalApi(new SpaRestPersonalService(
                                providers.getProvider(ISpaPersonalController.class))),
                        new ReferenceApi(new SpaRestReferenceService(
                                providers.getProvider(IReferenceQueryService.class),
                                providers.getProvider(IPersonalQueryService.class),
                                providers.getProvider(IReferenceCriteriaService.class),
                                providers.getProvider(IReferencedataUpdater.class))),
                        new SupportApi(supportService),
                        new VoyagefileApi(new SpaRestVoyageFileService(
                                providers.getProvider(ISpaFileController.class))),
                        new ConfigApi(new ConfigService(
                                providers.getProvider(ISpaConfigController.class))),
                        new StatusApi(new SpaRestStatusService(
                                providers.getProvider(ISpaStatusController.class),
                                providers.getProvider(ISpaAuthorizationController.class),
                                providers.getProvider(ISpaRevisionUpdateController.class))),
                        new NotificationsApi(new SpaRestNotificationService(
                                providers.getProvider(ISpaConfigController.class),
                                providers.getProvider(ISpaAuthorizationController.class))),
                        new VoyageApi(new SpaRestVoyageService(
                                providers.getProvider(ISpaFileController.class),
                                providers.getProvider(ISpaPropertySheetController.class),
                                providers.getProvider(ISpaConvoyAttributeResolver.class))),
                        new TranslationsApi(new SpaRestTranslationService()),
                        new DashboardApi(new SpaRestDashboardService(
                                providers.getProvider(IDashboardController.class),
                                providers.getProvider(ISummaryController.class))),
                        new ExportApi(new SpaRestExportService(providers.getProvider(ISpaExportController.class))),
                        new HermesauthRegistrationApi(hermesAuthRegistrationService),
                        new HermesauthApi(hermesAuthService),
                        new BackupApi(new SpaRestBackupService(zipCreator, restorer,
                                providers.getProvider(ISpaAuthorizationController.class))),
                        new HomeaccountApi(new SpaRestHomeAccountService(
                                providers.getProvider(ISpaPersonalController.class),
                                providers.getProvider(ISpaConfigController.class))),
                        new FirstusewizardApi(firstUseWizardService),
                        new AdminApi(
                                new SpaRestAdminService(providers.getProvider(ISpaUserAdminController.class))),
                        new ConeApi(new SpaRestConeCalcService(
                                providers.getProvider(ISpaConeCalcController.class))) })
                .withExcludedPaths(SpaRestServices.UNAUTHENTICATED_PATHS)
                .build();
    }

    /**
     * An override file always wins. Otherwise java.class.path is split on File.pathSeparator and
     * the first entry ending in ".war" is returned as an absolute File. For example,
     * "lib/a.jar:app/spa.war:lib/b.war" on Unix yields app/spa.war. The suffix match is
     * case-sensitive, so "SPA.WAR" is skipped.
     */
    private File locateWarFile() {
        if (overrideWarFile != null) {
            LOG.info("Using override WAR '{}'", overrideWarFile);
            return overrideWarFile.getAbsoluteFile();
        } else {
            String classPath = System.getProperty("java.class.path");
            LOG.info("Looking for WAR file in classpath: {}", classPath);
            for (String pathEntry : Splitter.on(File.pathSeparator).split(classPath)) {
                if (pathEntry.endsWith(".war")) {
                    LOG.info("Located classpath WAR '{}'", pathEntry);
                    return new File(pathEntry).getAbsoluteFile();
                }
            }
        }
        // Reached only when no classpath entry matched; startServices treats null as "no web
        // service".
        return null;
    }

    @Override
    public void destroy() {
        // Clears the audit logger installed in initialize and the authorization thread-local
        // state.
        cleanupAppLoggers();
        AuthorizationThreadLocal.unset();
    }

    @Override
    public EComponentState getState() {
        return stateStore.getState();
    }

    @Override
    public void setState(EComponentState state) {
        stateStore.setState(state);
    }

}
