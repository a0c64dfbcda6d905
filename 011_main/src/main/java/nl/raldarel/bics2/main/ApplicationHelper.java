package nl.raldarel.bics2.main;

import com.google.common.base.MoreObjects;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

import nl.raldarel.bics2.main.ApplicationException.EExitCode;
import nl.raldarel.bics2.main.properties.IApplicationProperties;
import nl.technolution.core.Log;
import nl.technolution.core.config.PropertyHelper;

import org.slf4j.Logger;

/**
 * Application utilities
 *
 * @see ApplicationMain
 * 
 */
public final class ApplicationHelper {

    private static final Logger LOG = Log.getLogger();

    private ApplicationHelper() {
    }

    /**
     * Load and validate {@link IApplicationProperties} from specified file
     *
     * @param aFile properties file
     * @return the loaded properties
     * @throws ApplicationException on properties file problem
     */
    public static IApplicationProperties loadProperties(File aFile) throws ApplicationException {
        // load properties file
        File file = null;
        try {
            // Resolved first so logs show the real path; if this throws, file stays null and the
            // given path is reported instead.
            file = aFile.getCanonicalFile();
            try (FileInputStream stream = new FileInputStream(file)) {
                Properties props = new Properties();
                props.load(stream);
                LOG.info("Loaded application configuration file '{}'", file);
                LOG.info("Loaded application configuration properties: {}", props);
                // Any failure in this block, I/O or conversion, ends up as the same CFG_ERROR
                // exception with the cause attached.
                return PropertyHelper.newPropertyConfigInstance(IApplicationProperties.class, props);
            }
        } catch (Exception ex) {
            LOG.error("Unable to load application configuration file '{}'", MoreObjects.firstNonNull(file, aFile),
                    ex);
            throw new ApplicationException(EExitCode.CFG_ERROR,
                    "Unable to load application configuration file '" + MoreObjects.firstNonNull(file, aFile) + "'",
                    ex);
        }
    }

    /**
     * Set default trust store; as default client property
     *
     * @param file absolute path
     * @throws IOException file access issue
     */
    public static void installTrustStore(File file) throws IOException {
        // set default trust store
        File trustStoreFile = file.getCanonicalFile();
        // A missing trust store is only logged; startup goes on with these system properties left
        // unset.
        if (trustStoreFile.exists()) {
            // JSSE reads these properties when the default SSL context is first built, so this
            // must run before any TLS connection is made.
            System.setProperty("javax.net.ssl.trustStore", trustStoreFile.getPath());
            System.setProperty("javax.net.ssl.trustStorePassword", "<truststore-password>");
            LOG.info("Installed BICS2 truststore '{}'", trustStoreFile);
        } else {
            LOG.error("Can't locate BICS2 trust store '{}'!!", trustStoreFile);
        }
    }


}
