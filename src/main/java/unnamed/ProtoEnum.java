package unnamed;

/** A message enum value, known on the wire by its number. */
public interface ProtoEnum {
    int getNumber();
}
