/*
 * Opens the installed application in the default browser at localhost on the HTTP port held in
 * SystemSettings, so that port must be set earlier in the run. When the desktop or its browse
 * action is unavailable, nothing opens, and a failure to open is only logged.
 */
package nl.raldarel.bics2.install.action;

import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.awt.Desktop;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;

import nl.raldarel.bics2.install.EApplicPort;
import nl.raldarel.bics2.install.SystemSettings;

/**
 * Action to open BICS in a browser.
 */
public final class OpenBicsAction extends InstallerActionBase {

  private Desktop desktop;


  public OpenBicsAction() {
    super("OBIA", "Opening BICS in the browser");
    this.desktop = Desktop.isDesktopSupported() ? Desktop.getDesktop() : null;
  }

  @Override
  public void install(InstallerProxy ip) throws InstallException {
    setupAction(ip);
    String url = "http://localhost:" + SystemSettings.instance().getPort(EApplicPort.HTTP);

    logInstall("Opening BICS in browser: " + url);

    if (desktop != null && desktop.isSupported(Desktop.Action.BROWSE)) {
      try {
        desktop.browse(new URL(url).toURI());
      } catch (IOException | URISyntaxException e) {
        logInstall("Could not open link", e);
      }
    }
  }

  @Override
  public void uninstall(UninstallerProxy up) throws InstallException {
    // doing nothing
  }

  /**
   * Replaces the desktop found at construction; passing null makes install skip opening the
   * browser.
   */
  public void setDesktop(Desktop desktop) {
    this.desktop = desktop;
  }
}
