package nl.raldarel.bics2.common.web;

/**
 * Can be used to get the call origin of the current request. SOAP or REST.
 */
public final class CallOriginThreadLocal {

    /**
     * Inheritable: a thread started while a value is set copies it. Pooled threads keep the value
     * until unset, so each set needs a matching unset.
     */
    private static final InheritableThreadLocal<ECallOrigin> CALL_ORIGIN_THREAD_LOCAL = new InheritableThreadLocal<>();

    private CallOriginThreadLocal() {
    }

    /**
     * Set call origin.
     *
     * @param origin
     */
    public static void set(ECallOrigin origin) {
        CALL_ORIGIN_THREAD_LOCAL.set(origin);
    }

    /**
     * Remove current call origin.
     */
    public static void unset() {
        CALL_ORIGIN_THREAD_LOCAL.remove();
    }

    /**
     * Get current call origin.
     * <p>
     * May be <code>null</code>.
     *
     * @return
     */
    public static ECallOrigin get() {
        // Returns null when nothing was set in this thread, or after unset.
        return CALL_ORIGIN_THREAD_LOCAL.get();
    }

}
