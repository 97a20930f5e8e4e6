/*
 * Dagger binding that builds ControllerDetailsFragment instances and fills their injected fields.
 * attach must run first: it looks up the bindings for SystemInformationService and for the
 * DeviceFragment members, and get and injectMembers call them without null checks. getDependencies
 * reports both to the graph. injectMembers sets this class's own field, then passes the same
 * object to the supertype binding, so DeviceFragment's fields are filled too.
 */
package com.pelrevel.phone.fragments;

import com.pelrevel.phone.dagger.providers.SystemInformationService;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * {@link dagger.internal.Binding Binding} for classes that have fields
 * annotated with {@code @Inject}.
 */
public final class ControllerDetailsFragment$$InjectAdapter extends Binding<ControllerDetailsFragment> implements MembersInjector<ControllerDetailsFragment>, Provider<ControllerDetailsFragment> {
  private Binding<SystemInformationService> systemInformationService;
  private Binding<DeviceFragment> supertype;

  public ControllerDetailsFragment$$InjectAdapter() {
    // Arguments are the provide key, the members-injection key, false for not a singleton, and the
    // class whose loader is used.
    super("com.pelrevel.phone.fragments.ControllerDetailsFragment", "members/com.pelrevel.phone.fragments.ControllerDetailsFragment", false, ControllerDetailsFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    systemInformationService = (Binding<SystemInformationService>) linker.requestBinding("com.pelrevel.phone.dagger.providers.SystemInformationService", ControllerDetailsFragment.class, getClass().getClassLoader());
    // The "members/" key asks only for DeviceFragment's field injection, not for a way to
    // construct it.
    supertype = (Binding<DeviceFragment>) linker.requestBinding("members/com.pelrevel.phone.fragments.DeviceFragment", ControllerDetailsFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both are added only as members-injection dependencies; getBindings stays empty because
    // construction uses the plain no-argument constructor.
    injectMembersBindings.add(systemInformationService);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ControllerDetailsFragment get() {
    ControllerDetailsFragment result = new ControllerDetailsFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ControllerDetailsFragment object) {
    object.systemInformationService = systemInformationService.get();
    // Runs after the subclass field is set, so DeviceFragment's injected fields are filled last on
    // the same instance.
    supertype.injectMembers(object);
  }

}
