/*
 * Abstract factory that reports a name and builds a BackingStore from a spec, name, executor and
 * validity range.
 */
package unnamed;

import java.util.concurrent.Executor;

public abstract class StoreFactory
{
    public abstract String getName();
    
    public abstract BackingStore create(final StoreSpec spec, final String name, final Executor executor, final CertValidityRange validityRange);
}
