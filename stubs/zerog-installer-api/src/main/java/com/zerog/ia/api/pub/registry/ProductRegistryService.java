// Stand-in for the installer's API com.zerog.ia.api.pub, which cannot be had; written from its callers in 009_install.
package com.zerog.ia.api.pub.registry;

/**
 * The installer's registry of installed products.
 */
public interface ProductRegistryService {

    /**
     * @param criteria what to look for
     * @return the newest installed product that matches
     */
    Product getNewestProduct(SoftwareObjectSearchCriteria criteria);
}
