/*
 * Stores each stack-mode value it is given through handleEnabled in GcsPrefs. The value is cast to
 * Boolean, so it must be one.
 */
package unnamed;

/** Keeps the stored stack-mode setting in step with the stack-mode flag. */
public final class StackModeFlagHandler extends ConditionalStateHandler {
  public StackModeFlagHandler() {
  }

  @Override
  public final void handleEnabled(VcnContext state, Object stackModeEnabled) {
    GcsPrefs.setStackModeEnabled((Boolean) stackModeEnabled);
  }
}
