/*
 * Per-thread store for the current request's user credentials, reached only through the static
 * set, get and unset methods.
 */
package nl.raldarel.bics2.common.web.authorization;

import nl.raldarel.bics2.common.web.IUserCredentials;

/**
 * Holds the credentials of the user of the current request.
 */
public final class AuthorizationThreadLocal {

    /**
     * Inheritable: a thread started while a value is set copies it. Pooled threads keep the value
     * until unset, so each set needs a matching unset.
     */
    private static final InheritableThreadLocal<IUserCredentials> CREDENTIALS = new InheritableThreadLocal<>();

    private AuthorizationThreadLocal() {
    }

    /**
     * Set the credentials of the current user.
     *
     * @param credentials
     */
    public static void set(IUserCredentials credentials) {
        // Affects only the calling thread and the threads it starts afterwards; a child thread
        // gets a reference to the same credentials object, not a copy of it.
        CREDENTIALS.set(credentials);
    }

    /**
     * Remove the current credentials.
     */
    public static void unset() {
        // remove clears the slot entirely, so a later get returns null until set is called again.
        CREDENTIALS.remove();
    }

    /**
     * Get the credentials of the current user; null when none are set.
     *
     * @return
     */
    public static IUserCredentials get() {
        // Returns null on a thread that never called set and after unset, because no initial value
        // is defined.
        return CREDENTIALS.get();
    }
}
