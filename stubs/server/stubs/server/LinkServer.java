// Stand-in for the deep-link service that the Branch SDK (io.branch.sdk.android, a real library) calls at HOST: the
// session that App and SplashActivity open (v1/install, v1/open), which the SDK needs before it makes short links, and
// the short links themselves (v1/url), each made for the link data of its request and kept here.
package stubs.server;

import static stubs.server.GameServer.json;
import static stubs.server.GameServer.map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

public final class LinkServer {
    /** The service's host (the SDK's API base URL). */
    public static final String HOST = "api2.branch.io";
    /** The host of the links made here. */
    public static final String LINK_HOST = "quiz.links.example";

    /** Short links made, each with the link data of its request ("data" holds the link's parameters). */
    public final Map<String, JsonObject> links = new ConcurrentHashMap<>();
    private int nextLink = 1;

    synchronized MockResponse dispatch(RecordedRequest request) {
        JsonElement body = null;
        try {
            body = JsonParser.parseString(request.getBody().clone().readUtf8());
        } catch (RuntimeException ignored) {
        }
        if (!"POST".equals(request.getMethod()) || body == null || !body.isJsonObject()
                || !body.getAsJsonObject().has("branch_key")) return new MockResponse().setResponseCode(400);
        switch (request.getRequestUrl().encodedPath()) {
            case "/v1/install": case "/v1/open": return session(body.getAsJsonObject(), request.getPath().contains("install"));
            case "/v1/url": return link(body.getAsJsonObject());
            default: return new MockResponse().setResponseCode(404);
        }
    }

    // v1/install, v1/open: a new session; the app's install keeps the tokens it was given before.
    private MockResponse session(JsonObject body, boolean install) {
        String bundle = token(body, "randomized_bundle_token"), device = token(body, "randomized_device_token");
        return json(200, map("session_id", UUID.randomUUID().toString(), "randomized_bundle_token", bundle,
                "randomized_device_token", device, "link", "https://" + LINK_HOST + "/a/" + bundle,
                "data", GameServer.GSON.toJson(map("+clicked_branch_link", false, "+is_first_session", install))));
    }

    private static String token(JsonObject body, String key) {
        JsonElement e = body.get(key);
        return e != null && e.isJsonPrimitive() && !e.getAsString().equals("bnc_no_value") ? e.getAsString() : UUID.randomUUID().toString();
    }

    // v1/url {feature, data {referringUserID, ...}, ...}: a short link for that data.
    private MockResponse link(JsonObject body) {
        String url = "https://" + LINK_HOST + "/" + Integer.toString(nextLink++, 36);
        links.put(url, body);
        return json(200, map("url", url));
    }
}
