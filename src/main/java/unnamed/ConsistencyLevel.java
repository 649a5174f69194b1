/*
 * Maps the numbers stored in messages back to consistency level constants, and keeps each
 * constant's number for the reverse direction.
 */
package unnamed;

/** How stable the flag values a process reads must be; stored in messages by number. */
public enum ConsistencyLevel {
    /** Values stay the same for the life of the process. */
    PROCESS_STABLE(1);

    private final int number;

    ConsistencyLevel(int number) {
        this.number = number;
    }

    /** The level stored as the given number, or null for a number this client does not know. */
    public static ConsistencyLevel forNumber(int number) {
        // Scans values() in order. With the one constant, forNumber(1) gives PROCESS_STABLE, while
        // 0 or any other number gives null, which callers must handle.
        for (ConsistencyLevel level : values()) {
            if (level.number == number) {
                return level;
            }
        }
        return null;
    }
}
