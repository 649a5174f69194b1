/*
 * An extension registry that maps a pair of containing-type class name and field number to one of
 * four fixed extension objects, and returns null for every other pair.
 */
package unnamed;

/**
 * Registry that looks up extensions by the class name of the containing type and the field
 * number.
 */
final class GeneratedRegistry extends ProtoExtensionRegistry {
  public GeneratedRegistry() {
    super(null);
  }

  @Override
  public final ProtoExtension findExtensionByNumber(
    ByteStringSource containingType,
    int fieldNumber) {

    // The match uses the runtime class name, so a subclass of a listed class finds nothing, and an
    // unlisted number under a listed name breaks out to the final null.
    switch (containingType.getClass().getName()) {
      case "bnz":
        switch (fieldNumber) {
          case 334728578:
            return MetricsSourceHolder.extension;
        }
        break;
      case "cxg":
        switch (fieldNumber) {
          case 386132266:
            return DiagnosticReport.extension;
        }
        break;
      case "dcq":
        switch (fieldNumber) {
          case 481803222:
            return CachedPage.EXTENSION;
          case 482108545:
            return ProbeConfig.descriptor;
        }
        break;
    }
    return null;
  }
}
