package com.brameren.chat;

import com.brameren.room.RoomService;

/**
 * Factory class used to create {@link RoomChatService} objects
 */
public final class RoomChatServiceFactory {

    static {
        // This runs once at class initialization, before any native method here is linked. If the
        // library cannot be loaded, the first use of this class fails with UnsatisfiedLinkError
        // and later uses fail with NoClassDefFoundError.
        System.loadLibrary("PhenixSdk");
    }

    /**
     * Not instantiable. All creation goes through the static native methods.
     */
    private RoomChatServiceFactory() {}

    /**
     * Create {@link RoomChatService}
     *
     * @param roomService {@link RoomService} object the chat service belongs to
     * @return an {@link RoomChatService} object
     */
    public static native RoomChatService createRoomChatService(RoomService roomService);

    /**
     * Create {@link RoomChatService} with provided room and chat options
     *
     * @param roomService {@link RoomService} object the chat service belongs to
     * @param maxCount chat message count
     * @return an {@link RoomChatService} object
     */
    public static native RoomChatService createRoomChatService(RoomService roomService, int maxCount);

    /**
     * Create {@link RoomChatService} with provided room and chat options
     *
     * @param roomService {@link RoomService} object the chat service belongs to
     * @param tags array of tags
     * @return an {@link RoomChatService} object
     */
    public static native RoomChatService createRoomChatService(RoomService roomService, String[] tags);

    /**
     * Create {@link RoomChatService} with provided room and chat options
     *
     * @param roomService {@link RoomService} object the chat service belongs to
     * @param maxCount chat message count
     * @param tags array of tags
     * @return an {@link RoomChatService} object
     */
    public static native RoomChatService createRoomChatService(RoomService roomService, int maxCount, String[] tags);
}
