/*
 * The constant names, with COMMUN_GOODS as spelled, are the stored values.
 */
package nl.raldarel.bics2.common.entity.file;

/**
 * The customs status of a good item. Stored by constant name.
 */
public enum ECustomsStatus {
    COMMUN_GOODS,
    OTHER_GOODS,
    FREEZONE
}
