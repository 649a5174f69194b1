/*
 * Pairs runner options with the looper that callbacks run on. DEFAULT uses fresh default options
 * and the main looper, which is read once when the class loads.
 */
package unnamed;

import android.os.Looper;

/**
 * Where and how service callbacks run: the looper whose thread runs them (the main one by
 * default) and the runner's options.
 */
public final class MainThreadRunner {
    public static final MainThreadRunner DEFAULT = new MainThreadRunner(new RunnerOptions(), Looper.getMainLooper());

    public final RunnerOptions options;
    public final Looper looper;

    public MainThreadRunner(RunnerOptions options, Looper looper) {
        this.options = options;
        this.looper = looper;
    }
}
