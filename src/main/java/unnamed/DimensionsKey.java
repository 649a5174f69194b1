/*
 * Dimension key wrapping a message source, plus two sentinel instances built with null bytes.
 * equals, hashCode and toString each handle the sentinels by identity before looking at the bytes.
 */
package unnamed;

public final class DimensionsKey {
  public final ByteStringSource bytes;

  @Override
  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof DimensionsKey)) {
      return false;
    }
    DimensionsKey that = (DimensionsKey) obj;
    // Distinct keys whose bytes are null are never equal.
    return this.bytes != null && this.bytes.equals(that.bytes);
  }

  @Override
  public final int hashCode() {
    // The sticky sentinel may not be hashed, and the no-dims sentinel always hashes to 0.
    Checks.checkState(!CounterRegistry.USE_STICKY_DIMS.equals(this));
    if (CounterRegistry.NO_DIMS.equals(this)) {
      return 0;
    }
    ByteStringSource source = this.bytes;
    Checks.checkNotNull(source);
    ProtoMessage message = (ProtoMessage) source;
    int hash;
    // Mutable messages are hashed again on every call. Immutable ones cache the hash, with 0
    // meaning not yet computed, so a true hash of 0 is recomputed each time.
    if (message.isMutable()) {
      hash = message.computeHashCode();
    } else {
      // cached hash, computed lazily
      hash = message.memoizedHashCode;
      if (hash == 0) {
        return message.memoizedHashCode = message.computeHashCode();
      }
    }
    return hash;
  }

  @Override
  public final String toString() {
    if (CounterRegistry.USE_STICKY_DIMS.equals(this)) {
      return "$use_sticky_dims$";
    }
    if (CounterRegistry.NO_DIMS.equals(this)) {
      return "$no_dims$";
    }
    ByteStringSource source = this.bytes;
    Checks.checkNotNull(source);
    return source.toString();
  }

  public DimensionsKey() {
    this.bytes = null;
  }

  public DimensionsKey(ByteStringSource bytes) {
    this.bytes = bytes;
  }
}
