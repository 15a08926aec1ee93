package com.brameren.express;

import com.brameren.common.Disposable;
import com.brameren.environment.JavaObject;
import com.brameren.environment.Logger;
import com.brameren.pcast.DataQualityReason;
import com.brameren.pcast.DataQualityStatus;

/**
 * Handle to a stream being published. Every method throws IllegalStateException once the handle is
 * disposed.
 */
public final class ExpressPublisher extends JavaObject {
    
    /**
     * Immutable identity of the stream
     *
     * @return String identity
     */
    public final String getStreamId() {
        throwIfDisposed();
        return getStreamIdNative();
    }

    /**
     * Has this stream ended?
     *
     * @return true if this stream has ended
     */
    public final boolean hasEnded() {
        throwIfDisposed();
        return hasEndedNative();
    }

    /**
     * Stop the stream
     */
    public final void stop() {
        // Subscribers receive an empty message when none is given.
        stop("");
    }
    
    /**
     * Stop the stream
     */
    public final void stop(final String messageToSubscriber) {
        // The message is not checked here and goes to native code as is.
        throwIfDisposed();
        stopNative(messageToSubscriber);
    }
    
    /** Enable audio to be sent from publishing endpoint to any subscribers */
    public final void enableAudio() {
        throwIfDisposed();
        enableAudioNative();
    }

    /** Disable audio from being sent from publishing endpoint to any subscribers */
    public final void disableAudio() {
        throwIfDisposed();
        disableAudioNative();
    }

    /** Enable video to be sent from publishing endpoint to any subscribers */
    public final void enableVideo() {
        throwIfDisposed();
        enableVideoNative();
    }

    /** Disable video from being sent from publishing endpoint to any subscribers */
    public final void disableVideo() {
        throwIfDisposed();
        disableVideoNative();
    }

    /**
     * Request to change bitrate for the current stream.
     *
     * @param bitrate requested bitrate
     * @return {@link Disposable} instance, which should be disposed to remove previously
     * requested limitation
     */
    public final Disposable limitBandwidth(final long bitrate) {
        // The bitrate is forwarded unchecked. Keep the returned Disposable and dispose it to lift
        // this limit.
        throwIfDisposed();
        return limitBandwidthNative(bitrate);
    }

    /**
     * Callback interface for {@link #setDataQualityChangedCallback(DataQualityChangedCallback)}
     */
    public interface DataQualityChangedCallback {
        /**
         * Callback, when data quality has changed on the publisher
         *
         * @param expressPublisher {@link ExpressPublisher}
         * @param dataQualityStatus {@link DataQualityStatus} quality of the data being published
         * @param dataQualityReason {@link DataQualityReason} reason for the current data quality
         */
        void onEvent(
            ExpressPublisher expressPublisher,
            DataQualityStatus dataQualityStatus,
            DataQualityReason dataQualityReason);
    }

    /**
     * Set a callback to receive data quality changes
     *
     * @param dataQualityChangedCallback {@link DataQualityChangedCallback} Callback to call for data quality status
     */
    public final void setDataQualityChangedCallback(
        DataQualityChangedCallback dataQualityChangedCallback) {
        throwIfDisposed();
        // Null throws rather than reaching native code, so passing null cannot clear a callback
        // that was already set.
        if (dataQualityChangedCallback == null) {
            Logger.error(TAG, "ExpressPublisher.setDataQualityChangedCallback() called with null callback");
            throw new IllegalArgumentException("ExpressPublisher.setDataQualityChangedCallback() called with null callback");
        }
        setDataQualityChangedCallbackNative(dataQualityChangedCallback);
    }

    /**
     * The constructor is private, so publishers come from native code, for example through publish
     * callbacks.
     */
    private ExpressPublisher(long javaPointer) {
        super(javaPointer);
    }

    private native String getStreamIdNative();

    private native boolean hasEndedNative();

    private native void stopNative(
        String messageToSubscriber);
    
    private native void enableAudioNative();
    
    private native void disableAudioNative();
    
    private native void enableVideoNative();
    
    private native void disableVideoNative();

    /**
     * The returned Disposable owns the limit request made on the native side.
     */
    private native Disposable limitBandwidthNative(long bitrate);

    private native void setDataQualityChangedCallbackNative(
        DataQualityChangedCallback dataQualityChangedCallback);

    static private final String TAG = ExpressPublisher.class.getSimpleName();
}
