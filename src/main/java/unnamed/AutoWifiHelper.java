/*
 * Gathers static helpers for the Wi-Fi suggestion code: tagged logging through LogDelegate, URI
 * path building, null, size and parallelism checks, list views and equality, bounded
 * system-property reads, and removal of Passpoint network suggestions. describeFileError opens the
 * URI through FileStorage and hands the File to describeWithParent, which reaches
 * describeInoperableFile to build the wrapped exception's message. The int, ranged and positive
 * property readers all narrow to getLongProperty, which parses base-10 text itself and throws
 * IllegalStateException on unreadable or out-of-range values. The suggestion methods call
 * ApiLoader.checkThread before using the WifiSuggestionManager's wifiManager.
 */
package unnamed;

import android.net.Uri;
import android.net.wifi.WifiNetworkSuggestion;
import android.system.Os;
import android.system.StructStat;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.RandomAccess;
import java.util.Set;

/** Various static helper methods. */
public final class AutoWifiHelper {
  /**
   * Only ensureInstance assigns this field. It is volatile so that a thread passing the unlocked
   * null check sees a fully built object.
   */
  private static volatile AutoWifiHelper instance;

  private AutoWifiHelper() {}

  /** Creates the singleton instance if it does not exist yet. */
  public static void ensureInstance() {
    // The outer check skips the lock once the instance exists. The inner check stops two threads
    // that both saw null from each creating one.
    if (instance == null) {
      synchronized (AutoWifiHelper.class) {
        if (instance == null) {
          instance = new AutoWifiHelper();
        }
      }
    }
  }

  /** Logs an informational message. */
  public static void logInfo(String message, Object... args) {
    // All three log methods pass the fixed tag "AutoWifi" and forward the message and args
    // unchanged; the error variant also passes the throwable as its own argument.
    LogDelegate.logInfo("AutoWifi", message, args);
  }

  /** Logs a debug message. */
  public static void logDebug(String message, Object... args) {
    LogDelegate.logDebug("AutoWifi", message, args);
  }

  /** Logs an error message. */
  public static void logError(Throwable throwable, String message, Object... args) {
    LogDelegate.logErrorWithThrowable("AutoWifi", throwable, message, args);
  }

  /** Appends the given suffix to the path of the given URI. */
  public static Uri appendPath(Uri uri, String path) {
    String currentPath = uri.getPath();
    // String.valueOf turns a null path into the text "null", and no separator is inserted: path
    // "/a" plus "/b" gives "/a/b", but "/a" plus "b" gives "/ab".
    return uri.buildUpon().path(String.valueOf(currentPath).concat(path)).build();
  }

  /** Wraps the given exception with details about the file behind the given URI. */
  public static IOException describeFileError(
      FileStorage storage, Uri uri, IOException cause, String protoName) {
    File file;
    try {
      // The object that open returns is cast to File, so a storage that yields anything else
      // throws ClassCastException here.
      FileOpener opener = new FileOpener();
      opener.enabled = true;
      file = (File) storage.open(uri, opener);
    } catch (IOException openFailure) {
      // When opening fails, the returned exception wraps only the original cause, and the open
      // failure is not attached.
      return new IOException(cause);
    }
    // Each branch of these exists, isFile, canRead and canWrite checks ends in the same
    // describeWithParent call with the same arguments.
    return file.exists()
        ? file.isFile()
            ? file.canRead()
                ? file.canWrite()
                    ? describeWithParent(file, cause, protoName)
                    : describeWithParent(file, cause, protoName)
                : file.canWrite()
                    ? describeWithParent(file, cause, protoName)
                    : describeWithParent(file, cause, protoName)
            : file.canRead()
                ? file.canWrite()
                    ? describeWithParent(file, cause, protoName)
                    : describeWithParent(file, cause, protoName)
                : file.canWrite()
                    ? describeWithParent(file, cause, protoName)
                    : describeWithParent(file, cause, protoName)
        : describeWithParent(file, cause, protoName);
  }

