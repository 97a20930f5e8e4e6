/*
 * Dagger binding that creates and field-injects AddCameraInitializeFragment. attach resolves a
 * binding for CameraProvider and a members-only binding for AddCameraFragment, and getDependencies
 * reports both as members-injection dependencies. get builds a new fragment each time, since the
 * binding is not a singleton. injectMembers fills cameraProvider before delegating the
 * superclass's fields.
 */
package com.pelrevel.phone.fragments.AddCamera;

import com.pelrevel.phone.dagger.providers.CameraProvider;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class AddCameraInitializeFragment$$InjectAdapter extends Binding<AddCameraInitializeFragment> implements MembersInjector<AddCameraInitializeFragment>, Provider<AddCameraInitializeFragment> {
  private Binding<CameraProvider> cameraProvider;
  private Binding<AddCameraFragment> supertype;

  public AddCameraInitializeFragment$$InjectAdapter() {
    // Arguments are the provide key, the members key, a false singleton flag and the class that
    // requires the binding.
    super("com.pelrevel.phone.fragments.AddCamera.AddCameraInitializeFragment", "members/com.pelrevel.phone.fragments.AddCamera.AddCameraInitializeFragment", false, AddCameraInitializeFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    cameraProvider = (Binding<CameraProvider>) linker.requestBinding("com.pelrevel.phone.dagger.providers.CameraProvider", AddCameraInitializeFragment.class, getClass().getClassLoader());
    // Requested under the members key, so only field injection of the superclass is delegated, not
    // its construction.
    supertype = (Binding<AddCameraFragment>) linker.requestBinding("members/com.pelrevel.phone.fragments.AddCamera.AddCameraFragment", AddCameraInitializeFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both are added as members-injection dependencies, since this binding constructs the fragment
    // directly and needs them only for field injection.
    injectMembersBindings.add(cameraProvider);
    injectMembersBindings.add(supertype);
  }

  @Override
  public AddCameraInitializeFragment get() {
    AddCameraInitializeFragment result = new AddCameraInitializeFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(AddCameraInitializeFragment object) {
    object.cameraProvider = cameraProvider.get();
    supertype.injectMembers(object);
  }

}
