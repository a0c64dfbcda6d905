package nl.raldarel.bics2.common.entity.hermesauth;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Lob;
import jakarta.persistence.Table;

import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import nl.raldarel.bics2.common.entity.BaseEntity;
import nl.raldarel.bics2.common.persistence.internal.audit.AbstractAuditLog;

/**
 * Stores an encoded key pair together with its algorithm and key length.
 */
@AbstractAuditLog.NotAuditable
@Entity
@Table(name = "key_pair_entry")
public final class KeyPairEntry extends BaseEntity
{
    /**
     * PKCS#8 encoding, as getKeyPair decodes it. The column holds up to 10000 bytes.
     */
    @Lob
    @Column(nullable = false, length = 10000)
    private byte[] privateKey;

    /**
     * X.509 encoding, as getKeyPair decodes it. The column holds up to 10000 bytes.
     */
    @Lob
    @Column(nullable = false, length = 10000)
    private byte[] publicKey;

    @Column(nullable = false)
    private String keyAlgorithm;

    /**
     * Kept for reference only. getKeyPair derives the key from the encoding, not from this value.
     */
    @Column(nullable = false)
    private int keyLength;

    /**
     * @return the private key of the key pair in its encoding
     */
    public byte[] getPrivateKey()
    {
        // Returns a copy, so callers cannot change the stored bytes. Throws NullPointerException
        // if the key was never set.
        return privateKey.clone();
    }

    /**
     * @param privateKey the private key of the key pair in its encoding
     */
    public void setPrivateKey(final byte[] privateKey)
    {
        // Stores a copy, so later changes to the caller's array do not leak in. A null argument
        // throws NullPointerException.
        this.privateKey = privateKey.clone();
    }

    /**
     * @return the public key of the key pair in its encoding
     */
    public byte[] getPublicKey()
    {
        return publicKey.clone();
    }

    /**
     * @param publicKey the public key of the key pair in its encoding
     */
    public void setPublicKey(final byte[] publicKey)
    {
        this.publicKey = publicKey.clone();
    }

    /**
     * @return the algorithm (e.g. "RSA") of the key pair
     */
    public String getKeyAlgorithm()
    {
        return keyAlgorithm;
    }

    /**
     * @param keyAlgorithm the algorithm (e.g. "RSA") of the key pair
     */
    public void setKeyAlgorithm(final String keyAlgorithm)
    {
        this.keyAlgorithm = keyAlgorithm;
    }

    /**
     * @return the length of the keys in the key pair
     */
    public int getKeyLength()
    {
        return keyLength;
    }

    /**
     * @param keyLength the length of the keys in the key pair
     */
    public void setKeyLength(final int keyLength)
    {
        this.keyLength = keyLength;
    }

    /**
     * @return the represented key pair as a {@link KeyPair}
     *
     * @throws NoSuchAlgorithmException if the algorithm doesn't exist
     * @throws InvalidKeySpecException if the keys can't be restored from their encoding
     */
    public KeyPair getKeyPair() throws NoSuchAlgorithmException, InvalidKeySpecException
    {
        KeyFactory factory;
        // keyAlgorithm must name the algorithm both encodings were made with. An unknown name
        // throws NoSuchAlgorithmException.
        factory = KeyFactory.getInstance(keyAlgorithm);
        PrivateKey privKey = factory.generatePrivate(new PKCS8EncodedKeySpec(privateKey));
        PublicKey pubKey = factory.generatePublic(new X509EncodedKeySpec(publicKey));
        // KeyPair takes the public key first.
        return new KeyPair(pubKey, privKey);
    }
}
