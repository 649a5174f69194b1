/*
 * Interface through which a message's fields are serialized one at a time; each call names the
 * field number and passes a boxed value of the matching type.
 */
package unnamed;

import java.io.IOException;

/** Writes the fields of a message to the wire, one typed field at a time. */
public interface Writer {
    void writeDouble(int fieldNumber, Double value) throws IOException;

    void writeFloat(int fieldNumber, Float value) throws IOException;

    /**
     * In the protocol buffers encoding these names stand for: Int and UInt are varints, Fixed and
     * SFixed are fixed-width, and SInt are zigzag varints that keep small negative numbers short.
     */
    void writeInt64(int fieldNumber, Long value) throws IOException;

    void writeUInt64(int fieldNumber, Long value) throws IOException;

    void writeInt32(int fieldNumber, Integer value) throws IOException;

    void writeFixed64(int fieldNumber, Long value) throws IOException;

    void writeFixed32(int fieldNumber, Integer value) throws IOException;

    void writeBool(int fieldNumber, Boolean value) throws IOException;

    void writeString(int fieldNumber, String value) throws IOException;

    /**
     * Nested values are passed with a schema object alongside them.
     */
    void writeGroup(int fieldNumber, Object value, Object schema) throws IOException;

    void writeMessage(int fieldNumber, Object value, Object schema) throws IOException;

    void writeBytes(int fieldNumber, ByteString value) throws IOException;

    void writeUInt32(int fieldNumber, Integer value) throws IOException;

    void writeSFixed32(int fieldNumber, Integer value) throws IOException;

    void writeSFixed64(int fieldNumber, Long value) throws IOException;

    void writeSInt32(int fieldNumber, Integer value) throws IOException;

    void writeSInt64(int fieldNumber, Long value) throws IOException;
}
