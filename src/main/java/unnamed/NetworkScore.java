/*
 * A Parcelable score record written in one fixed order. First comes a presence int and the two key
 * strings, then a presence int and the four curve fields, then the metered int, then the
 * attributes bundle. CREATOR must read in exactly the order writeToParcel writes, or every later
 * field is misread.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * The score of one Wi-Fi network as the scorer sends it in the "network_scores" extra: the
 * network, its score curve, whether it is likely metered, and further attributes.
 */
public final class NetworkScore implements Parcelable {
    public final WifiNetworkKey key;
    public final ScoreCurve curve;
    public final boolean meteredHint;
    public final Bundle attributes;

    public NetworkScore(WifiNetworkKey key, ScoreCurve curve, boolean meteredHint, Bundle attributes) {
        this.key = key;
        this.curve = curve;
        this.meteredHint = meteredHint;
        this.attributes = attributes;
    }

    public static final Parcelable.Creator<NetworkScore> CREATOR =
            new Parcelable.Creator<NetworkScore>() {
                @Override
                public NetworkScore createFromParcel(Parcel in) {
                    // A 0 marker means the key was null and no strings follow. Otherwise ssid,
                    // then bssid, are read.
                    WifiNetworkKey key =
                            in.readInt() == 0 ? null : new WifiNetworkKey(in.readString(), in.readString());
                    // Java evaluates constructor arguments left to right, which keeps the reads in
                    // write order: start, bucketWidth, buckets, then boost.
                    ScoreCurve curve =
                            in.readInt() == 0
                                    ? null
                                    : new ScoreCurve(in.readInt(), in.readInt(), in.createByteArray(), in.readInt());
                    boolean meteredHint = in.readInt() != 0;
                    // The class's own loader is passed so that classes inside the bundle can be
                    // found when it is read.
                    Bundle attributes = in.readBundle(NetworkScore.class.getClassLoader());
                    return new NetworkScore(key, curve, meteredHint, attributes);
                }

                @Override
                public NetworkScore[] newArray(int size) {
                    return new NetworkScore[size];
                }
            };

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no content flags to report.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The marker is written even for a null key, which keeps the reader's first readInt in
        // step.
        out.writeInt(key == null ? 0 : 1);
        if (key != null) {
            out.writeString(key.ssid);
            out.writeString(key.bssid);
        }
        out.writeInt(curve == null ? 0 : 1);
        if (curve != null) {
            out.writeInt(curve.start);
            out.writeInt(curve.bucketWidth);
            out.writeByteArray(curve.buckets);
            out.writeInt(curve.activeNetworkRssiBoost);
        }
        // The boolean travels as an int, 1 or 0, matching the reader's test for nonzero.
        out.writeInt(meteredHint ? 1 : 0);
        out.writeBundle(attributes);
    }
}
