/*
 * Binder interface whose descriptor swaps '$' for '.' to form a dotted name.
 */
package unnamed;

import android.os.IInterface;

public interface ResultReceiverInterface extends IInterface {
  static final String RESULT_RECEIVER_DESCRIPTOR =  "android$support$v4$os$IResultReceiver".replace('$', '.');
}
