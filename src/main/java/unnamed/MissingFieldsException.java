/*
 * An unchecked error for messages with unset required fields, with a default text. It can be
 * turned into the checked parse exception, keeping the same text.
 */
package unnamed;

/** Thrown when a message is used while some of its required fields are unset. */
public class MissingFieldsException extends RuntimeException {

  public MissingFieldsException() {
    super("Message was missing required fields.");
  }

  public MissingFieldsException(String message) {
    super(message);
  }

  /** Turns this failure into a checked parse failure, as reported to parser callers. */
  public final ProtoParseException asParseException() {
    return new ProtoParseException(getMessage());
  }
}
