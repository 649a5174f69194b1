// Stand-in for the Wormhole (carrier tunnel) gateway: its server info, its blind-signing auth and the TLS control plane that provisions the IKE settings of the VCN.
package host.gateway;

import com.sun.net.httpserver.HttpExchange;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.util.Base64;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ByteChunk;
import unnamed.ByteString;
import unnamed.ClientHello;
import unnamed.ClientSettings;
import unnamed.MessageBuilder;
import unnamed.OriginCountry;
import unnamed.PayloadEnvelope;
import unnamed.ProtoMessage;
import unnamed.ResponseHeader;
import unnamed.TunnelState;
import unnamed.VersionInfo;

/**
 * Wormhole's gateway on a {@link GatewayServer}: {@code /v1/serverinfo/wormhole-v1} names the control plane and the
 * RSA blind-signing key, {@code /v1/discovery} (the app's default auth path for Wormhole) signs the blinded token of
 * a signed-in client and gives a Wormhole token, and the control plane (TLS, messages framed by a 2-byte length)
 * gives a challenge, checks the unblinded signature of it and answers the provisioning request with the IKE
 * settings: the IKE server, the client's identity and a pre-shared key made for it.
 */
public final class WormholeApi {
    private static final SecureRandom RANDOM = new SecureRandom();

    private final GatewayServer gateway;
    private final RSAPublicKey publicKey;
    private final RSAPrivateKey privateKey;
    private final ServerSocket controlPlane;
    /** The client identities provisioned, in order. */
    public final List<String> provisioned = new CopyOnWriteArrayList<>();

