/*
 * Bridges Java to a native library that is loaded when an instance is built. The native methods
 * carry requests and serialized bytes down. Two private callbacks take protobuf bytes back up,
 * parse them and pass the result to the listeners given to the constructor. A parse failure is
 * logged as a warning and reaches no listener.
 */
package com.google.android.libraries.vpn.gcs.core.chell.io;

import unnamed.ProtoExtensionRegistry;
import unnamed.FlashEventListener;
import unnamed.FlashStatus;
import unnamed.GcsLog;
import unnamed.InvalidProtocolException;
import unnamed.ProtoMessage;
import unnamed.RouteTable;

public class Flash {
    /**
     * Must hold at least two entries, because both callbacks index 0 and 1 without checking the
     * array length.
     */
    final FlashEventListener[] listeners;

    public Flash(FlashEventListener... flashEventListenerArr) {
        this.listeners = flashEventListenerArr;
        // The runtime ignores repeat loads of the same library name in one class loader, so
        // building several instances loads it once.
        System.loadLibrary("flash");
    }

    public native void closeNative();

    public native byte[] getMetricsNative();

    public native void initNative(byte[] bArr);

    public native String[] performTracerouteNative(int i, byte[] bArr);

    public native byte[] pingNative(int i, int i2);

    public native void rekeyNative(byte[] bArr, byte[] bArr2);

    public native void trafficIncomingNative();

    public native void updateEndpointMtuNative(int i, int i2);

    public native byte[] updateSpecNative(byte[] bArr);

    private void flashEventsAvailable(byte[] bArr) {
        try {
            // The bytes are decoded as a RouteTable with an empty extension registry and checked
            // for required fields before the cast. Each of the first two listeners then gets the
            // table through onEventStart.
            ProtoMessage message = ProtoMessage.parseFrom(RouteTable.DEFAULT_INSTANCE, bArr, 0, bArr.length, ProtoExtensionRegistry.getEmptyRegistry());
            ProtoMessage.checkInitialized(message);
            RouteTable flashEvents = (RouteTable) message;
            FlashEventListener[] listeners = this.listeners;
            for (int i = 0; i < 2; i++) {
                listeners[i].onEventStart(flashEvents);
            }
        } catch (InvalidProtocolException e) {
            GcsLog.logWarningWithThrowable(e, "Failed to parse FlashEvents");
        }
    }

    private void flashStatusAvailable(byte[] bArr) {
        try {
            // Follows the same steps as the event path, but the decoded FlashStatus goes to
            // onEventEnd.
            ProtoMessage message = ProtoMessage.parseFrom(FlashStatus.DEFAULT_INSTANCE, bArr, 0, bArr.length, ProtoExtensionRegistry.getEmptyRegistry());
            ProtoMessage.checkInitialized(message);
            FlashStatus flashStatus = (FlashStatus) message;
            FlashEventListener[] listeners = this.listeners;
            for (int i = 0; i < 2; i++) {
                listeners[i].onEventEnd(flashStatus);
            }
        } catch (InvalidProtocolException e) {
            GcsLog.logWarningWithThrowable(e, "Failed to parse FlashStatus");
        }
    }
}
