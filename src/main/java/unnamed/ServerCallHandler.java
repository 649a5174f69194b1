/*
 * Called once per call by ServerCore with the parsed request, its headers and the responder that
 * carries the answer back.
 */
package unnamed;

/** Runs one incoming call of a method whose request is already parsed. */
public interface ServerCallHandler {

    void startCall(Object request, Metadata headers, TroubleshooterResponder responder);
}
