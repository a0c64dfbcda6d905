/*
 * Local config group cl_recipients holding two independent recipient lists, one for ERINOT and one
 * for PAXLST, chosen by message type. findRecipients returns the stored list itself, so a caller's
 * edits change this config. setRecipients stores a copy, so later changes to the caller's own list
 * do not reach this config.
 */
package nl.raldarel.bics2.common.access.comm;

import java.util.ArrayList;
import java.util.List;

import nl.raldarel.bics2.common.access.config.type.GroupConfig;
import nl.raldarel.bics2.common.access.config.type.ILocalConfig;
import nl.raldarel.bics2.common.config.annotation.ScomDoc;
import nl.raldarel.bics2.common.entity.message.EMessageType;

/**
 * Additional recipients of ERINOT and PAXLST messages.
 */
@GroupConfig("cl_recipients")
public final class LocalRecipientsConfig implements ILocalConfig {

    @ScomDoc("De extra ontvangers van ERINOT berichten.")
    private List<LocalRecipientsConfigEntry> erinotRecipients = new ArrayList<>();

    @ScomDoc("De extra ontvangers van PAXLST berichten.")
    private List<LocalRecipientsConfigEntry> paxlstRecipients = new ArrayList<>();

    /**
     * @param messageType the message type
     * @return the recipients of the type; empty for a type without recipients
     */
    public List<LocalRecipientsConfigEntry> findRecipients(final EMessageType messageType) {
        return switch (messageType) {
            case ERINOT -> erinotRecipients;
            case PAXLST -> paxlstRecipients;
            // Any other message type gets an immutable empty list, so callers can iterate without
            // a null check but cannot add to it.
            default -> List.of();
        };
    }

    /**
     * Replaces the recipients of the type.
     *
     * @param messageType ERINOT or PAXLST
     * @param recipients the new recipients
     */
    public void setRecipients(final EMessageType messageType, final List<LocalRecipientsConfigEntry> recipients) {
        // Unlike findRecipients, an unsupported type is rejected here rather than ignored. A null
        // type throws NullPointerException from the switch, and so does a null recipients list
        // when it is copied.
        switch (messageType) {
            case ERINOT -> erinotRecipients = new ArrayList<>(recipients);
            case PAXLST -> paxlstRecipients = new ArrayList<>(recipients);
            default -> throw new IllegalArgumentException("No recipients for " + messageType);
        }
    }
}
