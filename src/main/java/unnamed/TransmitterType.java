/*
 * Three destinations for metrics; their order fixes each constant's ordinal.
 */
package unnamed;

/** Where a {@link MetricTransmitter} sends metrics. */
public enum TransmitterType {
  TOAST,
  LOCAL,
  CLEARCUT
}
