// Stand-in for the installer's API com.zerog.ia.api.pub, which cannot be had; written from its callers in 009_install.
package com.zerog.ia.api.pub.registry;

/**
 * What to look for in the product registry.
 */
public class SoftwareObjectSearchCriteria {

    private String name;

    /**
     * @param name the product name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return the product name
     */
    public String getName() {
        return name;
    }
}
