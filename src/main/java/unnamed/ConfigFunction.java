/*
 * Chooses the network for a config download when applied to a VnmManagerHolder. If the caller
 * marked the active network usable, it asks the holder's client for state 7 and waits up to ten
 * seconds on the latch in the downloader's shared VcnActiveState. It keeps that network only when
 * the state's AtomicBoolean is true. A false flag, a timeout or an interrupt all fall back to
 * VcnConfigDownload.findCellularNetwork.
 */
package unnamed;

import android.content.Context;
import android.net.Network;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Function;

public final class ConfigFunction implements Function {
	public final Context context;
	public final VcnConfigDownload downloader;
	public final boolean hasVcn;
	public final Network network;

	@Override
	public Object apply(Object object) {
		VnmManagerHolder holder = (VnmManagerHolder) object;
		final Context context = this.context;
		// hasVcn is false whenever the active network was null or unusable, so those cases go
		// straight to the cellular search.
		if (this.hasVcn) {
			final VcnConfigDownload downloader = this.downloader;
			ProcessUtil.checkCurrentProcess(context);
			// The callback and the request share the same VcnActiveState that is waited on below,
			// so the wait reads state from this request.
			VcnActiveCallback knownRequests = new VcnActiveCallback(downloader.state, 1);
			holder.vnmClient.requestState(7, downloader.state, knownRequests);
			VcnActiveState apiLoader = downloader.state;
			try {
				// A timeout only logs a warning and falls through to the fallback below.
				if (((CountDownLatch) apiLoader.value).await(10L, TimeUnit.SECONDS)) {
					if (((AtomicBoolean) apiLoader.holder).get()) {
						return this.network;
					}
				} else {
					VcnConfigDownload.LOG.atWarning()
							.withInjectedLogSite("com/google/android/libraries/vpn/gcs/core/service/worker/items/VcnConfigDownload$VcnActiveCallbackWithTimeout",
									"hasActiveStateBlocking", 238, "VcnConfigDownload.java")
							.log("Timed out retrieving VCN state.");
				}
			} catch (InterruptedException e2) {
				String message = "Interrupted retrieving VCN state.";
				String className = "com/google/android/libraries/vpn/gcs/core/service/worker/items/VcnConfigDownload$VcnActiveCallbackWithTimeout";
				String methodName = "hasActiveStateBlocking";
				LogHelper.logWithCause(VcnConfigDownload.LOG.atWarning(), message, className, methodName, 242,
						"VcnConfigDownload.java", e2);
			}
		}
		// Reached on a false flag, a timeout, an interrupt, or when hasVcn is false.
		return VcnConfigDownload.findCellularNetwork(context);
	}

	public ConfigFunction(VcnConfigDownload downloader, boolean hasVcn, Context context, Network network) {
		this.downloader = downloader;
		this.hasVcn = hasVcn;
		this.context = context;
		this.network = network;
	}
}
