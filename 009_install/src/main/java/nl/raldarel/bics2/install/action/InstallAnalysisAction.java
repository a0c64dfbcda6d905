/*
 * Decides whether the installer does a fresh install or an upgrade, and of which existing
 * installation. It looks up the newest registered product of its own name and any locations listed
 * in the component variables, then picks the first location that holds a valid installation. It
 * corrects that installation's version from its jar files, classifies the upgrade and sets test
 * mode. The results go out as the APPLIC_UPGRADE, APPLIC_LOCATION and APPLIC_UPGRADE_FROM_MYSQL
 * variables for the installer script.
 */
package nl.raldarel.bics2.install.action;

import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;
import com.zerog.ia.api.pub.registry.Product;
import com.zerog.ia.api.pub.registry.ProductRegistryService;
import com.zerog.ia.api.pub.registry.SoftwareObjectSearchCriteria;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import nl.raldarel.bics2.install.ApplicInstalled;
import nl.raldarel.bics2.install.EApplicUpgrade;
import nl.raldarel.bics2.install.EIAVariable;
import nl.raldarel.bics2.install.external.VersionNr;
import nl.raldarel.bics2.install.support.VersionUtil;

/**
 * Action to analyze the current system installation.
 * The findings are published as IA-variables for use of the installer script.
 */
public final class InstallAnalysisAction extends InstallerActionBase {

  /**
   * Constructor
   */
  public InstallAnalysisAction() {
    super("IA", "");
  }

  @Override
  public void install(InstallerProxy ip) throws InstallException {
    // Passes the private location lookup as the supplier; the package-private overload lets
    // another supplier be used instead.
    install(ip, this::getValidLocation);
  }

  void install(InstallerProxy ip, ValidLocationSupplier validLocationSupplier) {
    setupAction(ip);
    logInstall("Doing analysis ...");

    String ownName = ip.substitute(EIAVariable.PRODUCT_NAME.value());
    String ownVersion = ip.substitute(EIAVariable.PRODUCT_VERSION_NUMBER.value());
    logInstall("Own product is '" + ownName + "', '" + ownVersion + "'");

    Product existing = get64BitProduct(ip, ownName);
    Set<String> found32BitLocations = get32BitProductLocations(ip);

    // The defaults describe a fresh install with no location; the branches below change them only
    // when a valid existing installation is found.
    EApplicUpgrade applicUpgrade = EApplicUpgrade.FALSE;
    String applicLocation = "";
    boolean upgradeFromMySQL;

    if (existing == null && found32BitLocations.isEmpty()) {
      logInstall("Found no installation of '" + ownName + "' product");

      determineTestModeCleanInstall(ip);
      upgradeFromMySQL = false;
    } else {
      // With no 64-bit registry entry, the version starts as the text 32-bit, and fixedVersion may
      // replace it with a version read from the installation directory.
      String version = (existing == null) ? "32-bit" : existing.getVersion();
      String validLocation = validLocationSupplier.getValidLocation(ownName, existing, found32BitLocations, version);

      if (validLocation != null) {
        version = fixedVersion(version, validLocation);

        // Order matters: a downgrade is detected only for a registered 64-bit product, then
        // versions below 5.6.8 are refused, and anything else upgrades. For example, own 7.0.0
        // over a found 6.2.0 gives TRUE, and over 5.6.0 gives FORBIDDEN.
        if ((existing != null) && (VersionNr.compare(ownVersion, version) < 0)) {
          applicUpgrade = EApplicUpgrade.DOWN;
        } else if (VersionNr.compare(version, "5.6.8") < 0) {
          applicUpgrade = EApplicUpgrade.FORBIDDEN;
        } else {
          applicUpgrade = EApplicUpgrade.TRUE;
        }

        applicLocation = validLocation;
        determineTestModeUpgrade(ip, applicLocation);
        // True when the found version is below 6.0.0, e.g. 5.9.1 gives true and 6.0.0 gives false.
        upgradeFromMySQL = VersionNr.compare("6.0.0", version) > 0;
      } else {
        // Registry entries exist but no location passes isValidInstallation, so this proceeds as a
        // clean install.
        determineTestModeCleanInstall(ip);
        upgradeFromMySQL = false;
      }
    }

    ip.setVariable(EIAVariable.APPLIC_UPGRADE.value(), applicUpgrade.value());
    ip.setVariable(EIAVariable.APPLIC_LOCATION.value(), applicLocation);
    ip.setVariable(EIAVariable.APPLIC_UPGRADE_FROM_MYSQL.value(), ("" + upgradeFromMySQL).toUpperCase());
    logInstall("Analysis completed with " + EIAVariable.APPLIC_UPGRADE.value() + "=" + applicUpgrade.value()
          + " and " + EIAVariable.APPLIC_LOCATION.value() + "=" + applicLocation
          + " and " + EIAVariable.APPLIC_UPGRADE_FROM_MYSQL.value() + "=" + upgradeFromMySQL);
  }

  private String getValidLocation(String ownName, Product existing, Set<String> found32BitLocations, String version) {
    Set<String> locations = new HashSet<>();

    // A registered 64-bit product takes precedence: only its location is checked, and the 32-bit
    // locations are ignored.
    if (existing != null) {
      locations.add(existing.getLocation());
    } else {
      locations.addAll(found32BitLocations);
    }

    logInstall(String.format(
          "IA registry says '%s' product '%s' at locations '%s'",
          ownName,
          version,
          locations.stream().collect(Collectors.joining(", "))));
    
    return getValidLocation(ownName, locations);
  }

