/*
 * Static entry points for creating PCastExpress instances and the builders for their options,
 * implemented in the native library loaded when this class is initialized. A typical sequence is
 * to create an options builder with an unrecoverable-error callback, build PCastExpressOptions
 * from it, then pass them to createPCastExpress.
 */
package com.brameren.express;

import com.brameren.environment.Logger;
import com.brameren.pcast.PCast;

public final class PCastExpressFactory {

    public static native PublishOptionsBuilder createPublishOptionsBuilder();

    public static native SubscribeOptionsBuilder createSubscribeOptionsBuilder();

    public static PCastExpressOptionsBuilder createPCastExpressOptionsBuilder(
        PCastExpressOptions.UnrecoverableErrorCallback pCastExpressUnrecoverableErrorCallback
    ) {
        // The sole Java-side check in this class: a null callback is logged and rejected with
        // IllegalArgumentException before reaching native code.
        if (pCastExpressUnrecoverableErrorCallback == null) {
            Logger.error(TAG, "createPCastExpressOptionsBuilder is called with with null unrecoverableErrorCallback");
            throw new IllegalArgumentException("createPCastExpressOptionsBuilder is called with with null unrecoverableErrorCallback");
        }
        return createPCastExpressOptionsBuilderNative(pCastExpressUnrecoverableErrorCallback);
    }

    public static native PCastExpress createPCastExpress(
        PCastExpressOptions pCastExpressOptions);

    public static native PCastExpress createPCastExpress(
        PCastExpressOptions pCastExpressOptions,
        PCast pCast);

    public static native MonitorOptionsBuilder createMonitorOptionsBuilder();

    private static native PCastExpressOptionsBuilder createPCastExpressOptionsBuilderNative(
        PCastExpressOptions.UnrecoverableErrorCallback pCastExpressUnrecoverableErrorCallback
    );

    private PCastExpressFactory() {}

    static private final String TAG = PCastExpressFactory.class.getSimpleName();

    static {
        // Loaded in the static initializer so the native methods resolve before any factory call.
        System.loadLibrary("PhenixSdk");
    }
}
