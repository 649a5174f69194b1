/*
 * An immutable holder whose constructor puts the eight token groups into one array in argument
 * order, so groups[0] is group0 and groups[7] is group7.
 */
package unnamed;

/**
 * The experiment tokens that go with flag values read from a snapshot: a name, the token of the
 * snapshot itself and groups of further tokens.
 */
public final class TokenBundle {
    /** An empty token group. */
    public static final byte[][] EMPTY_ARRAYS = new byte[0][];
    public final String name;
    public final byte[] token;
    public final byte[][][] groups;

    public TokenBundle(String name, byte[] token, byte[][] group0, byte[][] group1, byte[][] group2,
            byte[][] group3, byte[][] group4, byte[][] group5, byte[][] group6, byte[][] group7) {
        this.name = name;
        this.token = token;
        // The arrays are stored as given, not copied, and null groups pass through.
        this.groups = new byte[][][] {group0, group1, group2, group3, group4, group5, group6, group7};
    }
}
