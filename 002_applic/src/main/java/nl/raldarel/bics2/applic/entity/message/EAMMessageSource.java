/*
 * Lists where a message came from; stored on each message summary.
 */
package nl.raldarel.bics2.applic.entity.message;

public enum EAMMessageSource {
    SPA,
    WEBSERVICE
}
