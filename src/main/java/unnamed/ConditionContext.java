/*
 * Evaluation state handed to Condition.matches: the measurement list, the owner, clock and signal
 * sink, plus the last update time and flags.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ConditionContext  {
  public final List states;
  public final BridgeSession clock;
  public final ConditionEnv owner;
  public final DataPlaneSignals sink;
  public long lastUpdateMillis;
  public boolean changed;
  /** Whether the screen was on at the last update. */
  public boolean screenOn;
  public ConditionContext(ConditionEnv owner, BridgeSession clock, DataPlaneSignals sink) {
    this.owner = owner;
    states = new ArrayList<>();
    this.clock = clock;
    this.sink = sink;
  }
  /**
   * Linear scan by reference equality; returns the first Measurement of that type, or null when
   * none is listed.
   */
  public final Measurement findState(NetworkType2 signalType) {
    for (int i = 0; i < states.size(); i++) {
      if (((Measurement) states.get(i)).networkType == signalType) {
        return (Measurement) states.get(i);
      }
    }
    return null;
  }
}
