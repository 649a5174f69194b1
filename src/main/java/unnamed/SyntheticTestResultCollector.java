/*
 * Gathers per-connection test results into one DeviceSnapshot builder. On the call that brings the
 * count to expectedCount, it builds the snapshot, adds it to InMemoryLogs as a
 * SyntheticTestReport, and sends it inside an AppState through BridgeSetupTask.sendAppState. All
 * of onResult runs under the instance lock, so the count and the shared builder change together on
 * each call.
 */
package unnamed;

import android.content.Context;

public final class SyntheticTestResultCollector implements NetworkTestCallback {

  private final MessageBuilder builder;
  private final int expectedCount;
  private int receivedCount;

  public SyntheticTestResultCollector(MessageBuilder builder, int expectedCount) {
    this.builder = builder;
    this.expectedCount = expectedCount;
    receivedCount = 0;
  }

  @Override
  public final void onResult(
      Context context, RadioAccessTechnology connectionType, BatteryState batteryResult) {

    synchronized(this) {
        // Counted before the type check, so a result whose connection type matches no branch still
        // counts but stores nothing. A repeated type overwrites its slot yet counts twice.
        receivedCount++;
        // Results are stored per connection: null is the VPN, then Wi-Fi and cellular.
        if (connectionType == null) {
            if (!builder.instance.isMutable()) {
                builder.copyOnWrite();
            }
            DeviceSnapshot snapshot = (DeviceSnapshot) builder.instance;
            // getClass() throws NullPointerException for a null result, after the count has
            // already risen.
            batteryResult.getClass();
            snapshot.peakBattery = batteryResult;
            // Bit 8 marks peakBattery as set; the Wi-Fi branch uses 2 for battery and the cellular
            // branch uses 4 for backupBattery.
            snapshot.presenceBits |= 8;
        } else if (connectionType == RadioAccessTechnology.WIFI) {
            if (!builder.instance.isMutable()) {
                builder.copyOnWrite();
            }
            DeviceSnapshot snapshot = (DeviceSnapshot) builder.instance;
            batteryResult.getClass();
            snapshot.battery = batteryResult;
            snapshot.presenceBits |= 2;
        } else if (connectionType == RadioAccessTechnology.CELLULAR) {
            if (!builder.instance.isMutable()) {
                builder.copyOnWrite();
            }
            DeviceSnapshot snapshot = (DeviceSnapshot) builder.instance;
            batteryResult.getClass();
            snapshot.backupBattery = batteryResult;
            snapshot.presenceBits |= 4;
        }
        // Uses equality, not >=, so only the call reaching exactly expectedCount sends. For
        // example, with 3 the third call builds and sends, and later calls only update the
        // builder.
        if (receivedCount == expectedCount) {
            DeviceSnapshot result = (DeviceSnapshot) builder.build();
            InMemoryLogs.addEntry(new SyntheticTestReport(result));
            MessageBuilder appStateBuilder = AppState.DEFAULT_INSTANCE.newBuilder();
            if (!appStateBuilder.instance.isMutable()) {
                appStateBuilder.copyOnWrite();
            }
            AppState appState = (AppState) appStateBuilder.instance;
            result.getClass();
            appState.deviceSnapshot = result;
            appState.bitField0 |= 0x400000;
            BridgeSetupTask.sendAppState(context, appStateBuilder);
        }
    }
  }
}
