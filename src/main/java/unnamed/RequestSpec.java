/*
 * Immutable bundle of five request or response values. Which ones are filled depends on the
 * caller, and no range is checked for responseCode.
 */
package unnamed;

/**
 * A registration request or response, as {@link NetworkHelper2#newRequest} makes it: the URI it
 * goes to, the installation id, the refresh token, the auth token and the response code.
 */
public final class RequestSpec {
  public final String uri;
  public final String id;
  public final String refreshToken;
  public final RequestMode authToken;
  public final int responseCode;

  public RequestSpec(String uri, String id, String refreshToken, RequestMode authToken, int responseCode) {
    this.uri = uri;
    this.id = id;
    this.refreshToken = refreshToken;
    this.authToken = authToken;
    this.responseCode = responseCode;
  }
}
