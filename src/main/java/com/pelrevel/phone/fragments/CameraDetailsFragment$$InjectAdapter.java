/*
 * Supplies the fragment's cameraProvider field through Dagger. attach resolves the CameraProvider
 * binding from the linker by its class-name key, getDependencies reports that binding as a
 * members-injection dependency, and injectMembers copies its current value into the field. attach
 * has to run before injectMembers, because the binding field is null until then.
 */
package com.pelrevel.phone.fragments;

import com.pelrevel.phone.dagger.providers.CameraProvider;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for members of com.pelrevel.phone.fragments.CameraDetailsFragment
 */
public final class CameraDetailsFragment$$InjectAdapter
    extends Binding<CameraDetailsFragment> implements MembersInjector<CameraDetailsFragment> {
  private Binding<CameraProvider> cameraProvider;

  public CameraDetailsFragment$$InjectAdapter() {
    super(null, "members/com.pelrevel.phone.fragments.CameraDetailsFragment", NOT_SINGLETON, CameraDetailsFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    cameraProvider = (Binding<CameraProvider>) linker.requestBinding("com.pelrevel.phone.dagger.providers.CameraProvider", CameraDetailsFragment.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(cameraProvider);
  }

  @Override
  public void injectMembers(CameraDetailsFragment object) {
    // Assigns the field directly from another class, so it must stay non-private in the fragment.
    object.cameraProvider = cameraProvider.get();
  }

}
