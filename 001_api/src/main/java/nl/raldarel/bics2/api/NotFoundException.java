package nl.raldarel.bics2.api;

/**
 * Checked exception that every *ApiService operation and its resource method declare.
 */
public class NotFoundException extends Exception {
}
