/*
 * Turns the result of a finished synthetic connectivity test into a
 * RunSyntheticConnectivityTestResponse with enabled set to true and the given BatteryState as its
 * config. It serialises the response into a Bundle under bridge_troubleshooter_result and hands
 * that Bundle to sendSuccess.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

/** A troubleshooter result reporter. */
public final class TroubleshooterResultReporter implements NetworkTestCallback {

    /**
     * Receives the encoded response; onResult delivers it through sendSuccess.
     */
    public final IpcMessage callback;

    @Override
    public void onResult(
            Context context, RadioAccessTechnology network, BatteryState gcsConfig) {
        Bundle result = new Bundle();
        MessageBuilder response = RunSyntheticConnectivityTestResponse.defaultInstance.createBuilder();
        // copyOnWrite runs before each write while the instance is immutable. Bit 1 of flags is
        // paired with enabled, and bit 2 below with config.
        if (!response.instance.isMutable()) {
            response.copyOnWrite();
        }
        RunSyntheticConnectivityTestResponse enabledResponse =
                (RunSyntheticConnectivityTestResponse) response.instance;
        enabledResponse.flags |= 1;
        enabledResponse.enabled = true;
        if (!response.instance.isMutable()) {
            response.copyOnWrite();
        }
        RunSyntheticConnectivityTestResponse configResponse =
                (RunSyntheticConnectivityTestResponse) response.instance;
        // Rejects a missing result.
        gcsConfig.getClass();
        configResponse.config = gcsConfig;
        configResponse.flags |= 2;
        // The response is built and serialised before sending, so the Bundle holds a fixed byte
        // copy rather than the builder.
        result.putByteArray(
                "bridge_troubleshooter_result",
                ((RunSyntheticConnectivityTestResponse) response.build()).toByteArray());
        callback.sendSuccess(result);
    }

    public TroubleshooterResultReporter(IpcMessage callback) {
        this.callback = callback;
    }
}
