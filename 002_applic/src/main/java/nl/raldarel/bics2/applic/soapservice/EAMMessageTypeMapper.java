package nl.raldarel.bics2.applic.soapservice;

import nl.raldarel.bics2.applic.soapservice.IAMSoapService.EAMMessageType;
import nl.raldarel.bics2.common.entity.message.EMessageType;

/**
 * One-to-one mapping between SOAP and internal message types. Every EAMMessageType constant has an
 * entry, so fromExternal returns null only for null input. A new constant needs a line here.
 */
public enum EAMMessageTypeMapper {

    ERINOT(EAMMessageType.ERINOT, EMessageType.ERINOT),
    PAXLST(EAMMessageType.PAXLST, EMessageType.PAXLST);

    private final EAMMessageType externalValue;
    private final EMessageType internalValue;

    private EAMMessageTypeMapper(EAMMessageType externalSetup, EMessageType internalSetup) {
        this.externalValue = externalSetup;
        this.internalValue = internalSetup;
    }

    /**
     * Map the external message type value to a internal message type value.
     *
     * @param value
     *            external message type value
     * @return internal message type value
     */
    public static EMessageType fromExternal(EAMMessageType value) {
        // Search for the matching value
        for (EAMMessageTypeMapper mapper : EAMMessageTypeMapper.values()) {
            if (mapper.externalValue == value) {
                return mapper.internalValue;
            }
        }
        // Not found
        return null;
    }
}
