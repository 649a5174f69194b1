// Stand-in for the paid Wi-Fi gRPC service (google.internal.nova.bridge.v1.PaidWifiService/HS2Provision): Passpoint profiles for the asking account.
package host.gateway;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HexFormat;
import java.util.List;
import java.util.TimeZone;

import unnamed.HttpRequest;
import unnamed.Label;
import unnamed.MessageBuilder;
import unnamed.Profile;
import unnamed.ProtoMessage;

/**
 * HS2Provision on the {@link GatewayServer}: for each profile kind the request asks for, a Passpoint profile (the
 * {@code application/x-wifi-config} file: PPS MO, CA certificate and the client's PKCS#12) whose client certificate
 * is made for the account named in the request and whose subscription ends {@link #validity} from now.
 */
public final class PaidWifiApi {
    /** How long the profiles given from now on are valid; a negative value gives profiles already expired. */
    public volatile Duration validity = Duration.ofDays(1);
    /** The number of HS2Provision calls answered. */
    public volatile int calls;

    private PaidWifiApi() {}

    public static PaidWifiApi install(GatewayServer server) {
        PaidWifiApi api = new PaidWifiApi();
        server.handle("/google.internal.nova.bridge.v1.PaidWifiService/HS2Provision", exchange -> {
            try {
                api.provision(exchange);
            } catch (GeneralSecurityException | InterruptedException e) {
                send(exchange, 13, e.toString(), null);
            }
        });
        return api;
    }

    private void provision(HttpExchange exchange) throws IOException, GeneralSecurityException, InterruptedException {
        DataInputStream body = new DataInputStream(exchange.getRequestBody());
        // The compressed-flag byte is skipped unread, so a frame marked compressed is parsed as
        // plain bytes, unlike gRPC, where flag 1 means the message is compressed with the
        // negotiated encoding.
        body.readUnsignedByte();
        byte[] message = new byte[body.readInt()];
        body.readFully(message);
        calls++;
        String authorization = exchange.getRequestHeaders().getFirst("authorization");
        if (authorization == null || !authorization.startsWith("Bearer ")) {
            send(exchange, 16, "Missing credentials", null);
            return;
        }
        HttpRequest request = (HttpRequest) ProtoMessage.parseFrom(HttpRequest.DEFAULT_INSTANCE, message);
        if (request.agent.isEmpty()) {
            send(exchange, 3, "No account", null);
            return;
        }
        MessageBuilder builder = Label.DEFAULT_INSTANCE.newBuilder();
        builder.copyOnWrite();
        Label label = (Label) builder.instance;
        label.text = HexFormat.of().formatHex(
                MessageDigest.getInstance("SHA-256").digest(request.agent.getBytes(StandardCharsets.UTF_8)));
        List<String> profiles = new ArrayList<>();
        for (int i = 0; i < request.tags.size(); i++) {
            int tag = request.tags.getInt(i);
            for (Profile kind : Profile.values()) {
                if (kind != Profile.UNRECOGNIZED && kind.getNumber() == tag) {
                    profiles.add(profile(kind.name().toLowerCase().replace('_', '-') + ".hs2.example", request.agent));
                }
            }
        }
        label.icon = ProtoMessage.mutableCopy(label.icon);
        label.icon.addAll(profiles);
        send(exchange, 0, null, builder.build().toByteArray());
    }

    /** The wifi-config file of one profile, base64 as the app receives it. */
    private String profile(String fqdn, String account) throws IOException, GeneralSecurityException, InterruptedException {
        // A key and a self-signed certificate for the account.
        KeyStore made = GatewayServer.keytool(
                "-alias", "client", "-dname", "CN=" + account.replace(",", "\\,"), "-validity", "30");
        Key key = made.getKey("client", GatewayServer.PASSWORD);
        Certificate[] chain = made.getCertificateChain("client");
        KeyStore pkcs12 = KeyStore.getInstance("PKCS12");
        pkcs12.load(null, null);
        pkcs12.setKeyEntry("client", key, new char[0], chain);
        ByteArrayOutputStream pkcs12Bytes = new ByteArrayOutputStream();
        pkcs12.store(pkcs12Bytes, new char[0]);

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        String expiry = format.format(new Date(System.currentTimeMillis() + validity.toMillis()));
        String fingerprint = HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(chain[0].getEncoded()));
        String pps = "<MgmtTree xmlns=\"syncml:dmddf1.2\"><VerDTD>1.2</VerDTD><Node><NodeName>PerProviderSubscription</NodeName>"
                + "<RTProperties><Type><DDFName>urn:wfa:mo:hotspot2dot0-perprovidersubscription:1.0</DDFName></Type></RTProperties>"
                + "<Node><NodeName>i001</NodeName>"
                + "<Node><NodeName>HomeSP</NodeName>"
                + node("FriendlyName", fqdn) + node("FQDN", fqdn) + node("RoamingConsortiumOI", "5a03ba")
                + "</Node>"
                + "<Node><NodeName>Credential</NodeName>" + node("Realm", fqdn)
                + "<Node><NodeName>DigitalCertificate</NodeName>" + node("CertificateType", "x509v3")
                + node("CertSHA256Fingerprint", fingerprint) + "</Node></Node>"
                + "<Node><NodeName>SubscriptionParameters</NodeName>" + node("ExpirationDate", expiry) + "</Node>"
                + "</Node></Node></MgmtTree>";

        String boundary = "{boundary}";
        StringBuilder file = new StringBuilder()
                .append("Content-Type: multipart/mixed; boundary=").append(boundary).append("\r\n")
                .append("Content-Transfer-Encoding: base64\r\n\r\n");
        part(file, boundary, "application/x-passpoint-profile", pps.getBytes(StandardCharsets.UTF_8));
        part(file, boundary, "application/x-x509-ca-cert", chain[chain.length - 1].getEncoded());
        part(file, boundary, "application/x-pkcs12", pkcs12Bytes.toByteArray());
        file.append("--").append(boundary).append("--\r\n");
        return Base64.getMimeEncoder().encodeToString(file.toString().getBytes(StandardCharsets.ISO_8859_1));
    }

    private static String node(String name, String value) {
        return "<Node><NodeName>" + name + "</NodeName><Value>" + value + "</Value></Node>";
    }

    private static void part(StringBuilder file, String boundary, String type, byte[] content) {
        file.append("--").append(boundary).append("\r\n")
                .append("Content-Type: ").append(type).append("\r\n")
                .append("Content-Transfer-Encoding: base64\r\n\r\n")
                .append(Base64.getMimeEncoder().encodeToString(content)).append("\r\n");
    }

    /** Answers with a gRPC status, and the message framed when there is one. */
    private static void send(HttpExchange exchange, int status, String description, byte[] message) throws IOException {
        exchange.getResponseHeaders().set("content-type", "application/grpc");
        // grpc-status and grpc-message go in the headers of an HTTP/1.1 answer even beside a
        // framed message; a real gRPC server speaks HTTP/2 and sends them as trailers after the
        // message.
        exchange.getResponseHeaders().set("grpc-status", Integer.toString(status));
        if (description != null) {
            exchange.getResponseHeaders().set("grpc-message", description);
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if (message != null) {
            body.write(0);
            body.write(new byte[] {
                (byte) (message.length >>> 24), (byte) (message.length >>> 16), (byte) (message.length >>> 8),
                (byte) message.length});
            body.write(message);
        }
        exchange.sendResponseHeaders(200, body.size() == 0 ? -1 : body.size());
        try (OutputStream out = exchange.getResponseBody()) {
            body.writeTo(out);
        }
    }
}
