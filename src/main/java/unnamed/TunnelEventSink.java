package unnamed;

/** Where a tunnel session's monitors send the events they observe. */
public interface TunnelEventSink {
}
