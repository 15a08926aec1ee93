/*
 * Java front end for a native express object that gets user media, publishes, subscribes and
 * tracks connection state. Each public method first checks that the wrapper is not disposed.
 * Methods that take a callback or token then reject a null one by logging and throwing
 * IllegalArgumentException before any native call. Each finally delegates to a private native
 * method of matching name. Results arrive through the nested single-method callback interfaces;
 * the observable getters expose online status, authentication status and session ID, and getPCast
 * returns the underlying PCast.
 */
package com.brameren.express;

import com.brameren.common.AuthenticationStatus;
import com.brameren.common.Observable;
import com.brameren.common.RequestStatus;
import com.brameren.environment.JavaObject;
import com.brameren.environment.Logger;
import com.brameren.pcast.PCast;
import com.brameren.pcast.Renderer;
import com.brameren.pcast.UserMediaOptions;
import com.brameren.pcast.UserMediaStream;

public final class PCastExpress extends JavaObject {
    
    /**
     * Has no parameters, so this callback carries no status, unlike the other callbacks here.
     */
    public interface WaitForOnlineCallback {
        
        void onEvent();
    }
    
    public interface GetUserMediaCallback {
        
        void onEvent(
            RequestStatus requestStatus,
            UserMediaStream userMediaStream);
    }
    
    /**
     * Receives a RequestStatus with the subscriber and renderer; ChannelExpress.joinChannel also
     * takes this type for its subscription result.
     */
    public interface SubscribeCallback {
        
        void onEvent(
            RequestStatus requestStatus,
            ExpressSubscriber subscriber,
            Renderer renderer);
    }
    
    public interface PublishCallback {
        
        void onEvent(
            RequestStatus requestStatus,
            ExpressPublisher publisher);
    }

    /**
     * Like PublishCallback, but with a Renderer as well; publish picks the native overload by
     * which callback type is passed.
     */
    public interface PublishWithPreviewCallback {

        void onEvent(
            RequestStatus requestStatus,
            ExpressPublisher publisher,
            Renderer renderer);
    }

    public final void getUserMedia(
        UserMediaOptions userMediaOptions,
        GetUserMediaCallback getUserMediaCallback) {
        // Disposal is checked before the null check, so a disposed object throws
        // IllegalStateException even when the callback is null.
        throwIfDisposed();
        if (getUserMediaCallback == null) {
            Logger.error(TAG, "PCastExpress.getUserMedia() called with null callback");
            throw new IllegalArgumentException("PCastExpress.getUserMedia() called with null callback");
        }
        // Only the callback is checked for null here; userMediaOptions is passed through
        // unchecked.
        getUserMediaNative(userMediaOptions, getUserMediaCallback);
    }

    public final void publish(
        PublishOptions publishOptions,
        PublishCallback publishCallback) {
        throwIfDisposed();
        if (publishCallback == null) {
            Logger.error(TAG, "PCastExpress.publish() called with null callback");
            throw new IllegalArgumentException("PCastExpress.publish() called with null callback");
        }
        publishNative(publishOptions, publishCallback);
    }

    /**
     * Overload chosen at compile time by callback type, so a bare null literal as the callback
     * would be ambiguous between the two publish overloads.
     */
    public final void publish(
        PublishOptions publishOptions,
        PublishWithPreviewCallback publishWithPreviewCallback) {
        throwIfDisposed();
        if (publishWithPreviewCallback == null) {
            Logger.error(TAG, "PCastExpress.publish() called with null callback");
            throw new IllegalArgumentException("PCastExpress.publish() called with null callback");
        }
        publishNative(publishOptions, publishWithPreviewCallback);
    }

    public final void subscribe(
        SubscribeOptions subscribeOptions,
        SubscribeCallback subscribeCallback) {
        throwIfDisposed();
        if (subscribeCallback == null) {
            Logger.error(TAG, "PCastExpress.subscribe() called with null callback");
            throw new IllegalArgumentException("PCastExpress.subscribe() called with null callback");
        }
        subscribeNative(subscribeOptions, subscribeCallback);
    }

    /**
     * Unlike the other methods, this returns its RequestStatus directly instead of through a
     * callback, and a null token is rejected before the native call.
     */
    public final RequestStatus setAuthenticationToken(String authenticationToken) {
        throwIfDisposed();
        if (authenticationToken == null) {
            Logger.error(TAG, "PCastExpress.setAuthenticationToken() called with null authenticationToken");
            throw new IllegalArgumentException("PCastExpress.setAuthenticationToken() called with null authenticationToken");
        }
        return setAuthenticationTokenNative(authenticationToken);
    }

    public final void waitForOnline(WaitForOnlineCallback waitForOnlineCallback) {
        throwIfDisposed();
        if (waitForOnlineCallback == null) {
            Logger.error(TAG, "PCastExpress.waitForOnline() called with null callback");
            throw new IllegalArgumentException("PCastExpress.waitForOnline() called with null callback");
        }
        waitForOnlineNative(waitForOnlineCallback);
    }

    /**
     * Returns an Observable produced by the native side for online status; the three observable
     * getters follow the same check-then-delegate pattern.
     */
    public final Observable<Boolean> getObservableIsOnlineStatus() {
        throwIfDisposed();
        return getObservableIsOnlineStatusNative();
    }
    
    public final Observable<AuthenticationStatus> getObservableAuthenticationStatus() {
        throwIfDisposed();
        return getObservableAuthenticationStatusNative();
    }
    
    public final Observable<String> getObservableSessionId() {
        throwIfDisposed();
        return getObservableSessionIdNative();
    }
    
    public final PCast getPCast() {
        throwIfDisposed();
        return getPCastNative();
    }

    /**
     * Private; callers obtain instances from PCastExpressFactory.createPCastExpress or
     * ChannelExpress.getPCastExpress.
     */
    private PCastExpress(long javaPointer) {
        super(javaPointer);
    }

    private native void getUserMediaNative(
        UserMediaOptions userMediaOptions,
        GetUserMediaCallback getUserMediaCallback);

    private native void publishNative(
        PublishOptions publishOptions,
        PublishCallback publishCallback);

    private native void publishNative(
        PublishOptions publishOptions,
        PublishWithPreviewCallback publishWithPreviewCallback);

    private native void subscribeNative(
        SubscribeOptions subscribeOptions,
        SubscribeCallback subscribeCallback);

    private native RequestStatus setAuthenticationTokenNative(String authenticationToken);

    private native void waitForOnlineNative(WaitForOnlineCallback waitForOnlineCallback);

    private native Observable<Boolean> getObservableIsOnlineStatusNative();

    private native Observable<AuthenticationStatus> getObservableAuthenticationStatusNative();

    private native Observable<String> getObservableSessionIdNative();

    private native PCast getPCastNative();

    /**
     * Log tag for the null-argument errors above, taken from the simple class name.
     */
    static private final String TAG = PCastExpress.class.getSimpleName();
}
