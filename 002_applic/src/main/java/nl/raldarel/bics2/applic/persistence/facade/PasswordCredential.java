package nl.raldarel.bics2.applic.persistence.facade;

import nl.technolution.core.security.PasswordCredentialValidator;

/**
 * Password credential values.
 */
public final class PasswordCredential implements PasswordCredentialValidator.IPasswordCredential
{
    /**
     * Immutable holder that passes salt, digest and algorithm name to the validator exactly as
     * given. Null values are stored without any check.
     */
    private final String salt;
    private final String digest;
    private final String hashAlgorithm;

    /**
     * Constructs such a definition for given hash.
     * @param salt the salt to use
     * @param digest the digest
     * @param hashAlgorithm the hash algorithm
     */
    public PasswordCredential(String salt, String digest, String hashAlgorithm)
    {
        this.salt = salt;
        this.digest = digest;
        this.hashAlgorithm = hashAlgorithm;
    }

    @Override
    public String getSalt()
    {
        return salt;
    }

    @Override
    public String getDigest()
    {
        return digest;
    }

    @Override
    public String getHashAlgorithm()
    {
        return hashAlgorithm;
    }
}
