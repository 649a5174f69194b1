// Stand-in for the j$ desugar runtime: j$.time.Ser, the serialization delegate of the j$.time types.
package j$.time;

import java.io.Externalizable;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.StreamCorruptedException;

/** Writes a j$.time value as its type byte followed by its own external form, and reads it back. */
final class Ser implements Externalizable {
    private static final long serialVersionUID = -7683839454370182990L;
    static final byte PERIOD_TYPE = 14;

    private byte type;
    private Object object;

    public Ser() {
    }

    Ser(byte type, Object object) {
        this.type = type;
        this.object = object;
    }

    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        out.writeByte(type);
        if (type != PERIOD_TYPE) {
            throw new InvalidClassException("Unknown serialized type");
        }
        ((Period) object).writeExternal(out);
    }

    @Override
    public void readExternal(ObjectInput in) throws IOException {
        type = in.readByte();
        if (type != PERIOD_TYPE) {
            throw new StreamCorruptedException("Unknown serialized type");
        }
        object = Period.readExternal(in);
    }

    private Object readResolve() {
        return object;
    }
}
