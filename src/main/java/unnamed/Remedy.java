/*
 * An action applied to a ProbeSession once a probe has ended.
 */
package unnamed;

interface Remedy {
    void apply(ProbeSession session);
}
