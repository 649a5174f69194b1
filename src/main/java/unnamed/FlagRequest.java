/*
 * Holds the fields of one flag request, plus a helper that flattens a stored snapshot into one map
 * for readers.
 */
package unnamed;

import android.net.Uri;

/**
 * A request for the flags of one Phenotype package: the client, the package, whether the device
 * is in direct boot, the file of its stored snapshot and the suffix of its shared snapshot file.
 */
public final class FlagRequest {
    public final ClientConfig clientConfig;
    public final String packageName;
    public final boolean directBoot;
    public final Uri snapshotUri;
    public final String storageSuffix;

    public FlagRequest(ClientConfig clientConfig, String packageName, boolean directBoot, Uri snapshotUri,
            String storageSuffix) {
        this.clientConfig = clientConfig;
        this.packageName = packageName;
        this.directBoot = directBoot;
        this.snapshotUri = snapshotUri;
        this.storageSuffix = storageSuffix;
    }

    /** The flag values of a stored snapshot by name, with its tokens and configuration version. */
    public static ImmutableMap toFlagMap(FlagSnapshotData snapshot) {
        ImmutableMap.Builder builder = ImmutableMap.builder();
        // The snapshot's own flags go in first and the three reserved __phenotype_ entries after
        // them, so readers find the tokens and configuration version beside the flag values.
        builder.putAll(snapshot.flags);
        builder.put("__phenotype_server_token", snapshot.serverToken);
        builder.put("__phenotype_snapshot_token", snapshot.snapshotToken);
        // A snapshot whose version was never set contributes 0 here, the value its constructor
        // leaves.
        builder.put("__phenotype_configuration_version", snapshot.configurationVersion);
        return builder.build();
    }
}
