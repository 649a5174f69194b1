/*
 * Builds ContextFlags for one config package. Boolean and long flags get a Flag type code and no
 * parser; proto flags get the type -1 together with a FlagValueParser that turns stored bytes into
 * the value.
 */
package unnamed;

import java.util.Set;

/**
 * Creates the {@link ContextFlag}s of a Phenotype config package.
 */
public final class FlagFactory {
    private FlagFactory() {
    }

    public static ContextFlag createBooleanFlag(String name, boolean defaultValue, String configPackage, Set logSources,
            boolean directBootAware, boolean cacheValue, boolean autoSubpackage) {
        // A plain flag gets no parser, so its type code alone tells how the value is read.
        return new ContextFlag(name, defaultValue, Flag.TYPE_BOOLEAN, null, configPackage, logSources, directBootAware, cacheValue, autoSubpackage);
    }

    public static ContextFlag createLongFlag(String name, long defaultValue, String configPackage, Set logSources,
            boolean directBootAware, boolean cacheValue, boolean autoSubpackage) {
        return new ContextFlag(name, defaultValue, Flag.TYPE_LONG, null, configPackage, logSources, directBootAware, cacheValue, autoSubpackage);
    }

    public static ContextFlag createProtoFlag(String name, Object defaultValue, FlagValueParser parser, String configPackage,
            Set logSources, boolean directBootAware, boolean cacheValue, boolean autoSubpackage) {
        // -1 matches none of the Flag type codes, so the conversion for this flag rests with the
        // parser.
        return new ContextFlag(name, defaultValue, -1, parser, configPackage, logSources, directBootAware, cacheValue, autoSubpackage);
    }
}
