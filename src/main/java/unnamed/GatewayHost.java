/*
 * Sets up and keeps up an authenticated TLS session with a gateway backend over one network, in
 * the bridge or wormhole mode chosen at construction. Callers first run authenticate or discover,
 * which clear and refill the shared rootCas set from certificates in the server's reply. The TLS
 * sockets in performBlindSignedSession and rekeySession are built from that set and checked
 * against it. connect and connectToHost walk candidate hosts and hand each resolved address to a
 * caller-supplied connector, recording failures per address. applySession then stores the session
 * and its resolved control and data plane addresses, which rekeySession later reads.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.net.SSLCertificateSocketFactory;
import android.net.TrafficStats;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;

import com.google.android.libraries.vpn.gcs.core.common.auth.blindsigning.RsaFdhBlinder;
import com.google.android.libraries.vpn.gcs.core.common.auth.blindsigning.RsaFdhBlinderException;

import j$.util.Optional;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.zip.DataFormatException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/** A host instance for TLS session with the gateway. */
public final class GatewayHost {
  private static final String TAG = "GatewayHost";

  public final Context context;
  /**
   * Chooses the discovery URL path in fetchServerInfo and the start request sent in
   * performBlindSignedSession. In the constructor it also decides whether TLS handling is on and
   * which country list applies.
   */
  public final BridgeMode backendType;
  /**
   * Converted to its wire number and added to the bridge request's session key list;
   * buildBridgeRequest rejects a value of zero.
   */
  private final int sessionMode;
  public final Uri uri;
  /**
   * Used only for the server-info HTTPS request; auth requests and session sockets each build
   * their own factory.
   */
  private final SSLSocketFactory sslSocketFactory;
  /**
   * Filled by addRootCa from an auth or server-info reply and cleared at the start of each
   * authenticate and discover call. Being a LinkedHashSet, it drops repeated certificates and
   * keeps them in load order.
   */
  public final Set<X509Certificate> rootCas = new LinkedHashSet<>();
  private final boolean dynamicMtu;
  private final boolean serverInitiatedReg;
  /**
   * Not final because buildBridgeRequest clears it when dynamicMtu is also set, so later requests
   * built by the same instance take the dynamicMtu-only branch.
   */
  private boolean downlinkBonding;

  /**
   * Control plane addresses of the current session, replaced as a whole by applySession.
   */
  public final List<InetSocketAddress> addresses = new ArrayList<>();
  /**
   * Data plane addresses of the current session; rekeySession picks its endpoint from here and
   * refuses to run while the list is empty.
   */
  public final BackendList backends = new BackendList();
  /**
   * Null until applySession runs; rekeySession reads its id, type and checksum.
   */
  public TunnelStats session;

  public final boolean useBlindSigning;
  public final boolean useAltAddresses;
  public final boolean allowSplitTunnel;
  private final boolean checkCountryCode;
  private final boolean useDataPlaneCredits;
  private final boolean enableQuota;
  /** Mtu value. */
  private final int mtuValue;
  /**
   * True only when the flag is on and mtuValue is positive, so zero or a negative value turns it
   * off even with the flag set.
   */
  private final boolean mtuEnabled;
  private final boolean enableUsageReport;

  /**
   * True only for BRIDGE and WORMHOLE. It turns on the HTTP status mapping in fromIoException and
   * the auth retry field, and makes connectToHost rethrow permanent failures.
   */
  private final boolean tlsEnabled;
  public final boolean useTlsFallback;
  /**
   * Empty for any other backend type, so there, with checkCountryCode on, every token country is
   * rejected in performBlindSignedSession.
   */
  private final ImmutableSet allowedCountries;

  /**
   * Flags kept in fields are read once here, so later flag changes do not reach this instance;
   * flags read inside methods, such as the timeouts, are read again on each call.
   */
  public GatewayHost(
      Context context, BridgeMode backendType, int sessionMode, Uri uri, boolean dynamicMtu) {
    // The handshake timeout is taken from a flag, in milliseconds.
    SSLSocketFactory factory =
        (SSLSocketFactory)
            SSLCertificateSocketFactory.getDefault(
                ((Integer) TunnelFlags.sslTimeoutMs.get()).intValue());
    this.context = context;
    this.backendType = backendType;
    this.sessionMode = sessionMode;
    this.uri = uri;
    this.sslSocketFactory = factory;
    this.dynamicMtu = dynamicMtu;
    this.downlinkBonding = (Boolean) TunnelFlags.enableDynamicMtu.get();
    this.serverInitiatedReg = (Boolean) TunnelFlags.enableServerInitReg.get();
    this.useBlindSigning =
        (Boolean) TunnelFlags.handleUplinkMtu.get() && (Boolean) TunnelFlags.enableFlashPmtud.get();
    this.useAltAddresses = (Boolean) ConnectivityFlags.enableBackendSwitching.get();
    this.allowSplitTunnel = (Boolean) TunnelFlags.blindSessionEnabled.get();
    this.checkCountryCode = (Boolean) TunnelFlags.checkCountryInBlindSessionToken.get();
    this.useDataPlaneCredits = (Boolean) ExtraFlags.useDataPlaneCredits.get();
    this.enableQuota = (Boolean) ExtraFlags.enableQuota.get();
    this.mtuValue = (Integer) ExtraFlags.mtuValue.get();
    this.mtuEnabled = (Boolean) ExtraFlags.mtuEnabled.get() && mtuValue > 0;
    this.enableUsageReport = (Boolean) ExtraFlags.enableUsageReport.get();
    this.useTlsFallback = (Boolean) ExtraFlags.useTlsFallback.get();

    // Each TLS backend type reads its allowed countries from its own comma-separated flag, split
    // into a set.
    switch (backendType) {
      case BRIDGE:
        tlsEnabled = true;
        allowedCountries =
            ImmutableSet.copyOf(
                SystemUserUtil.COMMA_SPLITTER.split((CharSequence) FeatureFlags.approvedCountries.get()));
        break;
      case WORMHOLE:
        tlsEnabled = true;
        allowedCountries =
            ImmutableSet.copyOf(
                SystemUserUtil.COMMA_SPLITTER.split((CharSequence) ExtraFlags.allowedCountriesFlag.get()));
        break;
      default:
        tlsEnabled = false;
        allowedCountries = ImmutableSet.of();
        break;
    }
  }

