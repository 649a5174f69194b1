/*
 * An interface only; callers must keep the stated order themselves.
 */
package unnamed;

/** Receives a call's answers: zero or more responses, then either finish or one error. */
public interface TroubleshooterResponder {

    void respond(Object response);

    void error(Throwable t);

    void finish();
}
