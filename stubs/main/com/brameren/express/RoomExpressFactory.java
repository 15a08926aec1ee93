// Stand-in for the video SDK's RoomExpressFactory: the one factory
// method its callers use.
package com.brameren.express;

public final class RoomExpressFactory {

    public static RoomExpressOptionsBuilder createRoomExpressOptionsBuilder() {
        return new RoomExpressOptionsBuilder();
    }

    private RoomExpressFactory() {}
}
