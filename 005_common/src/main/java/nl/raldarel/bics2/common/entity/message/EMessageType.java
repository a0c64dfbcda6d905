/*
 * Names the three ERI message kinds.
 */
package nl.raldarel.bics2.common.entity.message;

/**
 * The types of ERI messages.
 */
public enum EMessageType {
    ERINOT,
    PAXLST,
    ERIRSP
}
