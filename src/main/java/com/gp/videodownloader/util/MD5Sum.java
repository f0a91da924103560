/*
 * Derives a fixed-length id string from text by hashing its UTF-8 bytes.
 */
package com.gp.videodownloader.util;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Sum {

    /**
     * The MD5 of the text as 32 lower-case hex digits.
     */
    public static String get(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
            // Signum 1 reads the digest as positive, and %032x restores leading zeros, so the
            // result is always 32 digits.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            // Java platforms must provide MD5, so this is only wrapped as unchecked.
            throw new IllegalStateException(e);
        }
    }
}
