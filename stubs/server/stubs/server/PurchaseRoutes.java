// Stand-in for the game server's store and payout calls: the products on sale and the VIP texts, Google Play receipt
// validation (which grants lifelines or VIP once per purchase token), and the winnings payout (listPaymentMethods,
// requestPayout). Answers come from the request, the user's state in GameServer and the receipts seen.
package stubs.server;

import static stubs.server.GameServer.API;
import static stubs.server.GameServer.json;
import static stubs.server.GameServer.map;
import static stubs.server.GameServer.signedIn;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import okhttp3.mockwebserver.MockResponse;

public final class PurchaseRoutes {
    /** Products on sale: identifier, title, lifelines given (0: a 30-day VIP subscription), decoration. */
    private static final Object[][] PRODUCTS = {
            {"com.primetime.purchase.lifeline.x1", "x1", 1, null},
            {"com.primetime.purchase.lifeline.x5", "x5", 5, null},
            {"com.primetime.purchase.lifeline.x10", "x10", 10, "\uD83C\uDF1F"},
            {"com.primetime.subscription.vip.30days", "VIP 30 days", 0, "\uD83C\uDF1F"}};

    /** Payment methods: id, name, clearing digits min-max (-1: none), recipient min-max and type, colour. */
    private static final Object[][] METHODS = {
            {1, "Bank account", 4, 5, 7, 12, "100", "#2E7D32"},
            {2, "Mobile payment", -1, -1, 10, 10, "100", "#1565C0"},
            {3, "Give to charity", -1, -1, -1, -1, "0", null}};

    private final Set<String> receipts = new HashSet<>();

    private PurchaseRoutes() {}

    static void install(GameServer s) {
        PurchaseRoutes r = new PurchaseRoutes();
        s.route("GET", API + "lobby/Purchase", signedIn((c, d) -> json(200, purchaseOption(d.user, null))));
        s.route("GET", API + "subscription/subscriptionText", signedIn((c, d) -> json(200,
                map("header", vipHeader(d.user), "preamble", vipPreamble(d.user)))));
        s.route("POST", API + "store/validateReceiptGooglePlayStore", signedIn(r::validate));
        s.route("POST", API + "listPaymentMethods", signedIn((c, d) -> json(200, r.paymentMethods(d.user))));
        s.route("POST", API + "requestPayout", signedIn(r::payout));
    }

    /** A PurchaseOptionModel (type 20, in-app purchase) with the products of a sub type ("10" lifeline, "20" VIP; null: all). */
    public static Map<String, Object> purchaseOption(GameServer.User u, String subType) {
        List<Object> products = new ArrayList<>();
        for (int i = 0; i < PRODUCTS.length; i++) {
            Object[] p = PRODUCTS[i];
            boolean vip = (int) p[2] == 0;
            if (subType != null && !subType.equals(vip ? "20" : "10")) continue;
            products.add(map("id", i + 1, "identifier", p[0], "title", p[1], "sortOrder", 10 * (i + 1),
                    "decorationIcon", p[3], "lifelines", vip ? null : p[2], "productType", vip ? "200" : "100",
                    "productSubType", vip ? "20" : "10"));
        }
        return map("type", "20", "purchaseProducts", products, "headerText", "More lifelines",
                "preambleText", "A lifeline lets you stay in the game after a wrong answer. You have " + u.lifelines + ".",
                "buttonText", "Buy lifelines", "inGameButtonText", "Buy a lifeline",
                "purchaseHeaderText", "10".equals(subType) ? "Buy lifelines" : vipHeader(u),
                "purchasepreambleText", "10".equals(subType) ? "Each lifeline keeps you in the game after a wrong answer." : vipPreamble(u));
    }

    private static String vipHeader(GameServer.User u) {
        return u.vip ? "You are VIP" : "Become VIP";
    }

    private static String vipPreamble(GameServer.User u) {
        return u.vip ? "Your VIP games are ready for 30 days." : "VIP gives you the VIP games for 30 days.";
    }

    private static Object[] product(String identifier) {
        for (Object[] p : PRODUCTS) if (p[0].equals(identifier)) return p;
        return null;
    }

