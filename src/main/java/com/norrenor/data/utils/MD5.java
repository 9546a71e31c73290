/*
 * MD5 digests rendered as uppercase hex, plus helpers that sign or check a string, or two
 * concatenated strings, against an expected digest.
 */
package com.norrenor.data.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {
    private static final char[] HEX_DIGITS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    public static String toHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (int i = 0; i < bytes.length; ++i) {
            // Masking with 0xF0 before the unsigned shift keeps negative bytes in range: byte -1
            // (0xFF) gives "FF", and 0x3C gives "3C".
            sb.append(HEX_DIGITS[(bytes[i] & 0xF0) >>> 4]);
            sb.append(HEX_DIGITS[bytes[i] & 0xF]);
        }
        return sb.toString();
    }

    public static String get(String s) {
        String result;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so non-ASCII input can hash differently
            // across charsets.
            digest.update(s.getBytes());
            result = toHexString(digest.digest());
        } catch (NoSuchAlgorithmException ex) {
            ex.printStackTrace();
            // With no MD5 provider the result is "", which check then compares against the
            // expected signature.
            result = "";
        }
        return result;
    }

    public static boolean check(String s, String sig) {
        String calculatedSig = get(s);
        // The comparison is case-sensitive, so a lowercase hex signature never matches the
        // uppercase output.
        return calculatedSig.equals(sig);
    }

    public final static String sign(String s1, String s2) {
        // The parts are joined with no separator, so ("ab","c") and ("a","bc") produce the same
        // signature.
        return get(s1 + s2);
    }

    public static boolean check(String s1, String s2, String sig) {
        String calculatedSig = get(s1 + s2);
        return calculatedSig.equals(sig);
    }
}
