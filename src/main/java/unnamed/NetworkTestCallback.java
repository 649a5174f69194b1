package unnamed;

import android.content.Context;

/** The callback to trigger when network results are recorded. */
public interface NetworkTestCallback {
    /**
     * Called when there is a result for one of the network tests.
     */
    void onResult(
            Context context,
            RadioAccessTechnology connectionType,
            BatteryState batteryResult);
}
