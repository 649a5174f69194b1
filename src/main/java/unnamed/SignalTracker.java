package unnamed;

import java.util.List;

/**
 * SignalTracker builds one rule for each signal measurement requested in a
 * network spec that has a known type and frequency.
 */
public final class SignalTracker {
  public long timeoutMillis;
  public final List rules;

  /**
   * Constructs a SignalTracker with requested measurement details and callback.
   *
   * @param details requested signal measurements to record.
   * @param callback handed to every rule.
   */
  public SignalTracker(NetworkSpecProto details,
      MessageHandlerCallback callback) {
    // Bit 8 marks the stats field as present; an absent stats falls back to the default instance.
    if (details != null && (details.bitField0 & 8) != 0
        && (details.stats == null
        ? RequestOptions.DEFAULT_INSTANCE : details.stats)
        .settings.size() > 0) {
      List<MeasurementConfig> measures = (List<MeasurementConfig>) (details.stats == null
          ? RequestOptions.DEFAULT_INSTANCE : details.stats)
          .settings;
      ImmutableList.Builder b = ImmutableList.builder();
      for (MeasurementConfig m : measures) {
        int type = ResultCodeMapper.toMeasurementType(m.count);
        // Zero from the mapper is treated as 1, and both 1 and 2 cause the entry to be skipped.
        if (type == 0) type = 1;

        if (type == 2
            || type == 1) {
          continue;
        }

        int frequency = EnumMapper.mapToStatus(m.limit);
        // Frequency follows the same rule: zero counts as 1, and 1 or 2 are skipped.
        if (frequency == 0) frequency = 1;
        if (frequency == 2
            || frequency == 1) {
          continue;
        }

        b.add(new SignalRule(m, callback));
      }
      rules = b.build();
    } else {
      // Reading the static field initializes the list class.
      int d = ImmutableList.SIZE_HINT;
      // Without usable measurements, rules becomes the shared empty list.
      rules = ImmutableList.of();
    }
  }
}
