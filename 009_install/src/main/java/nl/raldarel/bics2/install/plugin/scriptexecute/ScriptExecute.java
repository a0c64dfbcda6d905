/*
 * Runs an installer custom action that, in either phase, reads its settings from installer
 * variables, runs the configured install or uninstall command through CommandExecutor with a
 * timeout, and stores the exit code in CMD_EXITCODE. setupAction must run first because the log
 * methods and installFailure read the fields and hide map it fills. Install failures go through
 * installFailure, which may show a dialog and throw FatalInstallException when abort is set, while
 * uninstall failures are only logged. Every log line goes to System.err with the configured hidden
 * strings replaced by dots.
 */
package nl.raldarel.bics2.install.plugin.scriptexecute;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.FatalInstallException;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.ResourceAccess;
import com.zerog.ia.api.pub.UninstallerProxy;
import com.zerog.ia.api.pub.VariableAccess;

import java.awt.Frame;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Custom install action for scripts (bat and sh) execution.
 */
public final class ScriptExecute extends CustomCodeAction {

    /**
     * The variable name to set an action id.
     */
    public static final String ACTION_ID = "$SCRIPT_ACTION_ID$";
    /**
     * The variable name of the install command.
     */
    public static final String INSTALL_CMD = "$SCRIPT_INSTALL_CMD$";
    /**
     * The variable name of the uninstall command.
     */
    public static final String UNINSTALL_CMD = "$SCRIPT_UNINSTALL_CMD$";

    /**
     * The variable name if this script be aborted on error.
     */
    public static final String ABORT_ON_ERROR = "$SCRIPT_ERROR_ABORT$";
    /**
     * The variable name of the error message if the command fails.
     */
    public static final String ERROR_MESSAGE = "$SCRIPT_ERROR_MESSAGE$";
    /**
     * The variable name of the error title of the error message if the command
     * fails.
     */
    public static final String ERROR_TITLE = "$SCRIPT_ERROR_TITLE$";

    /**
     * The variable name of the command timeout is seconds.
     */
    public static final String CMD_TIMEOUT = "$SCRIPT_TIMEOUT$";
    /**
     * The variable name of the exit code of the command; this is an output
     * variable of this class.
     */
    public static final String CMD_EXITCODE = "$SCRIPT_EXITCODE$";
    /**
     * The variable name if this script must be treat as batch; this means the
     * main command is wrapped by a another bat file.
     */
    public static final String AS_BATCH = "$SCRIPT_AS_BATCH$";
    /**
     * The variable name if this script must hide any text, to prevent exposing
     * secret like passwords in the output of the installer.
     */
    public static final String HIDE_ARGS = "$SCRIPT_HIDE_ARGS$";

    /**
     * Separates captured command output and stack traces from the log line prefix.
     */
    private static final String CRLF = "\r\n";
    private static final String WRAP_BAT = "wrap.bat";

    /**
     * Shared by all instances in the JVM, so each action gets a distinct number for its status
     * message.
     */
    private static final AtomicInteger INSTANCE_COUNTER = new AtomicInteger();

    /**
     * For example, the third instance created gets 3 and reports "script 3 ...".
     */
    private final int instanceCount = INSTANCE_COUNTER.incrementAndGet();

    /**
     * These fields are refilled by setupAction on every install or uninstall call; until then they
     * are null, zero or false.
     */
    private String actionId;
    private String installCmd;
    private String uninstallCmd;
    private boolean abortOnError;
    private boolean treatAsBatch;
    private String errorTitle;
    private String errorMessage;
    private Map<String, String> hideReplaceMap;
    private int cmdTimeout;

