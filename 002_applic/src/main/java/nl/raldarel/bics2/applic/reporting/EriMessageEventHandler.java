/*
 * Turns two kinds of problem with incoming ERI responses into event log entries: a response
 * flagged as invalid, and a response whose message ID matches no known message. Each callback
 * builds a readable text from the sender and subject or ID, tags it with the matching internal
 * error code and hands it to the injected event log facade.
 */
package nl.raldarel.bics2.applic.reporting;

import jakarta.inject.Inject;

import nl.raldarel.bics2.applic.persistence.access.IEventLogFacade;
import nl.raldarel.bics2.common.EAMError;
import nl.raldarel.bics2.common.access.comm.IEriMessageEventListener;
import nl.raldarel.bics2.common.entity.EventLog;

public final class EriMessageEventHandler implements IEriMessageEventListener
{
    /**
     * Set by injection; both callbacks use it without a null check, so they must not run before
     * injection is done.
     */
    @Inject
    private IEventLogFacade eventLog;

    public void invalidResponseReceived(
            String sender,
            String subject)
    {
        EventLog entry = new EventLog(String.format("Invalid response received from '%s', subject '%s'", sender,
                subject));
        entry.setInternalErrorMessage(EAMError.INVALID_RESPONSE_RECEIVED);
        eventLog.addEventLog(entry);
    }

    public void responseReceivedForUnknownMessage(
            String messageId,
            String sender)
    {
        EventLog entry = new EventLog(String.format("Response received from '%s' for unknown message '%s'", sender,
                messageId));
        entry.setInternalErrorMessage(EAMError.RESPONSE_RECEIVED_FOR_UNKNOWN_MESSAGE);
        eventLog.addEventLog(entry);
    }
}
