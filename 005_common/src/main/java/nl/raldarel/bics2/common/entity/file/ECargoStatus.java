/*
 * Renaming a constant changes the stored value of existing rows.
 */
package nl.raldarel.bics2.common.entity.file;

/**
 * How a consignment is handled at the voyage: loaded, discharged or in transit. Stored by constant name.
 */
public enum ECargoStatus {
    LOAD,
    DISCHARGE,
    TRANSIT
}
