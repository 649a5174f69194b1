/*
 * Wraps one InputStream in an Optional and closes it on request, logging and discarding any
 * IOException that close throws.
 */
package unnamed;

import j$.util.Optional;

import java.io.IOException;
import java.io.InputStream;

public final class InputStreamHolder {
    private static final FluentLogger LOGGER = FluentLogger.forName("com/google/android/libraries/flib/connectivitytest/model/InputOrOutputStream");
    public final Optional stream;

    public InputStreamHolder(InputStream stream) {
        this.stream = Optional.of(stream);
        Optional.empty();
    }

    public final void closeQuietly() {
        // Optional.of in the constructor rejects a null stream with NullPointerException, so get()
        // here has a value. Exceptions other than IOException still propagate to the caller.
        try {
            this.stream.isPresent();
            ((InputStream) this.stream.get()).close();
        } catch (IOException e) {
            LOGGER.atWarning().withInjectedLogSite("com/google/android/libraries/flib/connectivitytest/model/InputOrOutputStream", "closeQuietly", 43, "InputOrOutputStream.java").log("Throughput test is complete, ignoring the exception %s", e.getMessage());
        }
    }
}