  /**
   * Builds a message like "Inoperable file: canonical[/x/y] freeSpace[1024] protoName[p]
   * mode[...]", wraps cause in it and never throws an IOException of its own.
   */
  private static IOException describeInoperableFile(File file, IOException cause, String protoName) {
    String message = "Inoperable file:";
    try {
      message =
          "Inoperable file:"
              + String.format(
                  Locale.US,
                  " canonical[%s] freeSpace[%d] protoName[%s]",
                  file.getCanonicalPath(),
                  Long.valueOf(file.getFreeSpace()),
                  protoName);
      try {
        // Os.stat can fail for many reasons; every Exception is swallowed, and the message then
        // simply has no mode part.
        StructStat stat = Os.stat(file.getCanonicalPath());
        // st_mode is printed with %d, so the mode appears in decimal rather than octal.
        message = message + String.format(Locale.US, " mode[%d]", Integer.valueOf(stat.st_mode));
      } catch (Exception statFailure) {
        // The file mode is optional detail.
      }
    } catch (IOException pathFailure) {
      // Reached only when the first getCanonicalPath throws, so the message stays "Inoperable
      // file:" and becomes "Inoperable file: failed".
      message = message.concat(" failed");
    }
    return new IOException(message, cause);
  }

  private static IOException describeWithParent(File file, IOException cause, String protoName) {
    File parentFile = file.getParentFile();
    // The null parent case, such as a root path, is handled first so the parent checks below never
    // dereference null. Every path then ends in the same describeInoperableFile call.
    if (parentFile == null) {
      return describeInoperableFile(file, cause, protoName);
    }
    if (parentFile.exists()) {
      if (parentFile.isDirectory()) {
        if (parentFile.canRead()) {
          if (parentFile.canWrite()) {
            return describeInoperableFile(file, cause, protoName);
          }
          return describeInoperableFile(file, cause, protoName);
        }
        if (parentFile.canWrite()) {
          return describeInoperableFile(file, cause, protoName);
        }
        return describeInoperableFile(file, cause, protoName);
      }
      if (parentFile.canRead()) {
        if (parentFile.canWrite()) {
          return describeInoperableFile(file, cause, protoName);
        }
        return describeInoperableFile(file, cause, protoName);
      }
      if (parentFile.canWrite()) {
        return describeInoperableFile(file, cause, protoName);
      }
      return describeInoperableFile(file, cause, protoName);
    }
    return describeInoperableFile(file, cause, protoName);
  }

  public static void checkElementsNotNull(Object... elements) {
    // Checks every element. A null varargs array throws NullPointerException on reading its
    // length.
    checkElementsNotNullUpTo(elements, elements.length);
  }

  public static void checkElementsNotNullUpTo(Object[] elements, int count) {
    // Stops at the first null found. A count above the array length throws
    // ArrayIndexOutOfBoundsException once the index passes the end.
    for (int index = 0; index < count; index++) {
      checkElementNotNull(elements[index], index);
    }
  }

  public static void checkElementNotNull(Object element, int index) {
    if (element == null) {
      // The message comes from StringUtils.prefixWith with the index and the "at index " prefix.
      throw new NullPointerException(StringUtils.prefixWith(index, "at index "));
    }
  }

  public static ArrayList newArrayList() {
    return new ArrayList();
  }

  public static ArrayList newArrayListWithCapacity(int capacity) {
    // A negative capacity is rejected by CollectionChecks, with "initialArraySize" as the name,
    // before the list is built.
    CollectionChecks.checkNonnegative(capacity, "initialArraySize");
    return new ArrayList(capacity);
  }

  public static List asUnmodifiableList(List list) {
    // An ImmutableList yields its reverse(), and a ListView is unwrapped to its source list. Any
    // other list is wrapped, in RandomAccessListView when it supports RandomAccess and in ListView
    // otherwise.
    if (list instanceof ImmutableList) {
      return ((ImmutableList) list).reverse();
    } else {
      return list instanceof ListView
          ? ((ListView) list).source
          : (list instanceof RandomAccess
              ? new RandomAccessListView(list)
              : new ListView(list));
    }
  }

  public static boolean listEquals(List list, Object other) {
    // Checks in this order: same reference gives true, a non-List gives false, and unequal sizes
    // give false. Only then are the elements compared with StringUtils.equal.
    if (other == list) {
      return true;
    } else if (other instanceof List) {
      List otherList = (List) other;
      int size = list.size();
      if (size != otherList.size()) {
        return false;
      } else if (otherList instanceof RandomAccess) {
        for (int index = 0; index < size; index++) {
          if (!StringUtils.equal(list.get(index), otherList.get(index))) {
            return false;
          }
        }

        return true;
      } else {
        Iterator iterator = list.iterator();
        Iterator otherIterator = otherList.iterator();

        while (iterator.hasNext()) {
          if (!otherIterator.hasNext() || !StringUtils.equal(iterator.next(), otherIterator.next())) {
            return false;
          }
        }

        // A false result here means the other list still had elements left after this one ran out.
        return !otherIterator.hasNext();
      }
    } else {
      return false;
    }
  }

