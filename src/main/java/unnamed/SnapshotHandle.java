/*
 * Immutable pair of tokens and account name, stored without null checks.
 */
package unnamed;

/** The experiment tokens of the snapshot an account's flags were last read from. */
public final class SnapshotHandle {
    public final TokenBundle tokens;
    public final String accountName;

    public SnapshotHandle(TokenBundle tokens, String accountName) {
        this.tokens = tokens;
        this.accountName = accountName;
    }
}
