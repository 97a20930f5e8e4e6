/*
 * Registers PelreVelModule's factory methods with a Dagger 1 object graph, keyed by the strings
 * that injection sites look up. The constructor declares three things: the classes that may be
 * injected through the graph, the modules that come along with this one, and the module flags.
 * getBindings then puts one ProvidesBinding per factory method into the group. Each nested binding
 * holds the single module instance it was given and calls the matching module method on get(), so
 * every binding here reaches the same application object. The singleton flag each binding passes
 * to its superclass decides whether a result is cached; get() itself caches nothing.
 */
package com.pelrevel.phone.dagger.modules;

import android.content.Context;

import com.pelrevel.phone.dagger.providers.AddDeviceProvider;
import com.pelrevel.phone.dagger.providers.AgencyContactsProvider;
import com.pelrevel.phone.dagger.providers.BaseV3Provider;
import com.pelrevel.phone.dagger.providers.CurrentTimeReceiver;
import com.pelrevel.phone.dagger.providers.DeviceInfoService;
import com.pelrevel.phone.dagger.providers.DispatchInstructionProvider;
import com.pelrevel.phone.dagger.providers.QuarizoProvider;
import com.pelrevel.phone.dagger.providers.KeypadProvider;
import com.pelrevel.phone.dagger.providers.PowerConnectionReceiver;
import com.pelrevel.phone.dagger.providers.SystemInformationService;
import com.pelrevel.phone.dagger.providers.WifiInfoReceiver;
import com.pelrevel.phone.pushApi.processors.BaseV3MessageProcessor;
import com.pelrevel.phone.pushApi.processors.QuarizoMessageProcessor;
import com.pelrevel.phone.pushApi.processors.KeypadMessageProcessor;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * Binding table for PelreVelModule. Each string key must exactly match the type, and the
 * qualifier where there is one, that an injection site requests. If a class is renamed or moved
 * without updating its key, lookup fails at run time, not at compile time.
 */
