/*
 * Lets callers serialize a message without knowing its concrete type.
 */
package unnamed;

/** A lite message seen from outside: something that can be written out as bytes. */
public interface ByteStringSource extends ProtoMessageMarker {
    ByteString toByteString();

    byte[] toByteArray();
}
