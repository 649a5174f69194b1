/*
 * Wraps one blocking I/O step, chosen by kind, as an IoRunnable. Kinds 0 and 1 check network
 * access (their causes name the checks as after and before the test) and ping Flash, then record
 * the outcome as the internal and enabled flags in the probe's state builder. Kind 2 resolves the
 * echo URL's host, and kind 3 opens a URL connection. Any other kind reads a stream to its end and
 * logs the byte count. Exceptions, including the checked ProbeException, leave run unchanged
 * through rethrow.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;

public final class ProbeTask implements IoRunnable {
    /**
     * Selects the step and the type that target is cast to.
     */
    private final int kind;
    public final Object target;

    @Override
    public final void run() throws IOException {
        try {
            switch (this.kind) {
                case 0: {
                    ConnectivityProbe2 cp1 = (ConnectivityProbe2) this.target;
                    MessageBuilder stateBuilder = cp1.stateBuilder;

                    // Sets internal to false with its presence bit 4 before the check, so it reads
                    // false unless the access check and the ping both complete.
                    if (!stateBuilder.instance.isMutable()) {
                        stateBuilder.copyOnWrite();
                    }
                    FeatureFlags2 featureFlags2;
                    featureFlags2 = (FeatureFlags2) stateBuilder.instance;
                    FeatureFlags2 defaultInstance2 = featureFlags2.DEFAULT_INSTANCE;
                    (featureFlags2).bitField0 |= 4;
                    (featureFlags2).internal = false;

                    // Without network access, a set beta flag ends the step quietly; otherwise it
                    // throws ProbeException with code 15.
                    if (!BuildInfo2.hasNetworkAccess(cp1.context, cp1.downlinkNetwork)) {
                        cp1.failures.add(LoopbackProbeCause.NETWORK_ACCESS_NOT_AVAILABLE_AFTER);
                        if (((FeatureFlags2) cp1.stateBuilder.instance).beta) {
                            return;
                        } else {
                            throw new ProbeException("Connectivity unavailable after test",
                                    new RetryRemedy(cp1, 15));
                        }
                    } else {
                        MessageBuilder msgBuilder1 = cp1.stateBuilder;
                        // pingFlash throws on any failure, so internal becomes true only after a
                        // successful ping.
                        cp1.pingFlash();
                        if (!msgBuilder1.instance.isMutable()) {
                            msgBuilder1.copyOnWrite();
                        }
                        FeatureFlags2 featureFlags;
                        featureFlags = (FeatureFlags2) msgBuilder1.instance;
                        (featureFlags).bitField0 |= 4;
                        (featureFlags).internal = true;
                        return;
                    }
                }

                case 1:
                    ConnectivityProbe2 cp2 = (ConnectivityProbe2) this.target;
                    MessageBuilder stateBuilder2 = cp2.stateBuilder;

                    // Same as kind 0 but for enabled and presence bit 1, except that missing
                    // access always throws with code 15.
                    if (!stateBuilder2.instance.isMutable()) {
                        stateBuilder2.copyOnWrite();
                    }
                    FeatureFlags2 featureFlags5;
                    featureFlags5 = (FeatureFlags2) stateBuilder2.instance;
                    FeatureFlags2 defaultInstance3 = featureFlags5.DEFAULT_INSTANCE;
                    (featureFlags5).bitField0 |= 1;
                    (featureFlags5).enabled = false;

                    if (!BuildInfo2.hasNetworkAccess(cp2.context, cp2.downlinkNetwork)) {
                        cp2.failures.add(LoopbackProbeCause.NETWORK_ACCESS_NOT_AVAILABLE_BEFORE);
                        throw new ProbeException("Connectivity unavailable before test",
                                new RetryRemedy(cp2, 15));
                    } else {
                        MessageBuilder msgBuilder = cp2.stateBuilder;
                        cp2.pingFlash();
                        if (!msgBuilder.instance.isMutable()) {
                            msgBuilder.copyOnWrite();
                        }
                        FeatureFlags2 featureFlags7;
                        featureFlags7 = (FeatureFlags2) msgBuilder.instance;
                        (featureFlags7).bitField0 |= 1;
                        (featureFlags7).enabled = true;
                        return;
                    }

                case 2: {
                    SyntheticConnectivityTask task = (SyntheticConnectivityTask) target;
                    HostnameResolver resolver = HostnameResolver.getInstance(task.context);
                    String hostname = task.echoUrl.getHost();
                    // The DNS timeout comes from a flag, in milliseconds.
                    long timeout = ((Integer) FeatureFlags.syntheticTestDnsTimeoutMillis.get()).intValue();
                    resolver.resolve(task.network, hostname, timeout);
                    return;
                }

                case 3: {
                    URLConnection urlConnection = (URLConnection) this.target;
                    urlConnection.connect();
                    return;
                }

                default: {
                    InputStream inputStream = (InputStream) target;
                    BufferedInputStream bufferedStream = new BufferedInputStream(inputStream);
                    // readAll consumes the stream to its end; only the byte count is logged.
                    byte[] downloadedBytes = BridgeSetupTask.readAll(bufferedStream);
                    SyntheticConnectivityTask.logger.atInfo()
                            .withInjectedLogSite("com/google/android/libraries/vpn/gcs/core/common/connectivitytest/SyntheticConnectivityTask",
                                    "downloadBytes", 268, "SyntheticConnectivityTask.java")
                            .log("downloaded %s bytes", downloadedBytes.length);
                    break;
                }
            }
        } catch (Throwable t) {
            // Lets checked exceptions such as ProbeException escape run unwrapped.
            throw rethrow(t);
        }
    }

    public ProbeTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
