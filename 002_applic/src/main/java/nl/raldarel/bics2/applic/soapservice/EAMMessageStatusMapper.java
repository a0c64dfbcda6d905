package nl.raldarel.bics2.applic.soapservice;

import nl.raldarel.bics2.applic.entity.message.EMessageStatus;
import nl.raldarel.bics2.applic.soapservice.IAMSoapService.EAMMessageStatus;

/**
 * Message status mapper between the external message status and the internal message status.
 */
public enum EAMMessageStatusMapper {
    /**
     * Several internal statuses share one external status, so only the internal-to-external
     * direction exists. The search follows declaration order and stops at the first match, so each
     * internal status must appear only once.
     */
    WAITING(EAMMessageStatus.PENDING, EMessageStatus.WAITING_FOR_REFERENCE_UPDATE),
    UNREPORTED(EAMMessageStatus.PENDING, EMessageStatus.UNREPORTED),
    REPORTED(EAMMessageStatus.SENT, EMessageStatus.REPORTED),
    CONFIRMED(EAMMessageStatus.ANSWERED_OK, EMessageStatus.CONFIRMED),
    CONFIRMED_MANUALLY(EAMMessageStatus.ANSWERED_OK, EMessageStatus.CONFIRMED_MANUALLY),
    REJECTED(EAMMessageStatus.ANSWERED_REJECT, EMessageStatus.REJECTED),
    REJECTED_MANUALLY(EAMMessageStatus.ANSWERED_REJECT, EMessageStatus.REJECTED_MANUALLY),
    FAILED(EAMMessageStatus.FAILED, EMessageStatus.FAILED);

    private final EAMMessageStatus externalValue;
    private final EMessageStatus internalValue;

    private EAMMessageStatusMapper(EAMMessageStatus externalValue, EMessageStatus internalValue) {
        this.externalValue = externalValue;
        this.internalValue = internalValue;
    }

    /**
     * Map the internal message status value to a external message status value.
     *
     * @param value
     *            internal message status value
     * @return external message status value
     */
    public static EAMMessageStatus fromInternal(EMessageStatus value) {
        // Search for the matching value
        for (EAMMessageStatusMapper mapper : EAMMessageStatusMapper.values()) {
            // An internal status without an entry, or null, yields null.
            if (mapper.internalValue == value) {
                return mapper.externalValue;
            }
        }
        // Not found
        return null;
    }
}
