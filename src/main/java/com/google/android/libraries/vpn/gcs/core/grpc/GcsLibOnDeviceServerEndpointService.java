/*
 * Hosts an on-device binder server whose binder is returned to every client that binds. onCreate
 * registers the VPN bypass, bridge troubleshooter and state reporter services, then attaches a
 * per-service package allowlist and an auth interceptor. It gathers stream tracer factories,
 * optionally found by reflection, and builds a transport server whose host binder is placed into a
 * BinderSlot. Everything is wrapped in a BoundServer stored in server. onBind depends on onCreate
 * having run first, because it reads that field.
 */
package com.google.android.libraries.vpn.gcs.core.grpc;

import android.content.Intent;
import android.os.IBinder;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Level;

import unnamed.ServerSecurityPolicy;
import unnamed.BinderSlot;
import unnamed.BoundServer;
import unnamed.BridgeTroubleshooterIpcService;
import unnamed.CallContext;
import unnamed.CoreServerBuilder;
import unnamed.EndpointAddress;
import unnamed.ImmutableMap;
import unnamed.ImmutableSet;
import unnamed.FlagPreconditions;
import unnamed.SecurityPolicies;
import unnamed.HostBinder;
import unnamed.InboundPolicy;
import unnamed.LifecycleAwareService;
import unnamed.OnDeviceServerBuilder;
import unnamed.OnDeviceTransportServer;
import unnamed.PackageUtil;
import unnamed.ProcessUtil;
import unnamed.ServerCore;
import unnamed.ServerHandle;
import unnamed.ServerAuthInterceptor;
import unnamed.ServerOptions;
import unnamed.ServiceLookup;
import unnamed.StateReporter;
import unnamed.TracerFactory;
import unnamed.TransportServersFactory;
import unnamed.VpnBypassIpcService;

public class GcsLibOnDeviceServerEndpointService extends LifecycleAwareService {

    /**
     * Assigned only at the end of onCreate, always as a BoundServer, which the cast in onBind
     * relies on.
     */
    private ServerHandle server;

