/*
 * Static helpers that are called in order to reach a backend. createSocketFactory builds trust
 * from the root CA set, and createSocket binds an unconnected socket to an Android Network.
 * connect dials and does the handshake, and checkTlsServer then tests the peer chain against the
 * same roots. InterruptedIOException always passes through unwrapped; other failures become
 * RpcException with a result code for each step.
 */
package unnamed;

import android.net.Network;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.InetSocketAddress;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Set;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;
import javax.security.auth.x500.X500Principal;

/**
 * TLS connections to the gateway backends: sockets bound to a network that trust only the
 * backend root CAs. Failures become {@link RpcException}s with the matching result code; an
 * interrupt stays an {@link InterruptedIOException}.
 */
final class TlsSocketUtils {
    /**
     * Bounds only socket.connect, at ten seconds; startHandshake uses whatever read timeout the
     * socket has.
     */
    private static final int CONNECT_TIMEOUT_MILLIS = 10_000;

    private TlsSocketUtils() {
    }

    /**
     * Returns a factory whose sockets trust the given root CAs only (the platform's CAs when none
     * are given). The same trust applies whether or not VNM runs the tunnel.
     */
    static SSLSocketFactory createSocketFactory(Set<X509Certificate> rootCas, boolean vnmEnabled)
            throws RpcException {
        try {
            TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // An empty set initialises the factory with a null KeyStore, which makes it use the
            // platform's default trust store.
            if (rootCas.isEmpty()) {
                trustManagerFactory.init((KeyStore) null);
            } else {
                KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
                // load(null, null) creates an empty in-memory store; a KeyStore must be loaded
                // before entries can be added.
                keyStore.load(null, null);
                int index = 0;
                for (X509Certificate rootCa : rootCas) {
                    // The aliases root0, root1 and so on only need to be unique; the set's
                    // iteration order decides which certificate gets which alias.
                    keyStore.setCertificateEntry("root" + index++, rootCa);
                }
                trustManagerFactory.init(keyStore);
            }
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Only trust managers are supplied; the null key managers and null SecureRandom leave
            // the choice to the provider's defaults.
            sslContext.init(null, trustManagerFactory.getTrustManagers(), null);
            return sslContext.getSocketFactory();
        } catch (GeneralSecurityException | IOException e) {
            // Keystore I/O errors and algorithm errors both map to the same result code.
            throw new RpcException(ResultCode.FAILED_TO_CREATE_SOCKET_FACTORY, e);
        }
    }

    /** Returns an unconnected TLS socket whose traffic goes over the network. */
    static SSLSocket createSocket(Network network, SSLSocketFactory factory)
            throws InterruptedIOException, RpcException {
        // Declared outside the try so the catch blocks can close a socket that was created but
        // failed to bind.
        SSLSocket socket = null;
        try {
            socket = (SSLSocket) factory.createSocket();
            // Binding before connecting sends the socket's traffic over this network instead of
            // the default one.
            network.bindSocket(socket);
            return socket;
        } catch (InterruptedIOException e) {
            closeQuietly(socket);
            throw e;
        } catch (IOException | RuntimeException e) {
            closeQuietly(socket);
            throw new RpcException(ResultCode.FAILED_TO_CREATE_SSL_SOCKET, e);
        }
    }

    /** Connects the socket to the endpoint and completes the TLS handshake. */
    static void connect(SSLSocket socket, InetSocketAddress endpoint)
            throws InterruptedIOException, RpcException {
        // On failure the socket is not closed here; the caller still owns it and must close it.
        try {
            socket.connect(endpoint, CONNECT_TIMEOUT_MILLIS);
            socket.startHandshake();
        } catch (InterruptedIOException e) {
            throw e;
        } catch (IOException e) {
            throw new RpcException(ResultCode.TLS_HANDSHAKE_FAILURE, e);
        }
    }

    /** Checks that the server's certificate chain leads to one of the root CAs. */
    static void checkTlsServer(SSLSocket socket, InetSocketAddress endpoint, Set<X509Certificate> rootCas)
            throws RpcException {
        // With no roots, the factory already relied on the platform trust store and no further
        // check is made.
        if (rootCas.isEmpty()) {
            return;
        }
        try {
            // getPeerCertificates throws SSLPeerUnverifiedException if the peer was not
            // authenticated, which becomes the unverified-server error.
            Certificate[] chain = socket.getSession().getPeerCertificates();
            // A TLS chain runs from the server's own certificate upward, so the last entry is the
            // one nearest a root.
            X509Certificate last = (X509Certificate) chain[chain.length - 1];
            for (X509Certificate rootCa : rootCas) {
                // The check passes if the top certificate is one of the roots or was signed by
                // one; the first match returns.
                if (last.equals(rootCa) || issuedBy(last, rootCa)) {
                    return;
                }
            }
        } catch (SSLPeerUnverifiedException | ClassCastException e) {
            throw new RpcException(ResultCode.TLS_HOSTNAME_VERIFICATION_FAILURE,
                    "Unverified server at " + endpoint, e);
        }
        // Reached only when no root matched the top of the chain.
        throw new RpcException(ResultCode.TLS_HOSTNAME_VERIFICATION_FAILURE,
                "Server at " + endpoint + " is not signed by a known root");
    }

    private static boolean issuedBy(X509Certificate cert, X509Certificate issuer) {
        // The cheap name comparison comes first, so the signature check runs only for a root whose
        // subject matches the issuer.
        if (!cert.getIssuerX500Principal().equals(issuer.getSubjectX500Principal())) {
            return false;
        }
        try {
            // verify throws when the signature does not match, which gives false; it checks the
            // signature only, not the validity dates.
            cert.verify(issuer.getPublicKey());
            return true;
        } catch (GeneralSecurityException e) {
            return false;
        }
    }

    /** Returns the common name (CN) of the server's certificate, or null. */
    static String getBackendHostName(SSLSession session) {
        try {
            // Index 0 is the server's own certificate.
            X509Certificate leaf = (X509Certificate) session.getPeerCertificates()[0];
            // RFC 2253 form lists attributes as comma-separated TYPE=value pairs, for example
            // CN=backend,OU=unit, which yields backend.
            String name = leaf.getSubjectX500Principal().getName(X500Principal.RFC2253);
            for (String part : name.split(",")) {
                String trimmed = part.trim();
                // The match is case-insensitive on the first three characters, so cn= also counts;
                // the first CN found wins.
                if (trimmed.regionMatches(true, 0, "CN=", 0, 3)) {
                    return trimmed.substring(3);
                }
            }
            // A name with no CN attribute gives null.
            return null;
        } catch (SSLPeerUnverifiedException | ClassCastException e) {
            // An unauthenticated session or a certificate that is not X.509 also gives null.
            return null;
        }
    }

    static void closeQuietly(SSLSocket socket) {
        // Null is accepted for a socket that was never created.
        if (socket == null) {
            return;
        }
        try {
            // Close errors are ignored because the caller is already failing or is done with the
            // socket.
            socket.close();
        } catch (IOException e) {
            // Nothing more can be done with a socket that failed to close.
        }
    }
}
