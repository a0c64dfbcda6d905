/*
 * Renaming a constant changes the value stored for existing goods.
 */
package nl.raldarel.bics2.common.entity.file;

/**
 * How goods are carried: in bulk, in containers or in tanks. Stored by constant name.
 */
public enum EGoodTransportType {
    BULK,
    CONTAINER,
    TANKER
}
