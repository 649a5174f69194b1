/*
 * Pairs a Task with the Future of its running download. close cancels that future with
 * interruption; a download that has already finished is not affected.
 */
package unnamed;

import java.io.Closeable;
import java.util.concurrent.Future;

/**
 * The download of a notification image: the task that gets the bitmap, and the running download,
 * which {@link #close()} stops when the image is no longer awaited.
 */
public final class ImageDownload implements Closeable {
    public final Task task;
    private final Future<?> download;

    public ImageDownload(Task task, Future<?> download) {
        this.task = task;
        this.download = download;
    }

    @Override
    public void close() {
        download.cancel(true);
    }
}
