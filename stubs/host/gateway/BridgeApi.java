// Stand-in for the Bridge gateway: its discovery (server info) and auth API (blind-signing or plain access tokens), and its TLS control plane where sessions start.
package host.gateway;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;


import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BlobRecord;
import unnamed.ByteChunk;
import unnamed.ByteString;
import unnamed.ClientHello;
import unnamed.CryptoKeys;
import unnamed.MessageBuilder;
import unnamed.OriginCountry;
import unnamed.ProtoMessage;
import unnamed.ResponseHeader;
import unnamed.TunnelConfig;
import unnamed.TunnelState;
import unnamed.TunnelStats;
import unnamed.VersionInfo;

/**
 * Bridge's gateway on a {@link GatewayServer}: {@code /v1/serverinfo/bridge-v1} names its control plane and its
 * RSA blind-signing key, {@code /v1/auth/bridge-v1:auth} signs the client's blinded token and hands out an access
 * token; asked without a blinded token it hands out an access token whose signature it remembers, with its control
 * plane's address and certificate. The control plane (TLS with the gateway's certificate, messages framed by a
 * 2-byte length) starts a session with the tunnel's addresses for such a token, or for the unblinded signature of
 * the challenge it gave; it gives a started session new keys when asked. Its package-private helpers (keys, server
 * info, auth, control plane) serve {@link WormholeApi} too.
 */
public final class BridgeApi {
    private static final SecureRandom RANDOM = new SecureRandom();

    private final GatewayServer gateway;
    private final KeyPair keys;
    private final ServerSocket controlPlane;
    private final AtomicInteger sessionIds = new AtomicInteger();
    /** The cookie of each session started, by session id. */
    private final Map<Integer, ByteString> cookies = new ConcurrentHashMap<>();
    /** The signatures of the access tokens handed out without blind signing. */
    private final Set<ByteString> issued = ConcurrentHashMap.newKeySet();
    /** The tunnel addresses handed out, one list per session started. */
    public final List<List<String>> sessions = new CopyOnWriteArrayList<>();

    private BridgeApi(GatewayServer gateway) throws IOException, GeneralSecurityException {
        this.gateway = gateway;
        keys = rsaKeys();
        controlPlane = openControlPlane(gateway);
        acceptSessions(controlPlane, "Bridge", this::answer);
    }

    /** Starts a control plane alone, with the server's certificate: a gateway that has handed out no tokens. */
    public static BridgeApi startControlPlane(GatewayServer server) throws IOException, GeneralSecurityException {
        return new BridgeApi(server);
    }

    /** Adds Bridge's paths to the server and starts the control plane. */
    public static BridgeApi install(GatewayServer server) throws IOException, GeneralSecurityException {
        BridgeApi api = new BridgeApi(server);
        server.handle("/v1/serverinfo/bridge-v1", exchange -> serverInfo(exchange, server, api.controlPlane, api.keys));
        server.handle("/v1/auth/bridge-v1:auth", api::auth);
        return api;
    }

    /** The control plane's {@code host:port}. */
    public String controlPlaneAuthority() {
        return controlPlane.getInetAddress().getHostAddress() + ":" + controlPlane.getLocalPort();
    }

    public void stop() throws IOException {
        controlPlane.close();
    }

    /** A 2048-bit RSA key pair for blind signing. */
    static KeyPair rsaKeys() throws GeneralSecurityException {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        return generator.generateKeyPair();
    }

    /** Server info: the control plane, the gateway's certificate and the public blind-signing key. */
    static void serverInfo(HttpExchange exchange, GatewayServer gateway, ServerSocket controlPlane, KeyPair keys)
            throws IOException {
        exchange.getRequestBody().readAllBytes();
        try {
            JSONObject info = withControlPlane(new JSONObject(), gateway, controlPlane);
            info.put("blindSignerRsaPublicKey", "-----BEGIN PUBLIC KEY-----\n"
                    + Base64.getMimeEncoder().encodeToString(keys.getPublic().getEncoded()) + "\n-----END PUBLIC KEY-----\n");
            send(exchange, 200, info.toString());
        } catch (JSONException | GeneralSecurityException e) {
            send(exchange, 500, e.toString());
        }
    }

    /** The control plane's address and the gateway's certificate as its root CA. */
    private static JSONObject withControlPlane(JSONObject reply, GatewayServer gateway, ServerSocket controlPlane)
            throws JSONException, GeneralSecurityException {
        return reply.put("server", controlPlane.getInetAddress().getHostAddress())
                .put("port", controlPlane.getLocalPort())
                .put("rootCaDer", new JSONArray().put(Base64.getEncoder().encodeToString(gateway.certificate.getEncoded())));
    }

