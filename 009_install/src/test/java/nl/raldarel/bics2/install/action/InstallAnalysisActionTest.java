/*
 * Checks the variables InstallAnalysisAction sets for several situations. Each test builds a fake
 * installation under a temporary folder with install(), then analyse() fills an InstallerProxy
 * with this product's version and, optionally, a registry service that reports an installed
 * version at that folder. The checks cover upgrade, downgrade, forbidden and absent installs, and
 * test mode.
 */
package nl.raldarel.bics2.install.action;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.google.common.collect.Lists;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.registry.Product;
import com.zerog.ia.api.pub.registry.ProductRegistryService;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The analysis rules, on an installation made in a temporary folder.
 */
class InstallAnalysisActionTest {

    @TempDir
    Path location;

    @Test
    void upgradeInTestMode() throws Exception {
        // The presence of the .testmode file is what turns TEST_MODE on.
        install(".testmode");
        InstallerProxy ip = analyse("6.3.0.20240601", "6.2.0.20240301");
        assertEquals("TRUE", ip.getVariable("APPLIC_UPGRADE"));
        assertEquals(location.toString(), ip.getVariable("APPLIC_LOCATION"));
        assertEquals("FALSE", ip.getVariable("APPLIC_UPGRADE_FROM_MYSQL"));
        assertEquals(Boolean.TRUE, ip.getVariable("TEST_MODE"));
        // This action runs after the analysis and chooses the test global configuration file
        // because TEST_MODE is set.
        new SetGlobalConfigFileVariableAction().install(ip);
        assertEquals("ia-globalconfig-test.xml", ip.getVariable("GLOBAL_CONFIG_FILE_NAME"));
    }

    @Test
    void upgradeFromLowerJarVersion() throws Exception {
        // The installed jar name carries version 5.9.1, which leads to APPLIC_UPGRADE_FROM_MYSQL
        // being TRUE, unlike the first test, which has no such jar.
        install("lib/bics2-main-5.9.1.20200101.jar");
        InstallerProxy ip = analyse("6.3.0", "6.2.0");
        assertEquals("TRUE", ip.getVariable("APPLIC_UPGRADE"));
        assertEquals("TRUE", ip.getVariable("APPLIC_UPGRADE_FROM_MYSQL"));
    }

    @Test
    void downgrade() throws Exception {
        install("lib/bics2-main-6.2.0.20240301.jar");
        // This product's version 6.1.0 is below the installed 6.2.0.20240301, which gives DOWN.
        assertEquals("DOWN", analyse("6.1.0", "6.2.0.20240301").getVariable("APPLIC_UPGRADE"));
    }

    @Test
    void forbidden() throws Exception {
        install();
        // A registered version of 5.6.7 is not allowed as an upgrade source for 6.3.0.
        assertEquals("FORBIDDEN", analyse("6.3.0", "5.6.7").getVariable("APPLIC_UPGRADE"));
    }

    @Test
    void noInstall() throws Exception {
        // With no registry service there is no installation, so TEST_MODE is never set and stays
        // null.
        InstallerProxy ip = analyse("6.3.0", null);
        assertEquals("FALSE", ip.getVariable("APPLIC_UPGRADE"));
        assertEquals("", ip.getVariable("APPLIC_LOCATION"));
        assertNull(ip.getVariable("TEST_MODE"));
    }

    @Test
    void noValidInstall() throws Exception {
        // The folder has current/bin but no conf/bics2suite.properties, which is not enough to
        // count as an installation.
        Files.createDirectories(location.resolve("current/bin"));
        InstallerProxy ip = analyse("6.3.0", "6.2.0");
        assertEquals("FALSE", ip.getVariable("APPLIC_UPGRADE"));
        assertEquals("", ip.getVariable("APPLIC_LOCATION"));
    }

    private void install(String... files) throws IOException {
        Path current = location.resolve("current");
        Files.createDirectories(current.resolve("bin"));
        // Lists.asList puts the properties file first, so every installation made here has it,
        // along with current/bin.
        for (String file : Lists.asList("conf/bics2suite.properties", files)) {
            Files.createDirectories(current.resolve(file).getParent());
            Files.createFile(current.resolve(file));
        }
    }

    private InstallerProxy analyse(String ownVersion, String registryVersion) throws Exception {
        InstallerProxy ip = new InstallerProxy();
        ip.setVariable("$PRODUCT_NAME$", "BICS2");
        ip.setVariable("$PRODUCT_VERSION_NUMBER$", ownVersion);
        ip.setVariable("$BICS2_COMPONENT_COUNT$", "0");
        if (registryVersion != null) {
            // The lambda ignores the search criteria and always reports the given version at the
            // temporary folder.
            ip.addService(ProductRegistryService.class,
                    (ProductRegistryService) criteria -> new Product(registryVersion, location.toString()));
        }
        new InstallAnalysisAction().install(ip);
        return ip;
    }
}
