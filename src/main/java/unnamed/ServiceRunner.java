/*
 * Adapts a worker object to Transition by forwarding start and stop straight to it, adding no
 * state or checks of its own.
 */
package unnamed;

final class ServiceRunner extends Transition
{
    private final AnimatedVectorDrawableSupport worker;
    
    public ServiceRunner(final AnimatedVectorDrawableSupport worker) {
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
