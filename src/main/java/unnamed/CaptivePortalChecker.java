/*
 * A volatile static field holds an instance, so a write by one thread is seen by the others.
 */
package unnamed;

/**
 * The captive portal check, made once per process; the check itself runs in
 * {@link CaptivePortalValidator}, which logs under this class's name.
 */
public final class CaptivePortalChecker {
    static volatile CaptivePortalChecker instance;

    CaptivePortalChecker() {
    }
}
