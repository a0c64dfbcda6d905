package nl.raldarel.bics2.applic.soapservice;

import nl.raldarel.bics2.applic.entity.message.EMessageNotificationType;
import nl.raldarel.bics2.applic.soapservice.IAMSoapService.EAMMessageFunctionCode;

/**
 * Maps SOAP function codes to internal notification types. Every EAMMessageFunctionCode constant
 * has an entry, so fromExternal returns null only for a null code, which the optional
 * messageFunctionCode parameter allows.
 */
public enum EAMMessageFunctionCodeMapper {

    END_OF_VOYAGE(EAMMessageFunctionCode.END_OF_VOYAGE, EMessageNotificationType.END_OF_VOYAGE),
    INTERRUPTION(EAMMessageFunctionCode.INTERRUPTION, EMessageNotificationType.INTERRUPTION),
    RESTART(EAMMessageFunctionCode.RESTART, EMessageNotificationType.RESTART),
    /**
     * The names differ on each side here, and for RESEND, which maps to NEW.
     */
    CANCEL(EAMMessageFunctionCode.CANCEL, EMessageNotificationType.CANCELLATION),
    RESEND(EAMMessageFunctionCode.RESEND, EMessageNotificationType.NEW);

    private final EAMMessageFunctionCode externalValue;
    private final EMessageNotificationType internalValue;

    private EAMMessageFunctionCodeMapper(EAMMessageFunctionCode externalSetup,
            EMessageNotificationType internalSetup) {
        this.externalValue = externalSetup;
        this.internalValue = internalSetup;
    }

    /**
     * Map the external message function code to a internal message notification type.
     *
     * @param value
     *            external message function code
     * @return internal message notification type
     */
    public static EMessageNotificationType fromExternal(EAMMessageFunctionCode value) {
        // Search for the matching value
        for (EAMMessageFunctionCodeMapper mapper : EAMMessageFunctionCodeMapper.values()) {
            if (mapper.externalValue == value) {
                return mapper.internalValue;
            }
        }
        // Not found
        return null;
    }
}
