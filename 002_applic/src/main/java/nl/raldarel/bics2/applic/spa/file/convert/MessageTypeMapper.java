/*
 * Maps the API message type to the entity enum. Only ERINOT and PAXLST are supported, and anything
 * else throws IllegalArgumentException.
 */
package nl.raldarel.bics2.applic.spa.file.convert;

import nl.raldarel.bics2.common.entity.message.EMessageType;

public final class MessageTypeMapper {
    private MessageTypeMapper() {
    }

    public static EMessageType toEntity(nl.raldarel.bics2.api.model.EMessageType messageType) {
        // A null type throws NullPointerException at the switch.
        switch (messageType) {
            case ERINOT: return EMessageType.ERINOT;
            case PAXLST: return EMessageType.PAXLST;
            default: throw new IllegalArgumentException("Unknown message type: " + messageType);
        }
    }
}