    @Override
    public void install(final InstallerProxy ip) throws InstallException {
        setupAction("install", ip);

        // A blank command after trimming means nothing runs and CMD_EXITCODE is left unset.
        if (installCmd.isEmpty()) {
            return;
        }

        try {
            // cmdTimeout is at least one second, so the executor's 200 ms minimum always holds;
            // the command is split into arguments here.
            var executor = new CommandExecutor(getInterpretedCmd(ip, installCmd), cmdTimeout, TimeUnit.SECONDS);

            logInstall("Executing command '" + installCmd + "' ...");
            try {
                // The boolean result is ignored; success is judged from getExitCode below. A
                // timeout throws InterruptedIOException, which reaches the generic catch.
                executor.execute();
                ip.setVariable(CMD_EXITCODE, executor.getExitCode());
            } finally {
                // show output, also on error
                logInstall(CRLF + executor.getOutput());
            }

            // Comparing from the Integer side also treats a null exit code as failure.
            if (Integer.valueOf(0).equals(executor.getExitCode())) {
                logInstall("Executed command successful (exit code 0)");
            } else {
                logInstall("Executed command failed with exit code " + executor.getExitCode());
                installFailure(EScriptError.CMD_FAILED);
            }
        } catch (FatalInstallException ex) {
            throw ex;
        } catch (Exception ex) {
            logInstall("Executed command failed with exception:", ex);
            // A fixed exit code is written because no real one is available when an exception
            // occurred.
            ip.setVariable(CMD_EXITCODE, 111);
            installFailure(EScriptError.INSTALL_ERROR);
        }
    }

    private void installFailure(final EScriptError errorCode) throws FatalInstallException {
        String id = Objects.toString(this.actionId, "");
        // For example, actionId "db" with CMD_FAILED (ordinal 2) gives "db-2"; with no id it is
        // just "2".
        String errorIdCode = id.isEmpty() ? String.valueOf(errorCode.ordinal()) : id + "-" + errorCode.ordinal();

        // An empty message suppresses the dialog, but the abort decision below still applies.
        if (!this.errorMessage.isEmpty()) {
            String message = this.errorMessage + " (" + errorIdCode + ")";
            if (this.abortOnError) {
                logInstall("Show error message: " + message);
                showMessage(this.errorTitle, JOptionPane.ERROR_MESSAGE, message);
            } else {
                logInstall("Show warning message: " + message);
                showMessage(this.errorTitle, JOptionPane.WARNING_MESSAGE, message);
            }
        }

        // Without abort the method returns normally and installation continues.
        if (this.abortOnError) {
            logInstall("Abort installation: " + errorCode);
            throw new FatalInstallException("script failure " + errorIdCode);
        }
    }

    @Override
    public void uninstall(final UninstallerProxy up) throws InstallException {
        setupAction("uninstall", up);

        if (uninstallCmd.isEmpty()) {
            return;
        }
        try {
            var executor = new CommandExecutor(getInterpretedCmd(up, uninstallCmd), cmdTimeout, TimeUnit.SECONDS);

            logUninstall("Executed command '" + uninstallCmd + "' ...");
            try {
                executor.execute();
                up.setVariable(CMD_EXITCODE, executor.getExitCode());
            } finally {
                // show output, also on error
                logUninstall(CRLF + executor.getOutput());
            }

            if (Integer.valueOf(0).equals(executor.getExitCode())) {
                logUninstall("Executed command successful (exit code 0)");
            } else {
                logUninstall("Executed command failed with exit code " + executor.getExitCode());
            }
        } catch (Exception ex) {
            logUninstall("Executed command failed with exception:", ex);
            up.setVariable(CMD_EXITCODE, 111);
            // uninstall errors won't abort
        }
    }

    @Override
    public String getInstallStatusMessage() {
        return "script " + this.instanceCount + " ...";
    }

    @Override
    public String getUninstallStatusMessage() {
        return "script " + this.instanceCount + " ...";
    }

    private void setupAction(final String phase, final VariableAccess varAccess) {
        // actionId may stay null; the log prefix and installFailure map null to an empty string.
        this.actionId = varAccess.substitute(ACTION_ID);
        this.installCmd = Objects.toString(varAccess.substitute(INSTALL_CMD), "").trim();
        this.uninstallCmd = Objects.toString(varAccess.substitute(UNINSTALL_CMD), "").trim();

        // parseBoolean yields false for null or any text other than "true" in any case.
        this.abortOnError = Boolean.parseBoolean(varAccess.substitute(ABORT_ON_ERROR));
        this.treatAsBatch = Boolean.parseBoolean(varAccess.substitute(AS_BATCH));
        this.cmdTimeout = getValidTimeout(varAccess.substitute(CMD_TIMEOUT));
        this.errorTitle = Objects.toString(varAccess.substitute(ERROR_TITLE), "");
        this.errorMessage = Objects.toString(varAccess.substitute(ERROR_MESSAGE), "");
        // Logged settings leave out actionId, which appears in the log prefix, and the hide list
        // itself.
        List<?> vars = Arrays.asList(this.installCmd, this.uninstallCmd, this.treatAsBatch, this.cmdTimeout,
                this.abortOnError, this.errorTitle, this.errorMessage);

        // Must be set before the log call below, because log iterates this map.
        this.hideReplaceMap = toHideReplaceMap(Objects.toString(varAccess.substitute(HIDE_ARGS), ""));

        log(phase, "Loaded variables: " + vars);
    }

