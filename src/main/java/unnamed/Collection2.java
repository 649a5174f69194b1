package unnamed;

/**
 * The input of a Wormhole FCM topic work request: {@code value} is the {@link ParamBundle} of
 * its work input values.
 */
public final class Collection2 {
  public final Object value;

  public Collection2(Object unusedA, Object unusedB) {
    this.value = new ParamBundle((byte[]) null, (byte[]) null, (byte[]) null, (byte[]) null);
  }
}
