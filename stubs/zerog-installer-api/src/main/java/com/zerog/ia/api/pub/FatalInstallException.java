// Stand-in for the installer's API com.zerog.ia.api.pub, which cannot be had; written from its callers in 009_install.
package com.zerog.ia.api.pub;

/**
 * Failure that ends the installation.
 */
public class FatalInstallException extends InstallException {

    private static final long serialVersionUID = 1L;

    /**
     * @param message the description
     */
    public FatalInstallException(String message) {
        super(message);
    }
}