  /**
   * Turns an I/O failure on an HTTPS call into an RpcException. With no connection, only the cause
   * is logged. Otherwise the response code and error body are read and logged, and when useTls is
   * set a 429 or 403 yields a specific result code carrying the server's error text.
   */
  public static RpcException fromIoException(
      IOException cause, HttpsURLConnection connection, String desc, boolean useTls) {
    if (connection == null) {
      GcsLog.logWarningWithThrowable(cause, "%s", desc);
    } else {
      try {
        int code = connection.getResponseCode();

        String message =
            new String(GcsUtils.readAll(new BufferedInputStream(connection.getErrorStream())));
        GcsLog.logError("%s, resp code=%d, error='%s'", desc, code, message);

        if (useTls) {
          Optional<ResultCode> maybeResultCode = Optional.empty();
          // For example, a 403 whose body contains COUNTRY_NOT_ALLOWED becomes
          // UNSUPPORTED_COUNTRY, while an empty 403 body or one matching no marker becomes
          // HTTP_FORBIDDEN. Markers are tested in order, so a body holding both NCIS_NOT_ALLOWED
          // and COUNTRY_NOT_ALLOWED maps to NCIS_NOT_ALLOWED.
          if (code == 429) {
            maybeResultCode = Optional.of(ResultCode.RESOURCE_EXHAUSTED);
          } else if (code == 403) {
            maybeResultCode =
                Optional.of(
                    TextUtils.isEmpty(message)
                        ? ResultCode.HTTP_FORBIDDEN
                        : message.contains("NCIS_NOT_ALLOWED")
                            ? ResultCode.NCIS_NOT_ALLOWED
                            : message.contains("COUNTRY_NOT_ALLOWED")
                                ? ResultCode.UNSUPPORTED_COUNTRY
                                : message.contains("DROIDGUARD_FAILURE")
                                    ? ResultCode.DROIDGUARD_FAILURE
                                    : ResultCode.HTTP_FORBIDDEN);
          }

          if (maybeResultCode.isPresent()) {
            return new RpcException(maybeResultCode.get(), message, cause);
          }
        }
      } catch (IOException e) {
        GcsLog.logWarningWithThrowable(cause, "%s", desc);
      }
    }

    // Reached for a null connection, a TLS-disabled type, an unmapped status code, or a failure
    // while reading the error response; the code is then derived from the cause, with desc as the
    // message.
    return new RpcException(RpcException.resultFromIOException(cause), desc, cause);
  }

  /**
   * Sends the requested origin country as a serialized OriginCountry message, base64-encoded
   * URL-safe with no line breaks so it fits in one header value. A null or empty code sends no
   * header.
   */
  public static void setOriginCountryHeader(
      HttpsURLConnection connection, String forcedCountryCode) {
    if (TextUtils.isEmpty(forcedCountryCode)) {
      return;
    }
    InMemoryLogs.logWithTag(TAG, "Requesting origin country: %s", forcedCountryCode);

    MessageBuilder builder = OriginCountry.DEFAULT_INSTANCE.createBuilder();
    // A builder's instance may be immutable, so every field write first checks mutability and
    // copies on write; the same pattern comes before each field set in this file.
    if (!builder.instance.isMutable()) {
      builder.copyOnWrite();
    }
    OriginCountry originCountry = (OriginCountry) builder.instance;
    forcedCountryCode.getClass();
    originCountry.countryCode = forcedCountryCode;
    String base64Value =
        Base64.encodeToString(
            ((OriginCountry) builder.build()).toByteArray(), Base64.URL_SAFE | Base64.NO_WRAP);
    connection.setRequestProperty("X-FiBridge-Origin", base64Value);
  }

  private static ClientEvent buildTelemetry(
      long elapsedRealtime, InetSocketAddress address, String cn, RadioAccessTechnology rat) {
    MessageBuilder event = ClientEvent.DEFAULT_INSTANCE.createBuilder();
    if (!event.instance.isMutable()) {
      event.copyOnWrite();
    }
    ClientEvent severityEvent = (ClientEvent) event.instance;
    severityEvent.severity = 1;
    severityEvent.bitField0 |= 1;
    if (!event.instance.isMutable()) {
      event.copyOnWrite();
    }
    ClientEvent timestampEvent = (ClientEvent) event.instance;
    timestampEvent.bitField0 |= 2;
    timestampEvent.timestamp = elapsedRealtime;
    String message = address.getHostString() + '/' + cn;
    if (!event.instance.isMutable()) {
      event.copyOnWrite();
    }
    ClientEvent messageEvent = (ClientEvent) event.instance;
    messageEvent.bitField0 |= 4;
    messageEvent.message = message;
    if (!event.instance.isMutable()) {
      event.copyOnWrite();
    }
    ClientEvent codeEvent = (ClientEvent) event.instance;
    codeEvent.code = rat.getNumber();
    codeEvent.bitField0 |= 8;
    return (ClientEvent) event.build();
  }

  /**
   * Packs the auth parameters into an AuthRequest and runs it with a fresh socket factory that
   * uses the current SSL timeout. body is null for plain authentication and holds the blinded
   * message during a blind-signed session.
   */
  private AuthResponse sendAuthRequest(
      Network network,
      Uri uri,
      String accessToken,
      String contentType,
      Map<String, String> extraHeaders,
      byte[] body)
      throws InterruptedIOException, RpcException {
    AuthRequest request = new AuthRequest();
    request.mode = backendType;
    request.network = network;
    request.uri = uri;
    request.token = accessToken;
    request.droidguardBlob = contentType;
    request.extras = extraHeaders;
    request.blindedToken = body;
    // Retry is allowed only for TLS-enabled backend types. The getClass calls below make a null
    // network, uri, token or mode fail with NullPointerException before any I/O.
    request.allowRetry = tlsEnabled;
    request.network.getClass();
    request.uri.getClass();
    request.token.getClass();
    request.mode.getClass();
    return FlashTransitions.performOatesAuth(
        context,
        (SSLSocketFactory)
            SSLCertificateSocketFactory.getDefault(
                ((Integer) TunnelFlags.sslTimeoutMs.get()).intValue()),
        request);
  }

