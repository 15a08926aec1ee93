package com.brameren.chat;

import com.brameren.common.Observable;
import com.brameren.common.RequestStatus;
import com.brameren.environment.JavaObject;
import com.brameren.environment.Logger;

/**
 * Chat service of a room.
 */
public final class RoomChatService extends JavaObject {
    /**
     * Log tag used when getMessages rejects a null callback.
     */
    private static final String TAG = "RoomChatService";

    /**
     * RoomChatService.getMessages() method callback. Used after requesting a portion of chat
     * messages to let know when the operation finished. When operation fails the developer should
     * check the RequestStatus to determine the issue.
     */
    public interface GetMessagesCallback {
        /**
         * The results of getMessages arrive only here, so this callback is required. Check reason
         * before relying on messages.
         */
        void onEvent(RoomChatService service, ChatMessage[] messages, RequestStatus reason);
    }

    /**
     * RoomChatService.sendMessageToRoom() method callback. Used after requesting the message
     * to be sent to a chat room to let know when the operation was finished.
     */
    public interface SendMessageCallback {
        /**
         * Receives the outcome of sendMessageToRoom. Callers may pass null when they do not need
         * it.
         */
        void onEvent(RequestStatus status, String messageId);
    }

    /**
     * Constructor for the native room chat service object
     *
     * @param nativeObject pointer to room chat service object
     */
    private RoomChatService(long nativeObject) {
        // Private, so instances are not built from Java outside this class. The long handle goes
        // to JavaObject unchanged.
        super(nativeObject);
    }

    /**
     * Returns an Observable tracking room state
     * @return observable tracking chat enabled state
     */
    public final Observable<Boolean> getObservableChatEnabled() {
        // The Observable getters return whatever the native side returns, after the dispose check.
        throwIfDisposed();
        return getObservableChatEnabledNative();
    }

    /**
     * Returns an Observable tracking the most recent {@link ChatMessage} object
     * @return an observable tracking the most recent {@link ChatMessage} object
     */
    public final Observable<ChatMessage> getObservableLastChatMessage() {
        throwIfDisposed();
        return getObservableLastChatMessageNative();
    }

    /**
     * Returns an Observable tracking chat messages array
     * @return an Observable tracking chat messages
     */
    public final Observable<ChatMessage[]> getObservableChatMessages() {
        throwIfDisposed();
        return getObservableChatMessagesNative();
    }

    /**
     * Used to send a mime type formatted message to the room chat. Will be send to a whole chat room
     * @param message message to be sent
     * @param mimeType message mime type
     * @param callback optional callback to track message sending result
     */
    public final void sendMessageToRoom(String message, String mimeType, SendMessageCallback callback) {
        // The mime and plain overloads call separate native entries. The callback is passed on
        // unchecked and may be null.
        throwIfDisposed();
        sendMessageToRoomWithMimeNative(message, mimeType, callback);
    }

    /**
     * Used to send a message to the room chat. Will be send to a whole chat room
     * @param message message to be sent
     * @param callback optional callback to track message sending result
     */
    public final void sendMessageToRoom(String message, SendMessageCallback callback) {
        throwIfDisposed();
        sendMessageToRoomNative(message, callback);
    }

    /**
     * Used to send a message to the room chat. Will be send to a whole chat room. Shorthand for null callback
     * @param message message to be sent
     */
    public final void sendMessageToRoom(String message) {
        // There is no dispose check here because the two-argument overload it delegates to
        // performs it.
        sendMessageToRoom(message, null);
    }

    /**
     * Enables client to get part of the old messages from chat room.
     *
     * @param count count of messages to fetch
     * @param startId id of the message from the top of the returned array
     * @param endId id of the message from the bottom of the returned array
     * @param callback {@link GetMessagesCallback} with op result when op finished
     */
    public final void getMessages(int count, String startId, String endId, GetMessagesCallback callback) {
        throwIfDisposed();
        // The callback is rejected in Java before the native call. The method returns nothing, so
        // a null callback would leave no way to see the result. Count and ids are passed through
        // unchecked.
        if (callback == null) {
            final String error = "RoomChatService.getMessages() called with null callback";
            Logger.error(TAG, error);
            throw new IllegalArgumentException(error);
        }
        getMessagesNative(count, startId, endId, callback);
    }

    private native Observable<Boolean> getObservableChatEnabledNative();

    private native Observable<ChatMessage> getObservableLastChatMessageNative();

    private native Observable<ChatMessage[]> getObservableChatMessagesNative();

    private native void sendMessageToRoomWithMimeNative(String message, String mimeType, SendMessageCallback callback);

    private native void sendMessageToRoomNative(String message, SendMessageCallback callback);

    private native void getMessagesNative(int count, String startId, String endId, GetMessagesCallback callback);
}
