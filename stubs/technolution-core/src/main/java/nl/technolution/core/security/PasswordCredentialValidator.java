// Stand-in for the outside library nl.technolution.core, which cannot be had; written from its callers in this project.
package nl.technolution.core.security;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;

/**
 * Salted password hashing: the digest is the named hash over the salt bytes followed by the UTF-8
 * password; salt and digest are kept in Base64.
 */
public final class PasswordCredentialValidator {

    private static final int SALT_LENGTH = 16;

    private static final SecureRandom RANDOM = new SecureRandom();

    private PasswordCredentialValidator() {
        // Do not instantiate.
    }

    /**
     * Stored password values.
     */
    public interface IPasswordCredential {

        /** @return Base64 salt */
        String getSalt();

        /** @return Base64 digest */
        String getDigest();

        /** @return name of the MessageDigest algorithm */
        String getHashAlgorithm();
    }

    /**
     * Makes credentials of the caller's type.
     *
     * @param <C> credential type
     */
    public interface IPasswordCredentialFactory<C extends IPasswordCredential> {

        /**
         * @param salt Base64 salt
         * @param digest Base64 digest
         * @return the credential
         */
        C create(String salt, String digest);

        /** @return name of the MessageDigest algorithm to hash with */
        String getHashAlgorithm();
    }

    /**
     * @param plain the password given
     * @param credential the stored credential
     * @return whether the password matches the credential
     * @throws GeneralSecurityException if the algorithm is unknown
     */
    public static boolean validate(String plain, IPasswordCredential credential) throws GeneralSecurityException {
        byte[] salt = Base64.getDecoder().decode(credential.getSalt());
        byte[] digest = hash(credential.getHashAlgorithm(), salt, plain);
        return MessageDigest.isEqual(digest, Base64.getDecoder().decode(credential.getDigest()));
    }

    /**
     * Hashes a password with a new random salt.
     *
     * @param factory makes the credential and names the algorithm
     * @param plain the password
     * @return the new credential
     * @throws GeneralSecurityException if the algorithm is unknown
     */
    public static <C extends IPasswordCredential> C createPasswordCredential(IPasswordCredentialFactory<C> factory,
            String plain) throws GeneralSecurityException {
        byte[] salt = new byte[SALT_LENGTH];
        RANDOM.nextBytes(salt);
        byte[] digest = hash(factory.getHashAlgorithm(), salt, plain);
        return factory.create(Base64.getEncoder().encodeToString(salt), Base64.getEncoder().encodeToString(digest));
    }

    private static byte[] hash(String algorithm, byte[] salt, String plain) throws GeneralSecurityException {
        MessageDigest md = MessageDigest.getInstance(algorithm);
        md.update(salt);
        return md.digest(plain.getBytes(StandardCharsets.UTF_8));
    }
}
