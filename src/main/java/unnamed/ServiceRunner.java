package unnamed;

final class ServiceRunner extends ServiceBase
{
    private final Worker worker;
    
    public ServiceRunner(final Worker worker) {
        this.worker = worker;
    }
    
    @Override
    public final void start() {
        this.worker.start();
    }
    
    @Override
    public final void stop() {
        this.worker.stop();
    }
}
