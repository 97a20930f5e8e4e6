/*
 * Dagger binding that creates and injects GridControllerMasterFragment. attach resolves the
 * SystemInformationService binding and the members binding of DevicesMasterFragment, and
 * getDependencies reports both. injectMembers sets the service field, then lets the supertype
 * binding fill the inherited fields. Both bindings stay null until attach runs, so attach must
 * precede get and injectMembers.
 */
package com.pelrevel.phone.fragments;

import com.pelrevel.phone.dagger.providers.SystemInformationService;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class GridControllerMasterFragment$$InjectAdapter extends Binding<GridControllerMasterFragment> implements MembersInjector<GridControllerMasterFragment>, Provider<GridControllerMasterFragment> {
  private Binding<SystemInformationService> systemInformationService;
  private Binding<DevicesMasterFragment> supertype;

  public GridControllerMasterFragment$$InjectAdapter() {
    // Passes the provide key, the members key and a non-singleton flag, so get builds a new
    // fragment on every call.
    super("com.pelrevel.phone.fragments.GridControllerMasterFragment", "members/com.pelrevel.phone.fragments.GridControllerMasterFragment", false, GridControllerMasterFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    systemInformationService = (Binding<SystemInformationService>) linker.requestBinding("com.pelrevel.phone.dagger.providers.SystemInformationService", GridControllerMasterFragment.class, getClass().getClassLoader());
    supertype = (Binding<DevicesMasterFragment>) linker.requestBinding("members/com.pelrevel.phone.fragments.DevicesMasterFragment", GridControllerMasterFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(systemInformationService);
    injectMembersBindings.add(supertype);
  }

  /**
   * Builds the fragment with its no-argument constructor and runs the full member injection on it.
   */
  @Override
  public GridControllerMasterFragment get() {
    GridControllerMasterFragment result = new GridControllerMasterFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(GridControllerMasterFragment object) {
    object.systemInformationService = systemInformationService.get();
    // Injects the subclass field first, then the inherited members.
    supertype.injectMembers(object);
  }
}
