/*
 * Chooses the serialization used when an ERI message goes out.
 */
package nl.raldarel.bics2.common.entity.message;

/**
 * The formats in which an ERI message is sent. EDIFACT_STREAM is EDIFACT without line breaks.
 */
public enum EMessageFormat {
    XML,
    EDIFACT,
    EDIFACT_STREAM
}
