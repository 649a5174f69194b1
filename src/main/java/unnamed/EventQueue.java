/*
 * Keeps five untyped fields whose meaning depends on which constructor ran, and each method casts
 * them to the types its constructor stored. The no-argument form makes a 128-slot event ring:
 * offer writes at the producer count, poll claims slots by compare-and-set on the consumer count,
 * removeAt pulls an event out in place, and a third counter tracks stored events whose context
 * mode is 1. The Measurement form instead builds a monitor and two predicate lists from a
 * condition. The other two forms only store their arguments.
 */
package unnamed;

import android.content.SharedPreferences;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReferenceArray;

public final class EventQueue {
	public final Object pageProviders;
	public final Object listeners;
	public final Object monitor;
	public final Object config;
	public final Object network;

	// Number of events held in the ring buffer (producer index minus consumer index)
	public final int size() {
		// Both counts only grow, so their difference is the fill level; for example, a producer
		// count of 130 and a consumer count of 5 give 125.
		return ((AtomicCounter) monitor).value - ((AtomicCounter) config).value;
	}

	// Returns the event itself when the buffer is full, null once it has been stored
	public final Event offer(final Event e) {
		// Capacity is 127, one below the 128 slots, and a full buffer returns the event unchanged
		// instead of blocking.
		if (size() == 127) {
			return e;
		}

		if (e.context.mode == 1) {
			((AtomicCounter) network).increment();
		}

		// Masking with 127 wraps the count onto a slot, so 130 maps to slot 2.
		final int index = ((AtomicCounter) monitor).value & 127;
		// A consumer may have claimed this slot but not yet cleared it, so the producer yields
		// until the slot is empty.
		while (((AtomicReferenceArray) pageProviders).get(index) != null) {
			Thread.yield();
		}

		((AtomicReferenceArray) pageProviders).lazySet(index, e);
		((AtomicCounter) monitor).increment();
		return null;
	}

	public final Event poll() {
		while (true) {
			final int current = ((AtomicCounter) this.config).value;

			if ((current - ((AtomicCounter) this.monitor).value) == 0)
				return null;

			final int index = current & 127;
			// Only the thread whose compare-and-set wins takes this slot; the others loop and read
			// the fresh count.
			if (((AtomicCounter) this.config).compareAndSet(current, current + 1)) {
				final Object msg = ((AtomicReferenceArray) pageProviders).getAndSet(index, null);
				// A null slot means removeAt already took the event, so the spent claim is skipped
				// and the loop goes on.
				if (msg != null) {
					if (((Event) msg).context.mode == 1) {
						((AtomicCounter) network).decrement();
						if (Debug.ASSERTIONS_ENABLED) {
						}
					}
					return (Event) msg;
				}
			}
		}
	}

	public final Event removeAt(final int index, final boolean fast) {
		final AtomicReferenceArray hb = (AtomicReferenceArray) pageProviders;
		// Any index is folded into 0 to 127; for example, 200 becomes 72.
		final int idx = index & (128 - 1);

		final Event m = (Event) hb.get(idx);
		// The event is removed only when its mode matches: 1 when fast, 0 otherwise. The counts
		// stay unchanged, so poll later finds the slot empty and passes over it.
		if (m != null && m.context.mode == (fast ? 1 : 0)) {
			AtomicReferenceArray hb1;
			do {
				hb1 = (AtomicReferenceArray) pageProviders;
				if (hb1.compareAndSet(idx, m, null)) {
					if (fast) {
						((AtomicCounter) network).decrement();
					}
					return m;
				}
			} while (hb1.get(idx) == m);
		}

		return null;
	}

