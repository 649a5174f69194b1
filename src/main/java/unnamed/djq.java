package unnamed;

/** Describes an extension field: its number ({@link #a}) and its declared type ({@link #b}). */
public final class djq {
    public final int a;
    public final WireFieldType b;

    public djq(int number, WireFieldType type) {
        this.a = number;
        this.b = type;
    }
}
