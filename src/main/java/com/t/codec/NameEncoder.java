/*
 * Hashes text with MD5 over its UTF-8 bytes and writes the digest as lowercase hex.
 */
package com.t.codec;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Turns a URL into a file name: the MD5 of its text in hex.
 */
public class NameEncoder {
    public static String encode(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            // Signum 1 keeps the BigInteger non-negative, and %032x left-pads with zeros, so a
            // digest that starts with zero bytes still gives all 32 hex digits.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
