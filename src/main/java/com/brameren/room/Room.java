package com.brameren.room;

import com.brameren.common.RequestStatus;
import com.brameren.environment.Logger;

/**
 * A class describing the room
 */
public final class Room extends ImmutableRoom {

    /**
     * This interface should be used to receive the event when attempting to commit changes for the room
     */
    public interface CommitCallback {

        /**
         * Invoked when attempt to push the changes to the backend completes.
         * @param status Represents result of attemping to push changes to the backend (ok or error)
         * @param error Optional error description if request failed
         */
        void onEvent(RequestStatus status, String error);
    }

    /**
     * Log tag used when a commit is rejected.
     */
    private static final String TAG = Room.class.getSimpleName();

    /**
     * Private; rooms are only built around an existing native handle.
     */
    private Room(long nativeHandle) {
        super(nativeHandle);
    }

    /**
     * Submit changes to the backend
     * @param commitCallback that will be invoked when the request is complete
     */
    public final void commitChanges(CommitCallback commitCallback) {
        throwIfDisposed();
        // A null callback is logged and rejected before the native call. A disposed room fails its
        // disposal check before this.
        if (commitCallback == null) {
            Logger.error(TAG, "Room.commitChanges() called with null callback");
            throw new IllegalArgumentException("Room.commitChanges() called with null callback");
        }
        // Only the callback reports whether the commit succeeded.
        commitChangesNative(commitCallback);
    }

    /**
     * Reload current room data
     */
    public final void reload() {
        throwIfDisposed();
        // Returns at once; no completion is reported.
        reloadNative();
    }

    private native void commitChangesNative(CommitCallback commitCallback);

    private native void reloadNative();
}
