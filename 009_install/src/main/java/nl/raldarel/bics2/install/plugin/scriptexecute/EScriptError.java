package nl.raldarel.bics2.install.plugin.scriptexecute;

/**
 * Enumeration of custom error codes.
 */
enum EScriptError {
    /**
     * No error.
     */
    NONE,
    /**
     * Error because of argument(s) missing.
     */
    ARG_MISSING,
    /**
     * Error because executed command results in an error code.
     */
    CMD_FAILED,
    /**
     * Error because an install exception in the main install step.
     */
    INSTALL_ERROR,
    /**
     * Error because an uninstall exception in the main uninstall step.
     */
    UNINSTALL_ERROR
}