    @Override
    public final IBinder onBind(Intent intent) {
        super.onBind(intent);
        return ((BoundServer) server).getBinder();
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        ProcessUtil.checkCurrentProcess(this);
        // The same slot is handed to the server builder and later to the BoundServer.
        BinderSlot servingRegistry = new BinderSlot();
        EndpointAddress endpointAddress = EndpointAddress.forService(this);
        OnDeviceServerBuilder serverBuilder = new OnDeviceServerBuilder(endpointAddress, servingRegistry);
        serverBuilder.addService(new VpnBypassIpcService(this));
        serverBuilder.addService(new BridgeTroubleshooterIpcService(this));
        serverBuilder.addService(new StateReporter());
        // Keys are fully qualified service names and values are package allowlist policies. The
        // two core services admit the GCS and Tycho packages, and the companion service admits
        // only the single package named in its entry.
        HashMap hashMap = new HashMap();
        FlagPreconditions.putEntry("com.google.android.libraries.vpn.gcs.core.grpc.api.VpnBypassService", SecurityPolicies.allowPackages(this, ImmutableSet.of(PackageUtil.GCS_PACKAGE.getPackageName(), PackageUtil.TYCHO_PACKAGE.getPackageName())), hashMap);
        FlagPreconditions.putEntry("com.google.android.libraries.vpn.gcs.core.bridge.troubleshooter.ipc.api.BridgeTroubleshooterService", SecurityPolicies.allowPackages(this, ImmutableSet.of(PackageUtil.GCS_PACKAGE.getPackageName(), PackageUtil.TYCHO_PACKAGE.getPackageName())), hashMap);
        FlagPreconditions.putEntry("com.google.android.libraries.vpn.gcs.core.grpc.api.GcsLibCompanionService", SecurityPolicies.allowPackages(this, ImmutableSet.of("com.google.android.apps.gcs.companion")), hashMap);
        // Copied into an immutable map, so the policy's service-to-package mapping cannot change
        // after this point.
        final ImmutableMap apiClasses = ImmutableMap.copyOf(hashMap);
        serverBuilder.securityPolicy = new ServerSecurityPolicy(apiClasses);
        // Fails if this builder has already produced a server. Setting built right after makes any
        // second build attempt fail here.
        FlagPreconditions.checkState(!serverBuilder.built, "BinderServerBuilder can only be used to build one server instance.");
        serverBuilder.built = true;
        ServerAuthInterceptor interceptor = new ServerAuthInterceptor(null);
        // Must be added before ServerCore is built from implBuilder below, or incoming calls would
        // skip this interceptor.
        serverBuilder.implBuilder.interceptors.add(interceptor);
        
        
        CoreServerBuilder implBuilder = serverBuilder.implBuilder;
        TransportServersFactory serverComponents = implBuilder.transportFactory;
        CallContext rootContext = CallContext.ROOT;
        // Factories are collected in order: the stats factory, then the tracing factory, then any
        // the builder already holds.
        ArrayList<TracerFactory> list = new ArrayList<>();
        // Optional tracer factories are looked up by reflection and skipped when unavailable.
        if (implBuilder.statsEnabled) {
            TracerFactory tracerFactory = null;
            try {
                // Every reflection failure is logged at FINE and leaves the factory null, so a
                // missing class just means no stats tracer.
                tracerFactory = (TracerFactory) Class.forName("dzc").getDeclaredMethod("getServerStreamTracerFactory", new Class[] { boolean.class, boolean.class, boolean.class }).invoke((Object) null, new Object[] { true, true, false });
            } catch (ClassNotFoundException e) {
                CoreServerBuilder.logger.logp(Level.FINE, "io.grpc.internal.ServerImplBuilder", "getTracerFactories", "Unable to apply census stats", e);
            } catch (NoSuchMethodException e) {
                CoreServerBuilder.logger.logp(Level.FINE, "io.grpc.internal.ServerImplBuilder", "getTracerFactories", "Unable to apply census stats", e);
            } catch (IllegalAccessException e) {
                CoreServerBuilder.logger.logp(Level.FINE, "io.grpc.internal.ServerImplBuilder", "getTracerFactories", "Unable to apply census stats", e);
            } catch (InvocationTargetException e) {
                CoreServerBuilder.logger.logp(Level.FINE, "io.grpc.internal.ServerImplBuilder", "getTracerFactories", "Unable to apply census stats", e);
            }
            if (tracerFactory != null) {
                list.add(tracerFactory);
            }
        }
        if (implBuilder.tracingEnabled) {
            TracerFactory tracerFactory2 = null;
            try {
                tracerFactory2 = (TracerFactory) Class.forName("dzd").getDeclaredMethod("getServerStreamTracerFactory", new Class[0]).invoke(null, new Object[0]);
            } catch (ClassNotFoundException e) {
                CoreServerBuilder.logger.logp(Level.FINE, "io.grpc.internal.ServerImplBuilder", "getTracerFactories", "Unable to apply census stats", e);
            } catch (NoSuchMethodException e) {
                CoreServerBuilder.logger.logp(Level.FINE, "io.grpc.internal.ServerImplBuilder", "getTracerFactories", "Unable to apply census stats", e);
            } catch (IllegalAccessException e) {
                CoreServerBuilder.logger.logp(Level.FINE, "io.grpc.internal.ServerImplBuilder", "getTracerFactories", "Unable to apply census stats", e);
            } catch (InvocationTargetException e) {
                CoreServerBuilder.logger.logp(Level.FINE, "io.grpc.internal.ServerImplBuilder", "getTracerFactories", "Unable to apply census stats", e);
            }
            if (tracerFactory2 != null) {
                list.add(tracerFactory2);
            }
        }
        list.addAll(implBuilder.tracerFactories);
        // Trimmed and wrapped as unmodifiable before it is passed to the transport server, so the
        // list it receives cannot be changed.
        list.trimToSize();
        List<TracerFactory> unmodifiableList = Collections.unmodifiableList((List<? extends TracerFactory>) list);
        // The transport factory stores these as plain Objects. They are cast below to the builder,
        // endpoint address and receiving slot types.
        Object builderObj = serverComponents.builder;
        Object addressObj = serverComponents.address;
        Object receiverObj = serverComponents.receiver;
        OnDeviceServerBuilder builder = (OnDeviceServerBuilder) builderObj;
        ServerSecurityPolicy apiLoader = builder.securityPolicy;
        // getClass() throws NullPointerException when no security policy was set, so construction
        // stops before a lookup is built without one.
        apiLoader.getClass();
        ServiceLookup serviceLookup = new ServiceLookup(apiLoader, null);
        InboundPolicy inboundPolicy = builder.inboundPolicy;
        ServerOptions options = builder.options;
        EndpointAddress address = (EndpointAddress) addressObj;
        OnDeviceTransportServer transportServer = new OnDeviceTransportServer(address, options, unmodifiableList, serviceLookup, inboundPolicy);
        HostBinder hostBinder = transportServer.hostBinder;
        BinderSlot receiver = (BinderSlot) receiverObj;
        // Puts the transport's host binder into the receiving slot, so code holding that slot can
        // hand the binder out.
        receiver.binder = hostBinder;
        ServerCore serverCore = new ServerCore(implBuilder, transportServer, rootContext);
        // Combines the core server, the serving slot and this service. onBind later returns this
        // object's binder.
        this.server = new BoundServer(serverCore, servingRegistry, this);
    }
}
