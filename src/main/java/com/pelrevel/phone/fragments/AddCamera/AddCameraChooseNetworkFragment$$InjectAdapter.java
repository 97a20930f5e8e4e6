/*
 * Provides the Dagger binding for AddCameraChooseNetworkFragment. attach resolves bindings for
 * CameraProvider and for the members of AddCameraFragment, and getDependencies reports both.
 * injectMembers sets cameraProvider and then lets the superclass binding fill the inherited
 * fields, while get builds a fresh fragment and injects it.
 */
package com.pelrevel.phone.fragments.AddCamera;

import com.pelrevel.phone.dagger.providers.CameraProvider;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class AddCameraChooseNetworkFragment$$InjectAdapter extends Binding<AddCameraChooseNetworkFragment> implements MembersInjector<AddCameraChooseNetworkFragment>, Provider<AddCameraChooseNetworkFragment> {
  private Binding<CameraProvider> cameraProvider;
  private Binding<AddCameraFragment> supertype;

  public AddCameraChooseNetworkFragment$$InjectAdapter() {
    // The false flag marks the binding as not a singleton, so each get returns a new fragment.
    super("com.pelrevel.phone.fragments.AddCamera.AddCameraChooseNetworkFragment", "members/com.pelrevel.phone.fragments.AddCamera.AddCameraChooseNetworkFragment", false, AddCameraChooseNetworkFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    cameraProvider = (Binding<CameraProvider>) linker.requestBinding("com.pelrevel.phone.dagger.providers.CameraProvider", AddCameraChooseNetworkFragment.class, getClass().getClassLoader());
    // Requests the superclass members binding, so fields declared in AddCameraFragment are
    // injected as well.
    supertype = (Binding<AddCameraFragment>) linker.requestBinding("members/com.pelrevel.phone.fragments.AddCamera.AddCameraFragment", AddCameraChooseNetworkFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(cameraProvider);
    injectMembersBindings.add(supertype);
  }

  @Override
  public AddCameraChooseNetworkFragment get() {
    // Created with the no-arg constructor, which also calls PelreVelApplication.inject itself.
    AddCameraChooseNetworkFragment result = new AddCameraChooseNetworkFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(AddCameraChooseNetworkFragment object) {
    object.cameraProvider = cameraProvider.get();
    // Sets the fragment's own field first, then the inherited ones; both bindings must already be
    // attached by the linker when this runs.
    supertype.injectMembers(object);
  }

}
