/*
 * Installs a downloaded VCN config as a scheduled work item. enqueue writes the force flag and
 * source into its params, then hands this item to the scheduler. run picks a network, fetches an
 * account token over it and calls VcnConfigDownload.downloadConfig. It fails when VCN is
 * unsupported, when no account exists, or when the country is denied with the stop flag set. It
 * retries when no network or token is available or when the download fails in any other way.
 */
package unnamed;

import android.accounts.Account;
import android.content.Context;
import android.net.Network;
import android.text.TextUtils;

import java.io.IOException;

public final class ConfigInstallWorker implements WorkItem {
	/**
	 * Filled by enqueue; run reads its WorkerParams argument instead of this field.
	 */
	public final WorkerParamsBuilder params = new WorkerParamsBuilder();

	public void enqueue(int source) {
		WorkItemScheduler.getInstance().ifPresent(WorkSchedulingConsumer.forceInstall);
		// Both values are written before the scheduling call below.
		this.params.putBoolean("FORCE_CONFIG_INSTALL", true);
		this.params.putInt("SOURCE", ProtoEnum.forSource(source));
		WorkItemScheduler.getInstance().ifPresent(new PrintWriterConsumer(this, 9));
	}

	@Override
	public Scheduler run(Context context, WorkerParams params) {
		Scheduler result;
		if (!BuildInfo.isVcnSupported()) {
			result = Scheduler.failure();
		} else {
			boolean forceInstall = params.getBoolean("FORCE_CONFIG_INSTALL");
			int source = InstallSourceParser.parse(params.getString("SOURCE"));
			VcnConfigDownload d = new VcnConfigDownload(context, new ParamBundle(context));
			BuildInfo.assertInitialized();
			Network cn = BuildInfo.getActiveNetwork(d.context);
			boolean isUsable = d.isUsableNetwork(cn);
			Network v = cn;
			// A non-null but unusable active network is used as it is. A null one makes
			// ConfigFunction search for cellular, and a usable one is kept only if the VCN state
			// check passes. With no manager holder, DelegatingSupplier supplies the network.
			if (cn == null || isUsable) {
				v = (Network) VnmManagerHolder.getInstanceOptional()
						.map(new ConfigFunction(d, isUsable, context, cn))
						.orElseGet(new DelegatingSupplier(context, 2));
			}
			// No network from any source means the worker asks to be retried.
			if (v == null) {
				result = Scheduler.retry();
			} else {
				Account account = AccountUtil.getAccount(d.context);
				if (account == null) {
					// Without an account the VCN state is published as disabled for this source
					// and the work fails instead of retrying.
					VcnConfigDownload.notifyVcnState(d.context, source, false);
					result = Scheduler.failure();
				} else {
					Context context2 = d.context;
					String nextMessage = "Attempting to get a token for %s.";
					VcnConfigDownload.LOG.atInfo()
							.withInjectedLogSite("com/google/android/libraries/vpn/gcs/core/service/worker/items/VcnConfigDownload",
									"getGaiaToken", 275, "VcnConfigDownload.java")
							.log(nextMessage, account.name);
					String str = null;
					try {
						if (false) {
							throw (AuthTokenException) null;
						}
						if (false) {
							throw (IOException) null;
						}
						// Both handlers below send an error status and log, leaving str null so
						// the empty check turns the failure into a retry.
						str = OAuthUtil.getInstance().getTokenWithNetwork(
								context2.getApplicationContext(), account, v);
					} catch (AuthTokenException e) {
						VcnConfigDownload.sendErrorStatus(context2, ResultCode.AUTH_FAILURE);
						VcnConfigDownload.LOG.atWarning().withCause(e)
								.withInjectedLogSite("com/google/android/libraries/vpn/gcs/core/service/worker/items/VcnConfigDownload",
										"getGaiaToken", 281, "VcnConfigDownload.java")
								.log("Failed to get auth token for account: %s using network:%s.", account.name,
										v);
					} catch (IOException e2) {
						VcnConfigDownload.sendErrorStatus(context2,
								RpcException.resultFromIOException(e2));
						VcnConfigDownload.LOG.atWarning().withCause(e2)
								.withInjectedLogSite("com/google/android/libraries/vpn/gcs/core/service/worker/items/VcnConfigDownload",
										"getGaiaToken", 285, "VcnConfigDownload.java")
								.log("Failed to get auth token for account: %s using network:%s.", account.name,
										v);
					}
					String setup_token = str;
					// A null or empty token leads to retry.
					if (TextUtils.isEmpty(setup_token)) {
						result = Scheduler.retry();
					} else {
						try {
							result = d.downloadConfig(v, setup_token, forceInstall, source);
						} catch (RpcException e3) {
							ResultCode resultCode = e3.resultCode;
							// A denied country stops VCN and fails only when STOP_ON_DENY_APP is
							// set; otherwise it reaches the generic branch and retries.
							if (resultCode == ResultCode.UNSUPPORTED_COUNTRY
									&& (Boolean) ExtraFlags.STOP_ON_DENY_APP.get()) {
								InMemoryLogs.logWithTag("VcnConfigDownload", "Failure: %s. Stopping VCN.",
										resultCode.name());
								VnmManagerHolder.withInstance(WorkSchedulingConsumer.stopVcn);
								result = Scheduler.failure();
							} else if (!e3.isPermanentFailure() && d.isUsableNetwork(v)) {
								InMemoryLogs.logWithTag("VcnConfigDownload",
										"Retrying config download on non VCN network");
								v = VcnConfigDownload.findCellularNetwork(d.context);
								if (v == null) {
									result = Scheduler.retry();
								} else {
									try {
										result = d.downloadConfig(v, setup_token, forceInstall, source);
									} catch (RpcException e4) {
										VcnConfigDownload.sendErrorStatus(d.context, e4.resultCode);
										InMemoryLogs.logWithTag("VcnConfigDownload",
												"Failure cause: '%s', detail: '%s'", e4.resultCode.name(),
												String.valueOf(e4.getMessage()));
										result = Scheduler.retry();
									}
								}
							} else {
								// Permanent errors, or errors on an unusable network, report their
								// code and still return retry.
								VcnConfigDownload.sendErrorStatus(d.context, resultCode);
								InMemoryLogs.logWithTag("VcnConfigDownload",
										"Failure cause: '%s', detail: '%s'", resultCode.name(),
										String.valueOf(e3.getMessage()));
								result = Scheduler.retry();
							}
						}
					}
				}
			}
		}
		return result;
	}
}
