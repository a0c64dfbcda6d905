/*
 * Marks the origin of an exchange. Constant names, not ordinals, are what the database holds.
 */
package nl.raldarel.bics2.comm.entity;

/**
 * Where a message exchange comes from: the application (AM) or the CL SOAP service. Stored by constant name.
 */
public enum EMessageSource {
    AM,
    WEBSERVICE
}
