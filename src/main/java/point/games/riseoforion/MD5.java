/*
 * Turns a string into its MD5 digest written in hex.
 */
package point.games.riseoforion;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {

	/**
	 * Lower-case hex MD5 of the string, 32 characters.
	 */
	public static String getMD5(String input) {
		try {
			// getBytes uses the platform's default charset.
			byte[] digest = MessageDigest.getInstance("MD5").digest(input.getBytes());
			// Signum 1 keeps the value non-negative, and %032x restores any leading zero digits.
			return String.format("%032x", new BigInteger(1, digest));
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		}
	}
}
