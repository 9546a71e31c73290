/*
 * Wraps MD5.get and can cut its result down to a 16-character key.
 */
package com.norrenor.data.utils;

public class HashUtils {

    /**
     * MD5 hex digest of s: length 32 gives the whole digest, 16 its middle sixteen characters.
     */
    public static String hash(String s, int length) {
        String md5 = MD5.get(s);
        // Only 16 is special. Every other length, such as 8 or 64, returns the full digest.
        if (length == 16) {
            return md5.substring(8, 24);
        }
        return md5;
    }
}