  /**
   * POSTs to the discovery endpoint on uri's authority and copies the JSON reply's server, port,
   * blindSignerRsaPublicKey and base64 DER rootCaDer entries into a ServerInfoResponse. A reply
   * missing one of these keys, or holding the wrong type, ends as JSON_EXCEPTION.
   */
  private ServerInfoResponse fetchServerInfo(Network network, Uri uri)
      throws InterruptedIOException, RpcException {
    StringBuilder discoveryUri = new StringBuilder();
    discoveryUri.append("https://").append(uri.getAuthority());
    if (backendType == BridgeMode.BRIDGE) {
      discoveryUri.append("/v1/serverinfo/bridge-v1");
    } else if (backendType == BridgeMode.WORMHOLE) {
      discoveryUri.append("/v1/serverinfo/wormhole-v1");
    }
    GcsLog.logWarning("Using discovery URI: %s", discoveryUri);

    HttpsURLConnection connection = null;
    try {
      // Opening through the Network object binds this request to that network instead of the
      // default route.
      connection = (HttpsURLConnection) network.openConnection(new URL(discoveryUri.toString()));
      connection.setSSLSocketFactory(sslSocketFactory);
      connection.setRequestMethod("POST");
      connection.setRequestProperty("Content-Type", "application/json");
      connection.setRequestProperty("Accept", "application/json");
      connection.setDoOutput(true);
      connection.setDoInput(true);
      connection.setConnectTimeout((Integer) TunnelFlags.discoveryTimeoutMs.get());
      connection.setReadTimeout((Integer) TunnelFlags.discoveryTimeoutMs.get());
      // An empty forced-country flag adds no header.
      setOriginCountryHeader(connection, (String) TunnelFlags.forceCountryCode.get());
      connection.connect();

      String jsonRespBody =
          new String(GcsUtils.readAll(new BufferedInputStream(connection.getInputStream())));
      JSONObject jsonObj = (JSONObject) new JSONTokener(jsonRespBody).nextValue();
      GcsLog.logWarning("Received server info response: %s", jsonObj);

      MessageBuilder builder = ServerInfoResponse.DEFAULT_INSTANCE.createBuilder();

      String hostName = jsonObj.getString("server");
      if (!builder.instance.isMutable()) {
        builder.copyOnWrite();
      }
      ServerInfoResponse hostResponse = (ServerInfoResponse) builder.instance;
      hostName.getClass();
      hostResponse.hostName = hostName;

      int port = jsonObj.getInt("port");
      if (!builder.instance.isMutable()) {
        builder.copyOnWrite();
      }
      ((ServerInfoResponse) builder.instance).port = port;

      String publicKey = jsonObj.getString("blindSignerRsaPublicKey");
      if (!builder.instance.isMutable()) {
        builder.copyOnWrite();
      }
      ServerInfoResponse keyResponse = (ServerInfoResponse) builder.instance;
      publicKey.getClass();
      keyResponse.publicKey = publicKey;

      JSONArray caArray = jsonObj.getJSONArray("rootCaDer");
      // Each entry is decoded from base64 into bytes. The repeated field is copied to a modifiable
      // list before adding whenever it is not modifiable.
      for (int i = 0; i < caArray.length(); i++) {
        ByteString rootCa = ByteString.copyFrom(Base64.decode(caArray.getString(i), Base64.DEFAULT));
        if (!builder.instance.isMutable()) {
          builder.copyOnWrite();
        }
        ServerInfoResponse caResponse = (ServerInfoResponse) builder.instance;
        ProtoList rootCaList = caResponse.rootCa;
        if (!rootCaList.isModifiable()) {
          caResponse.rootCa = ProtoMessage.mutableCopy(rootCaList);
        }
        caResponse.rootCa.add(rootCa);
      }

      return (ServerInfoResponse) builder.build();

    } catch (InterruptedIOException e) {
      // Caught before IOException, its supertype, so interruptions reach the caller unchanged and
      // are not mapped to an RpcException.
      throw e;
    } catch (IOException e) {
      String desc =
          StringUtils.surround(discoveryUri, "[Blind signing] Get server-info failed, url: '", "'");
      throw fromIoException(e, connection, desc, tlsEnabled);
    } catch (JSONException e) {
      throw new RpcException(ResultCode.JSON_EXCEPTION, "Failed to parse JSON ServerInfoResponse", e);
    }
  }

  /**
   * Tries each host:port string in order and returns the first successful connection; each entry
   * is tried without alternative names. Unparseable entries and RpcException failures are logged
   * and skipped, while interruptions propagate.
   */
  private Object connectManualBackends(
      Network network,
      List<String> backends,
      Integer callingUid,
      SessionConnector connector)
      throws InterruptedIOException, RpcException {
    for (String backend : backends) {
      try {
        // The default control plane port flag is passed to HostPort.parse together with the entry.
        HostPort hostPort =
            HostPort.parse(backend, (Integer) TunnelFlags.defaultControlPlanePort.get());
        return connectToHost(
            network, hostPort.mHost, hostPort.mPort, callingUid, connector, /*useAltAddresses=*/ false);
      } catch (DataFormatException e) {
        InMemoryLogs.logWithTag(TAG, "Malformed data plane host:port address '%s' (%s)", backend, e);
        GcsLog.logWarningWithThrowable(
            new RpcException(
                ResultCode.DATA_FORMAT_EXCEPTION,
                "Unparseable data plane address: " + backend),
            "failed to connect to %s",
            backend);
      } catch (RpcException e) {
        GcsLog.logWarningWithThrowable(
            e, "Failed to connect to %s, cause=%s", backend, e.resultCode.name());
      }
    }
    // Reached when every entry failed or the list was empty; the specific cause of each failure
    // has already been logged.
    throw new RpcException(
        ResultCode.GARFUNKEL_SESSION_NOT_ESTABLISHED,
        "Failed to connect to all manual backends");
  }

  /** Resolves the provided hosts and returns a list of socket addresses. */
  private static List<InetSocketAddress> resolveAddresses(
      Network network, List<String> hosts, Optional<String> overrideDomain) {
    // Every address of every host is kept. Hosts that fail to parse or resolve are logged and
    // skipped, so the result may be empty.
    List<InetSocketAddress> result = new ArrayList<>();
    for (String host : hosts) {
      try {
        HostPort hostPort = HostPort.parse(host);
        try {
          for (InetAddress addr : network.getAllByName(hostPort.mHost)) {
            // With an override present, each address keeps its bytes but takes the given name as
            // its host name; InetAddress.getByAddress does no lookup for this.
            if (overrideDomain.isPresent()) {
              addr = InetAddress.getByAddress(overrideDomain.get(), addr.getAddress());
            }
            result.add(new InetSocketAddress(addr, hostPort.mPort));
          }
        } catch (UnknownHostException e) {
          GcsLog.logWarningWithThrowable(e, "Failed to resolve '%s'", hostPort.mHost);
        }
      } catch (DataFormatException e) {
        GcsLog.logWarningWithThrowable(e, "Malformed host:port address '%s'", host);
      }
    }
    return result;
  }

  /**
   * Parses one encoded X.509 certificate and adds it to rootCas. Malformed bytes throw
   * CertificateException, which authenticate and discover turn into CERTIFICATE_EXCEPTION.
   */
  private void addRootCa(byte[] data) throws CertificateException {
    CertificateFactory cetificateFactory = CertificateFactory.getInstance("X.509");
    X509Certificate cert =
        (X509Certificate) cetificateFactory.generateCertificate(new ByteArrayInputStream(data));
    GcsLog.logWarning("Loaded Root CA: %s", cert);
    rootCas.add(cert);
  }

