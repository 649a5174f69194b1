/*
 * Builds the app's object graph in the constructor by chaining ConfigSource suppliers, where each
 * supplier takes suppliers assigned earlier as inputs, so the order of assignments is the
 * dependency order and moving one above its inputs would pass null. Many fields (configSupplier,
 * flagsSupplier, optionsSupplier, nullSupplier, emptySupplier and their aliases) are the same
 * object, SharedSuppliers.rootSupplier. The three getters read the ends of the chains and cast the
 * result: getDatabase from statusSupplier, getExecutor from executorProvider and snapshot from
 * consentSupplier.
 */
package unnamed;

import android.content.Context;

import java.util.List;
import java.util.concurrent.Executor;

public final class AppComponent implements Refreshable, SnapshotSource, ExecutorProvider, ComponentProvider, Injectable {
   private AppComponent self;
   private ConfigSource contextSupplier;
   public ConfigSource metricsSupplier;
   private ConfigSource lifecycleSupplier;
   private ConfigSource configSupplier;
   private ConfigSource executorBinder;
   private ConfigSource executorSupplier;
   private ConfigSource flagsSupplier;
   private ConfigSource clockSupplier;
   private ConfigSource timerSupplier;
   private ConfigSource loggerSupplier;
   private ConfigSource schedulerSupplier;
   private ConfigSource registrySupplier;
   private ConfigSource reporterSupplier;
   private ConfigSource cacheSupplier;
   private ConfigSource transmitterSupplier;
   private ConfigSource handlerSupplier;
   private ConfigSource dispatcherSupplier;
   private ConfigSource optionsSupplier;
   private ConfigSource stateSupplier;
   private ConfigSource defaultOptions;
   private ConfigSource statusSupplier;
   private ConfigSource statusHolder;
   private ConfigSource networkSupplier;
   private ConfigSource serviceSupplier;
   private ConfigSource permissionsSupplier;
   private ConfigSource nullSupplier;
   private ConfigSource nullSupplier2;
   private ConfigSource sessionSupplier;
   private ConfigSource consentSupplier;
   private ConfigSource tokenSupplier;
   private ConfigSource vpnSupplier;
   private ConfigSource emptySupplier;
   private ConfigSource bridgeSupplier;
   private ConfigSource executorProvider;
   private ConfigSource applicationSupplier;
   /** The application context the component was built for. */
   public Context context;

