/*
 * Four Passpoint action constants; the code shown attaches no behavior to them.
 */
package unnamed;

public enum PasspointAction {
    ADD_PASSPOINT_SUGGESTIONS,
    GET_PASSPOINT_CONFIGS,
    RESET_LIB,
    REMOVE_PASSPOINT_SUGGESTIONS
}
