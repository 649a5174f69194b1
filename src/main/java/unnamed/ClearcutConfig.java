/*
 * Groups, unchanged after construction, a package name with the resolvers for log source, account
 * and metadata. ClearcutTransmitter turns that package name into a log source through
 * logSourceResolver.
 */
package unnamed;

/** How metrics of a package are sent to the logging server: log source, account and metadata. */
public final class ClearcutConfig {
  public final String packageName;
  public final LogSourceResolver logSourceResolver;
  public final AccountResolver accountResolver;
  public final MetadataResolver metadataResolver;

  public ClearcutConfig(
      String packageName,
      LogSourceResolver logSourceResolver,
      AccountResolver accountResolver,
      MetadataResolver metadataResolver) {
    this.packageName = packageName;
    this.logSourceResolver = logSourceResolver;
    this.accountResolver = accountResolver;
    this.metadataResolver = metadataResolver;
  }
}
