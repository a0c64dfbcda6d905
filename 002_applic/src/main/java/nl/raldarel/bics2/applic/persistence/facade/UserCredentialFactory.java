/*
 * Supplies PasswordCredentialValidator with credential objects. create wraps a given salt and
 * digest in an anonymous IPasswordCredential, and both that credential and the factory report
 * SHA-256 as their algorithm. UserAdminFacade passes this factory when hashing passwords and
 * tokens.
 */
package nl.raldarel.bics2.applic.persistence.facade;

import nl.technolution.core.security.PasswordCredentialValidator.IPasswordCredential;
import nl.technolution.core.security.PasswordCredentialValidator.IPasswordCredentialFactory;

/**
 * Password credential factory for user passwords and tokens.
 */
public final class UserCredentialFactory implements IPasswordCredentialFactory<IPasswordCredential> {

    /**
     * The hash algorithm that is being used.
     */
    private static final String HASH_ALGORITHM = "SHA-256";

    public UserCredentialFactory() {
        // Default constructor
    }

    @Override
    public IPasswordCredential create(final String salt, final String digest) {
        // The credential keeps salt and digest exactly as given and computes nothing itself.
        return new IPasswordCredential() {

            @Override
            public String getSalt() {
                return salt;
            }

            @Override
            public String getDigest() {
                return digest;
            }

            @Override
            public String getHashAlgorithm() {
                return HASH_ALGORITHM;
            }
        };
    }

    @Override
    public String getHashAlgorithm() {
        return HASH_ALGORITHM;
    }
}
