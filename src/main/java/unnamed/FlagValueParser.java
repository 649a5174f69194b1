package unnamed;

/**
 * Turns the bytes of a stored flag value into the flag's value.
 */
public interface FlagValueParser {
    Object parse(byte[] bytes) throws Exception;
}