  public static Object nextOrNull(Iterator iterator) {
    // Returns null both for an exhausted iterator and for a null element, so callers cannot tell
    // the two apart.
    return iterator.hasNext() ? iterator.next() : null;
  }

  static final ImmutableSet getPasspointSuggestions(WifiSuggestionManager controller) {
    ApiLoader.checkThread();
    ImmutableSet.Builder builder = new ImmutableSet.Builder();
    ApiLoader.checkThread();
    // The platform list is copied into an ImmutableList first, so the filter below reads a fixed
    // snapshot.
    List suggestions = ImmutableList.copyOf(controller.wifiManager.getNetworkSuggestions());

    int size = suggestions.size();
    for (int index = 0; index < size; index++) {
      WifiNetworkSuggestion suggestion = (WifiNetworkSuggestion) suggestions.get(index);
      // Only suggestions that carry a Passpoint config are kept; all others are ignored.
      if (suggestion.getPasspointConfig() != null) {
        builder.add(suggestion);
      }
    }
    return builder.build();
  }

  static final void removeSuggestions(WifiSuggestionManager controller, List suggestions) {
    ApiLoader.checkThread();
    // An empty list returns without calling the WifiManager.
    if (!suggestions.isEmpty()) {
      int status = controller.wifiManager.removeNetworkSuggestions(suggestions);
      // A status of 0 means success. Any other status is only counted and logged with the list
      // size and the status; nothing is thrown and the caller gets no signal.
      if (status != 0) {
        ClearcutTracker tracker =
            ClearcutTracker.getInstance(
                controller
                    .context);
        tracker.incrementCounter("AUTO_WIFI_REMOVE_SUGGESTIONS_FAILED");
        InMemoryLogs.logWithTag(
            "AutoWifiCallback", "Failed to remove %d suggestions, reason: %d", suggestions.size(), status);
      }
    }
  }

  static final void removeAllSuggestions(WifiSuggestionManager controller) {
    ApiLoader.checkThread();
    // Removes only what getPasspointSuggestions returns, so suggestions without a Passpoint config
    // stay registered.
    removeSuggestions(controller, getPasspointSuggestions(controller).asList());
  }

  /**
   * The unchecked cast to T lets a checked Throwable escape without a throws clause. The
   * RuntimeException return type lets callers write "throw rethrow(x)", and the method never
   * returns normally.
   */
  private static final <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  public static final MissingMainDispatcher newFailure(Throwable cause, String errorHint) {
    return new MissingMainDispatcher(cause, errorHint);
  }

  public static MissingMainDispatcher createFailure(Throwable cause, int defaultsMask) {
    // When bit 1 of defaultsMask is set the cause is replaced by null: mask 1 drops it, mask 2
    // keeps it. The hint is always null.
    return newFailure(1 == (defaultsMask & 1) ? null : cause, (String) null);
  }

  public static final void checkParallelismLevel(int level) {
    // Zero counts as invalid, so 0 and all negative levels throw IllegalArgumentException.
    if (level <= 0) {
      String message = StringUtils.prefixWith(level, "Expected positive parallelism level, but got ");
      throw new IllegalArgumentException(message);
    }
  }

