/*
 * Reports the ERINOT of a voyage to the one provider the handler was built for. reportErinot
 * validates the voyage, has the injected generator make the message, works out extra recipients
 * from the configuration and the route, and hands the message and recipients to
 * MessageExchangeHandler to be stored. Validation comes first, so an incomplete voyage throws
 * ValidationException before any message id is drawn or anything is saved.
 */
package nl.raldarel.bics2.comm.message;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import nl.raldarel.bics2.comm.config.SendMessageConfig;
import nl.raldarel.bics2.comm.entity.EMessageSource;
import nl.raldarel.bics2.comm.entity.Message;
import nl.raldarel.bics2.comm.entity.MessageExchange;
import nl.raldarel.bics2.comm.eu164.EMessageFunctionCode;
import nl.raldarel.bics2.comm.messagedispatcher.DuplicateMessageException;
import nl.raldarel.bics2.comm.messagedispatcher.MessageExchangeHandler;
import nl.raldarel.bics2.common.ValidationException;
import nl.raldarel.bics2.common.access.comm.ELocationType;
import nl.raldarel.bics2.common.access.comm.EMessageFunctionType;
import nl.raldarel.bics2.common.access.comm.IErinotReportingHandler;
import nl.raldarel.bics2.common.access.comm.LocalRecipientCondition;
import nl.raldarel.bics2.common.access.comm.LocalRecipientsConfigEntry;
import nl.raldarel.bics2.common.entity.compound.CPCargoVoyage;
import nl.raldarel.bics2.common.entity.file.Waypoint;
import nl.raldarel.bics2.common.entity.message.EMessageType;
import nl.raldarel.bics2.common.entity.personal.Address;
import nl.raldarel.bics2.common.entity.refdata.Provider;

/**
 * Reports the ERINOT of a voyage to one provider: validates, generates, stores and queues it.
 */
public final class ErinotReportingHandler implements IErinotReportingHandler {

    private final MessageExchangeHandler messageExchangeHandler;
    private final IErinotGenerator generator;
    private final Provider provider;
    private final SendMessageConfig config;
    private final Address senderAddress;

    public ErinotReportingHandler(final MessageExchangeHandler messageExchangeHandler, final IErinotGenerator generator,
            final Provider provider, final SendMessageConfig config, final Address senderAddress) {
        this.messageExchangeHandler = messageExchangeHandler;
        this.generator = generator;
        this.provider = provider;
        this.config = config;
        this.senderAddress = senderAddress;
    }

    /**
     * Returns the id of the new message, a value a later call can pass as previousMessageId.
     */
    @Override
    public String reportErinot(final CPCargoVoyage cargoVoyage, final String previousMessageId,
            final EMessageFunctionType functionType) throws ValidationException {
        ErinotValidator.validate(cargoVoyage);
        final Message message = generator.generateErinot(new ErinotGenerationInput(cargoVoyage, senderAddress,
                config.getSenderConfig(), provider, previousMessageId), EMessageFunctionCode.of(functionType));
        // The recipients are the ones MessageExchangeHandler derives from the config, the naming
        // vessel's nationality and the provider id, together with the route recipients computed
        // below.
        final Collection<String> recipients = messageExchangeHandler.getAdditionalRecipients(config,
                EMessageType.ERINOT, cargoVoyage.namingVessel().getNationality(), provider.getProviderId(),
                getRouteRecipients(config, EMessageType.ERINOT, cargoVoyage));
        try {
            messageExchangeHandler.saveMessageExchange(new MessageExchange(EMessageSource.AM, message),
                    cargoVoyage.getCommonAccessReference(), provider, config, recipients);
        } catch (final DuplicateMessageException e) {
            throw new IllegalStateException(e);
        }
        return message.getMessageId();
    }

    /**
     * The configured recipients with a condition that a location of the route meets: its ISRS code
     * starts with the part given for that kind of location.
     */
    static List<String> getRouteRecipients(final SendMessageConfig config, final EMessageType messageType,
            final CPCargoVoyage voyage) {
        final List<String> recipients = new ArrayList<>();
        // The break stops at the first matching condition, so an entry adds its address once even
        // when several of its conditions match. Two entries with the same address still add it
        // twice.
        for (final LocalRecipientsConfigEntry entry : config.getRecipients(messageType)) {
            for (final LocalRecipientCondition condition : entry.getConditions()) {
                if (meets(voyage, condition)) {
                    recipients.add(entry.getEmailAddress());
                    break;
                }
            }
        }
        return recipients;
    }

    /**
     * ORIGIN checks only the origin, DESTINATION only the destination, and every other location
     * type the passage points. A waypoint without a location never matches. A condition with the
     * part AB matches a route point whose ISRS code starts with AB.
     */
    private static boolean meets(final CPCargoVoyage voyage, final LocalRecipientCondition condition) {
        final Collection<Waypoint> waypoints = condition.getLocationType() == ELocationType.ORIGIN
                ? List.of(voyage.getOrigin())
                : condition.getLocationType() == ELocationType.DESTINATION ? List.of(voyage.getDestination())
                        : voyage.getPassagePoints();
        return waypoints.stream().anyMatch(waypoint -> waypoint.getLocation() != null
                && waypoint.getLocation().getSrsCode().startsWith(condition.getIsrsPart()));
    }
}