  /** Builds a wormhole request from the given access token and optional rekey credential. */
  public final ClientSettings buildWormholeRequest(
      SignedPayload accessToken, Optional<byte[]> rekeyCredential) {
    // Copies this instance's flag snapshot into the settings: data plane credits go into enabled,
    // mtuValue into retries, mtuEnabled into verbose and enableQuota into cached. Of these, only
    // transport and cached also set presence bits.
    MessageBuilder request = ClientSettings.DEFAULT_INSTANCE.createBuilder();
    if (!request.instance.isMutable()) {
      request.copyOnWrite();
    }
    ClientSettings transportSettings = (ClientSettings) request.instance;
    // A null token throws NullPointerException before any field is set.
    accessToken.getClass();
    transportSettings.transport = accessToken;
    transportSettings.bitField0 |= 1;
    if (!request.instance.isMutable()) {
      request.copyOnWrite();
    }
    ((ClientSettings) request.instance).enabled = useDataPlaneCredits;
    if (!request.instance.isMutable()) {
      request.copyOnWrite();
    }
    ((ClientSettings) request.instance).retries = mtuValue;
    if (!request.instance.isMutable()) {
      request.copyOnWrite();
    }
    ((ClientSettings) request.instance).verbose = mtuEnabled;
    if (!request.instance.isMutable()) {
      request.copyOnWrite();
    }
    ClientSettings cachedSettings = (ClientSettings) request.instance;
    cachedSettings.bitField0 |= 2;
    cachedSettings.cached = enableQuota;
    // When present, the rekey credential goes into field 5 through OptionalFieldSetter.
    rekeyCredential.ifPresent(new OptionalFieldSetter(request, 5));
    // With usage reporting on, secure is true only when the charging characteristic equals 2. The
    // override flag, when active, replaces the stored value, so a stored 0 with an override of 2
    // still gives true.
    if (enableUsageReport) {
      int chargingCharacteristics =
          (Integer) StoredSettings.lastUserChargingCharacteristics.getValue();
      if (ConnectivityFlags.isChargingOverridden()) {
        chargingCharacteristics = (Integer) ConnectivityFlags.overrideChargingCharacteristic.get();
      }
      boolean secure = chargingCharacteristics == 2;
      if (!request.instance.isMutable()) {
        request.copyOnWrite();
      }
      ((ClientSettings) request.instance).secure = secure;
    }
    return (ClientSettings) request.build();
  }

  /**
   * Asks the server for fresh crypto keys for the current session over a new TLS connection to a
   * data plane backend. It returns those keys, or the default instance when the reply carries
   * none. It must run off the main thread and after applySession; otherwise it throws a
   * session-not-established error.
   */
  public final CryptoKeys rekeySession(
      VpnMessageHandler sessionHandler, Network network, int callingUid)
      throws InterruptedIOException, RpcException {
    sessionHandler.assertNotOnMainThread();

    if (session == null || backends.isEmpty()) {
      throw new RpcException(
          ResultCode.GARFUNKEL_SESSION_NOT_ESTABLISHED, "Garfunkel session is not established");
    }
    MessageBuilder request = BlobRecord.DEFAULT_INSTANCE.createBuilder();
    int sessionId = session.count;
    if (!request.instance.isMutable()) {
      request.copyOnWrite();
    }
    ((BlobRecord) request.instance).bitField0 = sessionId;
    // A type that converts to 0 is treated as 1 before being written back as its wire number.
    int type = EnumConverters.typeFromNumber(session.offset);
    if (type == 0) {
      type = 1;
    }
    if (!request.instance.isMutable()) {
      request.copyOnWrite();
    }
    ((BlobRecord) request.instance).count = EnumConverters.getTypeNumber(type);
    ByteString checksum = session.checksum;
    if (!request.instance.isMutable()) {
      request.copyOnWrite();
    }
    BlobRecord blobRecord = (BlobRecord) request.instance;
    checksum.getClass();
    blobRecord.blob = checksum;
    BlobRecord rekeyRequest = (BlobRecord) request.build();

    MessageBuilder reqMsg = TunnelState.DEFAULT_INSTANCE.createBuilder();
    if (!reqMsg.instance.isMutable()) {
      reqMsg.copyOnWrite();
    }
    TunnelState state = (TunnelState) reqMsg.instance;
    rekeyRequest.getClass();
    state.profile = rekeyRequest;
    state.bitField0 |= 8;
    TunnelState request2 = (TunnelState) reqMsg.build();
    GcsLog.logWarning("Sending SessionRekeyRequest:\n%s", rekeyRequest);

    int prevTag = TrafficStats.getThreadStatsTag();
    // Tags this thread's socket traffic with 19 for traffic statistics; the finally block puts the
    // previous tag back and closes the socket.
    TrafficStats.setThreadStatsTag(19);
    SSLSocketFactory socketFactory =
        TlsSocketUtils.createSocketFactory(rootCas, SystemUserUtil.isVnmEnabled());
    // Picks among the data plane addresses stored by applySession.
    InetSocketAddress tlsEndpoint = backends.selectAddress(context, network);
    SSLSocket socket = null;
    CryptoKeys responseParams;
    try {
      socket = TlsSocketUtils.createSocket(network, socketFactory);

      // Connect to the endpoint and execute the TLS handshake.
      long t0 = SystemClock.uptimeMillis();
      TlsSocketUtils.connect(socket, tlsEndpoint);
      // Only connect and handshake time is measured; it feeds the telemetry event below.
      long timeToConnect = SystemClock.uptimeMillis() - t0;
      TlsSocketUtils.checkTlsServer(socket, tlsEndpoint, rootCas);
      ClientHello responseMessage = TlsMessenger.getInstance().exchange(socket, request2);

      String cn = TlsSocketUtils.getBackendHostName(socket.getSession());
      RadioAccessTechnology rat = RadioTypeHelper.getRadioType(context, network);
      // Telemetry is sent only when the server certificate yields a host name and the radio type
      // is known.
      if (!TextUtils.isEmpty(cn) && rat != RadioAccessTechnology.UNKNOWN_RAT) {
        GcsUtils.reportClientEvents(
            context,
            Optional.of(callingUid),
            new ClientEvent[] {buildTelemetry(timeToConnect, tlsEndpoint, cn, rat)});
      }
      GcsLog.logWarning("Received TLSResponse:\n%s", responseMessage);
      // The lowest bit marks an error response.
      if ((responseMessage.bitField0 & 1) != 0) {
        // A missing header falls back to the default instance, whose label then forms the error
        // message.
        ResponseHeader header = responseMessage.header;
        throw new RpcException(
            ResultCode.TLS_RESPONSE_HAS_ERROR,
            StringUtils.prefixWith(
                (header == null ? ResponseHeader.DEFAULT_INSTANCE : header).label,
                "Error from server: "));
      }

      responseParams = responseMessage.auth;
      if (responseParams == null) {
        responseParams = CryptoKeys.DEFAULT_INSTANCE;
      }
      InMemoryLogs.logWithTag(TAG, "Successfully fetched new crypto keys for Garfunkel session");
      // Key material is logged only when this debug setting is on.
      if (SystemUserUtil.isVnmEnabled()) {
        GcsLog.logWarning("Session ID is %d", session.count);
        GcsLog.logWarning("Server crypto key: %s",
            NetworkUtils.toHexDump(ByteBuffer.wrap(responseParams.salt.toByteArray())));
        GcsLog.logWarning("Client crypto key: %s",
            NetworkUtils.toHexDump(ByteBuffer.wrap(responseParams.nonce.toByteArray())));
      }
    } catch (InterruptedIOException e) {
      // Sets the thread's interrupt flag so callers can still see the interruption, then reports
      // it as an RpcException with a code derived from the exception.
      Thread.currentThread().interrupt();
      throw new RpcException(
          RpcException.resultFromInterruptedException(e), "Interrupted while rekeying", e);
    } finally {
      TrafficStats.setThreadStatsTag(prevTag);
      TlsSocketUtils.closeQuietly(socket);
    }
    return responseParams;
  }

