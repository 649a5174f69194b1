package unnamed;

/** Sends finished health metrics somewhere: the log, a toast, a file or the logging server. */
public interface MetricTransmitter {
  ListenableFuture transmit(MetricProto metric);

  TransmitterType getTransmitterType();
}
