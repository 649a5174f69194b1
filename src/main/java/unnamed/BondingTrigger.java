/*
 * Holds five untyped references fixed at construction; users must cast each field to the type they
 * expect, and a wrong cast fails only at the point of use with ClassCastException.
 */
package unnamed;

/**
 * The providers a metric sampling loader is built from: the context, the executor, the rate-limit
 * value provider, whether sampling is on, and the monitor's config record.
 */
public final class BondingTrigger {
    public final Object network;
    public final Object pageProviders;
    public final Object listeners;
    public final Object config;
    public final Object monitor;

    public BondingTrigger(Object network, Object pageProviders, Object listeners, Object config, Object monitor) {
        this.network = network;
        this.pageProviders = pageProviders;
        this.listeners = listeners;
        this.config = config;
        this.monitor = monitor;
    }
}
