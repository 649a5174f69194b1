/*
 * One Function class whose type code, fixed by each static instance, picks what apply does: read
 * Measurement sort keys, map strings, addresses, certificate ranges and network suggestions, act
 * on VCN holders, or, for any code above 19, build a SortedRangeSet from a RangeSetBuilder.
 * andThen and compose ignore the code and delegate to the default implementations in Function$_CC.
 * The instances are created during static initialization in declaration order.
 */
package unnamed;

import android.net.wifi.WifiNetworkSuggestion;
import android.net.wifi.hotspot2.PasspointConfiguration;

import j$.time.Instant;
import j$.util.OptionalLong;
import j$.util.function.Function$_CC;

import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.function.Function;

public final class MetricExtractor implements Function {

  private MetricExtractor(int type) {
    this.type = type;
  }

  /**
   * Set only by the private constructor; each static instance fixes it, and apply switches on it.
   */
  private final int type;


public final  Function andThen(Function after) {
    switch (type) {
  case 0: return Function$_CC.$default$andThen(this, after);  case 1: return Function$_CC.$default$andThen(this, after);  case 2: return Function$_CC.$default$andThen(this, after);  case 3: return Function$_CC.$default$andThen(this, after);  case 4: return Function$_CC.$default$andThen(this, after);  case 5: return Function$_CC.$default$andThen(this, after);  case 6: return Function$_CC.$default$andThen(this, after);  case 7: return Function$_CC.$default$andThen(this, after);  case 8: return Function$_CC.$default$andThen(this, after);  case 9: return Function$_CC.$default$andThen(this, after);  case 10: return Function$_CC.$default$andThen(this, after);  case 11: return Function$_CC.$default$andThen(this, after);  case 12: return Function$_CC.$default$andThen(this, after);  case 13: return Function$_CC.$default$andThen(this, after);  case 14: return Function$_CC.$default$andThen(this, after);  case 15: return Function$_CC.$default$andThen(this, after);  case 16: return Function$_CC.$default$andThen(this, after);  case 17: return Function$_CC.$default$andThen(this, after);  case 18: return Function$_CC.$default$andThen(this, after);  case 19: return Function$_CC.$default$andThen(this, after);  default: return Function$_CC.$default$andThen(this, after);
  }
}

@Override
public final Object apply(Object input) {
    switch (type) {
  // Codes 0 to 3 read isPreferred, rankKey, selected and isDefault of a Measurement, which
  // ConditionComparators uses as sort keys. Code 7 performs ACTION_1 on the VCN client and returns
  // Scheduler.success(); code 8 evaluates the certificate range at the current instant.
  case 0: return ((Measurement) input).isPreferred();  case 1: return ((Measurement) input).rankKey();  case 2: return ((Measurement) input).selected;  case 3: return ((Measurement) input).isDefault();  case 4: { VnmManagerHolder holder = (VnmManagerHolder) input; return InitializationState.INITIALIZED_VIA_VNM; }  case 5: return ((StatusCode) input).name();  case 6: return ((InetSocketAddress) input).getAddress().getHostAddress();  case 7: ((VnmManagerHolder) input).vnmClient.perform(VcnAction.ACTION_1); return Scheduler.success();  case 8: return ((CertValidityRange) input).evaluateAt(Instant.now());  case 9: return ((CertValidityRange) input).value;  case 10: return ((String) input).trim();  case 11: return ((WifiNetworkSuggestion) input).getPasspointConfig();  case 12: return new PasspointProfileStatus((PasspointConfiguration) input);  case 13: { ConfigHolder holder = (ConfigHolder) input; return false; }  case 14: return ((VnmManagerHolder) input).dataStore;  case 15: return ((EnableBridgeArgs) input).isUserTriggered;  case 16: { OptionalLong wormholeId = ((VcnController) input).wormholeId; throw null; }  case 17: { VcnController controller = (VcnController) input; throw null; }  case 18: { boolean pending = ((VcnController) input).pending; return false; }  case 19: { int state = ((VcnController) input).state; return false; }
  default: {
      // Example: sorted ranges [1,3], [3,6], [7,9] become [1,6] and [7,9], since 3 is not below 3
      // but 6 is below 7; [1,4] with [3,6] fails the overlap check because 3 is less than 4.
      RangeSetBuilder holder = (RangeSetBuilder) input;
      // Presized to the number of input ranges, the most the merge can produce.
      ImmutableList.Builder merged = new ImmutableList.Builder(((List) holder.contents).size());
      // Sorting in place reorders the builder's own list; the single pass below relies on ranges
      // that can join being next to each other.
      Collections.sort((List) holder.contents, RangeOrder.LEXICOGRAPHIC);
      Iterator iterator = ((List) holder.contents).iterator();
      PeekingIter peeking;
      // Reuses the iterator when it already is a PeekingIter rather than wrapping it again.
      if (iterator instanceof PeekingIter) {
        peeking = (PeekingIter) iterator;
      } else {
        peeking = new PeekingIter(iterator);
      }
      while (peeking.hasNext()) {
        ValueRange range = (ValueRange) peeking.next();
        // The inner loop pairs the current range with each following range that is connected to it.
        while (peeking.hasNext()) {
          // peek at the following range
          if (!peeking.peeked) {
            // Reads ahead through the wrapper's fields so the following range can be inspected and
            // is consumed by the next() call below only when it joins.
            peeking.peekedValue = peeking.source.next();
            peeking.peeked = true;
          }
          ValueRange nextRange = (ValueRange) peeking.peekedValue;
          // A following range that starts after the current one ends is disjoint, so the current
          // range is finished and added.
          if (range.upper.compareTo(nextRange.lower) < 0) {
            break;
          }
          int lowerOrder = range.lower.compareTo(nextRange.lower);
          int upperOrder = range.upper.compareTo(nextRange.upper);
          // The check requires the intersection of the two ranges to be empty; a non-empty overlap
          // fails with the formatted message.
          FlagPreconditions.checkFormat((lowerOrder >= 0 ? range.lower : nextRange.lower)
              .compareTo(upperOrder <= 0 ? range.upper : nextRange.upper) >= 0,
              "Overlapping ranges not permitted but found %s overlapping %s", range, nextRange);
          // The inner loop consumes each connected range that follows the current one, spanning
          // the current range over it.
          peeking.next();
          // The merged range takes the smaller lower bound and the larger upper bound of the pair.
          range = new ValueRange(lowerOrder <= 0 ? range.lower : nextRange.lower,
              upperOrder >= 0 ? range.upper : nextRange.upper);
        }
        merged.add(range);
      }
      ImmutableList ranges = merged.build();
      // No ranges yields SortedRangeSet.EMPTY and a single range equal to ValueRange.ALL yields
      // SortedRangeSet.ALL, returning the existing constants instead of a new set.
      return ranges.isEmpty() ? SortedRangeSet.EMPTY
          : ((RegularImmutableList) ranges).size == 1 && ((ValueRange) Iterables.getOnlyElement(ranges)).equals(ValueRange.ALL)
              ? SortedRangeSet.ALL : new SortedRangeSet(ranges);
    }
  }
}

public final Function compose(Function before) {
    switch (type) {
  case 0: return Function$_CC.$default$compose(this, before);  case 1: return Function$_CC.$default$compose(this, before);  case 2: return Function$_CC.$default$compose(this, before);  case 3: return Function$_CC.$default$compose(this, before);  case 4: return Function$_CC.$default$compose(this, before);  case 5: return Function$_CC.$default$compose(this, before);  case 6: return Function$_CC.$default$compose(this, before);  case 7: return Function$_CC.$default$compose(this, before);  case 8: return Function$_CC.$default$compose(this, before);  case 9: return Function$_CC.$default$compose(this, before);  case 10: return Function$_CC.$default$compose(this, before);  case 11: return Function$_CC.$default$compose(this, before);  case 12: return Function$_CC.$default$compose(this, before);  case 13: return Function$_CC.$default$compose(this, before);  case 14: return Function$_CC.$default$compose(this, before);  case 15: return Function$_CC.$default$compose(this, before);  case 16: return Function$_CC.$default$compose(this, before);  case 17: return Function$_CC.$default$compose(this, before);  case 18: return Function$_CC.$default$compose(this, before);  case 19: return Function$_CC.$default$compose(this, before);  default: return Function$_CC.$default$compose(this, before);
  }
}
public static final MetricExtractor EXTRACTOR_20 = new MetricExtractor(20);
public static final MetricExtractor EXTRACTOR_19 = new MetricExtractor(19);
public static final MetricExtractor EXTRACTOR_18 = new MetricExtractor(18);
public static final MetricExtractor EXTRACTOR_17 = new MetricExtractor(17);
public static final MetricExtractor EXTRACTOR_16 = new MetricExtractor(16);
public static final MetricExtractor EXTRACTOR_15 = new MetricExtractor(15);
public static final MetricExtractor EXTRACTOR_14 = new MetricExtractor(14);
public static final MetricExtractor EXTRACTOR_13 = new MetricExtractor(13);
public static final MetricExtractor EXTRACTOR_12 = new MetricExtractor(12);
public static final MetricExtractor EXTRACTOR_11 = new MetricExtractor(11);
/**
 * Must stay above FLAG_NAME_MAPPER: static fields initialize in textual order, so moving it below
 * would leave that alias null.
 */
public static final MetricExtractor EXTRACTOR_10 = new MetricExtractor(10);
  /** Trims a flag name read from the comma-separated dump list (the same as EXTRACTOR_10). */
  public static final Function<String, String> FLAG_NAME_MAPPER = EXTRACTOR_10;
public static final MetricExtractor EXTRACTOR_9 = new MetricExtractor(9);
public static final MetricExtractor EXTRACTOR_8 = new MetricExtractor(8);
public static final MetricExtractor EXTRACTOR_7 = new MetricExtractor(7);
public static final MetricExtractor EXTRACTOR_6 = new MetricExtractor(6);
public static final MetricExtractor EXTRACTOR_5 = new MetricExtractor(5);
public static final MetricExtractor EXTRACTOR_4 = new MetricExtractor(4);
public static final MetricExtractor EXTRACTOR_3 = new MetricExtractor(3);
public static final MetricExtractor EXTRACTOR_2 = new MetricExtractor(2);
public static final MetricExtractor EXTRACTOR_1 = new MetricExtractor(1);
public static final MetricExtractor EXTRACTOR_0 = new MetricExtractor(0);

  /** The not-before and not-after instants of a {@link CertValidityRange}. */
  public static final java.util.function.Function CERT_NOT_BEFORE = range -> ((CertValidityRange) range).notBefore;
  /**
   * Unlike the numbered instances, these lambdas read the fields directly instead of going through
   * the switch in apply.
   */
  public static final java.util.function.Function CERT_NOT_AFTER = range -> ((CertValidityRange) range).notAfter;
}
