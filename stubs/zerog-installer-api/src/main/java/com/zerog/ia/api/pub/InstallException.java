// Stand-in for the installer's API com.zerog.ia.api.pub, which cannot be had; written from its callers in 009_install.
package com.zerog.ia.api.pub;

/**
 * Failure of an installer action.
 */
public class InstallException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * @param message the description
     */
    public InstallException(String message) {
        super(message);
    }
}
