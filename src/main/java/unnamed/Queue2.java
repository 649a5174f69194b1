package unnamed;

import java.util.concurrent.ConcurrentLinkedQueue;

/** An unbounded first-in first-out queue that threads can share without locking. */
public final class Queue2 extends ConcurrentLinkedQueue<Object> {}