    private WormholeApi(GatewayServer gateway) throws IOException, GeneralSecurityException {
        this.gateway = gateway;
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair keys = generator.generateKeyPair();
        publicKey = (RSAPublicKey) keys.getPublic();
        privateKey = (RSAPrivateKey) keys.getPrivate();
        controlPlane = gateway.server.getHttpsConfigurator().getSSLContext().getServerSocketFactory()
                .createServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread acceptor = new Thread(this::accept, "WormholeControlPlane");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    /** Adds Wormhole's paths to the server and starts the control plane. */
    public static WormholeApi install(GatewayServer server) throws IOException, GeneralSecurityException {
        WormholeApi api = new WormholeApi(server);
        server.handle("/v1/serverinfo/wormhole-v1", api::serverInfo);
        server.handle("/v1/discovery", api::auth);
        return api;
    }

    public void stop() throws IOException {
        controlPlane.close();
    }

    private void serverInfo(HttpExchange exchange) throws IOException {
        exchange.getRequestBody().readAllBytes();
        try {
            JSONObject info = new JSONObject();
            info.put("server", controlPlane.getInetAddress().getHostAddress());
            info.put("port", controlPlane.getLocalPort());
            info.put("blindSignerRsaPublicKey", "-----BEGIN PUBLIC KEY-----\n"
                    + Base64.getMimeEncoder().encodeToString(publicKey.getEncoded()) + "\n-----END PUBLIC KEY-----\n");
            info.put("rootCaDer", new JSONArray().put(Base64.getEncoder().encodeToString(gateway.certificate.getEncoded())));
            send(exchange, 200, info.toString());
        } catch (JSONException | GeneralSecurityException e) {
            send(exchange, 500, e.toString());
        }
    }

    /** Signs the blinded token of a signed-in client and gives a Wormhole token for the country it is in. */
    private void auth(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        if (authorization == null || !authorization.startsWith("Bearer ") || authorization.length() == 7) {
            send(exchange, 401, "UNAUTHENTICATED");
            return;
        }
        try {
            BigInteger blinded = new BigInteger(1,
                    Base64.getDecoder().decode(new JSONObject(body).getString("blinded_token")));
            if (blinded.signum() == 0 || blinded.compareTo(publicKey.getModulus()) >= 0) {
                send(exchange, 400, "INVALID_BLINDED_TOKEN");
                return;
            }
            byte[] signature = toBytes(blinded.modPow(privateKey.getPrivateExponent(), publicKey.getModulus()));
            MessageBuilder info = VersionInfo.DEFAULT_INSTANCE.createBuilder();
            info.copyOnWrite();
            ((VersionInfo) info.instance).name = country(exchange.getRequestHeaders().getFirst("X-FiBridge-Origin"));
            JSONObject token = new JSONObject()
                    .put("type", "WORMHOLE")
                    .put("info", Base64.getEncoder().encodeToString(((ProtoMessage) info.build()).toByteArray()));
            send(exchange, 200, new JSONObject()
                    .put("tokens", new JSONArray().put(token))
                    .put("blindedSignatures", new JSONArray().put(Base64.getEncoder().encodeToString(signature)))
                    .toString());
        } catch (JSONException | IllegalArgumentException e) {
            send(exchange, 400, e.toString());
        }
    }

    /** The client's country: the one it asks for, else where this gateway is. */
    private static String country(String origin) {
        if (origin != null) {
            try {
                return ((OriginCountry) ProtoMessage.parseFrom(OriginCountry.DEFAULT_INSTANCE,
                        Base64.getUrlDecoder().decode(origin))).countryCode;
            } catch (Exception e) {
                // An unreadable header places the client where the gateway is.
            }
        }
        return Locale.getDefault().getCountry();
    }

    private void accept() {
        while (!controlPlane.isClosed()) {
            try {
                Socket socket = controlPlane.accept();
                Thread session = new Thread(() -> serve(socket), "WormholeSession");
                session.setDaemon(true);
                session.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** One connection: a challenge, then the provisioning request that carries the unblinded signature of it. */
    private void serve(Socket socket) {
        byte[] challenge = null;
        try (Socket s = socket) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            DataOutputStream out = new DataOutputStream(s.getOutputStream());
            while (true) {
                byte[] frame = new byte[in.readShort()];
                in.readFully(frame);
                TunnelState request = (TunnelState) ProtoMessage.parseFrom(TunnelState.DEFAULT_INSTANCE, frame);
                MessageBuilder reply = ClientHello.DEFAULT_INSTANCE.createBuilder();
                reply.copyOnWrite();
                ClientHello hello = (ClientHello) reply.instance;
                if ((request.bitField0 & 0x10) != 0) {
                    challenge = new byte[32];
                    RANDOM.nextBytes(challenge);
                    MessageBuilder chunk = ByteChunk.DEFAULT_INSTANCE.createBuilder();
                    chunk.copyOnWrite();
                    ((ByteChunk) chunk.instance).data_ = ByteString.copyFrom(challenge);
                    hello.attachment_ = (ByteChunk) chunk.build();
                } else if ((request.bitField0 & 0x20) != 0 && request.limits != null) {
                    String refusal = refusal(challenge, request.limits);
                    if (refusal != null) {
                        MessageBuilder header = ResponseHeader.DEFAULT_INSTANCE.createBuilder();
                        header.copyOnWrite();
                        ((ResponseHeader) header.instance).label = refusal;
                        hello.header = (ResponseHeader) header.build();
                        hello.bitField0 |= 1;
                    } else {
                        hello.meta = provision();
                        hello.bitField0 |= 0x40;
                    }
                } else {
                    return;
                }
                byte[] answer = ((ProtoMessage) reply.build()).toByteArray();
                out.writeShort(answer.length);
                out.write(answer);
                out.flush();
            }
        } catch (IOException | RuntimeException e) {
            // The client closes the connection once it is provisioned or refused.
        }
    }

    /** Why a provisioning request is refused, or null when it carries a Wormhole token signature this gateway made. */
    private String refusal(byte[] challenge, ClientSettings settings) {
        if (challenge == null) {
            return "NO_CHALLENGE";
        }
        if (settings.transport == null || settings.token.size() == 0) {
            return "NO_ACCESS_TOKEN";
        }
        BigInteger signature = new BigInteger(1, settings.token.toByteArray());
        BigInteger n = publicKey.getModulus();
        if (signature.compareTo(n) >= 0
                || !signature.modPow(publicKey.getPublicExponent(), n).equals(BridgeApi.fullDomainHash(challenge, n))) {
            return "INVALID_TOKEN_SIGNATURE";
        }
        return null;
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

    /** The number as many bytes as the modulus, big-endian. */
    private byte[] toBytes(BigInteger value) {
        int length = (publicKey.getModulus().bitLength() + 7) / 8;
        byte[] bytes = value.toByteArray();
        byte[] out = new byte[length];
        int copy = Math.min(bytes.length, length);
        System.arraycopy(bytes, bytes.length - copy, out, length - copy, copy);
        return out;
    }

    private static void send(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
