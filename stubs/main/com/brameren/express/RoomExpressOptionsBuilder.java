// Stand-in for the video SDK's RoomExpressOptionsBuilder: keeps what is
// set and builds RoomExpressOptions from it.
package com.brameren.express;

public final class RoomExpressOptionsBuilder {

    private PCastExpressOptions pCastExpressOptions_;

    public final RoomExpressOptionsBuilder withPCastExpressOptions(PCastExpressOptions pCastExpressOptions) {
        pCastExpressOptions_ = pCastExpressOptions;
        return this;
    }

    public final RoomExpressOptions buildRoomExpressOptions() {
        return new RoomExpressOptions(pCastExpressOptions_);
    }
}
