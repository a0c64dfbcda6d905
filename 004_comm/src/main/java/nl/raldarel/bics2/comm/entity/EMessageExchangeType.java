/*
 * Separates exchanges that end once sent from those that wait for a reply message.
 */
package nl.raldarel.bics2.comm.entity;

/**
 * Whether a message is answered by a response. Stored by constant name.
 */
public enum EMessageExchangeType {
    ONE_WAY,
    REQUEST_RESPONSE
}