  private String getValidLocation(String ownName, Set<String> locations) {
    // HashSet order is unspecified, so when several locations are valid, which one wins is not
    // fixed; each invalid one is only logged.
    for (String location : locations) {
      if (isValidInstallation(location)) {
        return location;
      } else {
        logInstall(String.format(
            "Found no valid installation of '%s' product at location '%s'",
            ownName,
            location));
      }
    }

    return null;
  }

  private Product get64BitProduct(InstallerProxy ip, String ownName) {
    ProductRegistryService service = (ProductRegistryService) ip.getService(ProductRegistryService.class);
    SoftwareObjectSearchCriteria criteria = new SoftwareObjectSearchCriteria();
    criteria.setName(ownName);

    Product existing = null;
    try {
      // A NullPointerException from the registry lookup is taken to mean no product is registered,
      // so the result stays null, as for a fresh install.
      existing = service.getNewestProduct(criteria);
    } catch (NullPointerException npe) {
      logInstall("Ignoring NPE in IA code. From the NPE we can induce this is a new installation.");
    }

    return existing;
  }

  private Set<String> get32BitProductLocations(InstallerProxy ip) {
    Set<String> result = new HashSet<>();

    int componentCount = 0;
    try {
      // A missing or non-numeric count leaves zero, so no 32-bit locations are read.
      componentCount = Integer.parseInt(ip.substitute(EIAVariable.BICS2_COMPONENT_COUNT.value()));
    } catch (NumberFormatException e) {
      logInstall("The retrieved count of previous installations is not a number");
    }

    if (componentCount > 0) {
      final String locations = ip.substitute(EIAVariable.BICS2_COMPONENT_LOCATION.value());
      if (locations == null) {
        logInstall("Found no locations of previous installations");
        return result;
      }
      // The limit -1 keeps empty fields, which the check below skips. Each listed path that is
      // absolute and exists contributes its parent directory, e.g. /opt/bics2/app yields
      // /opt/bics2.
      for (String location : locations.split(",", -1)) {
        if (!location.isEmpty()) {
          Path path = Path.of(location);

          if (path.isAbsolute() && Files.exists(path)) {
            result.add(path.getParent().toString());
          }
        }
      }
    }
    return result;
  }

  private void determineTestModeUpgrade(InstallerProxy ip, String applicLocation) {
    final File currentInstallFolder = new File(applicLocation, ApplicInstalled.CURRENT_DIRNAME);
    // On an upgrade, test mode is enabled when a .testmode marker file exists in the current
    // folder of the installation, whatever the TEST variable holds.
    if (new File(currentInstallFolder, ".testmode").exists()) {
      enableTestMode(ip);
    }
  }

  private void determineTestModeCleanInstall(InstallerProxy ip) {
    final Object testMode = ip.getVariable(EIAVariable.TEST_FLAG.value());

    if (testMode != null) {
      // Only a String reading true, in any case, enables test mode; any other non-null value,
      // including a Boolean, is logged as invalid.
      if (testMode instanceof String && Boolean.valueOf(((String) testMode).toLowerCase())){
        enableTestMode(ip);
      } else {
        logInstall("Invalid value test variable");
      }
    }
  }

  private void enableTestMode(InstallerProxy ip) {
    // Stores a Boolean, which SetGlobalConfigFileVariableAction requires when choosing the test
    // configuration file.
    ip.setVariable(EIAVariable.TEST_MODE.value(), true);
    logInstall("Test flag detected");
  }

  private boolean isValidInstallation(String location) {
    // The checks run under location/current made absolute, so a relative location resolves against
    // the working directory.
    Path currentDir = Paths.get(location, ApplicInstalled.CURRENT_DIRNAME).toAbsolutePath();

    // Is an installation when at least these two elements are present.
    final Path appCfgFile = currentDir.resolve(ApplicInstalled.APPCFG_FILEPATH);
    final Path binDir = currentDir.resolve(ApplicInstalled.BIN_DIRNAME);

    if (!Files.exists(appCfgFile)) {
      logInstall("Can't find application configuration file '" + appCfgFile + "'");
      return false;
    } else if (!Files.exists(binDir)) {
      logInstall("Can't find script (" + ApplicInstalled.BIN_DIRNAME + ") directory '" + binDir + "'");
      return false;
    } else {
      return true;
    }
  }

  @Override
  public void uninstall(UninstallerProxy up) throws InstallException {
    // doing nothing
  }

  /**
   * Returns the lower of the registry version and the version VersionUtil derives from the
   * bics2-*.jar files in the current folder. When no version is derived or an
   * IllegalArgumentException occurs, the registry version stays. For example, registry 6.3.0 with
   * jars giving 6.1.0 yields 6.1.0.
   */
  private String fixedVersion(String productVersion, String productPath) {
    if (productPath == null) {
      return productVersion;
    }

    try {
      return VersionUtil
          .getVersionFromDirectory(new File(productPath, ApplicInstalled.CURRENT_DIRNAME), Optional.of("^bics2-.*\\.jar$"))
          .map((String actualProductVersion) -> {
            logInstall(String.format("Actual product version is '%s'", actualProductVersion));

            if (VersionNr.compare(productVersion, actualProductVersion) > 0) {
              logInstall(String.format("IA registry is wrong, proceed with product version '%s'", actualProductVersion));
              return actualProductVersion;
            }

            logInstall(String.format("IA registry is correct, proceed with product version '%s'", productVersion));
            return productVersion;
          })
          .orElse(productVersion);
    } catch (IllegalArgumentException e) {
      return productVersion;
    }
  }

  /**
   * Signature of the location lookup, letting install run with a lookup other than
   * getValidLocation.
   */
  interface ValidLocationSupplier {
    String getValidLocation(String ownName, Product existing, Set<String> found32BitLocations, String version);
  }
}
