// Stand-in for the video SDK's RoomExpressOptions: holds the options set
// on RoomExpressOptionsBuilder.
package com.brameren.express;

public final class RoomExpressOptions {

    private final PCastExpressOptions pCastExpressOptions_;

    RoomExpressOptions(PCastExpressOptions pCastExpressOptions) {
        pCastExpressOptions_ = pCastExpressOptions;
    }

    public final PCastExpressOptions getPCastExpressOptions() {
        return pCastExpressOptions_;
    }
}
