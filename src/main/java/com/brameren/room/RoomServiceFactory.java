package com.brameren.room;

import com.brameren.pcast.PCast;

/**
 * Creates an instance of room service
 */
public final class RoomServiceFactory {

    static {
        // Loads the native library when the class is first initialized, which must happen before
        // createRoomService can run.
        System.loadLibrary("PhenixSdk");
    }

    private RoomServiceFactory() {
        // This is a utility class, should not be instantiated
    }

    /**
     * Creates room service using an existing PCast instance
     *
     * @param pcast will be used to interact with the backend
     * @return newly created room service instance
     */
    public static native RoomService createRoomService(PCast pcast);
}
