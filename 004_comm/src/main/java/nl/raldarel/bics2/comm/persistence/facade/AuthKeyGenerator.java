/*
 * Generates an asymmetric key pair with the JCA KeyPairGenerator and packs the encoded key bytes,
 * the algorithm name and the key size into a KeyPairEntry. The config-based overload delegates
 * with a null random source, so the generator's default randomness is used. An unknown algorithm
 * name is turned into an AbortException.
 */
package nl.raldarel.bics2.comm.persistence.facade;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import nl.raldarel.bics2.comm.auth.HermesAuthKeyConfig;
import nl.raldarel.bics2.common.entity.hermesauth.KeyPairEntry;
import nl.technolution.core.scheduler.AbortException;

/**
 * Helper class to generate Hermes keypairs.
 */
public class AuthKeyGenerator {

    /**
     * Create a new keypair for Hermes authentication.
     *
     * @param globalKeyConfig
     * @return key pair.
     */
    public static KeyPairEntry createKeyPair(HermesAuthKeyConfig globalKeyConfig) {
       return createKeyPair(globalKeyConfig.getKeyAlgorithm(), globalKeyConfig.getKeySize(), null);
    }

    /**
     * When fixedRandom is non-null it becomes the generator's source of randomness instead of the
     * default; keySize is passed unchanged and also stored on the entry.
     */
    public static KeyPairEntry createKeyPair(String keyAlgorithm, int keySize, SecureRandom fixedRandom) {
        try {
            KeyPairGenerator kpg = KeyPairGenerator.getInstance(keyAlgorithm);
            if (fixedRandom == null) {
                kpg.initialize(keySize);
            } else {
                kpg.initialize(keySize, fixedRandom);
            }
            KeyPair keyPair = kpg.generateKeyPair();

            KeyPairEntry keyPairConfig = new KeyPairEntry();
            keyPairConfig.setKeyAlgorithm(keyAlgorithm);
            keyPairConfig.setKeyLength(keySize);
            // getEncoded gives each key's standard encoded form, so the entry holds bytes rather
            // than key objects.
            keyPairConfig.setPrivateKey(keyPair.getPrivate().getEncoded());
            keyPairConfig.setPublicKey(keyPair.getPublic().getEncoded());

            return keyPairConfig;
        } catch (NoSuchAlgorithmException e) {
            // Programmers problem.
            throw new AbortException(e.getMessage());
        }
    }

    private AuthKeyGenerator() {
        // Do not instantiate.
    }

}
