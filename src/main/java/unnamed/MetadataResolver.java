package unnamed;

/** Adds metadata to sent metrics; this app adds none. */
public enum MetadataResolver {
  INSTANCE
}
