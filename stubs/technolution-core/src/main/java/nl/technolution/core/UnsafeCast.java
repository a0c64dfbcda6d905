// Stand-in for the outside library nl.technolution.core, which cannot be had; written from its callers in this project.
package nl.technolution.core;

/**
 * Unchecked cast in one place, so callers need no suppressed warnings.
 */
public final class UnsafeCast {

    private UnsafeCast() {
        // Do not instantiate.
    }

    /**
     * @param object the object to cast
     * @return the same object as the type the caller expects
     */
    @SuppressWarnings("unchecked")
    public static <T> T cast(Object object) {
        return (T) object;
    }
}
