package unnamed;

final class TransportFactoryProvider implements TransportFactorySource {
    final CronetChannelFactory owner;

    @Override
    public final TransportFactory newTransport() {
        // Each call builds a fresh transport factory from the owner's engine and time provider,
        // running on the direct executor.
        CronetChannelFactory factory = this.owner;
        return new CronetTransportFactory(new ValueHolder(factory.engine), DirectExecutor.INSTANCE, new TransportStats(factory.options.timeProvider));
    }

    public TransportFactoryProvider(CronetChannelFactory factory) {
        this.owner = factory;
    }
}
