// Stand-in for the video SDK's ChannelExpressOptions: holds the options
// set on ChannelExpressOptionsBuilder.
package com.brameren.express;

public final class ChannelExpressOptions {

    private final RoomExpressOptions roomExpressOptions_;

    ChannelExpressOptions(RoomExpressOptions roomExpressOptions) {
        roomExpressOptions_ = roomExpressOptions;
    }

    public final RoomExpressOptions getRoomExpressOptions() {
        return roomExpressOptions_;
    }
}
