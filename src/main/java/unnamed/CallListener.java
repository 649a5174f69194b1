/*
 * Implementations answer through the responder rather than by returning a value.
 */
package unnamed;

/** Serves a server-streaming method: takes the request and may answer several times. */
public interface CallListener {

    void invoke(Object request, TroubleshooterResponder responder);
}
