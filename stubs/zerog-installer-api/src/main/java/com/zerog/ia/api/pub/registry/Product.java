// Stand-in for the installer's API com.zerog.ia.api.pub, which cannot be had; written from its callers in 009_install.
package com.zerog.ia.api.pub.registry;

/**
 * An installed product, as the registry records it.
 */
public class Product {

    private final String version;
    private final String location;

    /**
     * @param version the installed version
     * @param location the installation folder
     */
    public Product(String version, String location) {
        this.version = version;
        this.location = location;
    }

    public String getVersion() {
        return version;
    }

    public String getLocation() {
        return location;
    }
}
