/*
 * One element of a recipient list in LocalRecipientsConfig. ConfigDefinition stores its three
 * fields under indexed tags, and the conditions nest one level deeper, as in
 * cl_recipients.paxlstRecipients[0].conditions[0].locationType.
 */
package nl.raldarel.bics2.common.access.comm;

import java.util.ArrayList;
import java.util.List;

import nl.raldarel.bics2.common.access.config.type.IConfig;
import nl.raldarel.bics2.common.config.annotation.ScomDoc;

/**
 * An additional recipient of messages, with the conditions under which it gets them.
 */
public final class LocalRecipientsConfigEntry implements IConfig {

    /**
     * Empty defaults keep the string leaves non-null for a new entry.
     */
    @ScomDoc("Het e-mailadres van de extra ontvanger.")
    private String emailAddress = "";

    @ScomDoc("De omschrijving van de voorwaarden.")
    private String conditionDescription = "";

    /**
     * Unlike setRecipients, setConditions keeps the given list itself, and getConditions hands out
     * the stored list, so edits made through either reference change this entry.
     */
    @ScomDoc("De voorwaarden waaronder de extra ontvanger het bericht krijgt.")
    private List<LocalRecipientCondition> conditions = new ArrayList<>();

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(final String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public String getConditionDescription() {
        return conditionDescription;
    }

    public void setConditionDescription(final String conditionDescription) {
        this.conditionDescription = conditionDescription;
    }

    public List<LocalRecipientCondition> getConditions() {
        return conditions;
    }

    public void setConditions(final List<LocalRecipientCondition> conditions) {
        this.conditions = conditions;
    }
}
