/*
 * Parses the raw command line into a command and its remaining arguments, falling back to HELP
 * when no arguments are given. CommandHandler checks isUnknownCommand and isMissingArguments
 * before calling execute, since execute dereferences the command.
 */
package nl.raldarel.bics2.main.command;

import com.google.common.collect.ImmutableList;

import java.util.Arrays;

final class CmdRequest {
    private static final String[] NO_ARGS = new String[]{};

    private final ECommand command;
    private final ImmutableList<String> arguments;

    private CmdRequest(final ECommand command, final String[] args) {
        final ImmutableList.Builder<String> result = ImmutableList.builder();
        for (final String arg : args) {
            result.add(arg);
        }

        this.command = command;
        this.arguments = result.build();
    }

    /**
     * The first raw argument selects the command and the rest become its arguments; e.g.
     * "backup-db a b c d" yields BACKUP_DB with [a, b, c, d]. An unrecognised name gives a null
     * command.
     */
    static CmdRequest fromRawArgs(final String... rawArgs) {
        if (rawArgs.length == 0) {
            return new CmdRequest(ECommand.HELP, NO_ARGS);
        }

        return new CmdRequest(ECommand.fromRawValue(rawArgs[0]), Arrays.copyOfRange(rawArgs, 1, rawArgs.length));
    }

    ECommand command() {
        return this.command;
    }

    boolean isUnknownCommand() {
        return this.command == null;
    }

    boolean isMissingArguments() {
        if (this.command == null) {
            return false;
        }

        return this.arguments.size() < this.command.getMandatoryArgCount();
    }

    void execute() throws Exception {
        this.command.execute(this.arguments);
    }

    @Override
    public String toString() {
        return String.valueOf(this.command);
    }
}
