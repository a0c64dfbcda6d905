/*
 * Immutable pair of a validation message and the number of the reporting unit it concerns; both
 * values are stored as given, nulls included.
 */
package nl.raldarel.bics2.applic.persistence.access;

/**
 * A validation problem of a message, with the number of the reporting unit it belongs to.
 */
public final class ValidationError {

    private final String message;
    private final String number;

    /**
     * No checks here: whatever is passed is what getMessage and getNumber return.
     */
    public ValidationError(String message, String number) {
        this.message = message;
        this.number = number;
    }

    public String getMessage() {
        return message;
    }

    public String getNumber() {
        return number;
    }
}
