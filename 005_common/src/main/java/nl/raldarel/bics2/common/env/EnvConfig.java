/*
 * Reads one system property that decides whether reference data comes from the remote service.
 */
package nl.raldarel.bics2.common.env;

/**
 * Settings of the environment, read from system properties.
 */
public final class EnvConfig {

    /**
     * Set to "true" to fetch reference data from the NLRDMS web service.
     */
    private static final String USE_NLRDMS = "bics2.useNlrdms";

    private EnvConfig() {
    }

    /**
     * @return true when reference data is updated from NLRDMS, false (the default) when only the
     *         local initial set is imported.
     */
    public static boolean useNlrdms() {
        // Reads the property on every call, so a change at run time takes effect; only "true", in
        // any letter case, gives true.
        return Boolean.getBoolean(USE_NLRDMS);
    }
}
