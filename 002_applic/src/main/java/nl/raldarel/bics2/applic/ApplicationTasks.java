/*
 * Wires the application's background work when the component starts. It registers the message
 * scheduling task and a cleanup task with the component services, then subscribes handlers to the
 * reference-data and ERI message events, and finally asks the personal data service to refresh.
 * The cleanup task is built here from the injected config, AM file and event log facades. The
 * scheduler task instance is shared with the reference-data event handler.
 */
package nl.raldarel.bics2.applic;

import jakarta.inject.Inject;
import jakarta.inject.Singleton;

import nl.raldarel.bics2.applic.maintenance.CleanupTask;
import nl.raldarel.bics2.applic.persistence.access.IAMFileDataFacade;
import nl.raldarel.bics2.applic.persistence.access.IEventLogFacade;
import nl.raldarel.bics2.applic.reporting.MessageSchedulerTask;
import nl.raldarel.bics2.applic.reporting.RdsEventHandler;
import nl.raldarel.bics2.common.EBics2Task;
import nl.raldarel.bics2.common.access.comm.IEriMessageEventListener;
import nl.raldarel.bics2.common.access.config.IConfigDataService;
import nl.raldarel.bics2.common.access.reference.IPersonalDataService;
import nl.raldarel.bics2.common.access.reference.IRdsEventListener;
import nl.raldarel.bics2.common.component.IComponentServices;
import nl.raldarel.bics2.common.component.management.EventDefinition;
import nl.raldarel.bics2.common.component.management.IComponent;

@Singleton
public final class ApplicationTasks {

    @Inject
    private IConfigDataService          configDataService;
    @Inject
    private IPersonalDataService        personalDataService;

    @Inject
    private MessageSchedulerTask        messageSchedulerTask;

    @Inject
    private EventDefinition<IRdsEventListener>        rdsEvent;
    @Inject
    private EventDefinition<IEriMessageEventListener> eriMessageEvent;
    @Inject
    private IEriMessageEventListener                  eriMessageEventHandler;

    @Inject
    private IEventLogFacade           eventLogFacade;
    @Inject
    private IAMFileDataFacade         amFileDataFacade;

    /**
     * Tasks are created before the listeners are added, so the scheduler task handed to
     * RdsEventHandler is already registered when the handler is subscribed. Personal data is
     * refreshed only after both listeners are in place.
     */
    public void start(IComponentServices services, IComponent component) {
        createTasks(services);

        rdsEvent.subscriber().addListener(component, new RdsEventHandler(messageSchedulerTask));
        eriMessageEvent.subscriber().addListener(component, eriMessageEventHandler);

        personalDataService.refreshPersonalData();
    }

    private void createTasks(IComponentServices services) {
        // This is the same messageSchedulerTask instance that start later passes to
        // RdsEventHandler, so scheduled runs and event handling act on one object.
        services.createTask(EBics2Task.AM_MESSAGE_SCHEDULING.getId(), messageSchedulerTask);

        CleanupTask cleanupTask = new CleanupTask(configDataService, amFileDataFacade, eventLogFacade);
        services.createTask(EBics2Task.AM_CLEAN_UP.getId(), cleanupTask);
    }

}
