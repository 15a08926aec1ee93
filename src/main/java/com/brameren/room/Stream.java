package com.brameren.room;

import com.brameren.common.Observable;
import com.brameren.environment.JavaObject;

/**
 * Represents a single stream for a given room.
 */
public final class Stream extends JavaObject {

    /**
     * Private; streams are only built around an existing native handle.
     */
    private Stream(long nativeHandle) {
        super(nativeHandle);
    }

    /**
     * Retrieve unique stream uri.
     * @return unique stream uri
     */
    public final String getStreamUri() {
        // Each getter checks disposal first, so a disposed stream throws instead of calling native
        // code.
        throwIfDisposed();
        return getStreamUriNative();
    }


    /**
     * Retrieve stream type as defined by the enum
     * @return stream type
     */
    public final StreamType getStreamType() {
        throwIfDisposed();
        // Read once per call; unlike the track states, the type is not observable.
        return getStreamTypeNative();
    }

    /**
     * Retrieve observable to notify of current stream audio state
     *
     * @return observable with current audio stream state
     */
    public final Observable<TrackState> getObservableAudioState() {
        // Audio and video states are observed separately, so one can change without the other.
        throwIfDisposed();
        return getObservableAudioStateNative();
    }

    /**
     * Retrieve observable to notify of current stream video state
     *
     * @return observable with current video stream state
     */
    public final Observable<TrackState> getObservableVideoState() {
        throwIfDisposed();
        return getObservableVideoStateNative();
    }

    /**
     * Native bindings behind the public methods of the same name.
     */
    private native Observable<TrackState> getObservableAudioStateNative();

    private native Observable<TrackState> getObservableVideoStateNative();

    private native StreamType getStreamTypeNative();

    private native String getStreamUriNative();
}