   public AppComponent(ContextModule contextModule) {
      // Kept so getBuilder can hand the builder the component it came from.
      this.self = this;
      this.context = contextModule.context;
      this.contextSupplier = new ContextModuleSupplier(contextModule);
      // Public because ChellApplication and BridgeVpnServiceBase read this supplier directly to
      // fill their own component fields.
      this.metricsSupplier = CachedSupplier.wrap(new AppModuleSupplier(this.contextSupplier, 1));
      this.lifecycleSupplier = CachedSupplier.wrap(new DefaultsSupplier(1));
      this.configSupplier = SharedSuppliers.rootSupplier;
      this.executorBinder = CachedSupplier.wrap(this.configSupplier);
      this.executorSupplier = CachedSupplier.wrap(new AppModuleSupplier(this.executorBinder, 2));
      this.flagsSupplier = SharedSuppliers.rootSupplier;
      this.clockSupplier = new FlagReaderSupplier(this.flagsSupplier);
      // timerSupplier, loggerSupplier, reporterSupplier and cacheSupplier all end up as this same
      // rootSupplier object, so DispatcherSupplier receives it in three argument slots and
      // ClockedSupplier in one.
      this.timerSupplier = this.flagsSupplier;
      this.loggerSupplier = this.timerSupplier;
      DefaultsSupplier defaults = SupplierDefaults.INSTANCE;
      this.schedulerSupplier = new BoundSupplier(defaults, 1, null);
      // Held in a local so registrySupplier and transmitterSupplier both take executorSupplier as
      // input.
      ConfigSource executor = this.executorSupplier;
      this.registrySupplier = new ClockedSupplier(this.loggerSupplier, this.schedulerSupplier, executor);
      this.reporterSupplier = this.loggerSupplier;
      this.cacheSupplier = this.reporterSupplier;
      this.transmitterSupplier = CachedSupplier.wrap(new AppModuleSupplier(executor, 3));
      ConfigSource nullSource = NullSupplier.INSTANCE;
      this.handlerSupplier = new OptionalSupplier(nullSource);
      // Takes nine suppliers, so it can only be built after lifecycle, executor, clock, timer,
      // registry, reporter, cache, transmitter and handler suppliers exist.
      this.dispatcherSupplier = CachedSupplier.wrap(new DispatcherSupplier(this.lifecycleSupplier, this.executorSupplier, this.clockSupplier, this.timerSupplier, this.registrySupplier, this.reporterSupplier, this.cacheSupplier, this.transmitterSupplier, this.handlerSupplier, 1, null));
      this.optionsSupplier = SharedSuppliers.rootSupplier;
      this.stateSupplier = new StateSupplier(this.dispatcherSupplier, this.optionsSupplier, 1);
      this.defaultOptions = this.optionsSupplier;
      this.statusSupplier = CachedSupplier.wrap(new StatusSupplier(this.stateSupplier, this.defaultOptions, this.executorBinder, 1));
      this.statusHolder = CachedSupplier.wrap(this.statusSupplier);
      this.networkSupplier = CachedSupplier.wrap(new AppModuleSupplier(this.contextSupplier, 0));
      this.serviceSupplier = CachedSupplier.wrap(ServiceSupplier.INSTANCE);
      MultibindingSet emptySet = EmptyMultibindings.INSTANCE;
      // The list sizes match what is added: one individual provider, serviceSupplier, and no
      // collection providers.
      List providers = SetSuppliers.presizedList(1);
      List collectionProviders = SetSuppliers.presizedList(0);
      SetSuppliers.addProvider(this.serviceSupplier, providers);
      this.permissionsSupplier = SetSuppliers.create(providers, collectionProviders);
      this.nullSupplier = SharedSuppliers.rootSupplier;
      this.nullSupplier2 = this.nullSupplier;
      // Combines the status, network and permission chains with rootSupplier passed twice;
      // consentSupplier, read by snapshot, wraps this with the context supplier.
      this.sessionSupplier = CachedSupplier.wrap(new CompositeSupplier(this.statusHolder, this.networkSupplier, this.permissionsSupplier, this.nullSupplier2, this.nullSupplier2, 5, (boolean[]) null));
      this.consentSupplier = CachedSupplier.wrap(new ContextBoundSupplier(this.contextSupplier, this.sessionSupplier, 12));
      this.tokenSupplier = CachedSupplier.wrap(new DefaultsSupplier(0));
      this.vpnSupplier = CachedSupplier.wrap(new CompositeSupplier(this.tokenSupplier, this.executorSupplier, this.registrySupplier, this.reporterSupplier, this.handlerSupplier, 1, (byte[]) null));
      this.emptySupplier = SharedSuppliers.rootSupplier;
      this.bridgeSupplier = new StateSupplier(this.vpnSupplier, this.emptySupplier, 0);
      // Same StatusSupplier shape as statusSupplier, sharing defaultOptions and executorBinder,
      // but fed by the tokenSupplier, vpnSupplier, bridgeSupplier chain and built with 0 instead
      // of 1.
      this.executorProvider = CachedSupplier.wrap(new StatusSupplier(this.bridgeSupplier, this.defaultOptions, this.executorBinder, 0));
      this.applicationSupplier = new ApplicationModuleSupplier(contextModule);
      CachedSupplier.wrap(new ContextSupplierFactory(this.applicationSupplier, 10));
      CachedSupplier.wrap(new ContextSupplierFactory(this.contextSupplier, 11));
   }

   @Override
   public final ListeningExecutorService getDatabase() {
      return (ListeningExecutorService)this.statusSupplier.get();
   }

   @Override
   public final Executor getExecutor() {
      return (Executor)this.executorProvider.get();
   }

   @Override
   public final ApiLoader snapshot() {
      return (ApiLoader)this.consentSupplier.get();
   }

   /**
    * Leaves every supplier, context and self null, so the getters on such an instance throw
    * NullPointerException and getBuilder passes null.
    */
   public AppComponent() {
   }

   @Override
   public final void refresh() {
   }

   @Override
   public final AppComponentBuilder getBuilder() {
      return new AppComponentBuilder(this.self);
   }
}
