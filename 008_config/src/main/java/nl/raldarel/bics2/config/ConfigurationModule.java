package nl.raldarel.bics2.config;

import com.google.inject.AbstractModule;
import com.google.inject.Provides;

import jakarta.inject.Singleton;

import nl.raldarel.bics2.common.access.applic.IBics2PropertiesService;
import nl.raldarel.bics2.common.access.applic.ILoggerService;
import nl.raldarel.bics2.common.access.config.IConfigDataService;
import nl.raldarel.bics2.common.access.config.IConfigQueryService;
import nl.raldarel.bics2.common.access.config.IConfigUpdateListener;
import nl.raldarel.bics2.common.access.config.IConfigUpdateService;
import nl.raldarel.bics2.common.access.config.INotificationService;
import nl.raldarel.bics2.common.component.IComponentResources;
import nl.raldarel.bics2.common.component.IEventSubscriber;
import nl.raldarel.bics2.common.component.management.EventDefinition;
import nl.raldarel.bics2.common.type.VersionInfo;
import nl.raldarel.bics2.config.persistence.access.IConfigDataExtFacade;
import nl.raldarel.bics2.config.persistence.access.INotificationFacade;
import nl.raldarel.bics2.config.persistence.facade.ConfigDataExtFacade;
import nl.raldarel.bics2.config.persistence.facade.NotificationFacade;
import nl.raldarel.bics2.config.update.ConfigCommService;
import nl.raldarel.bics2.config.update.ConfigUpdateLog;
import nl.raldarel.bics2.config.update.ConfigUpdateTask;

/** Google Guice module for Configuration Module. */
public final class ConfigurationModule extends AbstractModule {

    /**
     * Constructor.
     */
    public ConfigurationModule() {}

    @Override
    public void configure() {
        // ConfigUpdateServiceImpl is @Singleton, so every injection of IConfigUpdateService shares
        // one instance.
        bind(IConfigUpdateService.class).to(ConfigUpdateServiceImpl.class);
    }

    /**
     * Returns the configuration data extension access interface.
     * @param resources  The transactional resources to use
     * @return  the configuration data extension access interface
     */
    @Provides
    public IConfigDataExtFacade getConfigDataExtFacade(IComponentResources resources) {
        // This provider is unscoped, so Guice calls it for every injection point and asks the
        // resources for a new accessor each time.
        return resources.createAccessor(ConfigDataExtFacade::new, IConfigDataExtFacade.class);
    }

    /**
     * Returns the config data service.
     * @param configDataExtFacade the configuration facade implementation
     * @return the config data service
     */
    @Provides
    public IConfigDataService getConfigDataService(IConfigDataExtFacade configDataExtFacade) {
        // The facade implements the data service interface, so the same object is returned and no
        // separate implementation is built.
        return configDataExtFacade;
    }

    /**
     * Returns the config data query service.
     * @param configDataExtFacade the configuration facade implementation
     * @return the config data query service
     */
    @Provides
    public IConfigQueryService getConfigQueryService(IConfigDataExtFacade configDataExtFacade) {
        // The query service is served by the same facade object that was injected here.
        return configDataExtFacade;
    }

    /**
     * Returns the config update event definition.
     * @param dispatcher the event dispatcher
     * @return the event definition
     */
    @Singleton
    @Provides
    public EventDefinition<IConfigUpdateListener> getConfigUpdateListener(
            EventDefinition.IDispatcher dispatcher) {
        // @Singleton so that the publisher given to the update task and every subscriber handed
        // out below come from one event definition.
        return EventDefinition.createEvent(IConfigUpdateListener.class, dispatcher);
    }

    /**
     * Returns the configuration notification facade.
     * @param resources  The transactional resources to use
     * @return  the notification facade
     */
    @Provides
    public INotificationFacade getNotificationFacade(IComponentResources resources) {
        // This provider is unscoped, like the config facade, so each injection gets its own
        // accessor.
        return resources.createAccessor(NotificationFacade::new, INotificationFacade.class);
    }

    /**
     * Returns the configuration notification service.
     * @param resources  The transactional resources to use
     * @return the notification service
     */
    @Provides
    public INotificationService getNotificationService(IComponentResources resources) {
        // This calls the provider method directly, not through Guice, so the notification facade
        // is created here and serves as the service.
        return getNotificationFacade(resources);
    }

    /**
     * Returns the subscriber for the Config Update event.
     * @param eventDef the event bean
     * @return the subscriber
     */
    @Provides
    public IEventSubscriber<IConfigUpdateListener> getConfigUpdateSubscriber(
            EventDefinition<IConfigUpdateListener> eventDef) {
        // Subscribers come from the singleton event definition, which is the one whose publisher
        // the update task holds.
        return eventDef.subscriber();
    }

    /**
     * @param configDataExtFacade      The configuration facade
     * @param configCommService        The update communication service
     * @param loggerService            The logging service
     * @param versionInfo              Version information
     * @param configUpdateEvent        The event definition for config update
     * @param propertiesService        The properties service
     * @return the configuration update task
     */
    @Singleton
    @Provides
    public ConfigUpdateTask getConfigUpdateTask(
            IConfigDataExtFacade configDataExtFacade,
            ConfigCommService configCommService, ILoggerService loggerService,
            VersionInfo versionInfo,
            EventDefinition<IConfigUpdateListener> configUpdateEvent,
            IBics2PropertiesService propertiesService) {
            // @Singleton so that ConfigurationManager, which runs this task, and
            // ConfigUpdateServiceImpl, which reports its state and new version, share one
            // instance.
            return new ConfigUpdateTask(configDataExtFacade, configCommService,
                    new ConfigUpdateLog(loggerService), versionInfo,
                    configUpdateEvent.publisher(), propertiesService);
    }
}
