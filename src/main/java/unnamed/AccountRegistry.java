/*
 * Saves the account name in a string preference of the "chell" store, which defaults to null,
 * through one static setter.
 */
package unnamed;

/** The account the Wi-Fi Assistant VPN last ran for. */
public final class AccountRegistry {
    private static final ConfigFlag accountName = new PrefStore("chell").stringPref("vpn_account_name", null);

    private AccountRegistry() {
    }

    public static void setAccountName(String name) {
        accountName.set(name);
    }
}
