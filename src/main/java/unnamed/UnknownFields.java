/*
 * Two parallel lists hold tags and values, and storeField, their only writer, keeps them in step.
 * Instances from create start mutable and can be frozen once with makeImmutable. EMPTY is built
 * frozen, so storing into it throws.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The fields of a message that its class does not declare, kept by tag in the order read so they
 * can be written back. {@link #EMPTY} is shared and frozen; {@link #create()} gives a changeable one.
 */
public final class UnknownFields {
    public static final UnknownFields EMPTY = new UnknownFields(false);

    private final List<Integer> tags = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();
    /**
     * Nothing sets this back to true once makeImmutable clears it.
     */
    private boolean mutable;

    private UnknownFields(boolean mutable) {
        this.mutable = mutable;
    }

    public static UnknownFields create() {
        return new UnknownFields(true);
    }

    /** Adds a field: its tag (number and wire type) and its value (Long, Integer, ByteString or a group's UnknownFields). */
    public void storeField(int tag, Object value) {
        if (!mutable) {
            throw new UnsupportedOperationException();
        }
        // Index i of tags matches index i of values. A repeated tag is appended again, not
        // replaced.
        tags.add(tag);
        values.add(value);
    }

    public void makeImmutable() {
        mutable = false;
    }
}
