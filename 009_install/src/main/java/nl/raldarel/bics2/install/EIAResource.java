/*
 * Maps installer text ids to InstallAnywhere localization keys. Each constant holds a tag, and
 * asKey wraps it as a $L{resource.tag} reference that an installer proxy's substitute call turns
 * into localized text, as InstallerActionBase.setupAction does for the fatal failure title and
 * message.
 */
package nl.raldarel.bics2.install;

/**
 * The resource bundle id's for the installer system.
 */
public enum EIAResource {
  /* localization keys */
  INPUT_MISSING_TEXT_MSG("InputPanel.missingTextValueMsg"),
  INPUT_INVALID_MAILBOX_MSG("InputPanel.invalidMailboxMsg"),
  INPUT_INVALID_SOAP_REPORT_ID_MSG("InputPanel.invalidSoapReportIdMsg"),
  INPUT_INVALID_PORT_MSG("InputPanel.invalidPortValueMsg"),
  INPUT_FATAL_FAILURE_TITLE("InputPanel.fatalFailureTitle"),
  INPUT_FATAL_FAILURE_MSG("InputPanel.fatalFailureMsg"),

  INPUT_PORT_INVALID("PortsPanel.invalidPort"),
  INPUT_PORT_IN_USE("PortsPanel.portInUse"),

  /* Texts used in the provider input panel */
  INPUT_DEMO_MODE_LABEL("ProviderInputPanel.demoModeCheckBox"),
  PROVIDER_ACCOUNT_TYPE_LABEL("ProviderInputPanel.accountTypeLabel"),
  PROVIDER_SOAP_URL_LABEL("ProviderInputPanel.soapUrl"),
  PROVIDER_SOAP_REPORT_ID_LABEL("ProviderInputPanel.soapReportId"),
  PROVIDER_MAIL_ACCOUNT("ProviderInputPanel.mailAccount"),
  PROVIDER_WEBSERVICE_ACCOUNT("ProviderInputPanel.webserviceAccount"),

  FIREFOX_DOWNLOAD_LINK("OpenFirefoxDownloadAction.downloadLink");

  /** The internal id of the resources-bundle */
  public static final String RESOURCE_BUNDLE = "resource";

  private final String tag;

  private EIAResource(String tag) {
    this.tag = tag;
  }

  public String asKey() {
    return asKey(tag);
  }

  /**
   * Builds the key from the bundle id and the tag, e.g. INPUT_INVALID_PORT_MSG yields
   * $L{resource.InputPanel.invalidPortValueMsg}; being static, it also serves tags that have no
   * constant.
   */
  public static String asKey(String tag) {
    return "$L{" + RESOURCE_BUNDLE + "." + tag + "}";
  }
}
