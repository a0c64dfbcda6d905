/*
 * Chooses between the two ways of exchanging messages: a web service or e-mail.
 */
package nl.raldarel.bics2.common.access.comm;

/**
 * How messages are exchanged with the message service.
 */
public enum EAccountType {
    WEBSERVICE,
    EMAIL
}
