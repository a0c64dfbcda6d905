package nl.raldarel.bics2.common.type;

/**
 * An error with a fixed message; implemented by enums only, so the constant identifies the error.
 */
public interface IErrorMessage {

    /**
     * @return the message of the error
     */
    String getMessage();
}
