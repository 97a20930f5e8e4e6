/*
 * Dagger adapter that fills the injected addDeviceProvider field of AddDeviceDialogFragment.
 * attach asks the Linker for the AddDeviceProvider binding, getDependencies reports it as a
 * members-injection dependency, and injectMembers copies the provided instance into the fragment.
 * attach must run before injectMembers reads the binding.
 */
package com.pelrevel.phone.fragments;

import com.pelrevel.phone.dagger.providers.AddDeviceProvider;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class AddDeviceDialogFragment$$InjectAdapter extends Binding<AddDeviceDialogFragment> implements MembersInjector<AddDeviceDialogFragment> {
  private Binding<AddDeviceProvider> addDeviceProvider;

  public AddDeviceDialogFragment$$InjectAdapter() {
    // The null provide key marks a members-only binding that fills fields of an existing fragment
    // instead of creating one.
    super(null, "members/com.pelrevel.phone.fragments.AddDeviceDialogFragment", false, AddDeviceDialogFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    addDeviceProvider = (Binding<AddDeviceProvider>)linker.requestBinding("com.pelrevel.phone.dagger.providers.AddDeviceProvider", AddDeviceDialogFragment.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(addDeviceProvider);
  }

  @Override
  public void injectMembers(AddDeviceDialogFragment object) {
    object.addDeviceProvider = addDeviceProvider.get();
  }

}
