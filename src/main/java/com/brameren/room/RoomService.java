package com.brameren.room;

import com.brameren.common.Observable;
import com.brameren.common.RequestStatus;
import com.brameren.environment.JavaObject;
import com.brameren.environment.Logger;

/**
 * A top-level interface for interative features.
 */
public final class RoomService extends JavaObject {

    /**
     * This interface should be used to receive the event when leave room request completes
     */
    public interface LeaveRoomCallback {

        /**
         * Invoked when room leave completes
         * @param roomService room service sending this event
         * @param status Represents result of leaving room as specified in status enum
         */
        void onEvent(RoomService roomService, RequestStatus status);
    }

    /**
     * Log tag used when a leave request is rejected.
     */
    private static final String TAG = RoomService.class.getSimpleName();

    /**
     * Private; services come from RoomServiceFactory around a native handle.
     */
    private RoomService(long nativeHandle) {
        super(nativeHandle);
    }

    /**
     * Retrieve local room member
     * @return local room member that represents local user
     */
    public final Member getSelf() {
        // Disposal is checked before each native call, so a disposed service throws here.
        throwIfDisposed();
        return getSelfNative();
    }

    /**
     * Retrieve observable to notify of current active room
     * @return observable with actively observed room
     */
    public final Observable<Room> getObservableActiveRoom() {
        // Observers are notified through this observable when the active room changes.
        throwIfDisposed();
        return getObservableActiveRoomNative();
    }

    /**
     * Leave current room.
     * @param leaveRoomCallback that will notify when the room has been left
     */
    public final void leaveRoom(LeaveRoomCallback leaveRoomCallback) {
        throwIfDisposed();
        // The leave result is only delivered through the callback, so a null one is logged and
        // rejected with IllegalArgumentException before the native call.
        if (leaveRoomCallback == null) {
            Logger.error(TAG, "RoomService.leaveRoom() called with null callback");
            throw new IllegalArgumentException("RoomService.leaveRoom() called with null callback");
        }
        leaveRoomNative(leaveRoomCallback);
    }

    /**
     * Creates a stream entity representing local tracks (audio, video).
     *
     * @param streamUri - unique stream uri
     * @param streamType Type of media stream track as described in StreamType enum
     * @param audioState Initial audio track state
     * @param videoState Initial video track state
     * @return Stream entity for a newly created stream
     */
    public final Stream createStream(String streamUri, StreamType streamType, TrackState audioState, TrackState videoState){
        // Unlike the callback methods, the arguments are not checked here and go straight to
        // native code, including any null.
        throwIfDisposed();
        return createStreamNative(streamUri, streamType, audioState, videoState);
    }

    private native Observable<Room> getObservableActiveRoomNative();

    private native Member getSelfNative();

    /**
     * Native bindings behind the public methods of the same name.
     */
    private native void leaveRoomNative(LeaveRoomCallback leaveRoomCallback);

    private native Stream createStreamNative(String streamUri, StreamType streamType, TrackState audioState, TrackState videoState);
}