    private String getInterpretedCmd(final ResourceAccess ra, final String command) throws IOException {
        if (!this.treatAsBatch) {
            return command;
        }
        File tempDir = ra.getTempDirectory();
        // The wrapper is written into the installer's temp directory under a fixed name, so each
        // batch action reuses the same file.
        Path wrapBat = Paths.get(tempDir.getAbsolutePath(), WRAP_BAT);

        List<String> wrapCode = Arrays.asList(
                // line 1
                "@call %*",
                // line 2
                "@exit %ERRORLEVEL%"
        );
        // The wrapper calls all its arguments as a batch command and exits with that command's
        // ERRORLEVEL, so the batch result becomes the process exit code.
        wrapBat = Files.write(wrapBat, wrapCode, StandardCharsets.US_ASCII, StandardOpenOption.CREATE);

        // Quoting keeps a wrapper path with spaces as one token when CommandExecutor splits the
        // line, e.g. "C:\Temp dir\wrap.bat" setup.bat /q.
        return String.format("\"%s\" %s", wrapBat, command);
    }

    private void logInstall(final String message) {
        log("install", message);
    }

    private void logInstall(final String message, final Throwable t) {
        log("install", message + CRLF + stackTraceText(t));
    }

    private static String stackTraceText(final Throwable t) {
        StringWriter sw = new StringWriter();
        t.printStackTrace(new PrintWriter(sw));
        return sw.toString();
    }

    private void logUninstall(final String message) {
        log("uninstall", message);
    }

    private void logUninstall(final String message, final Throwable t) {
        log("uninstall", message + CRLF + stackTraceText(t));
    }

    /**
     * Produces lines like "<install-db-14:03:07.125> message"; %< reuses the one Calendar argument
     * for minutes, seconds and milliseconds.
     */
    private void log(final String phase, final String message) {
        String obfuscated = String.format("<%s-%s-%tH:%<tM:%<tS.%<tL> %s",
                phase, Objects.toString(this.actionId, ""), Calendar.getInstance(), message);
        // Replacement covers the whole line, prefix included, in the map's unspecified order.
        for (var hideReplace : this.hideReplaceMap.entrySet()) {
            obfuscated = obfuscated.replace(hideReplace.getKey(), hideReplace.getValue());
        }
        System.err.println(obfuscated);
    }

    /**
     * For example " 45 " gives 45, "0" or "-5" gives 1, and null, "" or "abc" gives the default of
     * 30 seconds.
     */
    private static int getValidTimeout(final String valueText) {
        try {
            int value = Integer.parseInt(Objects.toString(valueText, "").trim());
            return value > 0 ? value : 1;
        } catch (NumberFormatException ex) {
            return 30;
        }
    }

    private static Map<String, String> toHideReplaceMap(final String hideCsvText) {
        Map<String, String> result = new HashMap<>();

        // Pieces are not trimmed, so a leading space becomes part of the hidden text; empty pieces
        // such as in ",," are skipped.
        for (String hide : hideCsvText.split(",")) {
            if (!hide.isEmpty()) {
                // Each hidden string maps to dots of the same length, e.g. "pw1" to "...".
                char[] replace = new char[hide.length()];
                Arrays.fill(replace, '.');
                result.put(hide, new String(replace));
            }
        }
        return result;
    }

    private static void showMessage(final String title, final int messageType, final String message) {
        try {
            // invokeAndWait shows the dialog on the Swing event thread and blocks the action until
            // the dialog is closed; the first existing frame, or none, is its parent.
            SwingUtilities.invokeAndWait(() -> {
                Frame[] frames = Frame.getFrames();
                Frame rootFrame = frames.length > 0 ? frames[0] : null;

                JOptionPane.showMessageDialog(rootFrame, message, title, messageType);
            });
        } catch (InvocationTargetException | InterruptedException e) {
            e.printStackTrace();
        }

    }
}
