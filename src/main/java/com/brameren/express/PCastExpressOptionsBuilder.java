package com.brameren.express;

import com.brameren.environment.JavaObject;
import com.brameren.pcast.PCastInitializeOptions;

/**
 * Fluent builder for PCastExpressOptions. Every method throws IllegalStateException after dispose
 * and returns the builder given back by native code.
 */
public final class PCastExpressOptionsBuilder extends JavaObject {
    
    /**
     * Provide optional authentication token
     *
     * @param authenticationToken token
     */
    public final PCastExpressOptionsBuilder withAuthenticationToken(
        String authenticationToken) {
        // The token is forwarded unchecked, even when null. PCastExpress.setAuthenticationToken,
        // by contrast, rejects null.
        throwIfDisposed();
        return withAuthenticationTokenNative(authenticationToken);
    }
    
    /**
     * Provide optional initialization options for {@link com.brameren.pcast.PCast}
     *
     * @param pCastInitializeOptions options
     */
    public final PCastExpressOptionsBuilder withPCastInitializationOptions(
        PCastInitializeOptions pCastInitializeOptions) {
        throwIfDisposed();
        return withPCastInitializationOptionsNative(pCastInitializeOptions);
    }
    
    /**
     * Optional property used by the implementation of {@link PCastExpress} to override the default
     * minimum allowable console log message level.
     *
     * @param minimumConsoleLogLevel minimum allowable console log message level.
     */
    public final PCastExpressOptionsBuilder withMinimumConsoleLogLevel(
        String minimumConsoleLogLevel) {
        // The level string is passed through as is, with no validation here.
        throwIfDisposed();
        return withMinimumConsoleLogLevelNative(minimumConsoleLogLevel);
    }
    
    /**
     * Generates PCastExpressOptions from builder instance
     *
     * @return [PCastExpressOptions]
     */
    public final PCastExpressOptions buildPCastExpressOptions() {
        // Building does not dispose this builder in Java, so the caller still owns it.
        throwIfDisposed();
        return buildPCastExpressOptionsNative();
    }

    private PCastExpressOptionsBuilder(long javaPointer) {
        super(javaPointer);
    }

    private native PCastExpressOptionsBuilder withAuthenticationTokenNative(String authenticationToken);

    private native PCastExpressOptionsBuilder withPCastInitializationOptionsNative(
        PCastInitializeOptions pCastInitializeOptions);

    private native PCastExpressOptionsBuilder withMinimumConsoleLogLevelNative(String minimumConsoleLogLevel);

    private native PCastExpressOptions buildPCastExpressOptionsNative();
}
