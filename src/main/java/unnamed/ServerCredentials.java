package unnamed;

/** Credentials of an on-device server; the endpoint keeps them for its transports. */
public interface ServerCredentials {
}
