/*
 * Renaming a constant changes both the stored value and the value exchanged with the services.
 */
package nl.raldarel.bics2.common.entity.file;

/**
 * Reasons for cancelling a voyage, stored by constant name in three characters. The names equal the reasons of the AM and SPA services.
 */
public enum ECancelReason {
    CAM,
    CAO,
    CAV,
    CHD
}
