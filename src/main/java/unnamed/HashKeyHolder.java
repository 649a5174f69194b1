/*
 * Wraps a HashKey and delegates its string form to it.
 */
package unnamed;

public final class HashKeyHolder {
  public final HashKey key;

  @Override
  public final String toString(){
    return key.toString();
  }

  public HashKeyHolder(HashKey key){
    this.key = key;
  }

}
