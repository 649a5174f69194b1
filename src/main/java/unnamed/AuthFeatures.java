/*
 * Declares a single API feature constant; the class cannot be instantiated.
 */
package unnamed;

/** The features of the account-token API. */
public final class AuthFeatures {

    public static final ApiFeature tokenRetrieval = new ApiFeature("auth_account_token_retrieval", 1);

    private AuthFeatures() {}
}
