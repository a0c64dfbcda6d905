/*
 * Names the three separate logs; each constant maps to the lowercase root logger name under which
 * its messages are written.
 */
package nl.raldarel.bics2.common.access.applic;

/**
 * The separate log families. Each family is the root logger name of its log.
 */
public enum ELogType {
    COMMUNICATION("communication"),
    UPDATE("update"),
    AUDIT("audit");

    private final String family;

    ELogType(String family) {
        this.family = family;
    }

    /**
     * @return the logger name prefix of this log
     */
    public String family() {
        return family;
    }
}
