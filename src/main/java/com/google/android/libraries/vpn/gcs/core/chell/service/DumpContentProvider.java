/*
 * Serves only diagnostic dumps: every data method of the provider is a stub, and dump() chooses
 * between the full library state, a short wrapper-only state and a one-line skip notice. The full
 * path, dumpState, writes its sections in a fixed order: timestamp, general state, networks,
 * flags, preferences, Sunspot state, optional network diagnostics, wrapper state and in-memory
 * logs. It then flushes the writer. When a flag enables it, the diagnostics step can block the
 * calling thread while it waits on a latch for a Wormhole measurement.
 */
package com.google.android.libraries.vpn.gcs.core.chell.service;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import j$.time.Instant;
import j$.time.ZoneId;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import unnamed.AccountUtil;
import unnamed.AndroidContextWrapper;
import unnamed.ConnectivityFlags;
import unnamed.ConnectivityState;
import unnamed.DiagnosticsResultCallback;
import unnamed.DumpUtil;
import unnamed.FeatureFlags;
import unnamed.GcsPrefs;
import unnamed.BuildInfo2;
import unnamed.Hs2Provisioner;
import unnamed.ImmutableList;
import unnamed.InitState;
import unnamed.InMemoryLogs;
import unnamed.LibraryInit;
import unnamed.NetworkDiagnostics;
import unnamed.NetworkUtils;
import unnamed.RequestBuilder2;
import unnamed.TaskPool;
import unnamed.TunnelKind;
import unnamed.VnmManagerHolder;
import unnamed.VpnUtil;

public final class DumpContentProvider extends ContentProvider {
	/**
	 * Can be called directly with any writer. The caller keeps ownership of the writer, which is
	 * flushed here but not closed.
	 */
	public static void dumpState(Context context, PrintWriter printWriter) {
		LibraryInit.ensureInitialized();
		// Prints the local date and time in the device's default zone, without an offset.
		printWriter.format("Beginning of GCS-lib dump: %s\n", Instant.now().atZone(ZoneId.systemDefault()).toLocalDateTime());
		DumpUtil.dumpGeneralState(printWriter);
		NetworkUtils.dumpNetworks(context, printWriter);
		DumpUtil.dumpFlags(printWriter);
		printWriter.println("\n\n-------- Preferences ---------");
		printWriter.format("Account: %s\n", AccountUtil.getAccountName(context));
		// Reports only whether a period has been stored, not its value.
		printWriter.format("Scheduled periodic user standing RPC: %s\n", Boolean.valueOf(GcsPrefs.lastFetchUserStandingPeriodSeconds.isSet()));
		printWriter.format("ChargingCharacteristics: %s\n", GcsPrefs.lastUserChargingCharacteristics.get());
		// An unset preference prints false.
		printWriter.format("Bridge enabled: %s\n", GcsPrefs.isBridgeEnabled().orElse(false));
		int bridgeDestination = VpnUtil.toWireValueMini((Integer) GcsPrefs.bridgeDestination.get());
		// A wire value of 0 ends the dump here with a NullPointerException, so none of the later
		// sections is written.
		if (bridgeDestination == 0) {
			throw new NullPointerException();
		}
		printWriter.format("Bridge destination: %s\n", VpnUtil.describeReason(bridgeDestination));
		printWriter.format("Bridge bypassToggleEnabled: %s\n", GcsPrefs.isBypassToggleEnabled.get());
		printWriter.format("Wormhole enabled: %s\n", GcsPrefs.isWormholeEnabled.get());
		printWriter.format("Wormhole subGroup: %s\n", GcsPrefs.wormholeSubGroup.get());
		printWriter.format("Wormhole DUN allowed by NCIS: %s\n", GcsPrefs.isDunAllowedByNcis.get());
		// Prints true only when the build supports Sunspot and the suggestions-managed preference
		// is also true.
		printWriter.format("SunspotV2 enabled: %s\n", BuildInfo2.isSunspotSupported() && ((Boolean) GcsPrefs.isSunspotManagedBySuggestions.get()).booleanValue());
		printWriter.format("Sunspot isWifiMergedByCarrierConfig: %s\n", GcsPrefs.isMerWifiForSunspot());
		printWriter.format("Sunspot hasCarrierPrivileges: %s\n", GcsPrefs.hasCpForSunspot.get());
		// Stored epoch milliseconds are shown as a local date-time. For example, a stored 0 prints
		// the start of 1970 shifted into the local zone.
		printWriter.format("Sunspot provisioningTs: %s\n", Instant.ofEpochMilli(((Long) GcsPrefs.sunspotProvisioningRequestEpochMillis.get()).longValue()).atZone(ZoneId.systemDefault()).toLocalDateTime());
		if (BuildInfo2.isSunspotSupported()) {
			printWriter.format("Sunspot isUserEligible: %s, hasValueFromRpc: %s\n", Boolean.valueOf(Hs2Provisioner.isProvisioningEnabled()), Boolean.valueOf(GcsPrefs.isUserSunspotEligible.isSet()));
		}
		if (BuildInfo2.isSunspotSupported()) {
			DumpUtil.dumpSunspotState(context, printWriter);
		}
		if (((Boolean) ConnectivityFlags.shouldIncludeDiagInCpDump.get()).booleanValue()) {
			TaskPool taskPool = new TaskPool(context, new Handler(Looper.getMainLooper()));
			try {
				// The Wormhole run below happens only when scheduleDiagnostics returns false. When
				// it returns true, the only remaining step is shutting the pool down.
				if (!NetworkDiagnostics.INSTANCE.scheduleDiagnostics(context.getApplicationContext(), taskPool, (Long) ConnectivityFlags.totalTimeoutNetDiagResMs.get())) {
					NetworkDiagnostics networkDiagnostics = NetworkDiagnostics.INSTANCE;
					Context applicationContext = context.getApplicationContext();
					long longValue = ((Long) ConnectivityFlags.totalTimeoutWormholeNetDiagMs.get()).longValue();
					// A single-count latch. Each branch that cannot produce a result counts it
					// down itself, and the callback is built with the same builder and latch, so
					// the await below can return before the timeout.
					CountDownLatch countDownLatch = new CountDownLatch(1);
					StringBuilder sb = new StringBuilder("{\n");
					DiagnosticsResultCallback diagnosticsResultCallback = new DiagnosticsResultCallback(sb, countDownLatch, 0);
					if (((Boolean) ConnectivityFlags.shouldRunDiagOverWormhole.get()).booleanValue()) {
						BuildInfo2.checkState();
						// Look for the first network whose capabilities mark it as Wormhole.
						Network findWormholeNetwork = null;
						if (BuildInfo2.isWormholeSupported()) {
							ConnectivityManager connectivityManager = (ConnectivityManager) applicationContext.getSystemService("connectivity");
							// Takes the first network whose capabilities match; networks after it
							// are not checked.
							for (Network network : connectivityManager.getAllNetworks()) {
								if (BuildInfo2.isWormholeNetwork(connectivityManager.getNetworkCapabilities(network))) {
									findWormholeNetwork = network;
									break;
								}
							}
						}
						if (findWormholeNetwork == null) {
							NetworkDiagnostics.appendMessage(sb, "No Wormhole network");
							countDownLatch.countDown();
						} else {
							RequestBuilder2 requestBuilder2 = new RequestBuilder2();
							requestBuilder2.context = applicationContext;
							requestBuilder2.network = findWormholeNetwork;
							requestBuilder2.latencyHost = (String) FeatureFlags.latencyTestHost.get();
							requestBuilder2.virtualNetworkType = TunnelKind.WORMHOLE;
							requestBuilder2.callback = diagnosticsResultCallback;
							// Caps the runtime of one request, separately from the total wait used
							// for the latch.
							requestBuilder2.maxRuntimeMillis = ((Integer) ConnectivityFlags.maxRuntimeAllowedForNetDiagMs.get()).intValue();
							// The task name joins NetDiag with the network's string form. For
							// example, a network that prints as 100 gives NetDiag100.
							if (!NetworkDiagnostics.scheduleRequest(taskPool, requestBuilder2.build(), "NetDiag".concat(String.valueOf(findWormholeNetwork)))) {
								NetworkDiagnostics.appendMessage(sb, "Failed to schedule over Wormhole network");
								countDownLatch.countDown();
							}
						}
					} else {
						NetworkDiagnostics.appendMessage(sb, "Disabled for wormhole");
						countDownLatch.countDown();
					}
					try {
						// Blocks for up to the Wormhole total timeout. With a 5000 ms flag, the
						// dump can stall five seconds before the timeout note is appended.
						if (!countDownLatch.await(longValue, TimeUnit.MILLISECONDS)) {
							NetworkDiagnostics.appendMessage(sb, "Timed out waiting for Wormhole diagnostics to complete");
						}
					} catch (InterruptedException unused) {
					}
					// The collected text is closed with a brace and written to the in-memory log
					// before InMemoryLogs.dump runs below.
					InMemoryLogs.logWithTag("NetDiag", "result %s", sb.append("}"));
				}
			} finally {
				// Runs whether or not scheduling throws.
				taskPool.shutdown();
			}
		}
		AndroidContextWrapper.dumpState(context, printWriter);
		InMemoryLogs.dump(printWriter);
		printWriter.flush();
	}

