// Stand-in for the Wormhole (carrier tunnel) gateway: its server info, its blind-signing auth and the TLS control plane that provisions the IKE settings of the VCN.
package host.gateway;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ByteString;
import unnamed.ClientHello;
import unnamed.ClientSettings;
import unnamed.MessageBuilder;
import unnamed.PayloadEnvelope;
import unnamed.TunnelState;

/**
 * Wormhole's gateway on a {@link GatewayServer}: {@code /v1/serverinfo/wormhole-v1} names the control plane and the
 * RSA blind-signing key, {@code /v1/discovery} (the app's default auth path for Wormhole) signs the blinded token of
 * a signed-in client and gives a Wormhole token, and the control plane (TLS, messages framed by a 2-byte length)
 * gives a challenge, checks the unblinded signature of it and answers the provisioning request with the IKE
 * settings: the IKE server, the client's identity and a pre-shared key made for it.
 */
public final class WormholeApi {
    private static final SecureRandom RANDOM = new SecureRandom();

    private final KeyPair keys;
    private final ServerSocket controlPlane;
    /** The client identities provisioned, in order. */
    public final List<String> provisioned = new CopyOnWriteArrayList<>();

    private WormholeApi(GatewayServer gateway) throws IOException, GeneralSecurityException {
        keys = BridgeApi.rsaKeys();
        controlPlane = BridgeApi.openControlPlane(gateway);
        BridgeApi.acceptSessions(controlPlane, "Wormhole", this::answer);
    }

    /** Adds Wormhole's paths to the server and starts the control plane. */
    public static WormholeApi install(GatewayServer server) throws IOException, GeneralSecurityException {
        WormholeApi api = new WormholeApi(server);
        server.handle("/v1/serverinfo/wormhole-v1",
                exchange -> BridgeApi.serverInfo(exchange, server, api.controlPlane, api.keys));
        server.handle("/v1/discovery", api::auth);
        return api;
    }

    public void stop() throws IOException {
        controlPlane.close();
    }

    /** Signs the blinded token of a signed-in client and gives a Wormhole token for the country it is in. */
    private void auth(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (!BridgeApi.signedIn(exchange)) {
            return;
        }
        try {
            byte[] signature = BridgeApi.blindSign(keys, new JSONObject(body).getString("blinded_token"));
            if (signature == null) {
                BridgeApi.send(exchange, 400, "INVALID_BLINDED_TOKEN");
                return;
            }
            BridgeApi.send(exchange, 200, new JSONObject()
                    .put("tokens", new JSONArray().put(BridgeApi.token("WORMHOLE", exchange)))
                    .put("blindedSignatures", new JSONArray().put(Base64.getEncoder().encodeToString(signature)))
                    .toString());
        } catch (JSONException | IllegalArgumentException e) {
            BridgeApi.send(exchange, 400, e.toString());
        }
    }

    /** The provisioning request that carries the unblinded signature of the challenge. */
    private boolean answer(TunnelState request, ClientHello hello, byte[] challenge) {
        if ((request.bitField0 & 0x20) == 0 || request.limits == null) {
            return false;
        }
        String refusal = refusal(challenge, request.limits);
        if (refusal == null) {
            hello.meta = provision();
            hello.bitField0 |= 0x40;
        } else {
            BridgeApi.refuse(hello, refusal);
        }
        return true;
    }

    /** Why a provisioning request is refused, or null when it carries a Wormhole token signature this gateway made. */
    private String refusal(byte[] challenge, ClientSettings settings) {
        if (challenge == null) {
            return "NO_CHALLENGE";
        }
        if (settings.transport == null || settings.token.size() == 0) {
            return "NO_ACCESS_TOKEN";
        }
        return BridgeApi.signs(keys, settings.token, challenge) ? null : "INVALID_TOKEN_SIGNATURE";
    }

    /** The IKE settings of a new client: the IKE server (here), a client identity, a pre-shared key and its topic. */
    private PayloadEnvelope provision() {
        byte[] identity = new byte[16];
        RANDOM.nextBytes(identity);
        byte[] psk = new byte[32];
        RANDOM.nextBytes(psk);
        String id = java.util.HexFormat.of().formatHex(identity);
        MessageBuilder builder = PayloadEnvelope.DEFAULT_INSTANCE.createBuilder();
        builder.copyOnWrite();
        PayloadEnvelope envelope = (PayloadEnvelope) builder.instance;
        envelope.message = "localhost";
        envelope.data = ByteString.copyFrom(identity);
        envelope.code = 2;
        envelope.payload = ByteString.copyFrom(psk);
        envelope.detail = "wormhole-" + id;
        provisioned.add(id);
        return (PayloadEnvelope) builder.build();
    }
}
