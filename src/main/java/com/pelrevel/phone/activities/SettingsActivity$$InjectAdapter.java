/*
 * Dagger binding that builds SettingsActivity and fills its injected field. attach looks up the
 * CameraProvider binding and the BaseActivity members binding by key, and getDependencies reports
 * both as member-injection dependencies. injectMembers sets cameraProvider and then passes the
 * object to the BaseActivity binding so inherited fields are injected as well. get creates a new
 * instance and injects it, so attach has to run before get or injectMembers.
 */
package com.pelrevel.phone.activities;

import com.pelrevel.phone.dagger.providers.CameraProvider;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@code SettingsActivity} and its injected members.
 */
public final class SettingsActivity$$InjectAdapter extends Binding<SettingsActivity> implements MembersInjector<SettingsActivity>, Provider<SettingsActivity> {
  private Binding<CameraProvider> cameraProvider;
  private Binding<BaseActivity> supertype;

  public SettingsActivity$$InjectAdapter() {
    // The arguments are the provide key, the members key, a non-singleton flag and the class that
    // requires the binding.
    super("com.pelrevel.phone.activities.SettingsActivity", "members/com.pelrevel.phone.activities.SettingsActivity", false, SettingsActivity.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override public void attach(Linker linker) {
    cameraProvider = (Binding<CameraProvider>) linker.requestBinding("com.pelrevel.phone.dagger.providers.CameraProvider", SettingsActivity.class, getClass().getClassLoader());
    // The supertype is requested by its members key, so only field injection of BaseActivity is
    // linked, not its construction.
    supertype = (Binding<BaseActivity>) linker.requestBinding("members/com.pelrevel.phone.activities.BaseActivity", SettingsActivity.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to get dependencies to inject into the members.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(cameraProvider);
    injectMembersBindings.add(supertype);
  }

  @Override public SettingsActivity get() {
    SettingsActivity result = new SettingsActivity();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(SettingsActivity object) {
    object.cameraProvider = cameraProvider.get();
    supertype.injectMembers(object);
  }

}
