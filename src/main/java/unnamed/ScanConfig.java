/*
 * Mutable scan settings. The byte[] constructor presets the three ConfigRecord fields to Absent,
 * and markInitialized sets state to 1.
 */
package unnamed;

import android.content.Context;

public final class ScanConfig {
  public byte state;
  public Context context;
  public ConfigRecord executor;
  public ConfigRecord accountNames;
  public ConfigRecord stacktrace;

  public ScanConfig() {}

  public ScanConfig(byte[] bArr) {
    this.executor = Absent.INSTANCE;
    this.accountNames = Absent.INSTANCE;
    this.stacktrace = Absent.INSTANCE;
  }

  public final void markInitialized() {
    this.state = (byte) 1;
  }
}
