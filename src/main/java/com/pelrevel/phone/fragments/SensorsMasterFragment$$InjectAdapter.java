package com.pelrevel.phone.fragments;

import com.pelrevel.phone.dagger.providers.SystemInformationService;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@link SensorsMasterFragment}'s members.
 *
 * @see SensorsMasterFragment
 */
public final class SensorsMasterFragment$$InjectAdapter extends Binding<SensorsMasterFragment>
                         implements MembersInjector<SensorsMasterFragment>,
                                    Provider<SensorsMasterFragment> {
  /**
   * Dagger binding that fills SensorsMasterFragment's injected field, then the fields inherited
   * from DevicesMasterFragment.
   */
  private Binding<DevicesMasterFragment> supertype;
  private Binding<SystemInformationService> systemInformationService;

  public SensorsMasterFragment$$InjectAdapter() {
    // The false flag marks this binding as non-singleton, so each get() builds a new fragment.
    super("com.pelrevel.phone.fragments.SensorsMasterFragment", "members/com.pelrevel.phone.fragments.SensorsMasterFragment", false, SensorsMasterFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    systemInformationService = (Binding<SystemInformationService>) linker.requestBinding("com.pelrevel.phone.dagger.providers.SystemInformationService", SensorsMasterFragment.class, getClass().getClassLoader());
    // The last two flags let the superclass members binding resolve even when
    // DevicesMasterFragment has no injected members of its own.
    supertype = (Binding<DevicesMasterFragment>) linker.requestBinding("members/com.pelrevel.phone.fragments.DevicesMasterFragment", SensorsMasterFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to get dependencies of this or the entry point that
   * created this binding.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings,
      Set<Binding<?>> injectMembersBindings) {
    // Both bindings are members injections into an existing instance, not constructor arguments,
    // so neither goes in getBindings.
    injectMembersBindings.add(systemInformationService);
    injectMembersBindings.add(supertype);
  }

  @Override
  public SensorsMasterFragment get() {
    // Built with the no-argument constructor. All dependencies arrive through injectMembers.
    SensorsMasterFragment result = new SensorsMasterFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Used internally to write injected values into fields, methods, and constructor parameters.
   */
  @Override
  public void injectMembers(SensorsMasterFragment object) {
    // The subclass field is set first, then the superclass members.
    object.systemInformationService = systemInformationService.get();
    supertype.injectMembers(object);
  }

}
