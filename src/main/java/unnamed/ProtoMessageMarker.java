package unnamed;

/** Marks a lite message or its builder view: the interface every generated message implements. */
public interface ProtoMessageMarker {
}
