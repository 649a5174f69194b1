/*
 * One comparator class whose mode, fixed at construction, selects one of several unrelated
 * orderings, each casting its arguments to its own type. Modes 0 to 4 have shared instances. Mode
 * 5 and the default branch, which covers any other value, are reached only through the
 * constructor.
 */
package unnamed;

import java.util.Comparator;
import java.util.Map;

public final class PingRecordComparator implements Comparator {
  public static final PingRecordComparator MODE_4 = new PingRecordComparator(4);
  public static final PingRecordComparator MODE_3 = new PingRecordComparator(3);
  public static final PingRecordComparator MODE_2 = new PingRecordComparator(2);
  public static final PingRecordComparator MODE_1 = new PingRecordComparator(1);
  public static final PingRecordComparator MODE_0 = new PingRecordComparator(0);
  private final int mode;

  public PingRecordComparator(int mode) {
    this.mode = mode;
  }

  @Override
  public final int compare(Object first, Object second) {
    switch (this.mode) {
      case 0: {
        TimingProto left = (TimingProto) first;
        TimingProto right = (TimingProto) second;
        long leftTime = left.startTime;
        long rightTime = right.startTime;
        // Mode 0 orders by ascending start time. It compares instead of subtracting, because the
        // difference of two longs can overflow an int result.
        return leftTime < rightTime ? -1 : leftTime == rightTime ? 0 : 1;
      }
      case 1: {
        byte[] left = (byte[]) first;
        byte[] right = (byte[]) second;
        // Mode 1 puts shorter arrays first whatever they hold. Equal lengths compare signed bytes
        // in order, so {-1} sorts before {1} with result -2.
        int leftLength = left.length;
        int rightLength = right.length;
        if (leftLength == rightLength) {
          for (int i = 0; i < left.length; i++) {
            byte leftByte = left[i];
            byte rightByte = right[i];
            if (leftByte != rightByte) {
              return leftByte - rightByte;
            }
          }
          return 0;
        }
        return leftLength - rightLength;
      }
      case 2: {
        StunPingTransaction left = (StunPingTransaction) first;
        StunPingTransaction right = (StunPingTransaction) second;
        // Mode 2 orders by ascending transaction id. Equal ids return 1, not 0.
        if (left.transactionId < right.transactionId) {
          return -1;
        }
        return 1;
      }
      case 3: {
        SortEntry left = (SortEntry) first;
        SortEntry right = (SortEntry) second;
        Object key = left.key;
        throw null;
      }
      case 4: {
        PingRecord left = (PingRecord) first;
        PingRecord right = (PingRecord) second;
        // Mode 4 calls refresh twice on each record and uses the value returned by the second
        // call.
        left.refresh();
        int leftValue = left.refresh().value;
        right.refresh();
        int rightValue = right.refresh().value;
        // descending order
        if (leftValue == rightValue) {
          // With values 5 and 3 the result is -1, so 5 sorts first.
          return 0;
        } else if (leftValue > rightValue) {
          return -1;
        }
        return 1;
      }
      case 5: {
        // Mode 5: values of the same type compare in that type's natural order, for example Long 2
        // before Long 7. Values of different types order by ValueType's compareTo, whatever their
        // contents.
        ValueType leftType = ValueType.of(first);
        ValueType rightType = ValueType.of(second);
        int result;
        if (leftType == rightType) {
          switch (leftType.ordinal()) {
            case 0:
              result = ((Boolean) first).compareTo((Boolean) second);
              break;
            case 1:
              result = ((String) first).compareTo((String) second);
              break;
            case 2:
              result = ((Long) first).compareTo((Long) second);
              break;
            case 3:
              result = ((Double) first).compareTo((Double) second);
              break;
            default:
              throw null;
          }
        } else {
          result = leftType.compareTo(rightType);
        }
        return result;
      }
      default:
        // Treats both arguments as map entries with String keys and orders them by key,
        // lexicographically.
        return ((String) ((Map.Entry) first).getKey()).compareTo((String) ((Map.Entry) second).getKey());
    }
  }
}
