package com.brameren.room;

import com.brameren.common.Observable;
import com.brameren.common.RequestStatus;
import com.brameren.environment.JavaObject;
import com.brameren.environment.Logger;

import java.util.Date;

/**
 * A class describing the local or remote member
 */
public final class Member extends JavaObject {

    /**
     * This interface should be used to receive the event when attempting to commit changes for the member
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
     * Log tag used when a call is rejected.
     */
    private static final String TAG = Member.class.getSimpleName();

    /**
     * Private; members are only built around an existing native handle.
     */
    private Member(long nativeHandle) {
        super(nativeHandle);
    }

    /**
     * Retrieve session token that can be used to determine when there is a change in room's membership
     * @return unique member session token
     */
    public final String getSessionId() {
        // Every accessor checks disposal first, so a disposed member fails here instead of in
        // native code.
        throwIfDisposed();
        return getSessionIdNative();
    }

    /**
     * Retrieve member state observable that will point to a new state of the member
     * @return Observable that will point to a new state when available
     */
    public final Observable<MemberState> getObservableState() {
        // Returns an observable rather than a value, so callers can follow state changes over
        // time.
        throwIfDisposed();
        return getObservableStateNative();
    }

    /**
     * Retrieve member screen name observable that will point to a new screen name when available
     * @return Observable that will point to a member screen name when available
     */
    public final Observable<String> getObservableScreenName() {
        throwIfDisposed();
        return getObservableScreenNameNative();
    }

    /**
     * Retrieve member role observable that will point to a new role when available
     * @return Observable that will point to a member role when available
     */
    public final Observable<MemberRole> getObservableRole() {
        throwIfDisposed();
        return getObservableRoleNative();
    }

    /**
     * Retrieve stream collection observable that will point to updated streams collection when available
     * @return Observable that will point to a streams collection when available
     */
    public final Observable<Stream[]> getObservableStreams() {
        // Each emitted value is a whole array of streams, not a single added or removed stream.
        throwIfDisposed();
        return getObservableStreamsNative();
    }

    /**
     * Retrieve last update date observable that will point to the a new value when available
     * @return Observable that will point to a date when change occurred
     */
    public final Observable<Date> getObservableLastUpdate() {
        throwIfDisposed();
        return getObservableLastUpdateNative();
    }

    /**
     * Submit changes to the backend
     * @param commitCallback that will be invoked when the request is complete
     */
    public final void commitChanges(CommitCallback commitCallback) {
        throwIfDisposed();
        // A null callback is logged and rejected with IllegalArgumentException before anything
        // reaches native code. The disposal check runs first, so a disposed member fails before
        // the null check does.
        if (commitCallback == null) {
            Logger.error(TAG, "Member.commitChanges() called with null callback");
            throw new IllegalArgumentException("Member.commitChanges() called with null callback");
        }
        // The commit result comes back only through the callback; this method returns nothing.
        commitChangesNative(commitCallback);
    }

    /**
     * Reload current member data
     */
    public final void reload() {
        throwIfDisposed();
        // No callback is taken, so the caller is not told when the reload finishes.
        reloadNative();
    }

    /**
     * Native bindings behind the public methods of the same name without the suffix.
     */
    private native Observable<Date> getObservableLastUpdateNative();

    private native Observable<Stream[]> getObservableStreamsNative();

    private native Observable<MemberRole> getObservableRoleNative();

    private native Observable<String> getObservableScreenNameNative();

    private native Observable<MemberState> getObservableStateNative();

    private native void commitChangesNative(CommitCallback commitCallback);

    private native String getSessionIdNative();

    private native void reloadNative();
}
