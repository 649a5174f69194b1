/*
 * A Consumer that writes its value into one field of the message held by a builder, with the field
 * chosen by number when it is constructed. The message is copied first when it is not mutable.
 */
package unnamed;

import java.util.function.Consumer;

/**
 * Sets one optional field of the message held by a builder to a value handed over by an
 * Optional: field 3 (the access token) and field 4 (the rekey credential) of a bridge config,
 * field 5 (the rekey credential) of wormhole settings.
 */
final class OptionalFieldSetter implements Consumer<Object> {
  private final MessageBuilder builder;
  private final int field;

  OptionalFieldSetter(MessageBuilder builder, int field) {
    this.builder = builder;
    this.field = field;
  }

  @Override
  public void accept(Object value) {
    if (!builder.instance.isMutable()) {
      // Copying before the write keeps a shared, immutable instance unchanged.
      builder.copyOnWrite();
    }
    switch (field) {
      case 3:
        ((TunnelConfig) builder.instance).endpoint = (SignedPayload) value;
        break;
      case 4:
        ((TunnelConfig) builder.instance).payload = ByteString.copyFrom((byte[]) value);
        break;
      case 5: {
        ClientSettings settings = (ClientSettings) builder.instance;
        settings.token = ByteString.copyFrom((byte[]) value);
        // Only field 5 sets a presence bit, 4 in bitField0; cases 3 and 4 set none.
        settings.bitField0 |= 4;
        break;
      }
      default:
        // Any other field number is a setup error and throws; a value of the wrong type fails with
        // ClassCastException in the cast.
        throw new IllegalArgumentException("No optional field " + field);
    }
  }
}
