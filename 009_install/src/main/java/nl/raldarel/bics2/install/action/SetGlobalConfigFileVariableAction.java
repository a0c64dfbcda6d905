/*
 * Chooses the global configuration file name from the TEST_MODE variable and stores it in
 * GLOBAL_CONFIG_FILE_NAME. The test file is picked only when TEST_MODE holds Boolean true, as
 * InstallAnalysisAction sets it.
 */
package nl.raldarel.bics2.install.action;

import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

import nl.raldarel.bics2.install.EIAVariable;

/**
 * Action for setting the correct global configuration file dependent on the new install mode
 */
public final class SetGlobalConfigFileVariableAction extends InstallerActionBase {

  /**
   * Constructor
   */
  public SetGlobalConfigFileVariableAction() {
    super("CFVA", "set variable with the global config file name");
  }

  @Override
  public void install(InstallerProxy ip) throws InstallException {
    setupAction(ip);

    logInstall("Determine global config file name");
    final Object testMode = ip.getVariable(EIAVariable.TEST_MODE.value());


    String globalFileName = "ia-globalconfig.xml";

    // An unset variable keeps the default file silently. A non-Boolean value, such as the string
    // true, or Boolean false is logged as unknown and also keeps the default.
    if (testMode != null) {
      if (testMode instanceof Boolean && Boolean.TRUE.equals(testMode)){
        globalFileName = "ia-globalconfig-test.xml";
        logInstall("Test Mode detected use other config file: " + globalFileName);
      } else {
        logInstall("Unkown Test Mode value detected: " + testMode);
      }

    }


    ip.setVariable(EIAVariable.GLOBAL_CONFIG_FILE_NAME.value(), globalFileName);
  }

  @Override
  public void uninstall(UninstallerProxy up) throws InstallException {
    // do nothing
  }
}