  /** Builds a bridge request from the given optional access token and rekey credential. */
  public final TunnelConfig buildBridgeRequest(
      Optional<SignedPayload> accessToken, Optional<byte[]> rekeyCredential) {
    // Builds the bridge start request. It holds the session mode as a session key, the optional
    // token and rekey credential in fields 3 and 4, the charging characteristics in flags, and
    // server feature bits chosen from the flags read at construction.
    MessageBuilder request = TunnelConfig.DEFAULT_INSTANCE.createBuilder();
    if (!request.instance.isMutable()) {
      request.copyOnWrite();
    }
    int sessionMode = this.sessionMode;
    TunnelConfig config = (TunnelConfig) request.instance;
    // A session mode of 0 has no wire value.
    if (sessionMode == 0) {
      throw new NullPointerException();
    }
    ProtoIntList sessionKey = config.sessionKey;
    if (!sessionKey.isModifiable()) {
      config.sessionKey = ProtoMessage.mutableCopy(sessionKey);
    }
    config.sessionKey.addInt(EnumConverters.getTypeNumber(sessionMode));

    accessToken.ifPresent(new OptionalFieldSetter(request, 3));
    rekeyCredential.ifPresent(new OptionalFieldSetter(request, 4));

    // Send the user charging characteristics, unless overridden.
    int chargingCharacteristics =
        (Integer) StoredSettings.lastUserChargingCharacteristics.getValue();
    // The override flag replaces the stored value; for example, stored 1 with an override of 2
    // sends 2.
    if (ConnectivityFlags.isChargingOverridden()) {
      chargingCharacteristics = (Integer) ConnectivityFlags.overrideChargingCharacteristic.get();
    }
    if (!request.instance.isMutable()) {
      request.copyOnWrite();
    }
    ((TunnelConfig) request.instance).flags = chargingCharacteristics;

    // Indicate to the server our supported features.
    if (downlinkBonding) {
      if (dynamicMtu) {
        GcsLog.logTrace("Unimplemented: Chell tries to enable downlink bonding with dynamic mtu");
        downlinkBonding = false;
        request.addFeature(ServerFeature.DOWNLINK_BONDING);
      } else {
        request.addFeature(ServerFeature.DYNAMIC_MTU);
      }
    } else if (dynamicMtu) {
      request.addFeature(ServerFeature.DOWNLINK_BONDING);
    }

    // Server-initiated registration is advertised independently of the MTU-related features above.
    if (serverInitiatedReg) {
      request.addFeature(ServerFeature.SERVER_INITIATED_REG);
    }

    return (TunnelConfig) request.build();
  }

  public final AuthResponse authenticate(
      Network network,
      Uri discoveryUri,
      String authorization,
      String contentType,
      Map<String, String> extraHeaders)
      throws RpcException {
    // Clearing first means a call that fails before any certificate loads leaves rootCas empty,
    // rather than holding the previous server's certificates.
    rootCas.clear();

    AuthResponse resp;
    try {
      // Plain authentication sends no blinded body; the root certificates come back in the reply's
      // tags.
      resp = sendAuthRequest(network, discoveryUri, authorization, contentType, extraHeaders, null);
    } catch (InterruptedIOException e) {
      Thread.currentThread().interrupt();
      throw new RpcException(
          RpcException.resultFromInterruptedException(e),
          "Interrupted while authenticating with server " + discoveryUri,
          e);
    }

    try {
      // Certificates are added in order. A bad one aborts the loop and leaves the ones before it
      // in rootCas.
      for (int i = 0; i < resp.tags.size(); ++i) {
        addRootCa(((ByteString) resp.tags.get(i)).toByteArray());
      }
    } catch (CertificateException e) {
      throw new RpcException(
          ResultCode.CERTIFICATE_EXCEPTION, "Server provided invalid Root CA", e);
    }
    return resp;
  }

  public final ServerInfoResponse discover(Network network, Uri discoveryUri)
      throws RpcException {
    // Follows the same steps as authenticate, but the certificates come from the server-info
    // reply's rootCa list, and the reply, public key included, is returned to the caller.
    rootCas.clear();

    ServerInfoResponse resp;
    try {
      resp = fetchServerInfo(network, discoveryUri);
    } catch (InterruptedIOException e) {
      Thread.currentThread().interrupt();
      throw new RpcException(
          RpcException.resultFromInterruptedException(e),
          "Interrupted while authenticating with server " + discoveryUri,
          e);
    }

    try {
      for (int i = 0; i < resp.rootCa.size(); ++i) {
        addRootCa(((ByteString) resp.rootCa.get(i)).toByteArray());
      }
    } catch (CertificateException e) {
      throw new RpcException(
          ResultCode.CERTIFICATE_EXCEPTION, "Server provided invalid Root CA", e);
    }
    return resp;
  }

  public final Object connect(
      Network network,
      Uri discoveryUri,
      String host,
      int port,
      Integer callingUid,
      SessionConnector connector)
      throws InterruptedIOException, RpcException {
    // Any manual_server query parameters take precedence over host and port. For example,
    // ?manual_server=a:1&manual_server=b tries a on port 1, then b with the default control plane
    // port.
    List<String> backendList = discoveryUri.getQueryParameters("manual_server");
    if (!backendList.isEmpty()) {
      return connectManualBackends(network, backendList, callingUid, connector);
    }
    return connectToHost(network, host, port, callingUid, connector, useAltAddresses);
  }

