package unnamed;

import java.io.IOException;

/** Reads the fields of a message from the wire. */
public interface Reader {

    /** Reads a length-delimited field as a message of the given class. */
    Object readMessage(Class<?> messageClass, ProtoExtensionRegistry extensionRegistry)
            throws IOException;
}
