package nl.raldarel.bics2.common.access.config.type;

/**
 * Marker of a global config group: delivered by the config server, annotated with {@link GroupConfig}.
 */
public interface IGlobalConfig extends IConfig {

    /**
     * Checks the values of this config as a whole.
     *
     * @throws RuntimeException when the values don't fit together
     */
    default void validate() {
        // no checks by default
    }
}