  public static final Object runSuspendBlock(ScopedJob job, Object receiver, SuspendBlock block) {
    try {
      Object result;
      try {
        // A block that is not already a ContinuationBase gets the job wrapped.
        // PlainContinuationWrapper is used when the job's context is
        // EmptyExecutionContext.INSTANCE, and ContextContinuationWrapper carries any other
        // context.
        if (!(block instanceof ContinuationBase)) {
          ExecutionContext context = job.context();
          ContinuationBase continuation;
          if (context == EmptyExecutionContext.INSTANCE) {
            continuation = new PlainContinuationWrapper(job);
          } else {
            continuation = new ContextContinuationWrapper(job, context);
          }
          FunctionChecks.checkArity(block, 2);
          result = block.invoke(receiver, continuation);
        } else {
          FunctionChecks.checkArity(block, 2);
          result = block.invoke(receiver, job);
        }
      } catch (Throwable failure) {
        // A throw from the block is turned into a FailedState, so it goes through completeOnce
        // like a normal result.
        result = new FailedState(failure);
      }

      Object state = SuspensionMarker.COROUTINE_SUSPENDED;
      // A block that returned the suspension marker is reported as suspended without touching the
      // job's state.
      if (result != state) {
        state = job.completeOnce(result);
        // When completeOnce reports PENDING, the job is still waiting, so the caller again sees
        // the suspension marker.
        if (state == JobStates.PENDING) {
          state = SuspensionMarker.COROUTINE_SUSPENDED;
        } else if (state instanceof FailedState) {
          Throwable cause = ((FailedState) state).cause;
          Resumable parent = job.continuation;
          // The stack is rebuilt through StackRecovery only when DebugSettings.recoverStackTraces
          // is on and the job's continuation is a CallFrame; otherwise the stored cause is thrown
          // as is.
          if (DebugSettings.recoverStackTraces && parent instanceof CallFrame) {
            throw StackRecovery.recover(cause, (CallFrame) parent);
          }

          throw cause;
        } else {
          IncompleteBox box;
          if (state instanceof IncompleteBox) {
            box = (IncompleteBox) state;
          } else {
            box = null;
          }

          // An IncompleteBox is unwrapped to its inner state when that state is non-null;
          // otherwise the box itself is returned.
          if (box != null) {
            IncompleteState inner = box.state;
            if (inner != null) {
              return inner;
            }
          }

          return state;
        }
      }

      return state;
    } catch (Throwable thrown) {
      // This outer catch is what lets the checked-typed throws above compile: every Throwable
      // passes through rethrow unchanged.
      throw rethrow(thrown);
    }
  }

  public static final int getIntProperty(String propertyName, int defaultValue, int minValue, int maxValue) {
    // The default and bounds are widened to long. The result was checked against int bounds, so
    // the cast back to int cannot lose bits.
    return (int) getLongProperty(propertyName, (long) defaultValue, (long) minValue, (long) maxValue);
  }

  public static final long getLongProperty(
      String propertyName, long defaultValue, long minValue, long maxValue) {
    String value = SystemProps.get(propertyName);
    // An unset property returns defaultValue without checking it against minValue and maxValue.
    if (value == null) {
      return defaultValue;
    }
    NumberSequence radixRange = new NumberRange(2, 36);
    if (radixRange.first > 10 || radixRange.last < 10) {
      NumberRange validRange = new NumberRange(2, 36);
      new StringBuilder().append("radix 10 was not in valid range ").append(validRange);
      String message = "radix 10 was not in valid range ".concat(validRange.toString());
      throw new IllegalArgumentException(message);
    }
    int length = value.length();
    Long parsed;
    parse:
    {
      // An empty string leaves parsed null and leads to the IllegalStateException below.
      if (length != 0) {
        int negative = 0;
        char firstChar = value.charAt(0);
        int comparison = ValueChecks.compare(firstChar, 48);
        long limit = -9223372036854775807L;
        int index;
        // When ValueChecks.compare(firstChar, 48) is negative, the first char must be a sign. A
        // lone sign is rejected, '-' widens the limit to Long.MIN_VALUE, and any other such char
        // is rejected. All other first chars are left for the digit loop, which rejects
        // non-digits.
        if (comparison < 0) {
          index = 1;
          if (length == 1) {
            parsed = null;
            break parse;
          }
          if (firstChar == '-') {
            limit = Long.MIN_VALUE;
            negative = 1;
          } else if (firstChar != '+') {
            parsed = null;
            break parse;
          }
        } else {
          index = 0;
        }
        // The result is accumulated as a negative number to cover Long.MIN_VALUE.
        long result = 0L;
        long limitBeforeMultiply = -256204778801521550L;
        while (index < length) {
          int digit = Character.digit((int) value.charAt(index), 10);
          invalid:
          {
            if (digit >= 0) {
              // Once result falls below the first bound, the bound is swapped once for the second.
              // A result below that one is rejected before the multiply by 10.
              if (result < limitBeforeMultiply) {
                if (limitBeforeMultiply != -256204778801521550L) {
                  break invalid;
                }
                limitBeforeMultiply = -922337203685477580L;
                if (result < -922337203685477580L) {
                  break invalid;
                }
              }
              long multiplied = result * 10L;
              long digitValue = digit;
              // Adding the digit only after this check keeps result at or above limit. For
              // "-9223372036854775808" the last step gives -9223372036854775800 against
              // Long.MIN_VALUE plus 8, which passes. For "9223372036854775808" the limit is
              // -Long.MAX_VALUE plus 8, so the same step fails.
              if (multiplied >= limit + digitValue) {
                result = multiplied - digitValue;
                index++;
                continue;
              }
            }
          }
          parsed = null;
          break parse;
        }
        if (negative != 0) {
          parsed = result;
        } else {
          // Negating cannot overflow for positive input, because its limit kept result at or above
          // -Long.MAX_VALUE.
          parsed = -result;
        }
      } else {
        parsed = null;
      }
    }
    if (parsed == null) {
      String message =
          "System property '" + propertyName + "' has unrecognized value '" + value + "'";
      throw new IllegalStateException(message);
    }
    long longValue = parsed;
    // Both bounds are inclusive. With range 1..10, "0" or "11" throws IllegalStateException with
    // the property name, range and value.
    if (minValue > longValue || longValue > maxValue) {
      String message =
          "System property '"
              + propertyName
              + "' should be in range "
              + minValue
              + ".."
              + maxValue
              + ", but is '"
              + longValue
              + "'";
      throw new IllegalStateException(message);
    }
    return longValue;
  }