    // Body: GooglePlayStoreReceiptModel. A purchased receipt of this app grants its products once (1300); a token seen
    // before answers 1305, any other state 1310; a receipt without token or with unknown products is refused (400).
    private MockResponse validate(GameServer.Call c, GameServer.Device d) {
        JsonElement body = c.json();
        if (body == null || !body.isJsonObject()) return new MockResponse().setResponseCode(400);
        JsonObject receipt = body.getAsJsonObject();
        String token = receipt.has("purchaseToken") ? receipt.get("purchaseToken").getAsString() : "";
        List<Object[]> products = new ArrayList<>();
        if (receipt.has("productIds")) for (JsonElement id : receipt.getAsJsonArray("productIds")) products.add(product(id.getAsString()));
        if (token.isEmpty() || products.isEmpty() || products.contains(null)) return new MockResponse().setResponseCode(400);
        String type;
        if (receipts.contains(token)) {
            type = "1305";
        } else if (!receipt.has("purchaseState") || receipt.get("purchaseState").getAsInt() != 1
                || !receipt.has("packageName") || !"se.raltelin.primetime".equals(receipt.get("packageName").getAsString())) {
            type = "1310";
        } else {
            receipts.add(token);
            for (Object[] p : products) {
                d.user.lifelines += (int) p[2];
                if ((int) p[2] == 0) d.user.vip = true;
            }
            type = "1300";
        }
        return json(200, map("messageType", type, "user", GameServer.user(d.user), "serverTimestamp", GameServer.ticks()));
    }

    /** WalletModel of a user: amounts in kronor; payout is allowed while something is outstanding. */
    public static Map<String, Object> wallet(GameServer.User u) {
        return map("amount", u.prize + " kr", "amountOutstanding", (u.prize - u.paidOut) + " kr", "canPayout", u.prize > u.paidOut);
    }

    private Map<String, Object> paymentMethods(GameServer.User u) {
        List<Object> methods = new ArrayList<>();
        for (Object[] m : METHODS) {
            boolean clearing = (int) m[2] >= 0, recipient = (int) m[4] >= 0;
            Map<String, Object> settings = map("listHeader", m[1], "listPreamble", recipient ? "Paid out within 3 days" : null,
                    "listColor", m[7], "header", m[1], "preamble", "Pay out " + (u.prize - u.paidOut) + " kr",
                    "submitButton", "Pay out", "successMessage", recipient ? null : "Thank you for your gift!",
                    "confirmationHeader", m[1], "confirmationMessage", "Give " + (u.prize - u.paidOut) + " kr to charity?",
                    "confirmationButtonOk", "Yes", "confirmationButtonCancel", "No", "requireHttps", true,
                    "recipientClearingEnabled", clearing, "recipientClearingHeader", "Clearing number",
                    "recipientClearingRequiredMinLength", m[2], "recipientClearingRequiredMaxLength", m[3],
                    "recipientClearingType", m[6], "recipientEnabled", recipient,
                    "recipientHeader", clearing ? "Account number" : "Phone number",
                    "recipientRequiredMinLength", m[4], "recipientRequiredMaxLength", m[5], "recipientType", m[6]);
            for (String field : new String[] {"Street", "PostalCode", "City"}) {
                settings.put("recipient" + field + "Enabled", false);
                settings.put("recipient" + field + "RequiredMinLength", -1);
                settings.put("recipient" + field + "RequiredMaxLength", -1);
            }
            methods.add(map("id", m[0], "settings", settings));
        }
        return map("wallet", wallet(u), "paymentMethods", methods);
    }

    // Body: PaymentRequestModel. Answers the same model with status 200 (paid out), 100 (nothing outstanding),
    // 110 / 120 (clearing / recipient not of the method's digits); an unknown method is refused (400).
    private MockResponse payout(GameServer.Call c, GameServer.Device d) {
        JsonElement body = c.json();
        Object[] method = null;
        if (body != null && body.isJsonObject() && body.getAsJsonObject().has("paymentMethodId"))
            for (Object[] m : METHODS) if ((int) m[0] == body.getAsJsonObject().get("paymentMethodId").getAsInt()) method = m;
        if (method == null) return new MockResponse().setResponseCode(400);
        JsonObject request = body.getAsJsonObject();
        String status;
        if (d.user.prize <= d.user.paidOut) status = "100";
        else if (!digits(request, "recipientClearing", (int) method[2], (int) method[3])) status = "110";
        else if (!digits(request, "recipient", (int) method[4], (int) method[5])) status = "120";
        else {
            d.user.paidOut = d.user.prize;
            status = "200";
        }
        request.addProperty("status", status);
        return json(200, request);
    }

    /** A field of min to max digits; with min -1 the method has no such field. */
    private static boolean digits(JsonObject request, String field, int min, int max) {
        if (min < 0) return true;
        String value = request.has(field) && !request.get(field).isJsonNull() ? request.get(field).getAsString() : "";
        return value.matches("\\d{" + min + "," + max + "}");
    }
}
