// Stand-in for the video SDK's assertion helper: throws when a condition fails.
package com.brameren.system;

public final class PhenixAssert {

    public static void phenixAssert(boolean condition, String message) {
        if (!condition) {
            throw new PhenixRuntimeException(message);
        }
    }

    private PhenixAssert() {}
}
