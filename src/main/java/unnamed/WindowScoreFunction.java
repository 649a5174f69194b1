/*
 * Scores a transfer sample by its sent-to-received ratio, writing both counts into a shared
 * SignalSample before reading the ratio, so calls sharing that sample overwrite each other.
 */
package unnamed;

import java.util.function.ToDoubleFunction;

public final class WindowScoreFunction implements ToDoubleFunction {
  public final SignalSample counter;

  public WindowScoreFunction(SignalSample signalSample) {
    this.counter = signalSample;
  }

  @Override
  public final double applyAsDouble(Object obj) {
    TimeSeriesValue value = (TimeSeriesValue) obj;
    SignalSample ratio = this.counter;
    TransferSampleSignal tuple = (TransferSampleSignal) value.asTuple();
    ratio.hits = (int) tuple.getSentCount();
    ratio.total = (int) tuple.getReceivedCount();
    // For example, sent 8 and received 10 score 0.8, and received 0 scores 0.
    return ratio.hitRatio();
  }
}
