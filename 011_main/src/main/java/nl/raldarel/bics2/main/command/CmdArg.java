package nl.raldarel.bics2.main.command;

/** Command argument using the declaration name as it is being used in the command syntax description */
final class CmdArg {
    static final CmdArg HIBERNATE_CFG = mandatory("<hibernate-cfg-file>");
    static final CmdArg DB_USER = mandatory("<db-user>");
    static final CmdArg DB_PWD = mandatory("<db-pwd>");
    static final CmdArg SCRIPT_DIR = mandatory("<script-dir>");

    private final String value;

    private CmdArg(final String value) {
        this.value = value;
    }

    /**
     * The name is given in angle brackets, e.g. "<script>"; isMandatory depends on exactly this
     * outer pair.
     */
    public static CmdArg mandatory(final String arg) {
        return new CmdArg(arg);
    }

    public static CmdArg optional(final String arg) {
        return new CmdArg("[" + arg + "]");
    }

    public String getValue() {
        return this.value;
    }

    /**
     * Only the outermost brackets decide, so a value like "[<script>]" counts as optional and not
     * mandatory.
     */
    public boolean isMandatory() {
        return this.value.startsWith("<") && this.value.endsWith(">");
    }

    public boolean isOptional() {
        return this.value.startsWith("[") && this.value.endsWith("]");
    }
}
