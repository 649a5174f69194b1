// Stand-in for the gateway's echo endpoint (the synthetic connectivity test) and the DNS-over-HTTPS resolver (JSON API).
package host.gateway;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Paths on the {@link GatewayServer}: {@code POST /v1/echo} answers 200 with the request's body to a caller
 * that sends a bearer token (401 otherwise); {@code GET /resolve?name=N&type=T} resolves N with this
 * machine's resolver and answers the records of type T (1 A, 28 AAAA) in the JSON form of DNS over HTTPS.
 */
public final class ProbeApi {
    private ProbeApi() {
    }

    public static void install(GatewayServer server) {
        server.handle("/v1/echo", ProbeApi::echo);
        server.handle("/resolve", ProbeApi::resolve);
    }

    private static void echo(HttpExchange exchange) throws IOException {
        try (HttpExchange ex = exchange) {
            byte[] body = ex.getRequestBody().readAllBytes();
            String authorization = ex.getRequestHeaders().getFirst("Authorization");
            if (!"POST".equals(ex.getRequestMethod())) {
                send(ex, 405, new byte[0]);
            } else if (authorization == null || !authorization.startsWith("Bearer ")
                    || authorization.length() == "Bearer ".length()) {
                send(ex, 401, new byte[0]);
            } else {
                send(ex, 200, body);
            }
        }
    }

    private static void resolve(HttpExchange exchange) throws IOException {
        try (HttpExchange ex = exchange) {
            Map<String, String> query = new HashMap<>();
            String raw = ex.getRequestURI().getRawQuery();
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
            String name = query.get("name");
            if (name == null || name.isEmpty()) {
                send(ex, 400, new byte[0]);
                return;
            }
            // Only a numeric type is read, so parseInt fails on a name such as AAAA, unlike
            // Google's JSON resolver, which takes type names too; with no type both ask for A (1).
            int type = query.containsKey("type") ? Integer.parseInt(query.get("type")) : 1;
            StringBuilder answers = new StringBuilder();
            int status = 0;
            try {
                for (InetAddress address : InetAddress.getAllByName(name)) {
                    int recordType = address instanceof Inet6Address ? 28 : address instanceof Inet4Address ? 1 : 0;
                    if (recordType != type) {
                        continue;
                    }
                    // Every answer gets TTL 60 rather than the record's own, and the JSON has none
                    // of the TC, RD, RA, AD and CD flags Google's resolver sends.
                    answers.append(answers.length() == 0 ? "" : ",")
                            .append("{\"name\":\"").append(name).append(".\",\"type\":").append(type)
                            .append(",\"TTL\":60,\"data\":\"").append(address.getHostAddress()).append("\"}");
                }
            } catch (UnknownHostException e) {
                status = 3;
            }
            String json = "{\"Status\":" + status
                    + ",\"Question\":[{\"name\":\"" + name + ".\",\"type\":" + type + "}]"
                    + (answers.length() == 0 ? "" : ",\"Answer\":[" + answers + "]") + "}";
            ex.getResponseHeaders().set("Content-Type", "application/dns-json");
            send(ex, 200, json.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, byte[] body) throws IOException {
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }
}
