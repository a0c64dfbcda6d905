// Stand-in for the outside library nl.technolution.core, which cannot be had; written from its callers in this project.
package nl.technolution.core.security.tls;

import java.io.InputStream;

/**
 * Where a {@link SecureContext} finds its key store.
 */
public interface ISecureContextConfig {

    /** @return type of the key store */
    KeyStoreType getKeystoreType();

    /** @return password of the key store */
    String getKeystorePassword();

    /** @return password of the key in the store */
    String getImportPassword();

    /** @return file of the key store, or null to read {@link #getKeystoreInputStream()} */
    String getKeystoreFilename();

    /** @return new stream of the key store, closed by the reader */
    InputStream getKeystoreInputStream();
}
