/*
 * A thin wrapper over java.util.logging. Each instance logs through the Logger of its name, and
 * instances made with the same name share that Logger.
 */
package unnamed;

import java.util.logging.Level;
import java.util.logging.Logger;

/** Logs what happens on a channel's transports. */
public final class TransportLogger {

    private final Logger logger;

    public TransportLogger(String name) {
        this.logger = Logger.getLogger(name);
    }

    public void log(Level level, String message) {
        logger.log(level, message);
    }
}
