/*
 * Registers the three provider methods of AlertsModule with a Dagger 1 object graph, so no
 * reflection is needed. The graph first builds the module with newModule and then calls
 * getBindings. That adds one ProvidesBinding for each provided type, keyed by the type's fully
 * qualified class name. Each binding keeps the module instance and forwards get() to the matching
 * method. The static arrays tell the graph which classes may be injected through this module and
 * which other modules come with it.
 */
package com.pelrevel.phone.dagger.modules;

import com.pelrevel.phone.dagger.providers.DataBus;
import com.pelrevel.phone.models.TriggerHelper;
import com.pelrevel.phone.models.alerts.AlertNavigationController;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * A manifest of the provider methods of {@link AlertsModule}.
 */
public final class AlertsModule$$ModuleAdapter extends ModuleAdapter<AlertsModule> {
  /**
   * Each entry is a members-injection key: the prefix "members/" plus a class name. It names a
   * type whose injectable members the graph may fill from this module's bindings.
   */
  private static final String[] INJECTS = { "members/com.pelrevel.phone.fragments.Alert.AlertOverviewFragment", "members/com.pelrevel.phone.activities.AlertWizardActivity", "members/com.pelrevel.phone.fragments.Alert.AlertTriggerCategoryFragment", "members/com.pelrevel.phone.fragments.Alert.AlertTriggerAlarmFragment", "members/com.pelrevel.phone.fragments.Alert.AlertTriggerSensorFragment", "members/com.pelrevel.phone.fragments.Alert.AlertNotificationsFragment", "members/com.pelrevel.phone.fragments.Alert.AlertTimeFrameFragment", "members/com.pelrevel.phone.fragments.Alert.AlertDetailsFragment", "members/com.pelrevel.phone.fragments.Alert.AlertCameraActionFragment", "members/com.pelrevel.phone.fragments.AlertsMasterFragment", "members/com.pelrevel.phone.fragments.Alert.AlertNameAlertFragment", "members/com.pelrevel.phone.models.alerts.AlertNavigationController", "members/com.pelrevel.phone.pushApi.processors.AlertConfigListMessageProcessor", "members/com.pelrevel.phone.models.alerts.AlertConfiguration" };
  private static final Class<?>[] STATIC_INJECTIONS = {
  };
  /**
   * These modules are added to the graph along with this one, so their bindings can also reach the
   * classes listed in INJECTS.
   */
  private static final Class<?>[] INCLUDES = {
      CameraProviderModule.class, SensorModule.class, UserProviderModule.class
  };

  public AlertsModule$$ModuleAdapter() {
    // Arguments in order: module class, injectable keys, static injections, overrides false (these
    // bindings may not replace others), includes, complete true (every dependency must be
    // satisfiable within the graph) and library false.
    super(AlertsModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, false);
  }

  @Override public AlertsModule newModule() {
    return new AlertsModule();
  }

  /**
   * Each key must be the same string its adapter passes to super, because the graph resolves
   * dependencies by that exact key.
   */
  @Override public void getBindings(BindingsGroup map, AlertsModule module) {
    map.contributeProvidesBinding("com.pelrevel.phone.dagger.providers.DataBus", new ProvideDataBusProvidesAdapter(module));
    map.contributeProvidesBinding("com.pelrevel.phone.models.TriggerHelper", new ProvideTriggerHelperProvidesAdapter(module));
    map.contributeProvidesBinding("com.pelrevel.phone.models.alerts.AlertNavigationController", new ProvideNavigationControllerProvidesAdapter(module));
  }

  /**
   * Binding for a provider method.
   *
   * @see AlertsModule#provideNavigationController()
   */
  public static final class ProvideNavigationControllerProvidesAdapter extends ProvidesBinding<AlertNavigationController> implements Provider<AlertNavigationController> {
    private final AlertsModule module;

    public ProvideNavigationControllerProvidesAdapter(AlertsModule module) {
      // The true flag makes this a singleton binding: the graph calls provideNavigationController
      // once and reuses the result, matching @Singleton on the module method. The two strings
      // after it name the module and method the binding comes from.
      super("com.pelrevel.phone.models.alerts.AlertNavigationController", true, "com.pelrevel.phone.dagger.modules.AlertsModule", "provideNavigationController");
      this.module = module;
      // The binding is not marked as library, so it is not exempt from the graph's unused-binding
      // checks.
      setLibrary(false);
    }

    @Override public AlertNavigationController get() {
      return module.provideNavigationController();
    }
  }

  /**
   * Binding for a provider method.
   *
   * @see AlertsModule#provideTriggerHelper()
   */
  public static final class ProvideTriggerHelperProvidesAdapter extends ProvidesBinding<TriggerHelper> implements Provider<TriggerHelper> {
    private final AlertsModule module;

    public ProvideTriggerHelperProvidesAdapter(AlertsModule module) {
      super("com.pelrevel.phone.models.TriggerHelper", true, "com.pelrevel.phone.dagger.modules.AlertsModule", "provideTriggerHelper");
      this.module = module;
      setLibrary(false);
    }

    @Override public TriggerHelper get() {
      // When TriggerHelper construction fails, provideTriggerHelper throws an
      // IllegalStateException, and that exception passes through get() unchanged.
      return module.provideTriggerHelper();
    }
  }

  /**
   * Binding for a provider method.
   *
   * @see AlertsModule#provideDataBus()
   */
  public static final class ProvideDataBusProvidesAdapter extends ProvidesBinding<DataBus> implements Provider<DataBus> {
    private final AlertsModule module;

    public ProvideDataBusProvidesAdapter(AlertsModule module) {
      super("com.pelrevel.phone.dagger.providers.DataBus", true, "com.pelrevel.phone.dagger.modules.AlertsModule", "provideDataBus");
      this.module = module;
      setLibrary(false);
    }

    @Override public DataBus get() {
      // newModule builds the module with its no-argument constructor, so the DataBus is created
      // over PelreVelApplication.getInstance().
      return module.provideDataBus();
    }
  }
}
