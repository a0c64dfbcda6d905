package nl.raldarel.bics2.install.action;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.FatalInstallException;
import com.zerog.ia.api.pub.InstallerProxy;

import java.awt.Frame;
import java.lang.reflect.InvocationTargetException;
import java.util.Calendar;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import nl.raldarel.bics2.install.EIAResource;

/**
 * Base class for the BiCS2 Suite installer actions.
 */
public abstract class InstallerActionBase extends CustomCodeAction {
  /**
   * Prefixes every log line and every error id.
   */
  private final String actionId;

  private final String statusMessage;

  private String fatalFailureMsg;
  private String fatalFailureTitle;
  /**
   * When false, abortInstall skips the dialog but still throws.
   */
  private boolean failureDialogEnabled = true;

  protected InstallerActionBase(String actionId, String statusMessage) {
    this.actionId = actionId;
    this.statusMessage = statusMessage;
  }

  public final String getActionId() {
    return actionId;
  }

  public final void setFailureDialogEnabled(boolean failureDialogEnabled) {
    this.failureDialogEnabled = failureDialogEnabled;
  }

  @Override
  public final String getInstallStatusMessage() {
    return statusMessage;
  }

  @Override
  public final String getUninstallStatusMessage() {
    return statusMessage;
  }

  /**
   * Setup the installer action to be executed.
   * @param proxy the installer proxy used for resolving the fatal failure texts
   */
  protected final void setupAction(InstallerProxy proxy) {
    // Must run before abortInstall; otherwise the message starts with "null".
    fatalFailureMsg = proxy.substitute(EIAResource.INPUT_FATAL_FAILURE_MSG.asKey());
    fatalFailureTitle = proxy.substitute(EIAResource.INPUT_FATAL_FAILURE_TITLE.asKey());

    // If either text is missing, both are replaced together, so message and title stay consistent.
    if (fatalFailureMsg == null || fatalFailureTitle == null) {
      logInstall("Missing fatal failure message/title: <" + fatalFailureMsg + "><" + fatalFailureTitle + ">");
      fatalFailureTitle = "Installation Problem";
      fatalFailureMsg = "An unexpected problem occurred.";
    }
  }

  /**
   * Abort the installer by throwing an exception, displaying an error message and logging the process id and error code.
   *
   * @param errorCode the installer process id and error code
   * @throws FatalInstallException for ending the installation
   */
  protected final void abortInstall(Enum<?> errorCode) throws FatalInstallException {
    logInstall("Aborting installation with error " + errorCode);
    // For example, "An unexpected problem occurred. (SE-6)".
    String failureMsg = fatalFailureMsg + getErrorId(errorCode);

    if (failureDialogEnabled) {
      showErrorMessage(fatalFailureTitle, failureMsg);
    }

    // Always thrown, after the dialog is closed, because invokeAndWait blocks until then.
    throw new FatalInstallException(failureMsg);
  }

  protected final String getErrorId(Enum<?> error) {
    // Uses the ordinal, so reordering an error enum changes the ids users report.
    return " (" + actionId + "-" + error.ordinal() + ")";
  }

  /**
   * Log the current action during the execution of the installer
   * @param message the message to be logged
   */
  protected final void logInstall(String message) {
    log("install", message);
  }

  protected final void logInstall(String message, Throwable t) {
    log("install", message);
    t.printStackTrace();
  }

  /**
   * Log the current action during the execution of the uninstaller
   * @param message the message to be logged
   */
  protected final void logUninstall(String message) {
    log("uninstall", message);
  }

  protected final void log(String leader, String message) {
    // Writes to stderr. For example, "<install-IA-14:03:07.125> Doing analysis ...".
    System.err.println(String.format("<%s-%s-%tH:%<tM:%<tS.%<tL> %s", leader, actionId, Calendar.getInstance(), message));
  }

  /**
   * Displays a error message box.
   *
   * @param title the title of the message box
   * @param message the message to display
   */
  protected static void showErrorMessage(String title, String message) {
    try {
      // Blocks until the dialog is dismissed. It must not be called on the event dispatch thread,
      // where invokeAndWait throws an Error.
      SwingUtilities.invokeAndWait(() -> {
          Frame[] frames = Frame.getFrames();
          // The parent is the first frame if one exists; otherwise null.
          Frame rootFrame = frames.length > 0 ? frames[0] : null;
          JOptionPane.showMessageDialog(rootFrame, message, title, JOptionPane.ERROR_MESSAGE);
        });
    } catch (InvocationTargetException | InterruptedException e) {
      e.printStackTrace();
      // restore interrupted state
      Thread.currentThread().interrupt();
    }
  }
}
