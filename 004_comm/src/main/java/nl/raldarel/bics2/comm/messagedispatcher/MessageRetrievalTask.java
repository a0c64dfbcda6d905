/*
 * Scheduled task that polls the home account for responses, but only while the retrieval facade
 * reports a request still waiting for one. On every run it reads the account, the timeouts and the
 * default SOAP URL from configuration. It then opens a session through the retrieval client,
 * passes each message to MessageProcessor, and deletes those that MessageProcessor reports as
 * done. A MessageException at any step ends the run with a warning, and the next scheduled run
 * tries again.
 */
package nl.raldarel.bics2.comm.messagedispatcher;

import java.time.Clock;
import java.time.Duration;
import java.time.ZonedDateTime;

import nl.raldarel.bics2.comm.config.MailSenderConfig;
import nl.raldarel.bics2.comm.persistence.access.IMessageRetrievalFacade;
import nl.raldarel.bics2.common.access.comm.GlobalMessageConfig;
import nl.raldarel.bics2.common.access.comm.HomeAccountConfig;
import nl.raldarel.bics2.common.access.config.IConfigDataService;
import nl.raldarel.bics2.common.component.TaskBase;
import nl.raldarel.bics2.common.component.config.TaskConfig;
import nl.technolution.core.Log;

import org.slf4j.Logger;

/**
 * Task that fetches the waiting messages and processes them, only while a sent request still
 * waits for its response. It runs on the schedule of the mail sender (cl_mail_send).
 */
public final class MessageRetrievalTask extends TaskBase {

    private static final Logger LOG = Log.getLogger();

    /** How long after its creation a request is still expected to be answered. */
    private static final Duration RESPONSE_WINDOW = Duration.ofDays(2);

    private final IRetrievalClient retrievalClient;
    private final IConfigDataService configService;
    private final MessageProcessor processor;
    private final IMessageRetrievalFacade retrievalFacade;
    private final Clock clock;

    public MessageRetrievalTask(final IRetrievalClient retrievalClient, final IConfigDataService configService,
            final MessageProcessor processor, final IMessageRetrievalFacade retrievalFacade, final Clock clock) {
        this.retrievalClient = retrievalClient;
        this.configService = configService;
        this.processor = processor;
        this.retrievalFacade = retrievalFacade;
        this.clock = clock;
    }

    @Override
    public boolean execute() {
        // Requests older than two days are not searched. At 12:00, only requests created since
        // 12:00 two days earlier count. With none waiting, no connection is made.
        if (!retrievalFacade.isExpectingResponse(ZonedDateTime.now(clock).minus(RESPONSE_WINDOW))) {
            return false;
        }
        final HomeAccountConfig account = configService.getLocalConfig(HomeAccountConfig.class);
        final String soapUrl = configService.getGlobalConfig(GlobalMessageConfig.class).getDefaultSoapUrl();
        try {
            final IRetrievalSession session = retrievalClient.createSession(account,
                    configService.getLocalConfig(MailSenderConfig.class).getTimeouts(), soapUrl);
            try {
                session.connect();
                final int count = session.getMessageCount();
                // Indices run from 1 up to the count, which is read once before the loop. A null
                // message is skipped and is not deleted.
                for (int index = 1; index <= count; index++) {
                    final RetrievalMessage message = session.retrieveMessage(index);
                    if (message != null && processor.process(message)) {
                        session.deleteMessage(index);
                    }
                }
            } finally {
                // close runs even when a retrieve, process or delete throws. A MessageException
                // from close is caught below like the others.
                session.close();
            }
        } catch (final MessageException e) {
            LOG.warn("Retrieving messages failed (retry later): ", e);
        }
        // false is returned on every path, whether or not messages were found.
        return false;
    }

    @Override
    public TaskConfig getTaskConfig() {
        return configService.getLocalConfig(MailSenderConfig.class).getTaskConfig();
    }
}
