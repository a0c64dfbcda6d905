/*
 * DRIVERLICENCE, the longest name, has 13 characters, which is within the limit.
 */
package nl.raldarel.bics2.common.entity.file;

/**
 * The identity documents of a person. Stored by constant name in at most 25 characters.
 */
public enum EIdDocumentType {
    PASSPORT,
    EUROIDCARD,
    SEAMANCARD,
    DRIVERLICENCE
}
