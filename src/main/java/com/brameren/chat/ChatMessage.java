package com.brameren.chat;

import com.brameren.common.Observable;
import com.brameren.environment.JavaObject;

import java.util.Date;

/**
 * Chat messages used by {@link RoomChatService}
 */
public final class ChatMessage extends JavaObject {

    /**
     * Constructor for the native chat message object
     *
     * @param nativeObject pointer to chat message object
     */
    private ChatMessage(long nativeObject) {
        // Private, so Java code outside this class cannot create messages. The native handle is
        // passed to JavaObject unchanged.
        super(nativeObject);
    }

    /**
     * Returns the id of the message
     * @return messageId id of the message
     */
    public final String getMessageId() {
        // Each accessor runs throwIfDisposed before its native call. Keep that order in any new
        // accessor so the dispose check always happens before native code is reached.
        throwIfDisposed();
        return getMessageIdNative();
    }

    /**
     * Returns an {@link Observable} tracking {@link Date} of the message
     * @return an Observable tracking message timestamp
     */
    public final Observable<Date> getObservableTimeStamp() {
        throwIfDisposed();
        return getObservableTimeStampNative();
    }

    /**
     * Returns an {@link Observable} tracking {@link Date} of the message deletion
     * @return an Observable tracking message delete timestamp
     */
    public final Observable<Date> getObservableDeletedTimeStamp() {
        throwIfDisposed();
        return getObservableDeletedTimeStampNative();
    }

    /**
     * Returns an {@link Observable} tracking message sender
     * @return an Observable tracking chat message sender
     */
    public final Observable<ChatUser> getObservableFrom() {
        throwIfDisposed();
        return getObservableFromNative();
    }

    /**
     * Returns an {@link Observable} tracking message updates
     * @return an Observable tracking message body
     */
    public final Observable<String> getObservableMessage() {
        throwIfDisposed();
        return getObservableMessageNative();
    }

    /**
     * Returns an {@link Observable} tracking message mime type
     * @return an Observable tracking message mime type
     */
    public final Observable<String> getObservableMimeType() {
        throwIfDisposed();
        return getObservableMimeTypeNative();
    }

    /**
     * These native methods have no Java-side argument or state checks. The public wrappers above
     * are their only callers in this class.
     */
    private native String getMessageIdNative();

    private native Observable<Date> getObservableTimeStampNative();

    private native Observable<Date> getObservableDeletedTimeStampNative();

    private native Observable<ChatUser> getObservableFromNative();

    private native Observable<String> getObservableMessageNative();

    private native Observable<String> getObservableMimeTypeNative();
}
