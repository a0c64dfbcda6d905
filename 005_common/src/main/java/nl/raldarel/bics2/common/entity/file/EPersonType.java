/*
 * Renaming a constant changes the stored value for existing persons.
 */
package nl.raldarel.bics2.common.entity.file;

/**
 * The kinds of persons on board; each has its own person extension. Stored by constant name.
 */
public enum EPersonType {
    CREW,
    PASSENGER,
    STOWAWAY
}
