// Stand-in for the video SDK's native core (a streaming and rendering engine that can't be had): Robolectric
// shadows (robolectric.properties) give the native methods on the app's path plain Java bodies. A join by a stream
// token that open() made joins its channel and hands back a subscriber and a renderer that draw nothing; until the
// room is left, its chat carries what chat() sends to the channel. Other native methods stay Robolectric's no-ops.
package stubs.sdk;

import com.brameren.chat.ChatMessage;
import com.brameren.chat.RoomChatService;
import com.brameren.chat.RoomChatServiceFactory;
import com.brameren.common.AuthenticationStatus;
import com.brameren.common.Observable;
import com.brameren.common.RequestStatus;
import com.brameren.environment.android.SurfaceHolderChangeNotifier;
import com.brameren.express.ChannelExpress;
import com.brameren.express.ChannelExpressFactory;
import com.brameren.express.ChannelExpressOptions;
import com.brameren.express.ExpressSubscriber;
import com.brameren.express.JoinChannelOptions;
import com.brameren.express.JoinChannelOptionsBuilder;
import com.brameren.express.PCastExpress;
import com.brameren.express.PCastExpressFactory;
import com.brameren.express.PCastExpressOptions;
import com.brameren.express.PCastExpressOptionsBuilder;
import com.brameren.pcast.Renderer;
import com.brameren.pcast.android.AndroidVideoRenderSurface;
import com.brameren.room.RoomService;
import java.lang.reflect.Constructor;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;

public final class VideoSdk {
    /** The channel of each stream token, and each channel's joined rooms. */
    private static final Map<String, String> channelOf = new ConcurrentHashMap<>();
    private static final Map<String, List<Room>> channels = new ConcurrentHashMap<>();
    private static final AtomicLong pointers = new AtomicLong(1);

    private VideoSdk() {}

    /** Lets a stream token join the channel. */
    public static void open(String token, String channel) {
        channels.putIfAbsent(channel, new CopyOnWriteArrayList<>());
        channelOf.put(token, channel);
    }

    /** How many rooms are joined with this token. */
    public static int joined(String token) {
        int n = 0;
        for (Room r : channels.get(channelOf.get(token))) if (r.token.equals(token)) n++;
        return n;
    }

    /** Sends a text to the channel's room chat: every joined room gets it as the newest message. */
    public static void chat(String channel, String text) {
        ChatMessage message = create(ChatMessage.class);
        Message m = Shadow.extract(message);
        m.id = "msg-" + pointers.get();
        m.time = new Observable<>(new Date());
        m.text = new Observable<>(text);
        for (Room r : channels.getOrDefault(channel, List.of())) r.chat.setValue(new ChatMessage[] {message});
    }

