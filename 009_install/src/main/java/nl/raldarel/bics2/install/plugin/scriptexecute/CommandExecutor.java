package nl.raldarel.bics2.install.plugin.scriptexecute;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.io.StringWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Class to execute commands. This is used to execute commands as a process and
 * all its output is collected and available as {@link #getOutput()} after
 * execution.
 */
public final class CommandExecutor {

    /**
     * Tokens are runs without whitespace or quotes, or one double- or single-quoted span; quotes
     * stay in the token, e.g. run "a b" c gives [run, "a b", c].
     */
    private static final Pattern SPLIT_PATTERN = Pattern.compile("[^\\s\"']+|\"[^\"]*\"|'[^']*'");

    private final List<String> commandArgs;
    private final long maxDurationNs;
    private final StringWriter lastOutputWriter = new StringWriter();
    private final List<String> lastCommandArgs = new ArrayList<>();
    private Integer lastExitCode;

    /**
     * Creates the command executor with the command line to be executed and a
     * maximum command duration.
     *
     * @param commandLine The command line to execute; this is split to
     * command+arguments (need quotes to make multi parts) The command args are
     * not changed, this allows to add other arguments to them
     * @param maxDuration The amount of time to take for this duration, after
     * that it is killed.
     * @param unit The amount of time to take for this duration; the minimum of
     * this duration must be at least 200 milliseconds
     */
    public CommandExecutor(final String commandLine, final int maxDuration, final TimeUnit unit) {
        // Checked in milliseconds before conversion, e.g. 1 SECONDS is 1000 ms and passes, 100
        // MILLISECONDS is rejected.
        if (unit.toMillis(maxDuration) < 200) {
            throw new IllegalArgumentException("The maximum command duration must be atleast 200 milliseconds");
        }
        this.commandArgs = splitToArguments(commandLine);
        // Kept in nanoseconds so it can be compared directly with differences of
        // System.nanoTime().
        this.maxDurationNs = unit.toNanos(maxDuration);
    }

    private static List<String> splitToArguments(final String commandLine) {
        List<String> matchList = new ArrayList<>();
        Matcher regexMatcher = SPLIT_PATTERN.matcher(commandLine);
        while (regexMatcher.find()) {
            matchList.add(regexMatcher.group());
        }
        return matchList;
    }

    /**
     * This is the last output of the command after the last call of
     * {@link #execute(java.lang.String[])}.
     *
     * @return The output of the last command in getCommandLine becomes
     * available after execute.
     */
    public String getOutput() {
        return this.lastOutputWriter.toString();
    }

    /**
     * This is the last exit code of the command after the last call of
     * {@link #execute(java.lang.String[])}.
     *
     * @return The last exit code if the last command execute ended; otherwise
     * null is returned
     */
    public Integer getExitCode() {
        return this.lastExitCode;
    }

    /**
     * This is the last command line of the command after the last call of
     * {@link #execute(java.lang.String[])}.
     *
     * @return The last command line if a command was executed; otherwise an
     * empty string is returned
     */
    public String getCommandLine() {
        var cmd = new StringBuilder();
        for (String arg : this.lastCommandArgs) {
            if (cmd.length() > 0) {
                cmd.append(" ");
            }
            cmd.append(arg);
        }
        return cmd.toString();
    }

    /**
     * Executes the main command with optional extra arguments and reads the
     * command output and waits for it to be finished.
     *
     * @param commandExtraArgs Optionally command arguments to extend the
     * arguments of the command line.
     * @return True if success (exit code 0); otherwise false
     */
    public boolean execute(final String... commandExtraArgs) throws IOException {
        // Reset first so the getters only reflect this run; if start() throws, exit code stays
        // null and output empty.
        this.lastCommandArgs.clear();
        this.lastOutputWriter.getBuffer().setLength(0);
        this.lastExitCode = null;

        // Base arguments come first, then the extras; commandArgs itself is never changed, so
        // extras do not pile up across calls.
        this.lastCommandArgs.addAll(this.commandArgs);
        this.lastCommandArgs.addAll(Arrays.asList(commandExtraArgs));
        var builder = new ProcessBuilder(lastCommandArgs).
                redirectErrorStream(true); // merge stderr into stdout

        Process process = builder.start();
        InputStreamReader inputReader = new InputStreamReader(process.getInputStream(), Charset.defaultCharset());
        var startTimeNs = System.nanoTime();
        Integer exitCode = null;
        // Polls every 200 ms; output is drained on every pass, including the pass that sees the
        // exit, so the last output is read before leaving.
        do {
            try {
                exitCode = process.exitValue();
            } catch (IllegalThreadStateException exitingEx) { // ignore, the process is still running
                sleep(200);
            }

            transferInput(inputReader, lastOutputWriter); // drain the stdout with stderr
        } while (exitCode == null && !isPassedEnd(startTimeNs, maxDurationNs)); // still running...

        // Null here means the deadline passed; the message holds only the output read so far.
        if (exitCode == null) {
            process.destroy();
            throw new InterruptedIOException(String.format("Destroyed process '%s'; takes too much time (> %d ms): %s",
                    getCommandLine(), TimeUnit.NANOSECONDS.toMillis(maxDurationNs), getOutput()));
        }

        // Only set after a normal exit, so getExitCode() stays null after a timeout.
        this.lastExitCode = exitCode;
        return exitCode == 0;
    }

    private static boolean isPassedEnd(final long startTimeNs, final long maxTimeNs) {
        // Differences of nanoTime values stay correct even if the counter wraps.
        return (System.nanoTime() - startTimeNs) > maxTimeNs;
    }

    private static void sleep(final int sleepTimeMs) {
        try {
            // An interrupt is swallowed; polling then continues until exit or deadline.
            Thread.sleep(sleepTimeMs);
        } catch (InterruptedException ex) {
            // ignore
        }
    }

    private static int transferInput(final InputStreamReader reader, final StringWriter writer) {
        int count = 0;
        try {
            // Reads only characters already available, so this never blocks on the running
            // process; an IOException just ends this drain.
            while (reader.ready()) {
                writer.write(reader.read()); // hopefully effective because of small count
                count++;
            }
        } catch (IOException ex) {
            // ignore
        }
        return count;
    }
}
