/*
 * Dagger binding for AddCameraDetectionFragment. attach resolves a binding for CameraProvider and
 * a members-only binding for AddCameraFragment, and getDependencies reports both as
 * member-injection dependencies. injectMembers sets the cameraProvider field and then lets the
 * superclass binding fill the inherited members. get builds a fragment with its public constructor
 * and injects it.
 */
package com.pelrevel.phone.fragments.AddCamera;

import com.pelrevel.phone.dagger.providers.CameraProvider;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding representing field and method injections for
 * {@link com.pelrevel.phone.fragments.AddCamera.AddCameraDetectionFragment}. Injecting members of
 * the superclass requires the use of a members injector.
 */
public final class AddCameraDetectionFragment$$InjectAdapter extends Binding<AddCameraDetectionFragment>
    implements MembersInjector<AddCameraDetectionFragment>, Provider<AddCameraDetectionFragment> {
  private Binding<CameraProvider> cameraProvider;
  private Binding<AddCameraFragment> supertype;

  public AddCameraDetectionFragment$$InjectAdapter() {
    // The false argument makes this binding non-singleton, so every get call creates a new
    // fragment.
    super("com.pelrevel.phone.fragments.AddCamera.AddCameraDetectionFragment", "members/com.pelrevel.phone.fragments.AddCamera.AddCameraDetectionFragment", false, AddCameraDetectionFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    cameraProvider = (Binding<CameraProvider>) linker.requestBinding("com.pelrevel.phone.dagger.providers.CameraProvider", AddCameraDetectionFragment.class, getClass().getClassLoader());
    // The "members/" key asks only for member injection of the superclass, not for a way to
    // construct it.
    supertype = (Binding<AddCameraFragment>) linker.requestBinding("members/com.pelrevel.phone.fragments.AddCamera.AddCameraFragment", AddCameraDetectionFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(cameraProvider);
    injectMembersBindings.add(supertype);
  }

  @Override
  public AddCameraDetectionFragment get() {
    AddCameraDetectionFragment result = new AddCameraDetectionFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(AddCameraDetectionFragment object) {
    // This class's own field is set first, then the inherited members.
    object.cameraProvider = cameraProvider.get();
    supertype.injectMembers(object);
  }

}
