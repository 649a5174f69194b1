/*
 * Used as a list converter: each stored number is turned into a ProtoEnum by a linear search of
 * the enum that kind selects.
 */
package unnamed;

/** Converts the numbers of a repeated enum field into enum values; the kind picks the enum. */
public final class EnumVerifierImpl implements ListAdapter.Converter<Integer, ProtoEnum> {
    private final int kind;

    public EnumVerifierImpl(int kind) {
        this.kind = kind;
    }

    @Override
    public ProtoEnum convert(Integer number) {
        switch (kind) {
            case 2:
                // A number that matches no constant comes back as UNRECOGNIZED rather than
                // failing. UNRECOGNIZED itself is skipped in the search, so it is returned only as
                // the fallback.
                for (ServerFeature feature : ServerFeature.values()) {
                    if (feature != ServerFeature.UNRECOGNIZED && feature.getNumber() == number) {
                        return feature;
                    }
                }
                return ServerFeature.UNRECOGNIZED;
            default:
                throw new IllegalStateException("Unknown enum kind " + kind);
        }
    }
}
