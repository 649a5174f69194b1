/*
 * Implementers answer through the responder rather than a return value.
 */
package unnamed;

/** Serves one unary method: takes the request and answers through the responder. */
public interface RequestHandler {

    void invoke(Object request, TroubleshooterResponder responder);
}
