// Stand-in for the video SDK's ExpressSubscriber: handle to a subscribed
// stream, made by native code like ExpressPublisher.
package com.brameren.express;

import com.brameren.environment.JavaObject;

public final class ExpressSubscriber extends JavaObject {

    /**
     * Stop the subscription
     */
    public final void stop() {
        throwIfDisposed();
        stopNative();
    }

    private ExpressSubscriber(long javaPointer) {
        super(javaPointer);
    }

    private native void stopNative();
}
