/*
 * Makes thread factories that leave thread creation to the platform default factory. Each new
 * thread is then renamed from a format string with a running count.
 */
package unnamed;

import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Builds a thread factory whose threads are named from a format; a %d in it takes the number of
 * the thread, counting from 0.
 */
public final class NamedThreadFactoryBuilder {
    /**
     * Null until setNameFormat is called. A factory built while it is null keeps the default
     * thread names.
     */
    private String nameFormat;

    public NamedThreadFactoryBuilder(Object unused) {
    }

    public NamedThreadFactoryBuilder setNameFormat(String nameFormat) {
        // Formatting once up front rejects a bad format here rather than on the first thread.
        String.format(Locale.ROOT, nameFormat, 0);
        this.nameFormat = nameFormat;
        return this;
    }

    public static ThreadFactory build(NamedThreadFactoryBuilder builder) {
        // Read once here, so a later setNameFormat does not change factories already built.
        String format = builder.nameFormat;
        ThreadFactory backing = Executors.defaultThreadFactory();
        // Each built factory has its own counter starting at 0. With the format "worker-%d" its
        // threads are worker-0, then worker-1.
        AtomicLong count = new AtomicLong(0);
        return runnable -> {
            Thread thread = backing.newThread(runnable);
            if (format != null) {
                thread.setName(String.format(Locale.ROOT, format, count.getAndIncrement()));
            }
            return thread;
        };
    }
}
