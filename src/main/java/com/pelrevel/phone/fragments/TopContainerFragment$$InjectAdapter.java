/*
 * Provides the Dagger binding that builds TopContainerFragment instances and fills in their three
 * receiver fields. The linker first calls attach to look up the receiver bindings by key, and
 * getDependencies then reports them. After that, get creates a fragment and injectMembers assigns
 * each field from its binding, so attach must run before either of them.
 */
package com.pelrevel.phone.fragments;

import com.pelrevel.phone.dagger.providers.CurrentTimeReceiver;
import com.pelrevel.phone.dagger.providers.PowerConnectionReceiver;
import com.pelrevel.phone.dagger.providers.WifiInfoReceiver;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class TopContainerFragment$$InjectAdapter extends Binding<TopContainerFragment> implements MembersInjector<TopContainerFragment>, Provider<TopContainerFragment> {
  private Binding<WifiInfoReceiver> wifiInfoReceiver;
  private Binding<PowerConnectionReceiver> powerConnectionReceiver;
  private Binding<CurrentTimeReceiver> currentTimeReceiver;

  public TopContainerFragment$$InjectAdapter() {
    // The two keys name the provided type and its members injection. False marks the binding as
    // not a singleton, so every get builds a new fragment.
    super("com.pelrevel.phone.fragments.TopContainerFragment", "members/com.pelrevel.phone.fragments.TopContainerFragment", false, TopContainerFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    wifiInfoReceiver = (Binding<WifiInfoReceiver>) linker.requestBinding("com.pelrevel.phone.dagger.providers.WifiInfoReceiver", TopContainerFragment.class, getClass().getClassLoader());
    powerConnectionReceiver = (Binding<PowerConnectionReceiver>) linker.requestBinding("com.pelrevel.phone.dagger.providers.PowerConnectionReceiver", TopContainerFragment.class, getClass().getClassLoader());
    currentTimeReceiver = (Binding<CurrentTimeReceiver>) linker.requestBinding("com.pelrevel.phone.dagger.providers.CurrentTimeReceiver", TopContainerFragment.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three are members dependencies because the fragment receives them through fields, not
    // through its constructor.
    injectMembersBindings.add(wifiInfoReceiver);
    injectMembersBindings.add(powerConnectionReceiver);
    injectMembersBindings.add(currentTimeReceiver);
  }

  @Override
  public TopContainerFragment get() {
    TopContainerFragment result = new TopContainerFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(TopContainerFragment object) {
    // Each field is set from the binding looked up in attach, so this fails if attach has not run.
    object.wifiInfoReceiver = wifiInfoReceiver.get();
    object.powerConnectionReceiver = powerConnectionReceiver.get();
    object.currentTimeReceiver = currentTimeReceiver.get();
  }
}
