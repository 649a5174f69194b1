/*
 * Collects the settings a network engine is built from in public fields that the engine reads.
 * Subclasses call the apply methods, which check their input before storing it. The quicHints and
 * publicKeyPins lists grow on every call and keep duplicates.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

import org.chromium.net.ICronetEngineBuilder;

/** The settings an engine is built from, kept for the engine to read. */
public abstract class BaseEngineBuilder extends ICronetEngineBuilder {

    public static final int HTTP_CACHE_DISABLED = 0;

    public final Context context;
    public String userAgent;
    public String storagePath;
    public int httpCacheMode = HTTP_CACHE_DISABLED;
    /**
     * Starts at 10. applyThreadPriority accepts only -20 through 19.
     */
    public int threadPriority = 10;
    public final List<String> quicHints = new ArrayList<>();
    public final List<Object[]> publicKeyPins = new ArrayList<>();

    protected BaseEngineBuilder(Context context) {
        // Keeps the application context when there is one, so the builder does not hold a
        // shorter-lived context such as an activity. It falls back to the given context when that
        // returns null.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** A user agent naming the app, its version and the device. */
    @Override
    public String getDefaultUserAgent() {
        String version;
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            // Any failure to read the package info gives version "0", so an agent is still built.
            // For example, package p yields "p/0 (Linux; U; Android ...".
            version = "0";
        }
        return context.getPackageName() + "/" + version + " (Linux; U; Android " + Build.VERSION.RELEASE
                + "; " + Build.MODEL + ") Cronet/java";
    }

    protected void applyHttpCacheMode(int cacheMode) {
        this.httpCacheMode = cacheMode;
    }

    protected void applyPublicKeyPins(String hostName, Set<byte[]> pinsSha256, Date expirationDate) {
        if (hostName == null || pinsSha256 == null || expirationDate == null) {
            throw new NullPointerException("The host name, pins and expiration date must be set");
        }
        // Each entry is an array of host, pins and expiration in that order, so readers must cast
        // by position.
        publicKeyPins.add(new Object[] {hostName, pinsSha256, expirationDate});
    }

    protected void applyQuicHint(String host) {
        // A host with a slash, such as "a.b/c", is rejected. Nothing else is checked, and a null
        // host throws NullPointerException here.
        if (host.contains("/")) {
            throw new IllegalArgumentException("Illegal QUIC Hint Host: " + host);
        }
        quicHints.add(host);
    }

    protected void applyStoragePath(String value) {
        this.storagePath = value;
    }

    protected void applyThreadPriority(int priority) {
        // Accepts -20 through 19 inclusive. Values such as 20 or -21 throw and leave the stored
        // priority unchanged.
        if (priority > 19 || priority < -20) {
            throw new IllegalArgumentException("Thread priority invalid");
        }
        this.threadPriority = priority;
    }
}
