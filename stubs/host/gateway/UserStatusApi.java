// Stand-in for the user status API of the gateway's discovery host (POST /v1/userstatus): the standing the server keeps for each user.
package host.gateway;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers a user's standing ({@code chargingCharacteristics}, {@code eligibleForSunspot}) to the
 * user a bearer token was issued to. A token that is not an access token of the sign-in service
 * (or has expired) is refused with 401, one without the VPN scope with 403; a DroidGuard blob
 * sent with the request must cover the signals sent beside it, the account's digest among them.
 */
public final class UserStatusApi {
    public static final String PATH = "/v1/userstatus";
    private static final String TOKEN_PREFIX = "ya29.standin.";
    private static final long TOKEN_LIFETIME_SECS = 3600;
    private static final String SCOPE = "https://www.googleapis.com/auth/nova";
    /** The app and the DroidGuard flow whose attestations the server accepts. */
    private static final String APP_PACKAGE = "com.google.android.apps.gcs";
    private static final String FLOW = "gcs_gateway";
    /** The request fields the DroidGuard blob is bound to. */
    private static final String[] SIGNALS = {"nonce", "timestamp_ms", "account_digest"};

    /** The standing on record per account name; an account without a record has the default standing. */
    private static final Map<String, int[]> standings = new ConcurrentHashMap<>();

    private UserStatusApi() {
    }

    public static void install(GatewayServer server) {
        server.handle(PATH, UserStatusApi::serve);
    }

    /** Records the standing of a user, as the server's account records hold it. */
    public static void setStanding(String accountName, int chargingCharacteristics, boolean eligibleForSunspot) {
        standings.put(accountName, new int[] {chargingCharacteristics, eligibleForSunspot ? 1 : 0});
    }

    private static void serve(HttpExchange exchange) throws IOException {
        try (HttpExchange ex = exchange) {
            byte[] body = ex.getRequestBody().readAllBytes();
            if (!"POST".equals(ex.getRequestMethod())) {
                error(ex, 405, "METHOD_NOT_ALLOWED", "Only POST is allowed.");
                return;
            }
            String[] token = tokenFields(ex.getRequestHeaders().getFirst("Authorization"));
            if (token == null) {
                error(ex, 401, "UNAUTHENTICATED", "Request had invalid authentication credentials.");
                return;
            }
            if (!Arrays.asList(token[1].replaceFirst("^oauth2:", "").split(" ")).contains(SCOPE)) {
                error(ex, 403, "PERMISSION_DENIED", "Request had insufficient authentication scopes.");
                return;
            }
            JSONObject request;
            try {
                request = new JSONObject(new String(body, StandardCharsets.UTF_8));
            } catch (JSONException e) {
                error(ex, 400, "INVALID_ARGUMENT", "Invalid JSON payload received.");
                return;
            }
            if (request.has("droidguard_blob") && !attested(request, token[0])) {
                error(ex, 403, "PERMISSION_DENIED", "The device could not be verified.");
                return;
            }
            int[] standing = standings.getOrDefault(token[0], new int[] {0, 0});
            JSONObject response = new JSONObject();
            try {
                response.put("chargingCharacteristics", standing[0]);
                response.put("eligibleForSunspot", standing[1] == 1);
            } catch (JSONException e) {
                throw new IOException(e);
            }
            send(ex, 200, response.toString());
        }
    }

    /** The account name, scope and issue time of a bearer token that is current; null otherwise. */
    private static String[] tokenFields(String authorization) {
        if (authorization == null || !authorization.startsWith("Bearer " + TOKEN_PREFIX)) {
            return null;
        }
        try {
            // The stub reads the account, scope and issue time straight out of the token (URL-safe
            // base64 of name|scope|seconds), while a real Google access token is opaque and is
            // checked with the service that issued it.
            String decoded = new String(Base64.getUrlDecoder().decode(
                    authorization.substring(("Bearer " + TOKEN_PREFIX).length())), StandardCharsets.UTF_8);
            String[] fields = decoded.split("\\|", -1);
            if (fields.length != 3 || fields[0].isEmpty()) {
                return null;
            }
            long issuedAt = Long.parseLong(fields[2]);
            long now = System.currentTimeMillis() / 1000;
            return issuedAt <= now + 60 && now < issuedAt + TOKEN_LIFETIME_SECS ? fields : null;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** Whether the blob is the attestation of the signals sent and those name the token's account. */
    private static boolean attested(JSONObject request, String accountName) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            String account = Base64.getUrlEncoder().encodeToString(
                    digest.digest(accountName.getBytes(StandardCharsets.UTF_8)));
            if (!account.equals(request.optString("account_digest"))) {
                return false;
            }
            Map<String, String> bindings = new TreeMap<>();
            for (String key : SIGNALS) {
                if (request.has(key)) {
                    bindings.put(key, request.optString(key));
                }
            }
            digest.update(APP_PACKAGE.getBytes(StandardCharsets.UTF_8));
            digest.update((byte) 0);
            digest.update(FLOW.getBytes(StandardCharsets.UTF_8));
            for (Map.Entry<String, String> entry : bindings.entrySet()) {
                digest.update((byte) 0);
                digest.update((entry.getKey() + "=" + entry.getValue()).getBytes(StandardCharsets.UTF_8));
            }
            // The blob accepted here is just the standard base64 of a SHA-256 over the package,
            // the flow and the sorted signals, joined by zero bytes; a real DroidGuard result is
            // an opaque blob that Google's servers verify, not a hash a client can work out.
            return Base64.getEncoder().encodeToString(digest.digest()).equals(request.optString("droidguard_blob"));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** An error in the JSON form Google APIs answer with. */
    private static void error(HttpExchange ex, int code, String status, String message) throws IOException {
        send(ex, code, "{\"error\":{\"code\":" + code + ",\"message\":\"" + message + "\",\"status\":\"" + status + "\"}}");
    }

    private static void send(HttpExchange ex, int code, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