public final class PelreVelModule$$ModuleAdapter extends ModuleAdapter<PelreVelModule> {
  private static final String[] INJECTS = { "members/com.pelrevel.phone.fragments.GridControllerMasterFragment", "members/com.pelrevel.phone.fragments.ControllerDetailsFragment", "members/com.pelrevel.phone.fragments.SensorsMasterFragment", "members/com.pelrevel.phone.activities.DeviceSettingsActivity", "members/com.pelrevel.phone.fragments.AddDeviceProgressDialogFragment", "members/com.pelrevel.phone.fragments.AddDeviceDialogFragment", "members/com.pelrevel.phone.pushApi.processors.KeypadMessageProcessor", "members/com.pelrevel.phone.pushApi.processors.QuarizoMessageProcessor", "members/com.pelrevel.phone.pushApi.processors.BaseV3MessageProcessor", "members/com.pelrevel.phone.pushApi.processors.HPPConfigMessageProcessor", "members/com.pelrevel.phone.pushApi.processors.DSSMessageProcessor", "members/com.pelrevel.phone.fragments.TopContainerFragment", "members/com.pelrevel.phone.fragments.SecuritySystemDeviceFragment", "members/com.pelrevel.phone.utils.SystemHealthMonitor", "members/com.pelrevel.phone.adapters.GCMasterAdapter", "members/com.pelrevel.phone.pushApi.processors.SystemStatusDSSMessageProcessor", "members/com.pelrevel.phone.pushApi.processors.GcStatusDSSMessageProcessor", "members/com.pelrevel.phone.pushApi.processors.SensorStatusDSSMessageProcessor", "members/com.pelrevel.phone.pushApi.processors.HPPConfigMessageProcessor", "members/com.pelrevel.phone.fragments.DispatchInformationFragment", "members/com.pelrevel.phone.api.services.ApiService", "members/com.pelrevel.phone.views.FreeFlowCameraItemView", "members/com.pelrevel.phone.fragments.Alert.AlertTriggerUserFragment", "members/com.pelrevel.phone.dagger.providers.DataBus", "members/com.pelrevel.phone.activities.CameraSelectorActivity", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  /**
   * These modules join the graph along with this one, and their bindings are resolved together
   * with the ones below. An included module that the caller does not pass in is created by its own
   * adapter, as MediaProviderModule is through its no-arg constructor.
   */
  private static final Class<?>[] INCLUDES = { AlertsModule.class, CourtesyContactModule.class, SensorModule.class, CameraProviderModule.class, SiteProfileModule.class, MediaProviderModule.class, };

  /**
   * PelreVelModule has only a constructor that takes the application. This adapter therefore
   * never creates the module, and callers must supply the instance.
   */
  public PelreVelModule$$ModuleAdapter() {
    // The flags after INCLUDES are overrides, complete and library. overrides is false, so these
    // bindings cannot replace another module's binding for the same key. complete is true, so
    // every dependency of these bindings must be met by this module and its includes. library is
    // true, so bindings that nothing injects are not reported as unused.
    super(PelreVelModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  /**
   * Called by the graph with the PelreVelModule instance the caller supplied, and every binding
   * created here captures that same instance. Lookup goes by key, so the order of these calls does
   * not matter. Each key appears once; a second binding under the same key elsewhere in the graph
   * would conflict, because overrides is false.
   */
  @Override public void getBindings(BindingsGroup map, PelreVelModule module) {
    // The key carries the qualifier in "@annotation()/type" form. Only injection sites that ask
    // for a Context annotated @ForApplication match it; a plain Context request does not resolve
    // to this binding.
    map.contributeProvidesBinding("@com.pelrevel.phone.dagger.annotations.ForApplication()/android.content.Context", new ProvideApplicationContextProvidesAdapter(module));
    map.contributeProvidesBinding("com.pelrevel.phone.dagger.providers.SystemInformationService", new ProvideSystemInformationServiceProvidesAdapter(module));
    map.contributeProvidesBinding("com.pelrevel.phone.dagger.providers.AddDeviceProvider", new ProvideAddDeviceServiceProvidesAdapter(module));
    map.contributeProvidesBinding("com.pelrevel.phone.dagger.providers.WifiInfoReceiver", new ProvideWifiInfoReceiverProvidesAdapter(module));
    map.contributeProvidesBinding("com.pelrevel.phone.dagger.providers.PowerConnectionReceiver", new ProvidePowerConnectionReceiverProvidesAdapter(module));
    map.contributeProvidesBinding("com.pelrevel.phone.dagger.providers.CurrentTimeReceiver", new ProvideCurrentTimeReceiverProvidesAdapter(module));
    map.contributeProvidesBinding("com.pelrevel.phone.dagger.providers.DeviceInfoService", new ProvideDeviceInfoServiceProvidesAdapter(module));
    map.contributeProvidesBinding("com.pelrevel.phone.dagger.providers.KeypadProvider", new ProvideKeypadDatabaseServiceProvidesAdapter(module));
    map.contributeProvidesBinding("com.pelrevel.phone.pushApi.processors.KeypadMessageProcessor", new ProvideKeypadMessageProcessorProvidesAdapter(module));
    map.contributeProvidesBinding("com.pelrevel.phone.dagger.providers.QuarizoProvider", new ProvideQuarizoDatabaseServiceProvidesAdapter(module));
    map.contributeProvidesBinding("com.pelrevel.phone.pushApi.processors.QuarizoMessageProcessor", new ProvideQuarizoMessageProcessorProvidesAdapter(module));
    map.contributeProvidesBinding("com.pelrevel.phone.pushApi.processors.BaseV3MessageProcessor", new ProvideBaseV3MessageProcessorProvidesAdapter(module));
    map.contributeProvidesBinding("com.pelrevel.phone.dagger.providers.BaseV3Provider", new ProvideBaseV3DatabaseServiceProvidesAdapter(module));
    map.contributeProvidesBinding("com.pelrevel.phone.dagger.providers.DispatchInstructionProvider", new ProvideDispatchInstructionDatabaseServiceProvidesAdapter(module));
    map.contributeProvidesBinding("com.pelrevel.phone.dagger.providers.AgencyContactsProvider", new ProvideAgencyContactDataBaseServiceProvidesAdapter(module));
  }

  public static final class ProvideAgencyContactDataBaseServiceProvidesAdapter extends ProvidesBinding<AgencyContactsProvider> implements Provider<AgencyContactsProvider> {
    private final PelreVelModule module;

    public ProvideAgencyContactDataBaseServiceProvidesAdapter(PelreVelModule module) {
      // The singleton flag is false, matching the missing @Singleton on the module method, so each
      // request builds a new AgencyContactsProviderCursorImpl. Two injection sites asking for
      // AgencyContactsProvider therefore get two separate objects.
      super("com.pelrevel.phone.dagger.providers.AgencyContactsProvider", false, "com.pelrevel.phone.dagger.modules.PelreVelModule", "provideAgencyContactDataBaseService");
      this.module = module;
      // Marks the binding as library, in line with the module-level flag, so it is exempt from
      // unused-binding reports. MediaProviderModule's adapter passes false here instead.
      setLibrary(true);
    }

    /**
     * Builds a new object on every call. Any sharing comes only from the graph's singleton
     * handling, which is off for this binding.
     */
    @Override public AgencyContactsProvider get() {
      return module.provideAgencyContactDataBaseService();
    }
  }

  public static final class ProvideDispatchInstructionDatabaseServiceProvidesAdapter extends ProvidesBinding<DispatchInstructionProvider> implements Provider<DispatchInstructionProvider> {
    private final PelreVelModule module;

    public ProvideDispatchInstructionDatabaseServiceProvidesAdapter(PelreVelModule module) {
      // Not singleton either: every request for DispatchInstructionProvider gets a fresh
      // DispatchInstructionProviderCursorImpl.
      super("com.pelrevel.phone.dagger.providers.DispatchInstructionProvider", false, "com.pelrevel.phone.dagger.modules.PelreVelModule", "provideDispatchInstructionDatabaseService");
      this.module = module;
      setLibrary(true);
    }

    @Override public DispatchInstructionProvider get() {
      return module.provideDispatchInstructionDatabaseService();
    }
  }

  public static final class ProvideBaseV3DatabaseServiceProvidesAdapter extends ProvidesBinding<BaseV3Provider> implements Provider<BaseV3Provider> {
    private final PelreVelModule module;

    public ProvideBaseV3DatabaseServiceProvidesAdapter(PelreVelModule module) {
      // Not singleton: each injection of BaseV3Provider gets its own BaseV3ProviderCursorImpl, so
      // state kept in one instance is not visible through another.
      super("com.pelrevel.phone.dagger.providers.BaseV3Provider", false, "com.pelrevel.phone.dagger.modules.PelreVelModule", "provideBaseV3DatabaseService");
      this.module = module;
      setLibrary(true);
    }

    @Override public BaseV3Provider get() {
      return module.provideBaseV3DatabaseService();
    }
  }

  public static final class ProvideBaseV3MessageProcessorProvidesAdapter extends ProvidesBinding<BaseV3MessageProcessor> implements Provider<BaseV3MessageProcessor> {
    private final PelreVelModule module;

    public ProvideBaseV3MessageProcessorProvidesAdapter(PelreVelModule module) {
      // Not singleton, so each request returns a new BaseV3MessageProcessor.
      // BaseV3MessageProcessor also appears in INJECTS; that entry covers inject() calls on an
      // instance, while the object returned here comes straight from the module method.
      super("com.pelrevel.phone.pushApi.processors.BaseV3MessageProcessor", false, "com.pelrevel.phone.dagger.modules.PelreVelModule", "provideBaseV3MessageProcessor");
      this.module = module;
      setLibrary(true);
    }

    @Override public BaseV3MessageProcessor get() {
      return module.provideBaseV3MessageProcessor();
    }
  }

  public static final class ProvideQuarizoMessageProcessorProvidesAdapter extends ProvidesBinding<QuarizoMessageProcessor> implements Provider<QuarizoMessageProcessor> {
    private final PelreVelModule module;

    public ProvideQuarizoMessageProcessorProvidesAdapter(PelreVelModule module) {
      // The singleton flag is true, mirroring @Singleton on the module method. The graph caches
      // the first QuarizoMessageProcessor it gets and returns that one afterwards. get() does no
      // caching itself, so sharing holds only when the object is obtained through this binding.
      super("com.pelrevel.phone.pushApi.processors.QuarizoMessageProcessor", true, "com.pelrevel.phone.dagger.modules.PelreVelModule", "provideQuarizoMessageProcessor");
      this.module = module;
      setLibrary(true);
    }

    /**
     * Returns whatever the module method builds. The sharing described in the constructor comes
     * from the graph, because the module method makes a new processor on each call.
     */
    @Override public QuarizoMessageProcessor get() {
      return module.provideQuarizoMessageProcessor();
    }
  }

  public static final class ProvideQuarizoDatabaseServiceProvidesAdapter extends ProvidesBinding<QuarizoProvider> implements Provider<QuarizoProvider> {
    private final PelreVelModule module;

    public ProvideQuarizoDatabaseServiceProvidesAdapter(PelreVelModule module) {
      // Singleton, so every injection site shares one QuarizoProviderCursorImpl.
      super("com.pelrevel.phone.dagger.providers.QuarizoProvider", true, "com.pelrevel.phone.dagger.modules.PelreVelModule", "provideQuarizoDatabaseService");
      this.module = module;
      setLibrary(true);
    }

    @Override public QuarizoProvider get() {
      return module.provideQuarizoDatabaseService();
    }
  }

  public static final class ProvideKeypadMessageProcessorProvidesAdapter extends ProvidesBinding<KeypadMessageProcessor> implements Provider<KeypadMessageProcessor> {
    private final PelreVelModule module;

    public ProvideKeypadMessageProcessorProvidesAdapter(PelreVelModule module) {
      // Singleton, so all injection sites share the first KeypadMessageProcessor the graph
      // obtains.
      super("com.pelrevel.phone.pushApi.processors.KeypadMessageProcessor", true, "com.pelrevel.phone.dagger.modules.PelreVelModule", "provideKeypadMessageProcessor");
      this.module = module;
      setLibrary(true);
    }

    @Override public KeypadMessageProcessor get() {
      return module.provideKeypadMessageProcessor();
    }
  }

  public static final class ProvideKeypadDatabaseServiceProvidesAdapter extends ProvidesBinding<KeypadProvider> implements Provider<KeypadProvider> {
    private final PelreVelModule module;

    public ProvideKeypadDatabaseServiceProvidesAdapter(PelreVelModule module) {
      // Singleton, so one KeypadProviderCursorImpl serves every site that injects KeypadProvider.
      super("com.pelrevel.phone.dagger.providers.KeypadProvider", true, "com.pelrevel.phone.dagger.modules.PelreVelModule", "provideKeypadDatabaseService");
      this.module = module;
      setLibrary(true);
    }

    @Override public KeypadProvider get() {
      return module.provideKeypadDatabaseService();
    }
  }

  public static final class ProvideDeviceInfoServiceProvidesAdapter extends ProvidesBinding<DeviceInfoService> implements Provider<DeviceInfoService> {
    private final PelreVelModule module;

    public ProvideDeviceInfoServiceProvidesAdapter(PelreVelModule module) {
      // Not singleton, matching the module method, so each injection gets a new DeviceInfoService.
      super("com.pelrevel.phone.dagger.providers.DeviceInfoService", false, "com.pelrevel.phone.dagger.modules.PelreVelModule", "provideDeviceInfoService");
      this.module = module;
      setLibrary(true);
    }

    @Override public DeviceInfoService get() {
      return module.provideDeviceInfoService();
    }
  }

  public static final class ProvideCurrentTimeReceiverProvidesAdapter extends ProvidesBinding<CurrentTimeReceiver> implements Provider<CurrentTimeReceiver> {
    private final PelreVelModule module;

    public ProvideCurrentTimeReceiverProvidesAdapter(PelreVelModule module) {
      // Singleton: one CurrentTimeReceiver instance is shared across the graph.
      super("com.pelrevel.phone.dagger.providers.CurrentTimeReceiver", true, "com.pelrevel.phone.dagger.modules.PelreVelModule", "provideCurrentTimeReceiver");
      this.module = module;
      setLibrary(true);
    }

    @Override public CurrentTimeReceiver get() {
      return module.provideCurrentTimeReceiver();
    }
  }

  public static final class ProvidePowerConnectionReceiverProvidesAdapter extends ProvidesBinding<PowerConnectionReceiver> implements Provider<PowerConnectionReceiver> {
    private final PelreVelModule module;

    public ProvidePowerConnectionReceiverProvidesAdapter(PelreVelModule module) {
      // Singleton, so every site that injects PowerConnectionReceiver receives the same object.
      super("com.pelrevel.phone.dagger.providers.PowerConnectionReceiver", true, "com.pelrevel.phone.dagger.modules.PelreVelModule", "providePowerConnectionReceiver");
      this.module = module;
      setLibrary(true);
    }

    @Override public PowerConnectionReceiver get() {
      return module.providePowerConnectionReceiver();
    }
  }

  public static final class ProvideWifiInfoReceiverProvidesAdapter extends ProvidesBinding<WifiInfoReceiver> implements Provider<WifiInfoReceiver> {
    private final PelreVelModule module;

    public ProvideWifiInfoReceiverProvidesAdapter(PelreVelModule module) {
      // Singleton, so the graph hands out one shared WifiInfoReceiver.
      super("com.pelrevel.phone.dagger.providers.WifiInfoReceiver", true, "com.pelrevel.phone.dagger.modules.PelreVelModule", "provideWifiInfoReceiver");
      this.module = module;
      setLibrary(true);
    }

    @Override public WifiInfoReceiver get() {
      return module.provideWifiInfoReceiver();
    }
  }

  public static final class ProvideAddDeviceServiceProvidesAdapter extends ProvidesBinding<AddDeviceProvider> implements Provider<AddDeviceProvider> {
    private final PelreVelModule module;

    public ProvideAddDeviceServiceProvidesAdapter(PelreVelModule module) {
      // Singleton: the first AddDeviceProvider the graph obtains is reused for later requests.
      super("com.pelrevel.phone.dagger.providers.AddDeviceProvider", true, "com.pelrevel.phone.dagger.modules.PelreVelModule", "provideAddDeviceService");
      this.module = module;
      setLibrary(true);
    }

    @Override public AddDeviceProvider get() {
      return module.provideAddDeviceService();
    }
  }

  public static final class ProvideSystemInformationServiceProvidesAdapter extends ProvidesBinding<SystemInformationService> implements Provider<SystemInformationService> {
    private final PelreVelModule module;

    public ProvideSystemInformationServiceProvidesAdapter(PelreVelModule module) {
      // Singleton, so one SystemInformationService is shared by every injection site.
      super("com.pelrevel.phone.dagger.providers.SystemInformationService", true, "com.pelrevel.phone.dagger.modules.PelreVelModule", "provideSystemInformationService");
      this.module = module;
      setLibrary(true);
    }

    @Override public SystemInformationService get() {
      return module.provideSystemInformationService();
    }
  }

  public static final class ProvideApplicationContextProvidesAdapter extends ProvidesBinding<Context> implements Provider<Context> {
    private final PelreVelModule module;

    public ProvideApplicationContextProvidesAdapter(PelreVelModule module) {
      // Singleton, although the module method returns the same application object on every call
      // anyway. The key must equal the one used in getBindings, qualifier included.
      super("@com.pelrevel.phone.dagger.annotations.ForApplication()/android.content.Context", true, "com.pelrevel.phone.dagger.modules.PelreVelModule", "provideApplicationContext");
      this.module = module;
      setLibrary(true);
    }

    /**
     * Returns the application held by the module. Its value is fixed when the caller creates
     * PelreVelModule.
     */
    @Override public Context get() {
      return module.provideApplicationContext();
    }
  }
}
