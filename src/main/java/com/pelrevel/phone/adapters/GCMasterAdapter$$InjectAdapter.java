/*
 * Dagger binding that fills GCMasterAdapter's injected field. attach asks the linker for the
 * service binding and for MasterAdapter's members binding, and getDependencies reports both of
 * them. injectMembers sets the field and then runs the parent class's injection. attach must run
 * before injectMembers, or the bindings are still null.
 */
package com.pelrevel.phone.adapters;

import com.pelrevel.phone.dagger.providers.SystemInformationService;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class GCMasterAdapter$$InjectAdapter extends Binding<GCMasterAdapter> implements MembersInjector<GCMasterAdapter> {
  private Binding<SystemInformationService> systemInformationService;
  private Binding<MasterAdapter> supertype;

  public GCMasterAdapter$$InjectAdapter() {
    // With a null provide key and only a members key, this binding injects into existing instances
    // and does not construct them; false marks it as not a singleton.
    super(null, "members/com.pelrevel.phone.adapters.GCMasterAdapter", false, GCMasterAdapter.class);
  }

  @Override public void attach(Linker linker) {
    systemInformationService = (Binding<SystemInformationService>) linker.requestBinding("com.pelrevel.phone.dagger.providers.SystemInformationService", GCMasterAdapter.class, getClass().getClassLoader());
    supertype = (Binding<MasterAdapter>) linker.requestBinding("members/com.pelrevel.phone.adapters.MasterAdapter", GCMasterAdapter.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(systemInformationService);
    injectMembersBindings.add(supertype);
  }

  @Override public void injectMembers(GCMasterAdapter object) {
    object.systemInformationService = systemInformationService.get();
    supertype.injectMembers(object);
  }

}
