/*
 * Wraps one blocking I/O action as an IoRunnable so it can be run and timed. The kind given at
 * construction picks the action and decides how target is cast: kind 2 needs the task, kind 3 an
 * HttpURLConnection, kind 4 a DataInputStream.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * One timed step of a synthetic connectivity test, chosen by kind: 2 resolves the echo host on the
 * test's network, 3 connects, 4 reads the whole response.
 */
public final class TimedStep implements IoRunnable {
    private final Object target;
    private final int kind;

    public TimedStep(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() throws IOException {
        switch (kind) {
            case 2: {
                SyntheticConnectivityTask task = (SyntheticConnectivityTask) target;
                task.network.getAllByName(task.echoUrl.getHost());
                return;
            }
            case 3:
                ((HttpURLConnection) target).connect();
                return;
            case 4: {
                DataInputStream in = (DataInputStream) target;
                // Reads up to 4096 bytes per call until read returns -1 at end of stream.
                byte[] buffer = new byte[4096];
                while (in.read(buffer) != -1) {
                    // The body is only timed, not kept.
                }
                return;
            }
            default:
                // A wrong kind is only caught when the step runs, not when it is built.
                throw new IllegalArgumentException("Unknown step " + kind);
        }
    }
}