	@Override // android.content.ContentProvider
	public final void dump(FileDescriptor fileDescriptor, PrintWriter printWriter, String[] strArr) {
		// The checks run in order: a missing context, an unready library or an unready VNM manager
		// each yields only the skip line.
		if (getContext() == null || !InitState.isReady(getContext()) || !VnmManagerHolder.isInstanceReady()) {
			printWriter.println("Skip dump, gcs-lib not initialized\n");
		} else if (ConnectivityFlags.useCpForDump.get().booleanValue()) {
			dumpState(getContext(), printWriter);
		} else {
			ImmutableList immutableList = AndroidContextWrapper.packageChangeActions;
			if (!ConnectivityState.isRunning()) {
				AndroidContextWrapper.dumpState(getContext(), printWriter);
			} else {
				printWriter.println("Skip dump, expected via CVS\n");
			}
		}
	}

	/**
	 * Query, insert, update, delete and getType are inert: counts are 0 and results are null, so
	 * callers get no rows, types or URIs.
	 */
	@Override // android.content.ContentProvider
	public final int delete(Uri uri, String str, String[] strArr) {
		return 0;
	}

	@Override // android.content.ContentProvider
	public final String getType(Uri uri) {
		return null;
	}

	@Override // android.content.ContentProvider
	public final Uri insert(Uri uri, ContentValues contentValues) {
		return null;
	}

	/**
	 * Returns true so the system treats the provider as loaded; no setup happens here.
	 */
	@Override // android.content.ContentProvider
	public final boolean onCreate() {
		return true;
	}

	@Override // android.content.ContentProvider
	public final Cursor query(Uri uri, String[] strArr, String str, String[] strArr2, String str2) {
		return null;
	}

	@Override // android.content.ContentProvider
	public final int update(Uri uri, ContentValues contentValues, String str, String[] strArr) {
		return 0;
	}
}
