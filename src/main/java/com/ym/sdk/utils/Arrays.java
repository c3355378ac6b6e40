/*
 * A linear search by equals. A null entry throws NullPointerException, and a null value matches
 * nothing.
 */
package com.ym.sdk.utils;

public final class Arrays {
    private Arrays() {
    }

    public static boolean contain(String[] array, String value) {
        for (String s : array) {
            if (s.equals(value)) {
                return true;
            }
        }
        return false;
    }
}
