/*
 * Holds a session's collaborators as untyped public fields that start null, so a caller can tell
 * which ones are still unset.
 */
package unnamed;

/**
 * The collaborators a {@link ProbeSession} is built from; the message handler fills in each one
 * that is still missing before building the session.
 */
public final class ProbeSessionBuilder {
    public Object service;
    public Object handler;
    public Object config;
    public Object taskPool;
    public Object logger;
    public Object signals;
    public Object networkRegistry;
}
