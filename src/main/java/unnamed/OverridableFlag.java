package unnamed;

/** A flag that wraps another flag and keeps its own default value. */
public final class OverridableFlag extends BaseFlag {
  public final BaseFlag flag;
  public final Object defaultValue;

  /**
   * The wrapped flag is what gets read; defaultValue is the value used when reading it fails.
   */
  public OverridableFlag(BaseFlag flag, String key, Object defaultValue) {
    super(key, defaultValue);
    this.flag = flag;
    this.defaultValue = defaultValue;
  }
}
