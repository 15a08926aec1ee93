// Stand-in for the video SDK's ChannelExpressFactory: ChannelExpress and
// JoinChannelOptionsBuilder are native-backed with private constructors, so those two come from native code
// as in PCastExpressFactory (whose class, like AndroidContext, loads the native library first); the options
// builder is plain Java.
package com.brameren.express;

public final class ChannelExpressFactory {

    public static native JoinChannelOptionsBuilder createJoinChannelOptionsBuilder();

    public static ChannelExpressOptionsBuilder createChannelExpressOptionsBuilder() {
        return new ChannelExpressOptionsBuilder();
    }

    public static native ChannelExpress createChannelExpress(ChannelExpressOptions channelExpressOptions);

    private ChannelExpressFactory() {}
}
