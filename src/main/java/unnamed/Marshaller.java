/*
 * toBytes encodes a value; parse rebuilds one from those bytes.
 */
package unnamed;

/** Turns call messages into bytes and back, for a method's request or response side. */
public interface Marshaller {

    byte[] toBytes(Object value);

    Object parse(byte[] bytes);
}
