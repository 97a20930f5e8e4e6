package com.pelrevel.phone.activities;

import com.pelrevel.phone.dagger.providers.CameraProvider;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@link dagger.internal.Binding} representing injection from fields and to
 * members.
 */
public final class DashboardActivity$$InjectAdapter extends Binding<DashboardActivity> implements MembersInjector<DashboardActivity>, Provider<DashboardActivity> {
  /**
   * Both bindings are null until attach resolves them.
   */
  private Binding<CameraProvider> cameraProvider;
  private Binding<BaseActivity> supertype;

  public DashboardActivity$$InjectAdapter() {
    super("com.pelrevel.phone.activities.DashboardActivity", "members/com.pelrevel.phone.activities.DashboardActivity", false, DashboardActivity.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    cameraProvider = (Binding<CameraProvider>) linker.requestBinding("com.pelrevel.phone.dagger.providers.CameraProvider", DashboardActivity.class, getClass().getClassLoader());
    // The BaseActivity members binding lets injectMembers fill inherited fields as well.
    supertype = (Binding<BaseActivity>) linker.requestBinding("members/com.pelrevel.phone.activities.BaseActivity", DashboardActivity.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(cameraProvider);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns a fully injected instance of this binding.
   */
  @Override public DashboardActivity get() {
    // The constructor also requests injection from the application before injectMembers runs.
    DashboardActivity result = new DashboardActivity();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any member fields annotated with this binding's keys.
   */
  @Override public void injectMembers(DashboardActivity object) {
    // This class's own field is set first, then inherited fields through the BaseActivity binding.
    object.cameraProvider = cameraProvider.get();
    supertype.injectMembers(object);
  }
}