    /**
     * Gives a signed-in user an access token for the country the client is in, and signs its blinded token; without
     * one, gives the access token a random signature it remembers and names the control plane that takes it.
     */
    private void auth(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (!signedIn(exchange)) {
            return;
        }
        try {
            JSONObject request = new JSONObject(body);
            JSONObject token = token("ACCESS", exchange);
            JSONObject response = new JSONObject().put("tokens", new JSONArray().put(token));
            if (request.has("blinded_token")) {
                byte[] signature = blindSign(keys, request.getString("blinded_token"));
                if (signature == null) {
                    send(exchange, 400, "INVALID_BLINDED_TOKEN");
                    return;
                }
                response.put("blindedSignatures", new JSONArray().put(Base64.getEncoder().encodeToString(signature)));
            } else {
                ByteString signature = randomBytes(32);
                issued.add(signature);
                token.put("signature", Base64.getEncoder().encodeToString(signature.toByteArray()));
                withControlPlane(response, gateway, controlPlane);
            }
            send(exchange, 200, response.toString());
        } catch (JSONException | IllegalArgumentException | GeneralSecurityException e) {
            send(exchange, 400, e.toString());
        }
    }

    /** Whether the request carries a bearer token; without one it is answered 401. */
    static boolean signedIn(HttpExchange exchange) throws IOException {
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        if (authorization == null || !authorization.startsWith("Bearer ") || authorization.length() == 7) {
            send(exchange, 401, "UNAUTHENTICATED");
            return false;
        }
        return true;
    }