    /** An SDK object, made as its native core does: through the private constructor taking a pointer. */
    static <T> T create(Class<T> type) {
        try {
            Constructor<T> c = type.getDeclaredConstructor(long.class);
            c.setAccessible(true);
            return c.newInstance(pointers.getAndIncrement());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Implements(PCastExpressFactory.class)
    public static class PCastFactory {
        @Implementation
        protected static PCastExpressOptionsBuilder createPCastExpressOptionsBuilderNative(
                PCastExpressOptions.UnrecoverableErrorCallback callback) {
            return create(PCastExpressOptionsBuilder.class);
        }
    }

    @Implements(PCastExpressOptionsBuilder.class)
    public static class PCastOptionsBuilder {
        @RealObject PCastExpressOptionsBuilder self;

        @Implementation
        protected PCastExpressOptionsBuilder withAuthenticationTokenNative(String token) {
            return self;
        }

        @Implementation
        protected PCastExpressOptions buildPCastExpressOptionsNative() {
            return new PCastExpressOptions();
        }
    }

    @Implements(ChannelExpressFactory.class)
    public static class ChannelFactory {
        @Implementation
        protected static ChannelExpress createChannelExpress(ChannelExpressOptions options) {
            return create(ChannelExpress.class);
        }

        @Implementation
        protected static JoinChannelOptionsBuilder createJoinChannelOptionsBuilder() {
            return create(JoinChannelOptionsBuilder.class);
        }
    }

    @Implements(PCastExpress.class)
    public static class PCast {
        @Implementation
        protected Observable<AuthenticationStatus> getObservableAuthenticationStatusNative() {
            return new Observable<>(AuthenticationStatus.AUTHENTICATED);
        }

        @Implementation
        protected RequestStatus setAuthenticationTokenNative(String token) {
            return RequestStatus.OK;
        }

        @Implementation
        protected void waitForOnlineNative(PCastExpress.WaitForOnlineCallback callback) {
            callback.onEvent();
        }
    }

    @Implements(JoinChannelOptionsBuilder.class)
    public static class JoinOptionsBuilder {
        @RealObject JoinChannelOptionsBuilder self;
        String token;

        @Implementation
        protected JoinChannelOptionsBuilder withRendererNative(com.brameren.pcast.VideoRenderSurface surface) {
            return self;
        }

        @Implementation
        protected JoinChannelOptionsBuilder withRendererOptionsNative(com.brameren.pcast.RendererOptions options) {
            return self;
        }

        @Implementation
        protected JoinChannelOptionsBuilder withStreamSelectionStrategyNative(
                com.brameren.express.StreamSelectionStrategy strategy) {
            return self;
        }

        @Implementation
        protected JoinChannelOptionsBuilder withStreamTokenNative(String streamToken) {
            token = streamToken;
            return self;
        }

        @Implementation
        protected JoinChannelOptions buildJoinChannelOptionsNative() {
            JoinChannelOptions options = new JoinChannelOptions();
            ((JoinOptions) Shadow.extract(options)).token = token;
            return options;
        }
    }

    @Implements(JoinChannelOptions.class)
    public static class JoinOptions {
        String token;
    }

    @Implements(AndroidVideoRenderSurface.class)
    public static class RenderSurface {
        @Implementation
        protected SurfaceHolderChangeNotifier createSurfaceHolderChangeNotifierNative() {
            return new SurfaceHolderChangeNotifier();
        }
    }

    @Implements(ChannelExpress.class)
    public static class Channel {
        private PCastExpress pcast;

        @Implementation
        protected PCastExpress getPCastExpressNative() {
            if (pcast == null) pcast = create(PCastExpress.class);
            return pcast;
        }

        /** Joins the room of the token's channel, then subscribes to its stream. */
        @Implementation
        protected void joinChannelNative(JoinChannelOptions options, ChannelExpress.JoinChannelCallback joinCallback,
                PCastExpress.SubscribeCallback subscribeCallback) {
            String token = ((JoinOptions) Shadow.extract(options)).token;
            String channel = token == null ? null : channelOf.get(token);
            if (channel == null) {
                joinCallback.onEvent(RequestStatus.BAD_REQUEST, null);
                return;
            }
            RoomService room = create(RoomService.class);
            Room r = Shadow.extract(room);
            r.token = token;
            r.chat = new Observable<>(new ChatMessage[0]);
            (r.rooms = channels.get(channel)).add(r);
            joinCallback.onEvent(RequestStatus.OK, room);
            subscribeCallback.onEvent(RequestStatus.OK, create(ExpressSubscriber.class), create(Renderer.class));
        }
    }

    @Implements(RoomService.class)
    public static class Room {
        @RealObject RoomService self;
        String token;
        List<Room> rooms;
        Observable<ChatMessage[]> chat;

        @Implementation
        protected void leaveRoomNative(RoomService.LeaveRoomCallback callback) {
            rooms.remove(this);
            callback.onEvent(self, RequestStatus.OK);
        }
    }

    @Implements(RoomChatServiceFactory.class)
    public static class ChatFactory {
        @Implementation
        protected static RoomChatService createRoomChatService(RoomService room, int maxCount) {
            RoomChatService service = create(RoomChatService.class);
            ((Chat) Shadow.extract(service)).chat = ((Room) Shadow.extract(room)).chat;
            return service;
        }
    }

    @Implements(RoomChatService.class)
    public static class Chat {
        Observable<ChatMessage[]> chat;

        @Implementation
        protected Observable<ChatMessage[]> getObservableChatMessagesNative() {
            return chat;
        }
    }

    @Implements(ChatMessage.class)
    public static class Message {
        String id;
        Observable<Date> time;
        Observable<String> text;

        @Implementation
        protected String getMessageIdNative() {
            return id;
        }

        @Implementation
        protected Observable<Date> getObservableTimeStampNative() {
            return time;
        }

        @Implementation
        protected Observable<String> getObservableMessageNative() {
            return text;
        }
    }
}
