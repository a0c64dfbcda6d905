// Stand-in for the outside library nl.technolution.core, which cannot be had; written from its callers in this project.
package nl.technolution.core.security.tls;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Server side TLS context with the keys of a key store.
 */
public final class SecureContext {

    private final SSLContext sslContext;

    /**
     * @param config where the key store is
     * @throws IOException if the key store cannot be read or used
     */
    public SecureContext(ISecureContextConfig config) throws IOException {
        String file = config.getKeystoreFilename();
        try (InputStream in = file != null ? new FileInputStream(file) : config.getKeystoreInputStream()) {
            if (in == null) {
                throw new IOException("Key store is not available");
            }
            KeyStore keyStore = KeyStore.getInstance(config.getKeystoreType().name());
            keyStore.load(in, chars(config.getKeystorePassword()));
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keyStore, chars(config.getImportPassword()));
            sslContext = SSLContext.getInstance("TLS");
            sslContext.init(kmf.getKeyManagers(), null, null);
        } catch (GeneralSecurityException e) {
            throw new IOException("Cannot create TLS context: " + e.getMessage(), e);
        }
    }

    private static char[] chars(String password) {
        return password == null ? null : password.toCharArray();
    }

    /**
     * @return the TLS context
     */
    public SSLContext getSSLContext() {
        return sslContext;
    }
}