  public static final boolean getBooleanProperty(String propertyName, boolean defaultValue) {
    String value = SystemProps.get(propertyName);
    // Only "true", ignoring case, gives true. Any other set value, such as "yes" or "1", gives
    // false rather than the default.
    return value != null ? Boolean.parseBoolean(value) : defaultValue;
  }

  /** Bits 4 and 8 of {@code defaultsMask} select the default minimum and maximum. */
  public static int getIntPropertyInRange(
      String propertyName,
      int defaultValue,
      int minValue,
      int maxValue,
      int defaultsMask) {
    // Bit 4 ORs 1 into minValue, so 0 becomes 1 and 2 becomes 3. Bit 8 replaces maxValue with
    // Integer.MAX_VALUE.
    return getIntProperty(
        propertyName,
        defaultValue,
        minValue | ((defaultsMask & 4) != 0 ? 0 : 1) ^ 1,
        (defaultsMask & 8) != 0 ? Integer.MAX_VALUE : maxValue);
  }

  public static long getPositiveLongProperty(String propertyName, long defaultValue) {
    // The default is returned unchecked when the property is unset, but a set value of 0 or below
    // throws.
    return getLongProperty(propertyName, defaultValue, 1L, Long.MAX_VALUE);
  }

  public static int incrementCode(int code) {
    // Codes 0 to 14 map to the next number and 99 maps to 100. Every other code, including 15 and
    // all negatives, maps to 0.
    switch (code) {
      case 99:
        return 100;
      case 14:
        return 15;
      case 13:
        return 14;
      case 12:
        return 13;
      case 11:
        return 12;
      case 10:
        return 11;
      case 9:
        return 10;
      case 8:
        return 9;
      case 7:
        return 8;
      case 6:
        return 7;
      case 5:
        return 6;
      case 4:
        return 5;
      case 3:
        return 4;
      case 2:
        return 3;
      case 1:
        return 2;
      case 0:
        return 1;
      default:
        return 0;
    }
  }

  public static int hashOfSet(Set set) {
    int hash = 0;
    for (Object o : set) {
      // Adds up the element hash codes with int wraparound, with null counting as 0, so the order
      // of iteration does not change the result.
      hash += (o != null) ? o.hashCode() : 0;
    }
    return hash;
  }

  public static HashSet newHashSetWithExpectedSize(int expectedSize) {
    int initialCapacity;
    // Sizes 0 to 2 get size + 1 after a negative size is rejected. Sizes from 3 up to 2^30 - 1 get
    // ceil(size / 0.75), for example 3 gives 4 and 100 gives 134. Anything larger gets
    // Integer.MAX_VALUE.
    if (expectedSize < 3) {
      CollectionChecks.checkNonnegative(expectedSize, "expectedSize");
      initialCapacity = expectedSize + 1;
    } else if (expectedSize < 1073741824) {
      double ratio = expectedSize;
      Double.isNaN(ratio);
      initialCapacity = (int) Math.ceil(ratio / 0.75);
    } else {
      initialCapacity = Integer.MAX_VALUE;
    }
    return new HashSet(initialCapacity);
  }

  public static final long clearBits(long bits, long mask) {
    // The compound assignment changes only the local parameter; the result is bits with every bit
    // of mask cleared.
    return bits &= ~mask;
  }

  public static final long withStateBits(long state, int bits) {
    // Clears the low 30 bits, the bits of 1073741823, then ORs in bits. For example, 0x40000005
    // with 3 gives 0x40000003. A negative int is sign-extended, so it also sets the high bits.
    return clearBits(state, 1073741823L) | (long) bits;
  }
}
