package unnamed;

/** A request kept in the VNM state until it can be posted to the VNM controller. */
public final class DispatchRequest {
}
