/*
 * Picks which of the two parts of a file is meant.
 */
package nl.raldarel.bics2.common.entity.file;

/**
 * The parts of a voyage file: the cargo and the persons on board.
 */
public enum EFileSelection {
    CARGO,
    PERSONS
}
