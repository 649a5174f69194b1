/*
 * Mutable option object; enabled starts as false and is set directly on the field.
 */
package unnamed;

/**
 * How a file is opened through a file storage: when enabled, opening gives the local
 * {@link java.io.File} behind the URI instead of a stream.
 */
public final class FileOpener {
    public boolean enabled;

    public FileOpener() {
    }
}
