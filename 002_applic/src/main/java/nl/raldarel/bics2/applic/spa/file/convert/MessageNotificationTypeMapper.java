/*
 * Maps the API message notification type to the entity enum by constant name, covering
 * modification, cancellation, end of voyage, interruption and restart.
 */
package nl.raldarel.bics2.applic.spa.file.convert;

import nl.raldarel.bics2.applic.entity.message.EMessageNotificationType;

public final class MessageNotificationTypeMapper {
    private MessageNotificationTypeMapper() {
    }

    public static EMessageNotificationType toEntity(nl.raldarel.bics2.api.model.EMessageNotificationType messageNotificationType) {
        // Any other API constant throws IllegalArgumentException, and a null argument throws
        // NullPointerException at the switch.
        switch (messageNotificationType) {
            case MODIFICATION: return EMessageNotificationType.MODIFICATION;
            case CANCELLATION: return EMessageNotificationType.CANCELLATION;
            case END_OF_VOYAGE: return EMessageNotificationType.END_OF_VOYAGE;
            case INTERRUPTION: return EMessageNotificationType.INTERRUPTION;
            case RESTART: return EMessageNotificationType.RESTART;
            default: throw new IllegalArgumentException("Unknown message notification type: " + messageNotificationType);
        }
    }
}
