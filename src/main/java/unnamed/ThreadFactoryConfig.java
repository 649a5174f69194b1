/*
 * Collects an optional thread name and turns it into a factory built on the default one, numbering
 * each thread it makes.
 */
package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The settings of a thread factory: the name its threads get.
 */
public final class ThreadFactoryConfig {
    private String name;

    public ThreadFactoryConfig(Object unused) {
    }

    public ThreadFactoryConfig setName(String name) {
        this.name = name;
        return this;
    }

    public static ThreadFactory build(ThreadFactoryConfig config) {
        // The name is read once here, so calling setName after build does not rename later threads
        // of that factory.
        String name = config.name;
        ThreadFactory delegate = Executors.defaultThreadFactory();
        AtomicLong count = new AtomicLong();
        return runnable -> {
            Thread thread = delegate.newThread(runnable);
            if (name != null) {
                // Numbers start at 1 and rise with each thread, so the name "io" gives io-1, io-2
                // and so on; without a name, the default naming is kept.
                thread.setName(name + "-" + count.incrementAndGet());
            }
            return thread;
        };
    }
}
