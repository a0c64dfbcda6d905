/*
 * Has a single constant. Renaming it would strand rows that are already stored under that name.
 */
package nl.raldarel.bics2.comm.entity;

/**
 * The protocol a queued mail is sent with. Stored by constant name.
 */
public enum EMessageProtocol {
    SOAP
}
