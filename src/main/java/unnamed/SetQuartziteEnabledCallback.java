package unnamed;

import android.os.IInterface;

/**
 * Callback of the retired SetQuartziteEnabled call; the service reads it but never calls it.
 */
public interface SetQuartziteEnabledCallback extends IInterface {
}
