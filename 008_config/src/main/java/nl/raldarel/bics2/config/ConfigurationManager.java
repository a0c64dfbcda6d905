/*
 * Runs the configuration component through its lifecycle. During initialize it reads every global
 * and local config class found in the base package, so that each one is loaded through the facade
 * before the component starts. During start it registers two tasks with the component services.
 * The first is the injected singleton config update task. The second is a notification update task
 * built here from a ConfigCommService that wraps the facade and the communication service.
 * Component state is delegated to a StateStore that is created together with the instance.
 */
package nl.raldarel.bics2.config;

import com.google.common.base.Preconditions;

import jakarta.inject.Inject;
import jakarta.inject.Singleton;

import nl.raldarel.bics2.common.Bics2Constants;
import nl.raldarel.bics2.common.EBics2Task;
import nl.raldarel.bics2.common.access.applic.IBics2PropertiesService;
import nl.raldarel.bics2.common.access.applic.ILoggerService;
import nl.raldarel.bics2.common.access.comm.ICommunicationService;
import nl.raldarel.bics2.common.access.config.type.ConfigDefinition;
import nl.raldarel.bics2.common.access.config.type.IGlobalConfig;
import nl.raldarel.bics2.common.access.config.type.ILocalConfig;
import nl.raldarel.bics2.common.component.EComponentState;
import nl.raldarel.bics2.common.component.IComponentServices;
import nl.raldarel.bics2.common.component.management.IComponent;
import nl.raldarel.bics2.common.component.management.StateStore;
import nl.raldarel.bics2.common.type.VersionInfo;
import nl.raldarel.bics2.config.persistence.access.IConfigDataExtFacade;
import nl.raldarel.bics2.config.persistence.access.INotificationFacade;
import nl.raldarel.bics2.config.update.ConfigCommService;
import nl.raldarel.bics2.config.update.ConfigUpdateTask;
import nl.raldarel.bics2.config.update.NotificationUpdateTask;

/**
 * Configuration manager component.
 */
@Singleton
public final class ConfigurationManager implements IComponent {

    /** Facade to access config data. */
    @Inject
    private IConfigDataExtFacade configDataExtFacade;
    /** Facade to access notification data. */
    @Inject
    private INotificationFacade notificationFacade;
    /** Service to get configuration properties. */
    @Inject
    private IBics2PropertiesService propertiesService;
    /** Service for logging. */
    @Inject
    private ILoggerService loggerService;
    /** Service for remote communications. */
    @Inject
    private ICommunicationService commService;
    /** Configuration update task. */
    @Inject
    private ConfigUpdateTask configUpdateTask;
    /** Version info. */
    @Inject
    private VersionInfo version;
    /** Manager to conform to component state requirements */
    private final StateStore stateStore = new StateStore(getName());

    /* (non-Javadoc)
     * @see nl.raldarel.bics2.common.component.management.IComponent#initialize()
     */
    @Override
    public void initialize() {
        // This fails fast with a NullPointerException if injection left the facade unset, before
        // any class scanning or database access takes place.
        Preconditions.checkNotNull(configDataExtFacade);

        // retrieve and initialize all local and global config items
        ConfigDefinition.initCache(Bics2Constants.BICS2_PACKAGE_NAME);
        // The cache has just been filled from the base package, so findClassesOf below searches
        // only the classes under that package.
        try {
            for (Class<IGlobalConfig> configClass : ConfigDefinition
                    .findClassesOf(IGlobalConfig.class)) {
                // The returned object is discarded; the call is made only so that each global
                // config is read through the facade at startup.
                configDataExtFacade.getGlobalConfig(configClass);
            }
            for (Class<ILocalConfig> configClass : ConfigDefinition
                    .findClassesOf(ILocalConfig.class)) {
                // Local configs are loaded the same way as global ones, after all global configs
                // have been read.
                configDataExtFacade.getLocalConfig(configClass);
            }
        } catch (IllegalArgumentException e) {
            // An IllegalArgumentException from any lookup is rethrown with a message that points
            // at the stored configuration, and the original is kept as the cause; other exceptions
            // pass through unchanged.
            throw new IllegalArgumentException(
                    "Configuration in database is incorrect, perhaps classes have been moved?", e);
        }
    }

    /* (non-Javadoc)
     * @see nl.raldarel.bics2.common.component.management.IComponent#start(
     * nl.raldarel.bics2.common.component.IComponentServices)
     */
    @Override
    public void start(IComponentServices services) {
        // These checks cover the injected services that the tasks below depend on, so a missing
        // binding fails here before any task is registered.
        Preconditions.checkNotNull(propertiesService);
        Preconditions.checkNotNull(loggerService);
        Preconditions.checkNotNull(commService);

        // create config update task
        services.createTask(EBics2Task.CM_UPDATER.getId(), configUpdateTask);

        // create notifications update task
        ConfigCommService notificationsCommService =
                new ConfigCommService(configDataExtFacade, commService);
        // A new notification task and a new comm service are built on every call to start, unlike
        // the update task, which is a singleton provided by injection.
        NotificationUpdateTask notificationUpdateTask = new NotificationUpdateTask(
                configDataExtFacade, notificationFacade, notificationsCommService,
                loggerService, version);
        // Each task is registered under its own EBics2Task id, which keeps the update task and the
        // notification task apart.
        services.createTask(EBics2Task.CM_NOTIFICATION_UPDATER.getId(), notificationUpdateTask);
    }

    /* (non-Javadoc)
     * @see nl.raldarel.bics2.common.component.management.IStateFull#getState()
     */
    @Override
    public EComponentState getState() {
        // The state is read from the StateStore; this component does not track its state anywhere
        // else.
        return stateStore.getState();
    }

    @Override
    public void setState(EComponentState newState) {
        // The new state is stored as given, with no check of the transition here.
        stateStore.setState(newState);
    }
}
