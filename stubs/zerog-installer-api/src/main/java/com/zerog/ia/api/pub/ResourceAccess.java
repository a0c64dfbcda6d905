// Stand-in for the installer's API com.zerog.ia.api.pub, which cannot be had; written from its callers in 009_install.
package com.zerog.ia.api.pub;

import java.io.File;

/**
 * Access to the installer resources.
 */
public interface ResourceAccess {

    /**
     * @return the installer's temporary directory
     */
    File getTempDirectory();
}
