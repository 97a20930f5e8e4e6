/*
 * Lets Dagger build and inject DispatchInformationFragment. attach asks the Linker for bindings of
 * the two provider types and for the members binding of SettingsFragment, and getDependencies
 * reports all three as members-injection dependencies. injectMembers fills the two fields and then
 * hands the object to the superclass binding, and get constructs a fresh fragment and runs
 * injectMembers on it. attach must run before get or injectMembers, because the three binding
 * fields stay null until then.
 */
package com.pelrevel.phone.fragments;

import com.pelrevel.phone.dagger.providers.AgencyContactsProvider;
import com.pelrevel.phone.dagger.providers.DispatchInstructionProvider;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binder} of dependencies and a {@code MembersInjector} of
 * members for {@link DispatchInformationFragment}.
 */
public final class DispatchInformationFragment$$InjectAdapter extends Binding<DispatchInformationFragment> implements Provider<DispatchInformationFragment>, MembersInjector<DispatchInformationFragment> {
  private Binding<DispatchInstructionProvider> dispatchInstructionProvider;
  private Binding<AgencyContactsProvider> agencyContactDatabaseService;
  private Binding<SettingsFragment> supertype;

  public DispatchInformationFragment$$InjectAdapter() {
    // The first key is the provide key and the second the members key; false marks the binding as
    // not a singleton.
    super("com.pelrevel.phone.fragments.DispatchInformationFragment", "members/com.pelrevel.phone.fragments.DispatchInformationFragment", false, DispatchInformationFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    dispatchInstructionProvider = (Binding<DispatchInstructionProvider>) linker.requestBinding("com.pelrevel.phone.dagger.providers.DispatchInstructionProvider", DispatchInformationFragment.class, getClass().getClassLoader());
    agencyContactDatabaseService = (Binding<AgencyContactsProvider>) linker.requestBinding("com.pelrevel.phone.dagger.providers.AgencyContactsProvider", DispatchInformationFragment.class, getClass().getClassLoader());
    // This uses a members key, so the binding injects SettingsFragment's own fields into the
    // object rather than supplying an instance; the two extra flags are passed only for this
    // request.
    supertype = (Binding<SettingsFragment>) linker.requestBinding("members/com.pelrevel.phone.fragments.SettingsFragment", DispatchInformationFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(dispatchInstructionProvider);
    injectMembersBindings.add(agencyContactDatabaseService);
    injectMembersBindings.add(supertype);
  }

  @Override
  public DispatchInformationFragment get() {
    DispatchInformationFragment result = new DispatchInformationFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(DispatchInformationFragment object) {
    object.dispatchInstructionProvider = dispatchInstructionProvider.get();
    object.agencyContactDatabaseService = agencyContactDatabaseService.get();
    // Fields of this class are set before the superclass's fields are injected.
    supertype.injectMembers(object);
  }

}
