package nl.raldarel.bics2.install;

/**
 * Name definition of the InstallAnywhere-variables used.
 */
public enum EIAVariable {
  /** variable containing the current installation target root folder */
  USER_INSTALL_DIR("$USER_INSTALL_DIR$"),

  /** variable containing the current Suite installation current folder */
  INSTALL_CURRENT_FOLDER("$USER_MAGIC_FOLDER_1$"),

  /** variable containing the installer Product version number */
  PRODUCT_VERSION_NUMBER("$PRODUCT_VERSION_NUMBER$"),

  /** variable containing the installer product name */
  PRODUCT_NAME("$PRODUCT_NAME$"),

  /** variable containing the installation temp folder */
  CUSTOM_TEMP_FOLDER("$USER_MAGIC_FOLDER_3$"),

  /** variable containing what kind of application upgrade is required */
  APPLIC_UPGRADE("APPLIC_UPGRADE"),

  /** variable containing the location of the previous BiCS2 installation */
  APPLIC_LOCATION("APPLIC_LOCATION"),

  /** variable containing the count of previous BiCS2 installations */
  BICS2_COMPONENT_COUNT("$BICS2_COMPONENT_COUNT$"),

  /** variable referencing the previous BiCS2 installation locations, separated by ',' in case of multiple installations */
  BICS2_COMPONENT_LOCATION("$BICS2_COMPONENT_LOCATION$"),

  /** variable containing the name of the previous BiCS2 configuration file */
  SETTINGS_FILE("SETTINGS_FILE"),

  /** variable containing the HTTP port number chosen for the new installation */
  HTTP_PORT("HTTP_PORT"),

  /** variable containing the HTTPS service port number chosen for the new installation */
  HTTPS_PORT("HTTPS_PORT"),

  /** variable containing whether the installer was called as test via command line */
  TEST_FLAG("TEST"),

  /** variable containing whether the installer is in test mode */
  TEST_MODE("TEST_MODE"),

  /** variable containing the file name of the global configuration file for the current run mode */
  GLOBAL_CONFIG_FILE_NAME("GLOBAL_CONFIG_FILE_NAME"),

  /** variable containing the information if during the upgrade the MySQL database is converted to MariaDB */
  APPLIC_UPGRADE_FROM_MYSQL("APPLIC_UPGRADE_FROM_MYSQL");

  /**
   * Dollar-wrapped names are read in this code through substitute, which yields their value. Bare
   * names are written with setVariable and read with getVariable. Keep the exact spelling,
   * including the dollar signs, since the string itself is the variable reference.
   */
  private final String value;

  private EIAVariable(String value) {
    this.value = value;
  }

  /**
   * Returns the raw name, suitable for both substitute and setVariable.
   */
  public String value() {
    return value;
  }
}
