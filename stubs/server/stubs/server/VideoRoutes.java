// Stand-in for the game server's live video side: the status names the show's video channel and the player's
// edge token, or with the big screen on (the default) the big-screen image instead. Live messages sent here go out
// gzip-compressed (Base64 text) in the status's phenixMessage and in the channel's room chat (stubs.sdk.VideoSdk);
// while the video is live, the round's messages (RoundRoutes) take these routes in place of the WebSocket.
package stubs.server;

import static stubs.server.GameServer.API;
import static stubs.server.GameServer.map;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;
import java.util.zip.GZIPOutputStream;
import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;
import stubs.sdk.VideoSdk;

public final class VideoRoutes {
    public final String channel = "show-1";
    private final Map<Long, String> edgeTokens = new ConcurrentHashMap<>();
    /** True: the big-screen image (bigScreenShowEnabled), false: the live video. */
    public volatile boolean bigScreen = true;
    /** Seconds the app holds a message back to match the video's delay. */
    public volatile float phenixDelay;
    /** The last message sent by the video routes, as the status's phenixMessage carries it (null: none). */
    public volatile String phenixMessage;

    private VideoRoutes() {}

    /** The device's edge token: it lets the player's app join the channel. */
    public String edgeToken(GameServer.Device device) {
        return edgeTokens.computeIfAbsent(device.id, id -> {
            String token = "edge-" + UUID.randomUUID();
            VideoSdk.open(token, channel);
            return token;
        });
    }

    static VideoRoutes install(GameServer server) {
        VideoRoutes video = new VideoRoutes();
        GameServer.Route status = server.route("POST", API + "status");
        server.route("POST", API + "status", c -> video.status(status.answer(c), c.device()));
        List<Consumer<String>> others = new ArrayList<>(server.round.channels);
        server.round.channels.clear();
        server.round.channels.add(m -> {
            if (video.bigScreen) others.forEach(c -> c.accept(m));
            else video.publish(m);
        });
        server.route("GET", "/images/bigscreen.png", c -> image());
        return video;
    }

    /** Sends a live message (MessageModel JSON with its identifier and serverTimestamp) by the video routes. */
    public void publish(String messageJson) {
        JsonObject message = JsonParser.parseString(messageJson).getAsJsonObject();
        message.addProperty("phenixDelay", phenixDelay);
        phenixMessage = zip(GameServer.GSON.toJson(message));
        VideoSdk.chat(channel, phenixMessage);
    }

    private MockResponse status(MockResponse answer, GameServer.Device device) {
        if (answer.getStatus().indexOf(" 200 ") < 0) return answer;
        JsonObject body = JsonParser.parseString(answer.getBody().clone().readUtf8()).getAsJsonObject();
        JsonObject configuration = body.getAsJsonObject("configuration");
        configuration.addProperty("phenixChannel", channel);
        configuration.addProperty("phenixEdgeToken", bigScreen ? "0" : edgeToken(device));
        if (body.get("game") instanceof JsonObject game) {
            game.addProperty("bigScreenShowEnabled", bigScreen);
            game.addProperty("bigScreenId", 1);
            game.add("bigScreen", GameServer.GSON.toJsonTree(map("id", 1,
                    "imageUrl", configuration.get("imageServiceEndpoint").getAsString() + "/bigscreen.png")));
        }
        body.addProperty("phenixMessage", phenixMessage);
        return GameServer.json(200, body);
    }

    public static String zip(String text) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (GZIPOutputStream out = new GZIPOutputStream(bytes)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return Base64.getEncoder().encodeToString(bytes.toByteArray());
    }

    /** The big-screen image, also the placeholder for other images: a plain 16x9 dark blue PNG. */
    static MockResponse image() {
        return new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(Base64.getDecoder().decode(PNG)));
    }

    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAABAAAAAJCAIAAAC0SDtlAAAAE0lEQVR42mOQUq4jCTGMahgUGgBol2kx2B6ISAAAAABJRU5ErkJggg==";
}
