/*
 * Runs one of two checks chosen by kind. Kind 0 takes a TunnelStartRequest, resolves its host and
 * connects to it on its network, records both timings in a CacheEntryStats and hands the stats to
 * the request's callback. Any other kind takes a DelayedTask whose target is a Network and whose
 * task is a HostnameResolver, tries the configured HTTPS URLs over that network, and on a 204
 * answer sends a TunnelAction to the task's owner to fail open. Checked exceptions leave call()
 * through rethrow$.
 */
package unnamed;

import android.net.Network;
import android.util.Log;

import j$.util.Optional;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.Iterator;
import java.util.List;

public final class FailOpenCheck implements UncheckedCallable {
    /**
     * 0 selects the latency probe and any other value the fail-open check; it also fixes which
     * type target must have.
     */
    private final int kind;
    public final Object target;

    public FailOpenCheck(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // unnamed.UncheckedCallable
    public final Object call() {
        CacheEntryStats stats;
        TunnelStartRequest request;
        switch (this.kind) {
            case 0:
                try {
                    MessageBuilder statsBuilder = CacheEntryStats.DEFAULT_INSTANCE.newBuilder();
                    Object source = this.target;
                    try {
                        // Lets the compiler accept the HostResolutionException catch below.
                        if (false) {
                            throw (HostResolutionException) null;
                        }
                        if (!statsBuilder.message.isMutable()) {
                            statsBuilder.copyOnWrite();
                        }
                        ProtoMessage startMessage = statsBuilder.message;
                        CacheEntryStats started = (CacheEntryStats) startMessage;
                        // evicted starts false and turns true only after the connect succeeds, so
                        // a report built after a failure shows how far the probe got.
                        started.bitField0 |= 4;
                        started.evicted = false;
                        RadioAccessTechnology technology = ((TunnelStartRequest) source).settings;
                        // capacity and its presence bit are set only when the request carries a
                        // radio access technology.
                        if (technology != null) {
                            if (!startMessage.isMutable()) {
                                statsBuilder.copyOnWrite();
                            }
                            CacheEntryStats withCapacity = (CacheEntryStats) statsBuilder.message;
                            withCapacity.capacity = technology.getNumber();
                            withCapacity.bitField0 |= 8;
                        }
                        // The budget is split evenly between resolving and connecting: retryCount
                        // 5000 gives each 2500 ms, and 5001 also gives each 2500 because of
                        // integer division.
                        int halfTimeout = ((TunnelStartRequest) source).retryCount / 2;
                        LinkPropertiesChange resolved = TimedCall.measure(new ResolveAddressTask((TunnelStartRequest) source, halfTimeout));
                        InetAddress inetAddress = (InetAddress) resolved.value;
                        long resolveNanos = resolved.result.nanos;
                        if (!statsBuilder.message.isMutable()) {
                            statsBuilder.copyOnWrite();
                        }
                        CacheEntryStats resolvedStats = (CacheEntryStats) statsBuilder.message;
                        resolvedStats.bitField0 |= 2;
                        // misses holds the resolve time in nanoseconds as measured by TimedCall.
                        resolvedStats.misses = resolveNanos;
                        // The resolved address is dialed on the port from FeatureFlags.probePort.
                        InetSocketAddress probeAddress = new InetSocketAddress(inetAddress, ((Integer) FeatureFlags.probePort.get()).intValue());
                        TimestampedDate connectTiming = TimedCall.runAndMeasure(new ConnectProbeTask((TunnelStartRequest) source, probeAddress, halfTimeout));
                        if (!statsBuilder.message.isMutable()) {
                            statsBuilder.copyOnWrite();
                        }
                        ProtoMessage connectedMessage = statsBuilder.message;
                        CacheEntryStats connectedStats = (CacheEntryStats) connectedMessage;
                        connectedStats.bitField0 |= 4;
                        connectedStats.evicted = true;
                        long connectTime = connectTiming.nanos;
                        if (!connectedMessage.isMutable()) {
                            statsBuilder.copyOnWrite();
                        }
                        CacheEntryStats finalStats = (CacheEntryStats) statsBuilder.message;
                        finalStats.bitField0 |= 1;
                        // hits holds the connect time in nanoseconds.
                        finalStats.hits = connectTime;
                        request = (TunnelStartRequest) source;
                        stats = (CacheEntryStats) statsBuilder.build();
                    } catch (HostResolutionException | IOException unused) {
                        // A failed resolve, which ResolveAddressTask turns into IOException, or a
                        // failed connect is an expected outcome: the partial stats are still
                        // reported and call() returns normally.
                        request = (TunnelStartRequest) source;
                        stats = (CacheEntryStats) statsBuilder.build();
                    } catch (Throwable error) {
                        // Other failures report the partial stats first, so the callback gets one
                        // report per run, then propagate.
                        request = (TunnelStartRequest) source;
                        request.callback.report(request.context, request.network, (CacheEntryStats) statsBuilder.build(), Optional.ofNullable(request.settings), Optional.ofNullable(request.mode));
                        throw error;
                    }
                    request.callback.report(request.context, request.network, stats, Optional.ofNullable(request.settings), Optional.ofNullable(request.mode));
                    return null;
                } catch (Throwable undeclared) {
                    // rethrow$ lets checked exceptions leave call() unchanged without declaring or
                    // wrapping them.
                    throw rethrow$(undeclared);
                }
            default:
                // The URLs come from a comma-separated flag, and the timeout flag is split so
                // resolving gets the smaller half: 5001 ms gives 2500 ms to resolve and 2501 ms
                // each to connect and read.
                List<String> list = SystemUserUtil.COMMA_SPLITTER.splitToList((CharSequence) ConnectivityFlags.networkDetectionHttpsUrls.get());
                int totalTimeout = (Integer) ConnectivityFlags.networkDetectionTimeoutMs.get();
                int resolveTimeout = totalTimeout / 2;
                int connectTimeout = totalTimeout - resolveTimeout;
                Iterator<String> urls = list.iterator();
                while (true) {
                    if (!urls.hasNext()) {
                        break;
                    }
                    Object checkTarget = this.target;
                    String candidate = urls.next();
                    HttpURLConnection httpURLConnection = null;
                    try {
                        // Lets the compiler accept the HostResolutionException catch below.
                        if (false) {
                            throw (HostResolutionException) null;
                        }
                        // Entries not starting with https are skipped without logging.
                        if (candidate.startsWith("https")) {
                            URL url = new URL(candidate);
                            // Resolving on the underlying network first, within its own part of
                            // the budget, lets a DNS failure end this URL before any connection is
                            // opened.
                            Network network = (Network) ((DelayedTask) checkTarget).target;
                            ((HostnameResolver) ((DelayedTask) checkTarget).task).resolve(network, url.getHost(), resolveTimeout);
                            httpURLConnection = (HttpURLConnection) ((Network) ((DelayedTask) checkTarget).target).openConnection(url);
                            // Redirects and caches are off and the connection closes after one
                            // request, so only a direct, fresh answer from this URL counts.
                            httpURLConnection.setInstanceFollowRedirects(false);
                            httpURLConnection.setConnectTimeout(connectTimeout);
                            httpURLConnection.setReadTimeout(connectTimeout);
                            httpURLConnection.setUseCaches(false);
                            httpURLConnection.setRequestProperty("Connection", "close");
                            int responseCode = httpURLConnection.getResponseCode();
                            if (httpURLConnection != null) {
                                httpURLConnection.disconnect();
                            }
                            // Any answer other than 204 ends the whole loop, so later URLs are not
                            // tried and the no-connectivity message is logged.
                            if (responseCode != 204) {
                                break;
                            }
                            DelayedTask task = (DelayedTask) checkTarget;
                            // Thread.interrupted also clears the interrupt flag; an interrupted
                            // check sends nothing.
                            if (!Thread.interrupted()) {
                                InMemoryLogs.logWithTag("PreferConn", "Underlying network(%s) has connectivity, failing open", task.target);
                                // TunnelAction kind 1, carrying the same DelayedTask, goes to the
                                // VpnMessageHandler owner.
                                TunnelAction action = new TunnelAction(checkTarget, 1);
                                VpnMessageHandler vpnMessageHandler = (VpnMessageHandler) task.owner;
                                vpnMessageHandler.sendCommand(action);
                                return null;
                            } else {
                                InMemoryLogs.logWithTag("PreferConn", "Fail open check interrupted(%s), skip fail open", task.target);
                                return null;
                            }
                        }
                    } catch (IOException | HostResolutionException e) {
                        // A network or DNS failure on one URL is logged at verbose level, and the
                        // next URL is tried.
                        Object[] args = {candidate};
                        int level = GcsLog.level;
                        if (Log.isLoggable("Gcs", 2)) {
                            Log.v("Gcs", LogDelegate.format("caught exception trying url %s", args), e);
                        }
                        if (httpURLConnection != null) {
                            httpURLConnection.disconnect();
                        }
                    } catch (Throwable error) {
                        // Any other failure still releases the connection before propagating.
                        if (httpURLConnection != null) {
                            httpURLConnection.disconnect();
                        }
                        throw error;
                    }
                }
                // Reached when the list runs out or a non-204 answer breaks the loop.
                InMemoryLogs.logWithTag("PreferConn", "No connectivity over underlying net(%s), skip fail open", ((DelayedTask) this.target).target);
                return null;
        }
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
