/*
 * Entry point that loads log4j2 settings from conf/log4j2.xml relative to the working directory,
 * builds a CmdRequest from the arguments, runs it and exits the JVM with a status code per
 * outcome. Unknown commands and too few mandatory arguments are reported without running anything.
 */
package nl.raldarel.bics2.main.command;

import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import java.io.File;
import java.util.List;

import nl.technolution.core.Log;

import org.apache.logging.log4j.core.config.Configurator;
import org.slf4j.Logger;

public final class CommandHandler {
    private CommandHandler() {
    }

    /**
     * The exit status is the ordinal: OK 0, UNKNOWN_CMD 1, INVALID_CMD 2, FAILED_CMD 3, so the
     * order of these constants must stay fixed.
     */
    private static enum EExitCode {
        OK, UNKNOWN_CMD, INVALID_CMD, FAILED_CMD
    }

    public static void main(final String[] arguments) {
        // Load the log4j2 configuration explicitly from the conf directory
        final File configurationPath = new File("conf");
        Configurator.reconfigure(new File(configurationPath, "log4j2.xml").toURI());
        final Logger log = Log.getLogger();
        final List<String> args = Lists.newArrayList(arguments);
        final CmdRequest request = CmdRequest.fromRawArgs(Iterables.toArray(args, String.class));
        if (request.isUnknownCommand()) {
            // Reaching here implies at least one argument, because an empty command line maps to
            // HELP.
            log.warn("=== Unknown command '{}'", args.get(0));
            systemExit(EExitCode.UNKNOWN_CMD);
        }
        else if (request.isMissingArguments()) {
            log.warn("=== Missing parameters for command; expected '{}'", request.command().getSyntax());
            systemExit(EExitCode.INVALID_CMD);
        }
        else {
            try {
                log.info("=== Executing command '{}' ...", request);
                request.execute();
                log.info("=== Executed command '{}' successfully.", request);
                systemExit(EExitCode.OK);
            }
            catch (final Exception ex) {
                // The trailing exception, beyond the three placeholders, is logged by SLF4J as the
                // throwable with its stack trace.
                log.warn("### Failed on command '{}' : {} (arg count: {})\n\n", request, ex.getMessage(), args.size(), ex);
                systemExit(EExitCode.FAILED_CMD);
            }
        }
    }

    private static void systemExit(final EExitCode exitCode) {
        System.exit(exitCode.ordinal());
    }
}
