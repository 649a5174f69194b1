// Stand-in for the Google gateway servers the app talks to over HTTPS (Bridge discovery and auth, user status, PaidWifiService, Wormhole server info): one HTTPS server on 127.0.0.1 whose certificate the run makes.
package host.gateway;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * An HTTPS server on a free port of 127.0.0.1. Its key and certificate (for 127.0.0.1 and localhost) are made by
 * the JDK's keytool when it starts, and the certificate is added to the JVM's trust store, which plays the
 * platform's; the APIs add their paths with {@link #handle}.
 */
public final class GatewayServer {
    static final char[] PASSWORD = "standin".toCharArray();

    public final HttpsServer server;
    public final X509Certificate certificate;

    private GatewayServer(HttpsServer server, X509Certificate certificate) {
        this.server = server;
        this.certificate = certificate;
    }

    /** Makes the key, starts the server and trusts its certificate. */
    public static GatewayServer start() throws IOException, GeneralSecurityException, InterruptedException {
        KeyStore keys = keytool("-alias", "gateway", "-dname", "CN=localhost",
                "-ext", "SAN=ip:127.0.0.1,dns:localhost", "-validity", "2");
        X509Certificate certificate = (X509Certificate) keys.getCertificate("gateway");
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, PASSWORD);
        SSLContext serverContext = SSLContext.getInstance("TLS");
        serverContext.init(keyManagers.getKeyManagers(), null, null);

        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(serverContext));
        server.start();
        trust(certificate);
        return new GatewayServer(server, certificate);
    }

    /**
     * Makes an RSA key and a self-signed certificate with the JDK's keytool and the arguments (alias, name, ...) in a
     * new PKCS12 store whose passwords are {@link #PASSWORD}, and loads the store.
     */
    static KeyStore keytool(String... args) throws IOException, GeneralSecurityException, InterruptedException {
        File dir = Files.createTempDirectory("gateway").toFile();
        File store = new File(dir, "keys.p12");
        List<String> command = new ArrayList<>(List.of(
                new File(System.getProperty("java.home"), "bin/keytool").getPath(),
                "-genkeypair", "-keyalg", "RSA", "-keysize", "2048", "-storetype", "PKCS12", "-keystore", store.getPath(),
                "-storepass", new String(PASSWORD), "-keypass", new String(PASSWORD)));
        command.addAll(List.of(args));
        Process keytool = new ProcessBuilder(command)
                .redirectErrorStream(true)
                .redirectOutput(ProcessBuilder.Redirect.DISCARD)
                .start();
        if (keytool.waitFor() != 0) {
            throw new IOException("keytool failed");
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            keys.load(in, PASSWORD);
        }
        store.delete();
        dir.delete();
        return keys;
    }

    /** Adds the certificate to the JVM's default trust store, beside the CAs it already trusts. */
    private static void trust(X509Certificate certificate) throws IOException, GeneralSecurityException {
        KeyStore trusted = KeyStore.getInstance(KeyStore.getDefaultType());
        try (InputStream in = new FileInputStream(
                new File(System.getProperty("java.home"), "lib/security/cacerts"))) {
            trusted.load(in, null);
        }
        trusted.setCertificateEntry("gateway-standin-" + certificate.getSerialNumber(), certificate);
        TrustManagerFactory trustManagers =
                TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagers.init(trusted);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(null, trustManagers.getTrustManagers(), null);
        SSLContext.setDefault(context);
        HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
    }

    /** Serves a path (and the paths under it). */
    public void handle(String path, HttpHandler handler) {
        server.createContext(path, handler);
    }

    /** The address the app's flags are pointed at, {@code 127.0.0.1:port}. */
    public String authority() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }
}
