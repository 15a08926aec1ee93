// Stand-in for the app's Auth0 tenant, enough for com.auth0.android:auth0 2.x web login with PKCE: authorize (no
// login page: the user of login_hint, else player@example.com, is signed in at once), token exchange and refresh,
// the RS256 key set and logout.
package stubs.server;

import static stubs.server.GameServer.json;
import static stubs.server.GameServer.map;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.math.BigInteger;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.interfaces.RSAPublicKey;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

public final class SignInServer {
    public final String domain;
    public final String clientId;
    public final String issuer;
    /** Lifetime in seconds of access and ID tokens; a test may shorten it to make the library refresh. */
    public volatile long expiresIn = 86_400;

    private record Grant(String redirectUri, String challenge, String nonce, String scope, String sub, String email, long until) {}

    private record Session(String sub, String email, String scope, long until) {}

    private final Map<String, Grant> codes = new HashMap<>();
    private final Map<String, Session> accessTokens = new HashMap<>();
    private final Map<String, Session> refreshTokens = new HashMap<>();
    private final Map<String, String> subs = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final KeyPair key;
    private final String kid = "stubs-server-1";

    SignInServer(String domain, String clientId) {
        this.domain = domain;
        this.clientId = clientId;
        this.issuer = "https://" + domain + "/";
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            key = generator.generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The user (sub) of an access token this server issued and that has not expired, else null. */
    public synchronized String subject(String accessToken) {
        Session session = accessTokens.get(accessToken);
        return session != null && session.until > System.currentTimeMillis() ? session.sub : null;
    }

    synchronized MockResponse dispatch(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        switch (request.getMethod() + " " + url.encodedPath()) {
            case "GET /authorize": return authorize(url);
            case "POST /oauth/token": return token(form(request));
            case "GET /.well-known/jwks.json": return jwks();
            case "GET /v2/logout":
                // Auth0 redirects only to a returnTo listed in the application's allowed logout
                // URLs. Here any returnTo gets a 302.
                String back = url.queryParameter("returnTo");
                return back == null ? new MockResponse().setBody("OK") : redirect(back);
            default:
                System.err.println("SignInServer: no stand-in answer for " + request.getRequestLine());
                return new MockResponse().setResponseCode(404);
        }
    }

    // GET /authorize?response_type=code&client_id=&redirect_uri=&state=&nonce=&scope=&code_challenge=&code_challenge_method=S256
    private MockResponse authorize(HttpUrl url) {
        String redirectUri = url.queryParameter("redirect_uri");
        // Auth0 also rejects a redirect_uri that is not among the application's allowed callback
        // URLs. This stub accepts any redirect_uri that comes with the right client_id.
        if (!clientId.equals(url.queryParameter("client_id")) || redirectUri == null) {
            return new MockResponse().setResponseCode(400).setBody("invalid client_id or redirect_uri");
        }
        String state = url.queryParameter("state");
        String challenge = url.queryParameter("code_challenge");
        String error = !"code".equals(url.queryParameter("response_type")) ? "unsupported_response_type"
                : challenge == null || !"S256".equals(url.queryParameter("code_challenge_method")) ? "invalid_request" : null;
        if (error != null) return redirect(redirectUri + (redirectUri.contains("?") ? "&" : "?") + "error=" + error + "&state=" + encode(state));
        String email = url.queryParameter("login_hint") != null ? url.queryParameter("login_hint") : "player@example.com";
        String sub = subs.computeIfAbsent(email, e -> "auth0|" + (subs.size() + 1));
        String code = randomString();
        codes.put(code, new Grant(redirectUri, challenge, url.queryParameter("nonce"), url.queryParameter("scope"),
                sub, email, System.currentTimeMillis() + 600_000));
        return redirect(redirectUri + (redirectUri.contains("?") ? "&" : "?") + "code=" + code + "&state=" + encode(state));
    }

    // POST /oauth/token (JSON or form): authorization_code with code_verifier, or refresh_token.
    private MockResponse token(Map<String, String> p) {
        if (!clientId.equals(p.get("client_id"))) return oauthError(401, "access_denied", "Unauthorized");
        if ("authorization_code".equals(p.get("grant_type"))) {
            Grant grant = codes.remove(String.valueOf(p.get("code")));
            if (grant == null || grant.until < System.currentTimeMillis()) return oauthError(403, "invalid_grant", "Invalid authorization code");
            if (!grant.redirectUri.equals(p.get("redirect_uri"))) return oauthError(403, "invalid_grant", "Redirect URI mismatch");
            if (p.get("code_verifier") == null || !base64(sha256(p.get("code_verifier"))).equals(grant.challenge)) {
                return oauthError(403, "invalid_grant", "Failed PKCE verification");
            }
            Session session = new Session(grant.sub, grant.email, grant.scope == null ? "openid" : grant.scope, 0);
            String refreshToken = null;
            if (session.scope.contains("offline_access")) refreshTokens.put(refreshToken = randomString(), session);
            return tokens(session, grant.nonce, refreshToken);
        }
        if ("refresh_token".equals(p.get("grant_type"))) {
            // Refresh tokens here never expire and are never replaced. A refresh answers without a
            // new refresh_token and keeps using the same stored session.
            Session session = refreshTokens.get(String.valueOf(p.get("refresh_token")));
            if (session == null) return oauthError(403, "invalid_grant", "Unknown or invalid refresh token.");
            return tokens(session, null, null);
        }
        return oauthError(403, "unsupported_grant_type", "Unsupported grant type: " + p.get("grant_type"));
    }

    private MockResponse tokens(Session session, String nonce, String refreshToken) {
        long now = System.currentTimeMillis() / 1000;
        String accessToken = randomString();
        accessTokens.put(accessToken, new Session(session.sub, session.email, session.scope, (now + expiresIn) * 1000));
        String idToken = jwt(map("iss", issuer, "sub", session.sub, "aud", clientId, "iat", now, "exp", now + expiresIn,
                "nonce", nonce, "email", session.email, "email_verified", true));
        return json(200, map("access_token", accessToken, "id_token", idToken, "refresh_token", refreshToken,
                "scope", session.scope, "expires_in", expiresIn, "token_type", "Bearer"));
    }

    private MockResponse jwks() {
        RSAPublicKey pub = (RSAPublicKey) key.getPublic();
        return json(200, map("keys", new Object[] {map("kty", "RSA", "use", "sig", "alg", "RS256", "kid", kid,
                "n", base64(unsigned(pub.getModulus())), "e", base64(unsigned(pub.getPublicExponent())))}));
    }

    /** An RS256-signed JWT with the given claims. */
    private String jwt(Map<String, Object> claims) {
        String signed = base64(GameServer.GSON.toJson(map("alg", "RS256", "typ", "JWT", "kid", kid)).getBytes(StandardCharsets.UTF_8))
                + "." + base64(GameServer.GSON.toJson(claims).getBytes(StandardCharsets.UTF_8));
        try {
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initSign(key.getPrivate());
            signature.update(signed.getBytes(StandardCharsets.US_ASCII));
            return signed + "." + base64(signature.sign());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> form(RecordedRequest request) {
        String body = request.getBody().readUtf8();
        Map<String, String> params = new HashMap<>();
        if (body.trim().startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                if (e.getValue().isJsonPrimitive()) params.put(e.getKey(), e.getValue().getAsString());
            }
        } else {
            for (String pair : body.split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv.length == 2) params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static MockResponse oauthError(int code, String error, String description) {
        return json(code, map("error", error, "error_description", description));
    }

    private static MockResponse redirect(String location) {
        return new MockResponse().setResponseCode(302).setHeader("Location", location);
    }

    private static String encode(String s) {
        return s == null ? "" : URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    private static byte[] sha256(String s) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.US_ASCII));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] unsigned(BigInteger n) {
        byte[] b = n.toByteArray();
        return b[0] == 0 && b.length > 1 ? Arrays.copyOfRange(b, 1, b.length) : b;
    }

    private static String base64(byte[] bytes) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    private String randomString() {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        return base64(bytes);
    }
}
