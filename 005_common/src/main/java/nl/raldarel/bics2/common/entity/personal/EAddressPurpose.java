/*
 * Holds the two purposes an address can have; an address may carry both.
 */
package nl.raldarel.bics2.common.entity.personal;

/**
 * The purposes of an address. HOME_ACCOUNT marks the single sender address. Stored
 * comma-separated by constant name.
 */
public enum EAddressPurpose {
    HOME_ACCOUNT,
    ERINOT
}
