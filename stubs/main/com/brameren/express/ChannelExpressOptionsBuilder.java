// Stand-in for the video SDK's ChannelExpressOptionsBuilder: keeps what
// is set and builds ChannelExpressOptions from it.
package com.brameren.express;

public final class ChannelExpressOptionsBuilder {

    private RoomExpressOptions roomExpressOptions_;

    public final ChannelExpressOptionsBuilder withRoomExpressOptions(RoomExpressOptions roomExpressOptions) {
        roomExpressOptions_ = roomExpressOptions;
        return this;
    }

    public final ChannelExpressOptions buildChannelExpressOptions() {
        return new ChannelExpressOptions(roomExpressOptions_);
    }
}
