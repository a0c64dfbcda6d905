/*
 * Wraps a config password in its stored form and turns it to and from plain text through
 * PasswordCipher with one fixed key. Stored text with the prefix is decrypted on each getPlainText
 * call; any other text is handed back unchanged, so plain values stay usable.
 */
package nl.raldarel.bics2.common.access.config.type;

import java.security.GeneralSecurityException;

/**
 * A config password, held as cypher text. Text made by {@link PasswordCipher} (prefix "$gcm$") is decrypted with
 * the built-in key; any other text is taken as plain text.
 */
public final class Password {

    /**
     * Marks text made by encryption; getPlainText only decrypts text starting with it.
     */
    private static final String GCM_PREFIX = "$gcm$";
    /**
     * Used for both encrypt and decrypt, so both directions need the same bytes.
     */
    private static final byte[] KEY = { 20, 17, -35, -81, 73, 88, -78, 81, -53, -93, 72, -107, 21, 69, 48, 12 };

    private final String cypherText;

    /**
     * @param cypherText the stored form of the password
     */
    public Password(final String cypherText) {
        this.cypherText = cypherText;
    }

    /** @return an empty password */
    public static Password empty() {
        return new Password("");
    }

    /**
     * @param plainText the password
     * @return the password, encrypted with the built-in key
     */
    public static Password fromPlainText(final String plainText) {
        try {
            return new Password(PasswordCipher.encrypt(plainText, KEY));
        } catch (final GeneralSecurityException e) {
            throw new IllegalStateException("Cannot encrypt password", e);
        }
    }

    /** @return the stored form of the password */
    public String getCypherText() {
        return cypherText;
    }

    /** @return the password as plain text */
    public String getPlainText() {
        if (!cypherText.startsWith(GCM_PREFIX)) {
            return cypherText;
        }
        try {
            // Cipher failures become an unchecked IllegalStateException, as in fromPlainText.
            return PasswordCipher.decrypt(cypherText, KEY);
        } catch (final GeneralSecurityException e) {
            throw new IllegalStateException("Cannot decrypt password", e);
        }
    }
}
