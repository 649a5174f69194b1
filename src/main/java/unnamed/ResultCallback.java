package unnamed;

import java.util.List;

/**
 * Routes probe results by kind. Kinds 1 and 2 go to quaternary, kind 4 goes to tertiary, and every
 * other value goes to primary.
 */
public final class ResultCallback implements PingCallback {
  private final int kind;
  public final ProbeResultRecorder target;

  public ResultCallback(ProbeResultRecorder target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final void onResult(boolean success, List<Long> probes) {
    switch (kind) {
      case 0:
        target.setPrimaryProbes(success, probes);
        break;
      case 1:
        target.setQuaternaryProbes(success, probes);
        break;
      case 2:
        target.setQuaternaryProbes(success, probes);
        break;
      case 3:
        target.setPrimaryProbes(success, probes);
        break;
      case 4:
        target.setTertiaryProbes(success, probes);
        break;
      default:
        target.setPrimaryProbes(success, probes);
        break;
    }
  }
}
