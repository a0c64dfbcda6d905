// Stand-in for the installer's API com.zerog.ia.api.pub, which cannot be had; written from its callers in 009_install.
package com.zerog.ia.api.pub;

/**
 * An action the installer runs at install and at uninstall time.
 */
public abstract class CustomCodeAction {

    /**
     * @param ip access to the installer
     * @throws InstallException when the action fails
     */
    public abstract void install(InstallerProxy ip) throws InstallException;

    /**
     * @param up access to the uninstaller
     * @throws InstallException when the action fails
     */
    public abstract void uninstall(UninstallerProxy up) throws InstallException;

    /**
     * @return the text shown while installing
     */
    public abstract String getInstallStatusMessage();

    /**
     * @return the text shown while uninstalling
     */
    public abstract String getUninstallStatusMessage();
}
