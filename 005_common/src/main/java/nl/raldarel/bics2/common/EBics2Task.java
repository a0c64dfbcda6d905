package nl.raldarel.bics2.common;

/**
 * Enum containing all the application server tasks. This Enum is used to register and retrieve the tasks.
 *
 */
public enum EBics2Task {
    CL_MAIL_SENDER,
    CL_MAIL_RETRIEVAL,
    AM_MESSAGE_SCHEDULING,
    AM_CLEAN_UP,
    CL_NETWORK_MONITOR,
    RDS_UPDATER,
    CM_UPDATER,
    CM_NOTIFICATION_UPDATER,
    ARM_UPDATER,
    HERMES_AUTH_RENEWAL,
    HERMES_AUTH_VERIFICATION;

    /**
     * Returns the persistence identity of the task.
     * @return The persistence identity.
     */
    public String getId() {
        // The persisted id is the constant name, so renaming a constant orphans stored rows for
        // that task.
        return name();
    }

    /**
     * Returns the task for the persistence identity.
     * @param id the persistence identity.
     * @return The task.
     */
    public static EBics2Task fromId(final String id) {
        for (EBics2Task ebics2Task : values()) {
            if (ebics2Task.getId().equals(id)) {
                return ebics2Task;
            }
        }
        // An unknown or null id yields null rather than an exception. Callers must check for it.
        return null;
    }
}
