package nl.raldarel.bics2.common.access.config.type;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Password encryption utility class. First, a random initialisation vector (IV) is generated and used
 * to create a new GCMParameterSpec. We then create a GCM Cipher and initialize it using the
 * symmetric AES key, and the GCMParameterSpec. Finally, the IV is
 * concatenated with the doFinal output of the cipher, the whole array is base64 encoded and
 * a prefix is put in front of it, after which it serves as the cipherText.
 */
public final class PasswordCipher {

	private static final String ALGORITHM = "AES";
	private static final String GCM_CIPHER = ALGORITHM + "/GCM/NoPadding";
	private static final String GCM_PREFIX = "$gcm$";

	/**
	 * A 12-byte IV is the usual GCM nonce size. doFinal appends the 16-byte tag. Example: a 5-byte
	 * password gives 12 + 5 + 16 = 33 bytes, 44 Base64 characters, 49 characters with the prefix.
	 */
	private static final int GCM_IV_LENGTH_BYTES = 12;
	private static final int GCM_TAG_LENGTH_BITS = 128;


	private static final SecureRandom RANDOM = new SecureRandom();

	private PasswordCipher() {
	}

	public static String encrypt(final String plainText, final byte[] key) throws GeneralSecurityException {
		final byte[] iv = new byte[GCM_IV_LENGTH_BYTES];
		// A fresh IV is needed on every call, because reusing an IV with the same key breaks GCM.
		// As a result, equal passwords encrypt to different texts.
		RANDOM.nextBytes(iv);

		final Cipher c = getCipher(Cipher.ENCRYPT_MODE,key,iv);
		final byte[] cipherBytes = c.doFinal(plainText.getBytes(StandardCharsets.UTF_8));
		final byte[] ivAndCipherBytes = concat(iv,cipherBytes);

		return GCM_PREFIX + Base64.getEncoder().encodeToString(ivAndCipherBytes);
	}

	public static String decrypt(final String cipherText, final byte[] key) throws GeneralSecurityException {
		// Text without the prefix is rejected rather than returned as plain text.
		if (!cipherText.startsWith(GCM_PREFIX)) {
			throw new GeneralSecurityException("Unknown encryption format for given cipherText");
		}
		// Invalid Base64 throws IllegalArgumentException, not GeneralSecurityException.
		final byte[] ivAndCipherBytes = Base64.getDecoder().decode(cipherText.substring(GCM_PREFIX.length()));

		// Layout: the first 12 bytes are the IV; the rest is the ciphertext followed by the tag.
		final byte[] iv = Arrays.copyOfRange(ivAndCipherBytes, 0, GCM_IV_LENGTH_BYTES);
		final byte[] cipherBytes = Arrays.copyOfRange(ivAndCipherBytes, GCM_IV_LENGTH_BYTES, ivAndCipherBytes.length);

		final Cipher c = getCipher(Cipher.DECRYPT_MODE, key, iv);
		// doFinal checks the tag. A wrong key or altered text throws AEADBadTagException, which is
		// a GeneralSecurityException.
		final byte[] plainBytes = c.doFinal(cipherBytes);
		return new String(plainBytes, StandardCharsets.UTF_8);
	}

	private static Cipher getCipher(final int mode, final byte[] key, final byte[] iv) throws GeneralSecurityException {
		final Cipher c = Cipher.getInstance(GCM_CIPHER);
		// The key must be 16, 24 or 32 bytes long for AES.
		c.init(mode,new SecretKeySpec(key, ALGORITHM), new GCMParameterSpec(GCM_TAG_LENGTH_BITS,iv));
		return c;
	}

	private static byte[] concat(final byte[] a, final byte[] b) {
		final byte[] result = Arrays.copyOf(a,a.length+b.length);
		System.arraycopy(b,0,result,a.length,b.length);
		return result;
	}

}
