package unnamed;

/** Something that is started and stopped, such as a server or a sampler. */
public interface LifecycleTarget {

    void start();

    void stop();
}
