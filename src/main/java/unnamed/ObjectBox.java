/*
 * Mutable holder for a single object reference, empty by default.
 */
package unnamed;

public final class ObjectBox {
  public Object data;

  public ObjectBox(){}

  public ObjectBox(ValueSource valueSource){
    this.data = valueSource;
  }

  public ObjectBox(char[] cArr, byte[] bArr){
    this.data = null;
  }
}
