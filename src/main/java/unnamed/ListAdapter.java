package unnamed;

import java.util.AbstractList;
import java.util.List;

/** A read-only view of a repeated enum field (kept as numbers) as a list of enum values. */
public final class ListAdapter<F, T> extends AbstractList<T> {
    /** Turns one stored number into its enum value. */
    public interface Converter<F, T> {
        T convert(F from);
    }

    private final List<F> fromList;
    private final Converter<F, T> converter;

    public ListAdapter(List<F> fromList, Converter<F, T> converter) {
        this.fromList = fromList;
        this.converter = converter;
    }

    @Override
    public T get(int index) {
        // Writes are refused by AbstractList's defaults, which throw
        // UnsupportedOperationException.
        return converter.convert(fromList.get(index));
    }

    @Override
    public int size() {
        return fromList.size();
    }
}
