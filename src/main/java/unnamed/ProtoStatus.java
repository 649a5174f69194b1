/*
 * fromNumber passes nonnegative numbers through boxed and maps negatives to null: 3 gives 3, while
 * -1 gives null.
 */
package unnamed;

/** Looks up status numbers; see {@link ProtoEnum}. */
public final class ProtoStatus {
    private ProtoStatus() {
    }

    /** The status for a stored number, or null for a number no status has. */
    public static Integer fromNumber(int number) {
        return number >= 0 ? number : null;
    }
}
