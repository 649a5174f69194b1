/*
 * Contract for a dated entry with a title and free-text description.
 */
package unnamed;

import java.util.Date;

public interface TimedEvent {
    Date getTimestamp();

    String getTitle();

    String describe();
}