  public final Object connectToHost(
      Network network,
      String host,
      int port,
      Integer callingUid,
      SessionConnector connector,
      boolean useAltAddresses)
      throws InterruptedIOException, RpcException {

    // Without alternative addresses, only the given host is tried. With them, up to
    // maxBackendsToTry names are tried: for a limit of 3 and host gw.example, attempt 0 uses
    // gw.example, attempt 1 alt1.gw.example and attempt 2 alt2.gw.example.
    int maxHosts =
        useAltAddresses ? ((Integer) ConnectivityFlags.maxBackendsToTry.get()).intValue() : 1;
    Set<String> allAddresses = new HashSet<>();
    // Holds the code of the latest failed connect, so the final exception reports that cause; if
    // no connect was attempted it keeps this initial code.
    ResultCode tlsErrorCode = ResultCode.GARFUNKEL_SESSION_NOT_ESTABLISHED;

    for (int i = 0; i < maxHosts; i++) {
      String fullHostName = i > 0 ? String.format(Locale.US, "alt%d.%s", i, host) : host;
      InetAddress inetAddress;
      try {
        inetAddress = resolveHost(network, fullHostName);
      } catch (UnknownHostException e) {
        InMemoryLogs.logWithTag(TAG, "Unable to resolve host %s (%s)", fullHostName, e);
        // An unresolvable name uses up its turn and the loop moves on to the next alternative
        // name.
        continue;
      } catch (InterruptedIOException e) {
        Thread.currentThread().interrupt();
        throw new RpcException(
            RpcException.resultFromInterruptedException(e),
            "Interrupted while resolving host " + fullHostName,
            e);
      }
      String address = inetAddress.getHostAddress();

      // Stop once a host resolves to an address that was already tried.
      if (!allAddresses.add(address)) {
        // A name that resolves to an address already tried ends the search, so later alternative
        // names are not attempted.
        break;
      }

      // When using alternative addresses, check the denylist first.
      if (useAltAddresses) {
        boolean hasTooManyBadTries;
        GatewaySessionTable.getInstance();
        Optional<SQLiteDatabase> db = GatewaySessionTable.getDatabase(context);
        if (db.isPresent()) {
          SQLiteDatabase database = db.get();
          // The purge of expired rows and the bad-try check run in one transaction. If no database
          // is available, the address is tried without this check.
          database.beginTransaction();
          try {
            GatewaySessionTable.deleteExpiredSessions(db.get());
            hasTooManyBadTries = GatewaySessionTable.hasTooManyBadTries(db.get(), address);
            db.get().setTransactionSuccessful();
          } finally {
            database.endTransaction();
          }
          if (hasTooManyBadTries) {
            // After skipping a denylisted address, we get another turn trying the next address.
            maxHosts++;
            // For example, with a limit of 3 and alt1 on the denylist, the limit grows to 4, so
            // alt2 and alt3 are still tried.
            GcsLog.logWarning("%s is denylisted, trying next address...", address);
            GcsUtils.reportAddress(context, Optional.ofNullable(callingUid), address, 4);
            continue;
          }
        }
      }

      try {
        // The first successful connection ends the search, and the connector's result is returned
        // as is.
        return connector.connect(network, inetAddress, port, callingUid);
      } catch (InterruptedIOException e) {
        InMemoryLogs.logWithTag(TAG, "Initiator: interrupted connecting to %s", fullHostName);
        // Each interruption is recorded as a session failure for this address before the code
        // decides whether to go on.
        tlsErrorCode = RpcException.resultFromInterruptedException(e);
        RpcException curEx =
            new RpcException(tlsErrorCode, "Interrupted while connecting to provided backends", e);
        reportSessionFailure(network, curEx, fullHostName + ":" + port, address, callingUid);
        // A thread interrupt always aborts the search. A socket timeout aborts only when the
        // retry-on-timeout flag is off; otherwise the loop moves to the next name.
        if (tlsErrorCode == ResultCode.INTERRUPTED_EXCEPTION) {
          Thread.currentThread().interrupt();
          throw curEx;
        }
        if (tlsErrorCode == ResultCode.RESULT_RPC_TIMEOUT
            && !(Boolean) TunnelFlags.shouldRetryIfSocketTimesOut.get()) {
          Thread.currentThread().interrupt();
          throw curEx;
        }
      } catch (RpcException e) {
        GcsLog.logWarningWithThrowable(
            e, "Initiator: failed to connect to %s, cause=%s", fullHostName, e.resultCode.name());
        tlsErrorCode = e.resultCode;
        // For TLS-enabled types a permanent failure is rethrown at once; other failures move on to
        // the next name.
        if (tlsEnabled && e.isPermanentFailure()) {
          throw e;
        }
      }
    }
    // Reached when every name failed, was skipped or repeated an earlier address.
    throw new RpcException(tlsErrorCode, "Failed to connect to all provided backends");
  }

  protected final InetAddress resolveHost(Network network, String fullHostName)
      throws InterruptedIOException, UnknownHostException {
    // With the DNS-over-HTTPS flag on, the name is first resolved over HTTPS and the first
    // returned address is used. An UnknownHostException there falls back to the network's own
    // resolver, but the IllegalStateException thrown for an empty host or null network is not
    // caught.
    if ((Boolean) ConnectivityFlags.enableDnsOverHttps.get()) {
      try {
        Context context = this.context;
        if (TextUtils.isEmpty(fullHostName)) {
          throw new IllegalStateException("host not specified");
        }
        if (network == null) {
          throw new IllegalStateException("Cannot infer record type, no network provided");
        }
        NetworkUtils.getInstance();
        // Usable IPv6 on this network selects the AAAA query; an IPv4-only network asks for A
        // records.
        boolean preferIpv6 = NetworkUtils.hasUsableIpv6(context, network);
        // DNS record type: 28 (AAAA) or 1 (A).
        int recordType = preferIpv6 ? 28 : 1;
        return NetworkHelper2.resolveHostOverHttps(
            fullHostName,
            recordType,
            network,
            TextUtils.isEmpty(null)
                ? (String) ConnectivityFlags.dnsOverHttpsUri.get()
                : null)[0];
      } catch (UnknownHostException e) {
        // Fall back to plain resolution.
      }
    }
    // Network.getByName resolves through the DNS servers of that network.
    return network.getByName(fullHostName);
  }

  public final void logLinkAddresses(Network network) {
    StringBuilder ips = new StringBuilder();
    // Link properties are null for a network the system no longer knows; then nothing is logged.
    LinkProperties linkProperties =
        ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
            .getLinkProperties(network);
    if (linkProperties != null) {
      for (LinkAddress linkAddress : linkProperties.getLinkAddresses()) {
        ips.append(' ').append(linkAddress);
      }
      InMemoryLogs.logWithTag(TAG, "starting session over network with addresses: %s", ips);
    }
  }

  /** Records a failure to start a session with a host:port. */
  public final void reportSessionFailure(
      Network network,
      RpcException e,
      String hostAndPort,
      String address,
      Integer integer) {
    InMemoryLogs.logWithTag(TAG, "failed to start session with backend %s (%s)", hostAndPort, e);
    Flags.refresh();
    // The failure is stored with start and end both set to now, no disconnect reason, the
    // exception's result code and the network.
    long now = System.currentTimeMillis();
    GatewaySessionTable gatewaySessionTable = GatewaySessionTable.getInstance();
    // A null network throws NullPointerException here, before anything is stored.
    network.getClass();
    SessionInfo prevResult =
        new SessionInfo(address, now, now, null, e.resultCode, network);
    gatewaySessionTable.recordFailure(context, integer, prevResult);
  }

  /** Reports telemetry for a newly connected session. */
  public final void reportSessionStart(
      Network network,
      long timeToConnect,
      InetSocketAddress addr,
      String cn,
      Integer integer) {
    // No event is sent when the radio type is unknown. cn is not checked here;
    // performBlindSignedSession checks it before calling.
    RadioAccessTechnology rat = RadioTypeHelper.getRadioType(context, network);
    if (rat != RadioAccessTechnology.UNKNOWN_RAT) {
      GcsUtils.reportClientEvents(
          context,
          Optional.ofNullable(integer),
          new ClientEvent[] {buildTelemetry(timeToConnect, addr, cn, rat)});
    }
  }

