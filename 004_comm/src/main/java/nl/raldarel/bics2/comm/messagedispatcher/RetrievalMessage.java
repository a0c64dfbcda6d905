/*
 * Mutable holder filled by a retrieval session. MessageProcessor reads the sender and subject for
 * logging and listener reports, and the text for parsing. All fields are null until set.
 */
package nl.raldarel.bics2.comm.messagedispatcher;

/**
 * A retrieved message: its id at the message service, sender, subject and text.
 */
public final class RetrievalMessage {

    private String id;
    private String sender;
    private String subject;
    private String text;

    public String getId() {
        return id;
    }

    public void setId(final String id) {
        this.id = id;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(final String sender) {
        this.sender = sender;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(final String subject) {
        this.subject = subject;
    }

    public String getText() {
        return text;
    }

    public void setText(final String text) {
        this.text = text;
    }
}
