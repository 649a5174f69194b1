/*
 * When accepted with a VnmManagerHolder, submits a RefreshTask carrying the stored VCN config and
 * notify flag to the holder's client.
 */
package unnamed;

import java.util.function.Consumer;

public final class ConfigConsumer implements Consumer {
	public final VcnConfigInfo config;
	public final boolean notify;

	@Override
	public void accept(Object object) {
		((VnmManagerHolder) object).vnmClient.submit(new RefreshTask(this.config, this.notify));
		return;
	}

	public ConfigConsumer(VcnConfigInfo config, boolean notify) {
		this.config = config;
		this.notify = notify;
	}
}
