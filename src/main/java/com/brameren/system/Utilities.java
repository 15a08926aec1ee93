package com.brameren.system;

public class Utilities {
    /**
     * Returns the argument unchanged and throws a NullPointerException with no message when it is
     * null.
     */
    public static <T> T requireNonNull(T obj) {
        if (obj == null)
            throw new NullPointerException();
        return obj;
    }

    private Utilities() {
        // this is a utility class, should not be instantiated
    }
}
