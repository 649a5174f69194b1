// Stand-in for Cronet's org.chromium.net.UploadDataSink (Chromium network stack API), not served here.
package org.chromium.net;

/** Told by an {@link UploadDataProvider} when a read or rewind has finished. */
public abstract class UploadDataSink {

    public abstract void onReadSucceeded(boolean finalChunk);

    public abstract void onReadError(Exception exception);

    public abstract void onRewindSucceeded();

    public abstract void onRewindError(Exception exception);
}