    /** A token of the type for the client's country. */
    static JSONObject token(String type, HttpExchange exchange) throws JSONException {
        MessageBuilder info = VersionInfo.DEFAULT_INSTANCE.createBuilder();
        info.copyOnWrite();
        ((VersionInfo) info.instance).name = country(exchange.getRequestHeaders().getFirst("X-FiBridge-Origin"));
        return new JSONObject()
                .put("type", type)
                .put("info", Base64.getEncoder().encodeToString(info.build().toByteArray()));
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

    /** Answers a control-plane request other than a challenge into the reply; false closes the connection. */
    interface Answerer {
        boolean answer(TunnelState request, ClientHello hello, byte[] challenge);
    }

    /** A TLS server socket on 127.0.0.1 with the gateway's certificate. */
    static ServerSocket openControlPlane(GatewayServer gateway) throws IOException {
        return gateway.server.getHttpsConfigurator().getSSLContext().getServerSocketFactory()
                .createServerSocket(0, 50, InetAddress.getLoopbackAddress());
    }

    /** Serves each connection to the control plane on a thread of its own. */
    static void acceptSessions(ServerSocket controlPlane, String name, Answerer answerer) {
        Thread acceptor = new Thread(() -> {
            while (!controlPlane.isClosed()) {
                try {
                    Socket socket = controlPlane.accept();
                    Thread session = new Thread(() -> serve(socket, answerer), name + "Session");
                    session.setDaemon(true);
                    session.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, name + "ControlPlane");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    /** One connection: a challenge when asked for, the answerer's reply to any other request. */
    private static void serve(Socket socket, Answerer answerer) {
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
                } else if (!answerer.answer(request, hello, challenge)) {
                    return;
                }
                byte[] answer = reply.build().toByteArray();
                out.writeShort(answer.length);
                out.write(answer);
                out.flush();
            }
        } catch (IOException | RuntimeException e) {
            // The client closes the connection once it is answered or refused.
        }
    }

    /** A session start that carries the unblinded signature of the challenge, or a rekey. */
    private boolean answer(TunnelState request, ClientHello hello, byte[] challenge) {
        if ((request.bitField0 & 1) != 0 && request.config != null) {
            String refusal = refusal(challenge, request.config);
            if (refusal != null) {
                refuse(hello, refusal);
            } else {
                hello.batch = startSession(request.config);
                hello.bitField0 |= 2;
            }
        } else if ((request.bitField0 & 8) != 0 && request.profile != null) {
            // A rekey of a session this gateway started, named by its id and cookie.
            ByteString cookie = cookies.get(request.profile.bitField0);
            if (cookie == null || !cookie.equals(request.profile.blob)) {
                refuse(hello, "UNKNOWN_SESSION");
            } else {
                MessageBuilder fresh = CryptoKeys.DEFAULT_INSTANCE.createBuilder();
                fresh.copyOnWrite();
                ((CryptoKeys) fresh.instance).nonce = randomBytes(32);
                ((CryptoKeys) fresh.instance).salt = randomBytes(32);
                hello.auth = (CryptoKeys) fresh.build();
            }
        } else {
            return false;
        }
        return true;
    }

    /** Marks the reply as an error whose header names the reason. */
    static void refuse(ClientHello hello, String reason) {
        MessageBuilder header = ResponseHeader.DEFAULT_INSTANCE.createBuilder();
        header.copyOnWrite();
        ((ResponseHeader) header.instance).label = reason;
        hello.header = (ResponseHeader) header.build();
        hello.bitField0 |= 1;
    }

    /**
     * Why a session start is refused, or null when it carries an access token this gateway handed out, or with a
     * blind signature, the signature it made of its challenge.
     */
    private String refusal(byte[] challenge, TunnelConfig config) {
        if (config.endpoint == null) {
            return "NO_ACCESS_TOKEN";
        }
        if (config.payload.size() == 0) {
            return issued.contains(config.endpoint.digest) ? null : "UNKNOWN_ACCESS_TOKEN";
        }
        if (challenge == null) {
            return "NO_CHALLENGE";
        }
        return signs(keys, config.payload, challenge) ? null : "INVALID_TOKEN_SIGNATURE";
    }

    /** A session: its id, keys, the features the client asked for, and an address of 10.64.0.0/10 and fd00:64::/64. */
    private TunnelStats startSession(TunnelConfig config) {
        int id = sessionIds.incrementAndGet();
        List<String> addresses = new ArrayList<>();
        addresses.add("10.64." + (id >> 8) + "." + (id & 0xff) + "/32");
        addresses.add("fd00:64::" + Integer.toHexString(id) + "/128");
        MessageBuilder builder = TunnelStats.DEFAULT_INSTANCE.createBuilder();
        builder.copyOnWrite();
        TunnelStats stats = (TunnelStats) builder.instance;
        stats.count = id;
        stats.events = ProtoMessage.mutableCopy(stats.events);
        stats.events.addAll(addresses);
        // The data plane is served at the control plane's address.
        stats.samples = ProtoMessage.mutableCopy(stats.samples);
        stats.samples.add(controlPlane.getInetAddress().getHostAddress() + ":" + controlPlane.getLocalPort());
        stats.tag = randomBytes(32);
        stats.label = randomBytes(32);
        stats.checksum = randomBytes(16);
        stats.digest = ProtoMessage.mutableCopy(stats.digest);
        for (int i = 0; i < config.nonce.size(); i++) {
            stats.digest.addInt(config.nonce.getInt(i));
        }
        TunnelStats built = (TunnelStats) builder.build();
        cookies.put(id, stats.checksum);
        sessions.add(addresses);
        return built;
    }

    /**
     * The signature of the blinded token (base64) by the private key, as many bytes as the modulus, big-endian; null
     * when the token is out of the key's range.
     */
    static byte[] blindSign(KeyPair keys, String blindedToken) {
        RSAPrivateKey key = (RSAPrivateKey) keys.getPrivate();
        BigInteger blinded = new BigInteger(1, Base64.getDecoder().decode(blindedToken));
        if (blinded.signum() == 0 || blinded.compareTo(key.getModulus()) >= 0) {
            return null;
        }
        byte[] bytes = blinded.modPow(key.getPrivateExponent(), key.getModulus()).toByteArray();
        int length = (key.getModulus().bitLength() + 7) / 8;
        byte[] out = new byte[length];
        int copy = Math.min(bytes.length, length);
        System.arraycopy(bytes, bytes.length - copy, out, length - copy, copy);
        return out;
    }

    /** Whether the signature is the public key's, of the challenge's full-domain hash. */
    static boolean signs(KeyPair keys, ByteString signature, byte[] challenge) {
        RSAPublicKey key = (RSAPublicKey) keys.getPublic();
        BigInteger value = new BigInteger(1, signature.toByteArray());
        BigInteger n = key.getModulus();
        return value.compareTo(n) < 0 && value.modPow(key.getPublicExponent(), n).equals(fullDomainHash(challenge, n));
    }

    /** The full-domain hash of the message: SHA-256 of it and a 4-byte counter, repeated to the modulus' length, mod n. */
    private static BigInteger fullDomainHash(byte[] message, BigInteger n) {
        try {
            int length = (n.bitLength() + 7) / 8;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int counter = 0; out.size() < length; counter++) {
                MessageDigest sha = MessageDigest.getInstance("SHA-256");
                sha.update(message);
                sha.update(ByteBuffer.allocate(4).putInt(counter).array());
                out.write(sha.digest());
            }
            return new BigInteger(1, Arrays.copyOf(out.toByteArray(), length)).mod(n);
        } catch (GeneralSecurityException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static ByteString randomBytes(int length) {
        byte[] bytes = new byte[length];
        RANDOM.nextBytes(bytes);
        return ByteString.copyFrom(bytes);
    }

    static void send(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
