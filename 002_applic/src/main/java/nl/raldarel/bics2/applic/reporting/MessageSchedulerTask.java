package nl.raldarel.bics2.applic.reporting;

import com.google.common.base.Preconditions;

import jakarta.inject.Inject;
import jakarta.inject.Singleton;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

import nl.raldarel.bics2.applic.persistence.access.IMessageSchedulerFacade;
import nl.raldarel.bics2.common.access.reference.IPersonalDataService;
import nl.raldarel.bics2.common.component.TaskBase;
import nl.raldarel.bics2.common.component.config.TaskConfig;
import nl.technolution.core.Log;

import org.slf4j.Logger;

/**
 * Task to handle the sending of pending messages.<br>
 * {@link #execute()} returns whether a pending message was found.
 */
@Singleton
public final class MessageSchedulerTask extends TaskBase
{
    private static final Duration CHECK_INTERVAL = Duration.ofSeconds(1);
    private static final Duration RETRY_INTERVAL = Duration.ofSeconds(60);

    private static final Logger LOG = Log.getLogger();
    
    /**
     * Atomic because referenceDataUpToDate may set the flag from a thread other than the one
     * running execute.
     */
    private final AtomicBoolean refreshPersonalData = new AtomicBoolean();
    private final IMessageSchedulerFacade messageSchedulerFacade;
    private final IPersonalDataService personalDataService;
    
    /**
     * Creates a new task.
     * 
     * @param messageSchedulerFacade collaborator that does the actual task logic
     * @param personalDataService personal data service to refresh
     */
    @Inject
    public MessageSchedulerTask(IMessageSchedulerFacade messageSchedulerFacade, 
            IPersonalDataService personalDataService)
    {
        this.messageSchedulerFacade = Preconditions.checkNotNull(messageSchedulerFacade);
        this.personalDataService = Preconditions.checkNotNull(personalDataService);
    }

    public boolean execute()
    {
        // The refresh runs before any message is sent, and the flag is cleared only after it
        // returns. If the refresh throws, the flag stays set for the next run.
        if (refreshPersonalData.get())
        {
            personalDataService.refreshPersonalData();
            refreshPersonalData.set(false);
        }
        // Only one message is handled per run. The result reports whether one was found, not
        // whether sending succeeded.
        boolean msgAvailable = messageSchedulerFacade.pendingMessagesAvailable();
        if (msgAvailable)
        {
            LOG.info("Scheduling pending message");
            messageSchedulerFacade.schedulePendingMessage();
        }
        else
        {
            LOG.debug("No pending messages found");
        }
        return msgAvailable;
    }

    @Override
    public TaskConfig getTaskConfig()
    {
        return new TaskConfig(CHECK_INTERVAL, RETRY_INTERVAL, true);
    }

    /**
     * Informs the task that personal data needs to be refreshed on its next run.
     */
    void referenceDataUpToDate()
    {
        // Only raises the flag; the refresh itself happens on the next execute.
        refreshPersonalData.set(true);
    }
}
