/*
 * Computes a keyed hash of a text with the given Mac algorithm and formats it as lower-case hex.
 * Failures are reported as a null return instead of an exception.
 */
package de.torvolin.kirchentag.model.server.api;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Signs the api requests with a keyed hash.
 */
public class HMAC {

	/**
	 * @param data the text to sign
	 * @param key the secret, as UTF-8 bytes
	 * @param alg a javax.crypto Mac algorithm, e.g. "hmacMD5"
	 * @return the digest as lower-case hex string, null if the algorithm or key is not usable
	 */
	public static String hmacDigest(String data, String key, String alg) {
		try {
			Mac mac = Mac.getInstance(alg);
			// The key spec is tagged with the same algorithm name that was passed to
			// Mac.getInstance.
			mac.init(new SecretKeySpec(key.getBytes("UTF-8"), alg));
			byte[] bytes = mac.doFinal(data.getBytes("UTF-8"));
			StringBuilder hash = new StringBuilder();
			for (byte b : bytes) {
				// & 0xff turns the signed byte into 0..255, so -1 prints as ff. Each byte gives
				// exactly two digits.
				hash.append(String.format("%02x", b & 0xff));
			}
			return hash.toString();
		} catch (GeneralSecurityException e) {
		} catch (UnsupportedEncodingException e) {
		}
		// Reached only after a caught exception, so callers must handle null.
		return null;
	}
}
