/*
 * Immutable holder of everything generateErinot reads for one ERINOT. ErinotReportingHandler
 * builds one per report, and its private final fields are only read through the getters.
 */
package nl.raldarel.bics2.comm.message;

import nl.raldarel.bics2.common.access.comm.SenderConfigReadOnly;
import nl.raldarel.bics2.common.entity.compound.CPCargoVoyage;
import nl.raldarel.bics2.common.entity.personal.Address;
import nl.raldarel.bics2.common.entity.refdata.Provider;

/**
 * Everything an ERINOT is made from: the voyage, the address and settings of the sender, the
 * provider it goes to and the id of the message it follows (null for a new one).
 */
public final class ErinotGenerationInput {

    private final CPCargoVoyage voyage;
    private final Address senderAddress;
    /**
     * Supplies the sender id, EDI mailbox, email address and forwarding permission used in the
     * header and contact segments.
     */
    private final SenderConfigReadOnly senderConfig;
    /**
     * Its user id becomes the recipient id of the interchange.
     */
    private final Provider provider;
    /**
     * Read only when the function code is not NEW, and then written into RFF ACW.
     */
    private final String previousMessageId;

    public ErinotGenerationInput(final CPCargoVoyage voyage, final Address senderAddress,
            final SenderConfigReadOnly senderConfig, final Provider provider, final String previousMessageId) {
        this.voyage = voyage;
        this.senderAddress = senderAddress;
        this.senderConfig = senderConfig;
        this.provider = provider;
        this.previousMessageId = previousMessageId;
    }

    public CPCargoVoyage getVoyage() {
        return voyage;
    }

    public Address getSenderAddress() {
        return senderAddress;
    }

    public SenderConfigReadOnly getSenderConfig() {
        return senderConfig;
    }

    public Provider getProvider() {
        return provider;
    }

    public String getPreviousMessageId() {
        return previousMessageId;
    }
}
