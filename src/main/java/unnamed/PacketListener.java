package unnamed;

/** Told by the data plane of each batch of events it reports and of its final status. */
public interface PacketListener extends FlashEventListener {
}
