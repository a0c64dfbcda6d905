/*
 * Immutable holder of one received ERIRSP: its own id, the id of the message it answers, whether
 * that message was accepted, and an error code and text. IEriNotificationHandler.responseReceived
 * takes it, and previousMessageId is what ties it back to a sent message.
 */
package nl.raldarel.bics2.common.access.comm;

/**
 * An ERIRSP response to a reported message. The previous message id is the id of the message it
 * answers.
 */
public final class EriResponse {

    private final String messageId;
    private final String previousMessageId;
    private final boolean accepted;
    /**
     * The error code and text are stored as given, with no check that they agree with accepted.
     */
    private final String errorCode;
    private final String errorText;

    public EriResponse(String messageId, String previousMessageId, boolean accepted, String errorCode,
            String errorText) {
        this.messageId = messageId;
        this.previousMessageId = previousMessageId;
        this.accepted = accepted;
        this.errorCode = errorCode;
        this.errorText = errorText;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getPreviousMessageId() {
        return previousMessageId;
    }

    public boolean isAccepted() {
        return accepted;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorText() {
        return errorText;
    }
}
