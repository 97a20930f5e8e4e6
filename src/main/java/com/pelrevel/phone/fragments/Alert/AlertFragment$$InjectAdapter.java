/*
 * Fills the five @Inject fields of AlertFragment from Dagger's object graph. attach looks up one
 * binding per field by its fully qualified type key. getDependencies reports those bindings as
 * members-injection dependencies so the graph can be checked. injectMembers copies each binding's
 * instance into the matching field, so attach must run before injectMembers.
 */
package com.pelrevel.phone.fragments.Alert;

import com.pelrevel.phone.dagger.providers.CameraProvider;
import com.pelrevel.phone.dagger.providers.DataBus;
import com.pelrevel.phone.dagger.providers.UserProvider;
import com.pelrevel.phone.models.TriggerHelper;
import com.pelrevel.phone.models.alerts.AlertNavigationController;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for members of {@link com.pelrevel.phone.fragments.Alert.AlertFragment}.
 */
public final class AlertFragment$$InjectAdapter extends Binding<AlertFragment> implements MembersInjector<AlertFragment> {
  /**
   * One binding per injected field, each null until attach fills it in.
   */
  private Binding<AlertNavigationController> navigationController;
  private Binding<DataBus> dataBus;
  private Binding<TriggerHelper> triggerHelper;
  private Binding<CameraProvider> cameraProvider;
  private Binding<UserProvider> userProvider;

  public AlertFragment$$InjectAdapter() {
    // The null provide key and the "members/" key mean this binding only fills fields of an
    // AlertFragment that already exists and never creates one; false marks it as not a singleton.
    super(null, "members/com.pelrevel.phone.fragments.Alert.AlertFragment", false, com.pelrevel.phone.fragments.Alert.AlertFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void attach(Linker linker) {
    // Each request names AlertFragment as the type that needs the binding and uses this class's
    // loader for the lookup.
    navigationController = (Binding<AlertNavigationController>) linker.requestBinding("com.pelrevel.phone.models.alerts.AlertNavigationController", com.pelrevel.phone.fragments.Alert.AlertFragment.class, getClass().getClassLoader());
    dataBus = (Binding<DataBus>) linker.requestBinding("com.pelrevel.phone.dagger.providers.DataBus", com.pelrevel.phone.fragments.Alert.AlertFragment.class, getClass().getClassLoader());
    triggerHelper = (Binding<TriggerHelper>) linker.requestBinding("com.pelrevel.phone.models.TriggerHelper", com.pelrevel.phone.fragments.Alert.AlertFragment.class, getClass().getClassLoader());
    cameraProvider = (Binding<CameraProvider>) linker.requestBinding("com.pelrevel.phone.dagger.providers.CameraProvider", com.pelrevel.phone.fragments.Alert.AlertFragment.class, getClass().getClassLoader());
    userProvider = (Binding<UserProvider>) linker.requestBinding("com.pelrevel.phone.dagger.providers.UserProvider", com.pelrevel.phone.fragments.Alert.AlertFragment.class, getClass().getClassLoader());
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(navigationController);
    injectMembersBindings.add(dataBus);
    injectMembersBindings.add(triggerHelper);
    injectMembersBindings.add(cameraProvider);
    injectMembersBindings.add(userProvider);
  }

  @Override
  public void injectMembers(AlertFragment object) {
    // get() on each binding supplies the instance assigned to the field, in the same order the
    // fields are declared.
    object.navigationController = navigationController.get();
    object.dataBus = dataBus.get();
    object.triggerHelper = triggerHelper.get();
    object.cameraProvider = cameraProvider.get();
    object.userProvider = userProvider.get();
  }
}
