/*
 * Guard helpers: asserts throws an AssertionError carrying the given text when its condition is
 * false, and notNull rejects null with an IllegalArgumentException.
 */
package com.norrenor.data.thirdparty.http;

class Utils {
    private Utils() {
    }

    public static void asserts(boolean condition, String exception) {
        if ( ! condition) {
            throw new AssertionError(exception);
        }
    }

    /**
     * Returns the argument unchanged, so a check can wrap an assignment; a null argument fails
     * with the message "<name> should not be null!".
     */
    public static <T> T notNull(T object, String name) {
        if (object == null) {
            throw new IllegalArgumentException(name + " should not be null!");
        }
        return object;
    }
}
