/*
 * Per-Context reads of recorder, reporter and sampler configurations plus an enabled switch.
 */
package unnamed;

import android.content.Context;

public interface TaskFlags {
    RecorderConfig getRecorder(Context context);

    ReporterConfig getReporter(Context context);

    SamplerConfig getSampler(Context context);

    boolean isEnabled(Context context);
}