  /** Stores the control and data plane addresses of a newly established session. */
  public final void applySession(
      Network network, TunnelStats session, InetSocketAddress address) {
    // The session is replaced before any address is resolved, and the old address lists are
    // cleared even if every name now fails to resolve.
    this.session = session;
    addresses.clear();
    List<InetSocketAddress> resolvedControlAddresses =
        resolveAddresses(network, session.samples, Optional.empty());
    addresses.addAll(resolvedControlAddresses);

    // Data plane addresses take the connected address's host name through the override, while
    // control addresses keep their own names.
    List<InetSocketAddress> resolvedDataPlaneAddresses =
        resolveAddresses(network, session.records, Optional.of(address.getHostName()));
    // The address actually connected to is added if resolution did not produce it, so after this
    // call the data plane list is never empty and rekeySession's empty check passes.
    if (!resolvedDataPlaneAddresses.contains(address)) {
      resolvedDataPlaneAddresses.add(address);
    }
    BackendList backends = this.backends;
    ((List) backends.addressList).clear();
    ((List) backends.addressList).addAll(resolvedDataPlaneAddresses);

    InMemoryLogs.logWithTag(
        TAG,
        "Successfully established %s session %d with %s:%d",
        backendType,
        session.count,
        address.getHostName(),
        address.getPort());

    if (SystemUserUtil.isVnmEnabled()) {
      GcsLog.logWarning("Server crypto key: %s",
          NetworkUtils.toHexDump(ByteBuffer.wrap(session.label.toByteArray())));
      GcsLog.logWarning("Client crypto key: %s",
          NetworkUtils.toHexDump(ByteBuffer.wrap(session.tag.toByteArray())));
    }
  }

  /** Records a TLS error for the given address. */
  public final void reportTlsError(InetAddress address, Integer callingUid) {
    // Stored with start and end both set to now and reason TLS_ERROR; a TLS_ERROR counter is also
    // incremented.
    Flags.refresh();
    long now = System.currentTimeMillis();
    GatewaySessionTable gatewaySessionTable = GatewaySessionTable.getInstance();
    SessionInfo prevResult =
        new SessionInfo(
            address.getHostAddress(), now, now, DisconnectReason.TLS_ERROR);
    gatewaySessionTable.recordFailure(context, callingUid, prevResult);
    ClearcutTracker.getInstance(context).incrementCounter("TLS_ERROR");
  }

