/*
 * Dagger binding that builds CamerasMasterFragment through its no-argument constructor and fills
 * its cameraProvider field. attach must run before get or injectMembers, because the
 * CameraProvider binding stays null until the linker resolves it.
 */
package com.pelrevel.phone.fragments;

import com.pelrevel.phone.dagger.providers.CameraProvider;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class CamerasMasterFragment$$InjectAdapter extends Binding<CamerasMasterFragment> implements Provider<CamerasMasterFragment>, MembersInjector<CamerasMasterFragment> {
  private Binding<CameraProvider> cameraProvider;

  public CamerasMasterFragment$$InjectAdapter() {
    // The first key is the provider key, the second the members-injection key, and false marks the
    // binding as not a singleton, so each get returns a new fragment.
    super("com.pelrevel.phone.fragments.CamerasMasterFragment", "members/com.pelrevel.phone.fragments.CamerasMasterFragment", false, CamerasMasterFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    cameraProvider = (Binding<CameraProvider>) linker.requestBinding("com.pelrevel.phone.dagger.providers.CameraProvider", CamerasMasterFragment.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // CameraProvider is only a field dependency, so it goes into the members set and nothing goes
    // into getBindings.
    injectMembersBindings.add(cameraProvider);
  }

  @Override
  public CamerasMasterFragment get() {
    CamerasMasterFragment result = new CamerasMasterFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(CamerasMasterFragment object) {
    // Reads the provider through its own binding each time, so the value comes from however that
    // binding is scoped.
    object.cameraProvider = cameraProvider.get();
  }

}