	public EventQueue(final Measurement measurement, final RangedCondition condition) {
		super();
		this.network = measurement;
		this.config = condition;
		IntRange range;
		// With no condition the range is null; a condition without a range falls back to
		// IntRange.DEFAULT_INSTANCE.
		if (condition == null) {
			range = null;
		} else {
			range = condition.range;
			if (range == null) {
				range = IntRange.DEFAULT_INSTANCE;
			}
		}
		this.monitor = new NetworkMonitor(measurement, range);
		final List pageProviders = new ArrayList();
		// The adapter tagged 1 always comes first, followed by one evaluator per term, in order.
		pageProviders.add(new PredicateAdapter(this, 1));
		if (condition != null) {
			pageProviders.addAll(createEvaluators(condition.terms));
		}
		this.pageProviders = pageProviders;
		List listeners1 = new ArrayList();
		listeners1.add(new PredicateAdapter(this, 0));
		// On cellular, WIFI_CONNECTED is added only when there is no condition or no conditions.
		// For example, two conditions give adapter 0 and two evaluators, while none give adapter 0
		// and WIFI_CONNECTED.
		if (measurement.radioType == RadioAccessTechnology.CELLULAR) {
			if (condition != null && condition.conditions.size() > 0) {
			} else {
				listeners1.add(NetworkPredicate.WIFI_CONNECTED);
			}
		}
		if (condition != null) {
			listeners1.addAll(createEvaluators(condition.conditions));
		}
		this.listeners = listeners1;
	}

	/**
	 * Builds one predicate per Condition2 in input order, chosen by the ordinal of its
	 * ConditionCase. Ordinals 0, 1 and 4 all give NetworkCondition with variants 0, 1 and 2, and
	 * any other unlisted ordinal is logged and replaced with NEVER_MATCH.
	 */
	private static List createEvaluators(final List list) {
		final List list2 = new ArrayList();
		for (final Condition2 nc : (List<Condition2>) list) {
			final ConditionCase forNumber = ConditionCase.forNumber(nc.conditionType);
			final Object predicate;
			switch (forNumber.ordinal()) {
				case 0:
					predicate = new NetworkCondition(nc, 0);
					break;
				case 1:
					predicate = new NetworkCondition(nc, 1, (byte[]) null);
					break;
				case 2:
					predicate = new DataplaneCondition(nc);
					break;
				case 3: {
					predicate = new DownlinkTcpNonSeqSwitch(nc);
					break;
				}
				case 5: {
					predicate = new PacketLossThroughputCondition(nc);
					break;
				}
				case 6: {
					predicate = new NetworkQualityCondition(nc);
					break;
				}
				case 4:
					predicate = new NetworkCondition(nc, 2, (char[]) null);
					break;
				default:
					GcsLog.logError("No evaluator found for condition %s",
							ConditionCase.forNumber(nc.conditionType));
					predicate = NetworkPredicate.NEVER_MATCH;
					break;
			}
			list2.add(predicate);
		}
		return list2;
	}

	/**
	 * Needs listeners to hold an Executor, which only the SharedPreferences constructor stores;
	 * when b is true it submits a TaskRunnable tagged 11.
	 */
	public final void dispatch(final boolean b) {
		if (b) {
			((Executor) this.listeners).execute(new TaskRunnable(this, 11));
		}
	}

	/**
	 * Ring form: 128 empty slots, producer, consumer and mode-1 counters at 0, and a listener
	 * reference starting as null.
	 */
	public EventQueue() {
		this.pageProviders = new AtomicReferenceArray(128);
		this.listeners = Preconditions.atomicRef(null);
		this.monitor = Preconditions.atomicInt(0);
		this.config = Preconditions.atomicInt(0);
		this.network = Preconditions.atomicInt(0);
	}

	/**
	 * Stores the preferences and the executor, an empty deque, and two fixed strings.
	 */
	public EventQueue(SharedPreferences pageProviders, Executor listeners) {
		super();
		this.monitor = new ArrayDeque();
		this.pageProviders = pageProviders;
		this.config = "topic_operation_queue";
		this.network = ",";
		this.listeners = listeners;
	}

	/**
	 * Each source goes into the field of the same name, with no checks.
	 */
	public EventQueue(final ConfigSource network, final ConfigSource pageProviders, final ConfigSource listeners,
			final ConfigSource config, final ConfigSource monitor) {
		super();
		this.network = network;
		this.pageProviders = pageProviders;
		this.listeners = listeners;
		this.config = config;
		this.monitor = monitor;
	}
}
