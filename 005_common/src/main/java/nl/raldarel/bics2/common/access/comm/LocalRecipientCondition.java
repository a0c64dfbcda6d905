/*
 * Mutable config bean nested in the condition lists of LocalRecipientsConfigEntry, so
 * ConfigDefinition stores it under tags such as
 * cl_recipients.erinotRecipients[0].conditions[1].isrsPart.
 */
package nl.raldarel.bics2.common.access.comm;

import nl.raldarel.bics2.common.access.config.type.IConfig;
import nl.raldarel.bics2.common.config.annotation.ScomDoc;

/**
 * Condition of an additional recipient: a location of the given type whose ISRS code starts with the given part.
 */
public final class LocalRecipientCondition implements IConfig {

    /**
     * Has no default, so it stays null until set, and ConfigDefinition then lists a null leaf for
     * it.
     */
    @ScomDoc("Het soort locatie in de reis waarop de voorwaarde van toepassing is.")
    private ELocationType locationType;

    @ScomDoc("Het begin van de ISRS code van de locatie (2, 5, 10, 15 of 20 karakters).")
    private String isrsPart = "";

    public ELocationType getLocationType() {
        return locationType;
    }

    public void setLocationType(final ELocationType locationType) {
        this.locationType = locationType;
    }

    public String getIsrsPart() {
        return isrsPart;
    }

    public void setIsrsPart(final String isrsPart) {
        this.isrsPart = isrsPart;
    }
}
