/*
 * Blinds a message in native code and keeps an integer handle that ties this Java object to native
 * state. Each blind call loads the native library, takes the next handle from a shared atomic
 * counter, and passes it with the message and public key to the native blind routine, whose bytes
 * are stored as blindedData. Later native unblind, verify and cleanup calls take that same handle,
 * and close hands it to the cleanup routine.
 */
package com.google.android.libraries.vpn.gcs.core.common.auth.blindsigning;

import android.content.Context;

import java.util.concurrent.atomic.AtomicInteger;

import unnamed.ClearcutTracker;

public class RsaFdhBlinder implements AutoCloseable {

    private static volatile RsaFdhBlinder instance;
    public final byte[] blindedData;
    public final int handle;
    private static final AtomicInteger handleCounter = new AtomicInteger(0);

    public static RsaFdhBlinder blind(Context context, byte[] message, String publicKey) throws RsaFdhBlinderException {
        try {
            System.loadLibrary("flash");
        } catch (UnsatisfiedLinkError e) {
            ClearcutTracker.getInstance(context).incrementCounter("FLASH_LIB_LOAD_ERROR");
            throw new RsaFdhBlinderException("Could not load libflash.so", e);
        }
        // getAndIncrement yields 0, 1, 2 and so on, so concurrent blind calls in one process get
        // distinct handles. After Integer.MAX_VALUE it wraps to negative values.
        int handle = handleCounter.getAndIncrement();
        return new RsaFdhBlinder(handle, blindNative(handle, message, publicKey));
    }

    private static native byte[] blindNative(int handle, byte[] message, String publicKey);

    private static native void cleanUpNative(int handle);

    public static native byte[] unblindNative(int handle, byte[] data);

    public static native boolean verifyNative(int handle, byte[] data);

    @Override
    public final void close() {
        // Frees the native state keyed by this handle. Native calls made with this handle after
        // close cannot rely on that state.
        cleanUpNative(this.handle);
    }

    private RsaFdhBlinder(int handle, byte[] blindedData) {
        this.handle = handle;
        this.blindedData = blindedData;
    }
}
