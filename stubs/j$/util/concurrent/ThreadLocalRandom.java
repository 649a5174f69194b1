// Stand-in for the j$ desugar runtime: j$.util.concurrent.ThreadLocalRandom, delegating to java.util.concurrent.ThreadLocalRandom.
package j$.util.concurrent;

/** Access to the calling thread's random generator, which java.util.concurrent.ThreadLocalRandom provides. */
public final class ThreadLocalRandom {
    private ThreadLocalRandom() {
    }

    public static java.util.concurrent.ThreadLocalRandom current() {
        return java.util.concurrent.ThreadLocalRandom.current();
    }
}
