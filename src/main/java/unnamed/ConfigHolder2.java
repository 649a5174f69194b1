/*
 * A shared atomic slot that TimerEventRecorder reads as the current DynamicSampler.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class ConfigHolder2 {
   public static final AtomicReference currentConfig = new AtomicReference();
}