  /**
   * Runs blind-signed setup on one TLS socket. It gets a challenge from the server, blinds it with
   * publicKey, has the auth server sign the blinded value and issue a token, unblinds and verifies
   * the signature, then sends the token and signature in a wormhole or bridge start request. Once
   * created, the socket is closed on every path, and both error-flagged replies are recorded as
   * TLS errors for the address before throwing.
   */
  protected final ClientHello performBlindSignedSession(
      Network network,
      InetAddress address,
      int port,
      Uri discoveryUri,
      String authorization,
      String contentType,
      Map<String, String> extraHeaders,
      String publicKey,
      Integer callingUid)
      throws InterruptedIOException, RpcException {
    // Establish Garfunkel session
    ClientHello responseMessage2;

    logLinkAddresses(network);
    InetSocketAddress tlsEndpoint = new InetSocketAddress(address, port);
    SSLSocket socket =
        TlsSocketUtils.createSocket(
            network, TlsSocketUtils.createSocketFactory(rootCas, SystemUserUtil.isVnmEnabled()));
    try {
      long t0 = SystemClock.uptimeMillis();
      TlsSocketUtils.connect(socket, tlsEndpoint);
      long timeToConnect = SystemClock.uptimeMillis() - t0;

      // The server certificate is checked against the roots loaded by the last authenticate or
      // discover call.
      TlsSocketUtils.checkTlsServer(socket, tlsEndpoint, rootCas);

      // The first request carries only an empty extras message, marked by presence bit 0x10; its
      // reply holds the challenge to blind.
      MessageBuilder reqMsg3 = TunnelState.DEFAULT_INSTANCE.createBuilder();
      EmptyMessage extras = EmptyMessage.DEFAULT_INSTANCE;
      if (!reqMsg3.instance.isMutable()) {
        reqMsg3.copyOnWrite();
      }
      TunnelState extrasState = (TunnelState) reqMsg3.instance;
      extras.getClass();
      extrasState.extras = extras;
      extrasState.bitField0 |= 0x10;
      TunnelState request3 = (TunnelState) reqMsg3.build();
      ClientHello responseMessage3 = TlsMessenger.getInstance().exchange(socket, request3);
      String hostName = TlsSocketUtils.getBackendHostName(socket.getSession());
      // Session-start telemetry is reported only when the certificate yields a host name.
      if (!TextUtils.isEmpty(hostName)) {
        InMemoryLogs.logWithTag(TAG, "Starting blinded session for %s on %s", backendType, hostName);
        reportSessionStart(network, timeToConnect, tlsEndpoint, hostName, callingUid);
      }
      GcsLog.logWarning("Received TLSResponse:\n%s", responseMessage3);
      if (!responseMessage3.clientId.isEmpty()) {
        InMemoryLogs.logWithTag(TAG, "client IP seen by server: %s", responseMessage3.clientId);
      }
      // The lowest bit marks an error response.
      if ((responseMessage3.bitField0 & 1) != 0) {
        reportTlsError(address, callingUid);
        ResponseHeader header3 = responseMessage3.header;
        throw new RpcException(
            ResultCode.TLS_RESPONSE_HAS_ERROR,
            StringUtils.prefixWith(
                (header3 == null ? ResponseHeader.DEFAULT_INSTANCE : header3).label,
                "Error from server: "));
      }

      ByteChunk attachment = responseMessage3.attachment_;
      // A reply with no attachment yields an empty challenge, taken from the default instance.
      byte[] challenge = (attachment == null ? ByteChunk.DEFAULT_INSTANCE : attachment).data_.toByteArray();
      // try-with-resources closes the blinder on every exit, including the RpcExceptions thrown
      // inside the block.
      try (RsaFdhBlinder blinder = RsaFdhBlinder.blind(context, challenge, publicKey)) {
        byte[] blindedMessage = blinder.blindedData;
        // The blinded message goes out as the auth body; signatures come back in details and
        // tokens in items.
        AuthResponse response = sendAuthRequest(
            network, discoveryUri, authorization, contentType, extraHeaders, blindedMessage);
        byte[] signature = null;

        for (int i = 0; i < response.details.size(); i++) {
          // Only signatures as long as the blinded message are considered.
          byte[] otherSignature = ((ByteString) response.details.get(i)).toByteArray();
          // The first candidate that both unblinds and verifies is kept, and any remaining entries
          // are ignored.
          if (otherSignature.length == blindedMessage.length) {
            byte[] unblinded = RsaFdhBlinder.unblindNative(blinder.handle, otherSignature);
            if (RsaFdhBlinder.verifyNative(blinder.handle, unblinded)) {
              signature = unblinded;
              break;
            }
          }
        }

        if (signature == null) {
          throw new RpcException(ResultCode.INVALID_BLIND_SIGNATURE, "No valid blind signature in AuthResponse");
        }

        if (response.items.size() <= 0) {
          throw new RpcException(ResultCode.INVALID_TOKEN, "No token found in AuthResponse");
        }

        // Check that the token is valid and grab its country code.
        AccessToken token = (AccessToken) response.items.get(0);
        // Status 0 is mapped to 1 and only statuses 3, 4 and 5 pass, so a token whose status is 0
        // or 1 is rejected as an invalid type.
        int status = EnumConverters.statusFromNumber(token.bitField0);
        if (status == 0) {
          status = 1;
        }
        switch (status) {
          case 3:
          case 4:
          case 5:
            break;
          default:
            throw new RpcException(ResultCode.INVALID_TOKEN, "Invalid token type");
        }

        // Parse the token payload as a VersionInfo message.
        VersionInfo tokenInfo;
        try {
          ByteString payload = token.payload;
          ProtoExtensionRegistry registry = ProtoExtensionRegistry.getEmptyRegistry();
          MessageInput input = payload.newInput();
          ProtoMessage parsed = VersionInfo.DEFAULT_INSTANCE.newMutableInstance();
          try {
            // Each parse failure, wrapped or not, is turned into ProtoParseException, which
            // becomes PROTOBUF_EXCEPTION below; a runtime error without such a cause propagates
            // unchanged.
            MessageCodec codec = SchemaRegistry.INSTANCE.schemaFor(parsed);
            codec.mergeFrom(parsed, InputReader.forInput(input), registry);
            codec.makeImmutable(parsed);
          } catch (ProtoParseException parseError) {
            throw parseError.fromInputStream ? new ProtoParseException(parseError) : parseError;
          } catch (MissingFieldsException missingFields) {
            throw missingFields.asParseException();
          } catch (IOException ioError) {
            if (ioError.getCause() instanceof ProtoParseException) {
              throw (ProtoParseException) ioError.getCause();
            }
            throw new ProtoParseException(ioError);
          } catch (RuntimeException runtimeError) {
            if (runtimeError.getCause() instanceof ProtoParseException) {
              throw (ProtoParseException) runtimeError.getCause();
            }
            throw runtimeError;
          }
          input.checkLastTag(0);
          ProtoMessage.checkInitialized(parsed);
          tokenInfo = (VersionInfo) parsed;
        } catch (ProtoParseException e) {
          throw new RpcException(ResultCode.PROTOBUF_EXCEPTION, "Unable to parse TokenInfo", e);
        }
        String countryCode = tokenInfo.name;

        // Throw an exception if the country code isn't allowed.
        if (checkCountryCode && !allowedCountries.contains(countryCode)) {
          throw new RpcException(ResultCode.INVALID_COUNTRY_CODE, "Invalid country in TokenInfo");
        }

        // Build the new access token carrying the country code.
        MessageBuilder newAccessToken = SignedPayload.DEFAULT_INSTANCE.createBuilder();
        // The new token keeps the original status, again with 0 mapped to 1. Its payload is
        // replaced by a fresh VersionInfo holding only the country code and the mode number from
        // getModeNumber(3).
        int tokenStatus = EnumConverters.statusFromNumber(token.bitField0);
        if (tokenStatus == 0) {
          tokenStatus = 1;
        }
        if (!newAccessToken.instance.isMutable()) {
          newAccessToken.copyOnWrite();
        }
        ((SignedPayload) newAccessToken.instance).status = EnumConverters.getStatusNumber(tokenStatus);
        MessageBuilder version = VersionInfo.DEFAULT_INSTANCE.createBuilder();
        if (!version.instance.isMutable()) {
          version.copyOnWrite();
        }
        VersionInfo versionInfo = (VersionInfo) version.instance;
        countryCode.getClass();
        versionInfo.name = countryCode;
        if (!version.instance.isMutable()) {
          version.copyOnWrite();
        }
        ((VersionInfo) version.instance).version = EnumConverters.getModeNumber(3);
        ByteString encodedVersion = ((VersionInfo) version.build()).toByteString();
        if (!newAccessToken.instance.isMutable()) {
          newAccessToken.copyOnWrite();
        }
        ((SignedPayload) newAccessToken.instance).payload = encodedVersion;
        SignedPayload accessToken = (SignedPayload) newAccessToken.build();

        TunnelState request2;
        // The wormhole path sends client settings under presence bit 0x20, and every other type
        // sends the bridge tunnel config under bit 1.
        if (backendType == BridgeMode.WORMHOLE) {
          MessageBuilder tlsReq3 = TunnelState.DEFAULT_INSTANCE.createBuilder();
          ClientSettings wormholeRequest =
              buildWormholeRequest(accessToken, Optional.of(signature));
          if (!tlsReq3.instance.isMutable()) {
            tlsReq3.copyOnWrite();
          }
          TunnelState limitsState = (TunnelState) tlsReq3.instance;
          wormholeRequest.getClass();
          limitsState.limits = wormholeRequest;
          limitsState.bitField0 |= 0x20;
          request2 = (TunnelState) tlsReq3.build();
        } else {
          MessageBuilder tlsReq2 = TunnelState.DEFAULT_INSTANCE.createBuilder();
          TunnelConfig bridgeRequest =
              buildBridgeRequest(Optional.of(accessToken), Optional.of(signature));
          if (!tlsReq2.instance.isMutable()) {
            tlsReq2.copyOnWrite();
          }
          TunnelState configState = (TunnelState) tlsReq2.instance;
          bridgeRequest.getClass();
          configState.config = bridgeRequest;
          configState.bitField0 |= 1;
          request2 = (TunnelState) tlsReq2.build();
        }

        responseMessage2 = TlsMessenger.getInstance().exchange(socket, request2);
        GcsLog.logWarning("Received TLSResponse:\n%s", responseMessage2);
        // Bit 1 marks an error. A wormhole reply must also carry bit 0x40 and any other type bit
        // 2; these last two failures are not recorded as TLS errors.
        int responseFlags = responseMessage2.bitField0;
        if ((responseFlags & 1) != 0) {
          reportTlsError(address, callingUid);
          ResponseHeader header2 = responseMessage2.header;
          throw new RpcException(
              ResultCode.TLS_RESPONSE_HAS_ERROR,
              StringUtils.prefixWith(
                  (header2 == null ? ResponseHeader.DEFAULT_INSTANCE : header2).label,
                  "Error from server: "));
        }
        if (backendType == BridgeMode.WORMHOLE && (responseFlags & 0x40) == 0) {
          throw new RpcException(ResultCode.TLS_RESPONSE_HAS_ERROR, "No ProvisionIkeResponse in TLSResponse");
        }
        if (backendType != BridgeMode.WORMHOLE && (responseFlags & 2) == 0) {
          throw new RpcException(ResultCode.TLS_RESPONSE_HAS_ERROR, "No SessionStartResponse in TLSResponse");
        }
      } catch (RsaFdhBlinderException e) {
        // Failures while blinding, unblinding or verifying are reported as
        // BLIND_SIGNING_EXCEPTION, with the original exception as cause.
        throw new RpcException(ResultCode.BLIND_SIGNING_EXCEPTION, "Error while blinding, unblinding, or verifying", e);
      }
    } finally {
      TlsSocketUtils.closeQuietly(socket);
    }
    return responseMessage2;
  }
}
