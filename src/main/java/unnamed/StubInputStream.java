/*
 * An InputStream in which every operation, including close and toString, throws
 * NullPointerException. It can stand where the type is required, but any call on it fails.
 */
package unnamed;

import j$.io.InputStreamRetargetInterface;

import java.io.InputStream;
import java.io.OutputStream;

public final class StubInputStream extends InputStream implements InputStreamRetargetInterface {

    @Override
    public final long transferTo(OutputStream outputStream) {
        // Throwing a null reference raises NullPointerException, which is what each method here
        // produces.
        throw null;
    }

    @Override
    public final void close() {
        throw null;
    }

    @Override
    public final int read() {
        throw null;
    }

    @Override
    public final int available() {
        throw null;
    }

    @Override
    public final boolean markSupported() {
        throw null;
    }

    @Override
    public final void mark(int readLimit) {
        throw null;
    }

    @Override
    public final void reset() {
        throw null;
    }

    @Override
    public final long skip(long count) {
        throw null;
    }

    @Override
    public final int read(byte[] buffer, int offset, int length) {
        throw null;
    }

    @Override
    public final String toString() {
        // toString also throws, so string concatenation or logging of this object fails as well.
        throw null;
    }
}
