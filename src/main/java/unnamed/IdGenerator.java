/*
 * Returns a new random UUID string on each newId call.
 */
package unnamed;

import java.util.UUID;

/** Makes random ids, such as the id of a metrics session. */
public final class IdGenerator {

    public IdGenerator() {
    }

    public String newId() {
        return UUID.randomUUID().toString();
    }
}
