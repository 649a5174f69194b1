package unnamed;

import android.os.ParcelFileDescriptor;

import java.io.IOException;

/**
 * Represents the created TUN interface and owns its file descriptor until the descriptor is detached with {@link #getFd}.
 */
public final class TunInterface {

    private final ParcelFileDescriptor tunFd;
    private boolean started;
    /**
     * -1 until getFd detaches the descriptor; afterwards it holds the raw descriptor and close
     * leaves it open.
     */
    private int fd = -1;

    public TunInterface(ParcelFileDescriptor tunFd) {
        this.tunFd = tunFd;
    }

    /**
     * Marks this TUN interface as started.
     */
    final synchronized void start() {
        started = true;
    }

    /**
     * Marks this TUN interface as stopped.
     */
    final synchronized void stop() {
        started = false;
    }

    /**
     * Returns the file descriptor for this TUN interface. The first call detaches the descriptor, so the caller becomes
     * responsible for closing it; later calls return the same descriptor.
     */
    public synchronized int getFd() {
        int tunFd = this.fd;
        if (tunFd == -1) {
            // Once detached, tunFd no longer owns the descriptor, so later calls must return the
            // cached value.
            this.fd = tunFd = this.tunFd.detachFd();
        }
        return tunFd;
    }

    /**
     * Closes this TUN interface unless its file descriptor has been detached.
     */
    public synchronized void close() {
        try {
            // If fd is valid, then it's caller's responsibility to close it.
            if (this.fd == -1) {
                tunFd.close();
            }
        } catch (IOException e) {
            GcsLog.logWarningWithThrowable(e, "Failed to close the tun interface.");
        }
    }

    /**
     * Returns if this TUN interface is started.
     */
    public synchronized boolean isStarted() {
        return started;
    }
}
