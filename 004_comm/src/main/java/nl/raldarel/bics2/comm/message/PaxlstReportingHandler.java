/*
 * Turns a person list of a voyage into a PAXLST for the one provider fixed at construction, then
 * hands it to the message exchange handler for storage and queueing. Each report method first runs
 * PaxlstValidator. An incomplete list therefore throws ValidationException before anything is
 * generated or stored. The method then has the generator build a new, modification or cancellation
 * message and passes that message to queue. The generator, provider and send configuration are
 * fixed per instance and shared by all three methods.
 */
package nl.raldarel.bics2.comm.message;

import nl.raldarel.bics2.comm.config.SendMessageConfig;
import nl.raldarel.bics2.comm.entity.EMessageSource;
import nl.raldarel.bics2.comm.entity.Message;
import nl.raldarel.bics2.comm.entity.MessageExchange;
import nl.raldarel.bics2.comm.messagedispatcher.DuplicateMessageException;
import nl.raldarel.bics2.comm.messagedispatcher.MessageExchangeHandler;
import nl.raldarel.bics2.common.ValidationException;
import nl.raldarel.bics2.common.access.comm.IPaxlstReportingHandler;
import nl.raldarel.bics2.common.entity.compound.CPPersonExtension;
import nl.raldarel.bics2.common.entity.message.EMessageType;
import nl.raldarel.bics2.common.entity.refdata.Provider;

/**
 * Reports the person lists of a voyage to one provider: validates, generates, stores and queues them.
 */
public final class PaxlstReportingHandler implements IPaxlstReportingHandler {

    private final MessageExchangeHandler messageExchangeHandler;
    private final PaxlstGenerator generator;
    private final Provider provider;
    private final SendMessageConfig config;

    public PaxlstReportingHandler(final MessageExchangeHandler messageExchangeHandler, final PaxlstGenerator generator,
            final Provider provider, final SendMessageConfig config) {
        this.messageExchangeHandler = messageExchangeHandler;
        this.generator = generator;
        this.provider = provider;
        this.config = config;
    }

    @Override
    public String reportNewPaxlst(final CPPersonExtension personExtension) throws ValidationException {
        PaxlstValidator.validate(personExtension);
        return queue(personExtension, generator.generateNewPaxlst(personExtension, config.getSenderConfig(), provider));
    }

    @Override
    public String reportModificationPaxlst(final CPPersonExtension personExtension, final String previousMessageId)
            throws ValidationException {
        PaxlstValidator.validate(personExtension);
        // The previous message id goes to the generator as given; it is not checked here.
        return queue(personExtension, generator.generateModificationPaxlst(personExtension, config.getSenderConfig(),
                provider, previousMessageId));
    }

    @Override
    public String reportCancellationPaxlst(final CPPersonExtension personExtension, final String previousMessageId)
            throws ValidationException {
        PaxlstValidator.validate(personExtension);
        return queue(personExtension, generator.generateCancellationPaxlst(personExtension, config.getSenderConfig(),
                provider, previousMessageId));
    }

    private String queue(final CPPersonExtension personExtension, final Message message) {
        // The recipients are the route-dependent ones from ErinotReportingHandler, followed by the
        // configured PAXLST recipients that have no condition. getAdditionalRecipients keeps that
        // order and drops duplicates.
        final var recipients = messageExchangeHandler.getAdditionalRecipients(config, EMessageType.PAXLST,
                personExtension.getCpCargoVoyage().namingVessel().getNationality(), provider.getProviderId(),
                ErinotReportingHandler.getRouteRecipients(config, EMessageType.PAXLST,
                        personExtension.getCpCargoVoyage()));
        try {
            messageExchangeHandler.saveMessageExchange(new MessageExchange(EMessageSource.AM, message),
                    personExtension.getCommonAccessReference(), provider, config, recipients);
        } catch (final DuplicateMessageException e) {
            // The report methods do not declare a duplicate id, so it surfaces as an unchecked
            // IllegalStateException with the DuplicateMessageException as its cause.
            // saveMessageExchange checks for the duplicate before it saves, so nothing is stored
            // in that case.
            throw new IllegalStateException(e);
        }
        // The id is returned so the caller can refer to this message, for example as the
        // previousMessageId of a later modification or cancellation.
        return message.getMessageId();
    }
}
