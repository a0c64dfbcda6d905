package nl.raldarel.bics2.install;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

import nl.raldarel.bics2.install.support.IPortDataResolver;

/**
 * Static information about the previous BiCS2 installation, if applicable.
 * These values depend on the installation package structure and contents.
 * <p> The former, the package structure, is presumed to remain unchanged for later BiCS2 variants.
 * Consequently these values are kept global for re-use. As soon as changes are required the can be
 * localized to a specific variant.
 */
public final class ApplicInstalled {

  /**
   * Name of the directory containing the BiCS2 service scripts.
   */
  public static final String BIN_DIRNAME = "bin";

  /**
   * Name of the directory containing the BiCS2 JRE build.
   */
  public static final String JRE_DIRNAME = "jre";

  /**
   * Path of the application server configuration file relative to the version root
   */
  public static final Path APPCFG_FILEPATH = Paths.get("conf", "bics2suite.properties");

  /**
   * Encoding of the application configuration.
   */
  public static final Charset APPCFG_CHARSET = StandardCharsets.UTF_8;

  /** The name of the directory pointed to by the current symlink */
  public static final String CURRENT_DIRNAME = "current";

  /**
   * Property in conf\bics2suite.properties holding the port used for the http-service.
   */
  public static final String APPCFG_WS_HTTP_PORT_PROP  = "webServer.http.port";

  /**
   * Property in conf\bics2suite.properties holding the port used for the https-service.
   */
  public static final String APPCFG_WS_HTTPS_PORT_PROP = "webServer.https.port";

  /**
   * Property in conf\bics2suite.properties holding the location of the keystore used by the https-service.
   */
  public static final String APPCFG_WS_KSTORE_PROP    = "webServer.keystore";

  /**
   * Property in conf\bics2suite.properties holding the password of the keystore used by the https-service.
   */
  public static final String APPCFG_WS_KSTOREPWD_PROP = "webServer.keystorePassword";

  /**
   * The four web-server properties above, as a read-only collection; callers cannot add or remove
   * entries.
   */
  public static final Collection<String> REQUIRED_KNOWN_PROPERTIES = Collections.unmodifiableCollection(
      Arrays.asList(
          APPCFG_WS_HTTP_PORT_PROP,
          APPCFG_WS_HTTPS_PORT_PROP,
          APPCFG_WS_KSTORE_PROP,
          APPCFG_WS_KSTOREPWD_PROP));

  /**
   * Default port per EApplicPort: 80 for HTTP, 443 for HTTPS. Any other constant throws
   * IllegalArgumentException, so a new EApplicPort value also needs a case here.
   */
  public static IPortDataResolver newPortDataResolver() {
    return applicPort -> {
      switch (applicPort) {
      case HTTP:
        return 80;
      case HTTPS:
        return 443;
      default:
        throw new IllegalArgumentException("unsupported value: " + applicPort);
      }
    };
  }

  /**
   * Accepts only a decimal number from 1 to 65535. For example, "8080" gives 8080, while "0" or
   * "70000" fail. A non-number, including null, and an out-of-range value both surface as
   * IllegalArgumentException.
   */
  public static int toValidPort(String valueText) {
    try {
      final int port = Integer.parseInt(valueText);
      if (port < EApplicPort.MIN_PORT_NR || port > EApplicPort.MAX_PORT_NR) {
        throw new IllegalArgumentException("invalid port value range");
      }
      return port;
    } catch (NumberFormatException ex) {
      throw new IllegalArgumentException("invalid port value");
    }
  }

  private ApplicInstalled() {
    /* nothing */
  }
}
