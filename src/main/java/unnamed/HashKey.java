/*
 * Key whose identity is a single int hash. Equality compares only that int, while hashCode and
 * toString also fold in one fixed class-wide feature hash.
 */
package unnamed;

import java.util.Arrays;

public class HashKey {
    public HashKey(int hash) {
        javaHash_ = hash;
    }

    private static final int featureHash = -2032180703;

    private final int javaHash_;

    public void reset() {
    }


    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (!(obj instanceof HashKey)) {
            return false;
        }
        HashKey that = (HashKey) obj;
        return this.javaHash_ == that.javaHash_;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        int i = this.javaHash_;
        int i2 = featureHash;
        int[] iArr = new int[2];
        iArr[0] = i;
        iArr[1] = i2;
        // Arrays.hashCode gives 31*(31+hash)+featureHash. For hash 0 that is 961 - 2032180703 =
        // -2032179742.
        return Arrays.hashCode(iArr);
    }

    @Override // java.lang.Object
    public final String toString() {
        int i = this.javaHash_;
        int i2 = featureHash;
        // The 55 is only an initial capacity, and longer output still grows the builder.
        StringBuilder sb = new StringBuilder(55);
        sb.append("java_hash=");
        sb.append(i);
        sb.append(",");
        sb.append("feature_hash=");
        sb.append(i2);
        return sb.toString();
    }
}
