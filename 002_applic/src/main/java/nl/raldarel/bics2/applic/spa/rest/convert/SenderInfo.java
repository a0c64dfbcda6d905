package nl.raldarel.bics2.applic.spa.rest.convert;

import java.util.Objects;

/**
 * This contains the default values for:
 * <ul>
 *     <li>emailAddress</li>
 *     <li>senderId</li>
 *     <li>ediMailboxNumber</li>
 * </ul>
 */
public final class SenderInfo {
    private final String emailAddress;
    private final String senderId;
    private final String ediMailboxNumber;

    /**
     * Constructor
     *
     * @param emailAddress    default email address
     * @param senderId        default senderId
     * @param ediMailboxNumer default ediMailboxNumber
     */
    public SenderInfo(String emailAddress, String senderId, String ediMailboxNumer) {
        // All three defaults must be non-null, or this throws NullPointerException, so the
        // mapper's fallback never copies a null from here. Note the argument order: email, sender
        // id, mailbox.
        this.emailAddress = Objects.requireNonNull(emailAddress);
        this.senderId = Objects.requireNonNull(senderId);
        this.ediMailboxNumber = Objects.requireNonNull(ediMailboxNumer);
    }

    /**
     * @return the email address
     */
    public String getEmailAddress() {
        return emailAddress;
    }

    /**
     * @return the default senderId
     */
    public String getSenderId() {
        return senderId;
    }

    /**
     * @return the default ediMailboxNumber
     */
    public String getEdiMailboxNumber() {
        return ediMailboxNumber;
    }
}
