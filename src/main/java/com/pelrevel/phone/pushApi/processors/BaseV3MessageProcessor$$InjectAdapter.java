package com.pelrevel.phone.pushApi.processors;

import com.pelrevel.phone.dagger.providers.BaseV3Provider;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<BaseV3MessageProcessor>} that injects the members of
 * {@code BaseV3MessageProcessor}.
 */
public final class BaseV3MessageProcessor$$InjectAdapter extends Binding<BaseV3MessageProcessor> implements MembersInjector<BaseV3MessageProcessor> {
  /**
   * Filled at link time from the binding keyed by BaseV3Provider's fully qualified name.
   */
  private Binding<BaseV3Provider> baseV3Provider;

  public BaseV3MessageProcessor$$InjectAdapter() {
    // The provide key is null because only members injection is offered. The constructor needs a
    // Context, so Dagger cannot construct this class. false marks the binding as not a singleton.
    super(null, "members/com.pelrevel.phone.pushApi.processors.BaseV3MessageProcessor", false, com.pelrevel.phone.pushApi.processors.BaseV3MessageProcessor.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override public void attach(Linker linker) {
    // The key string must match the provider's fully qualified class name, or linking fails.
    baseV3Provider = (Binding<BaseV3Provider>) linker.requestBinding("com.pelrevel.phone.dagger.providers.BaseV3Provider", com.pelrevel.phone.pushApi.processors.BaseV3MessageProcessor.class, getClass().getClassLoader());
  }

  /**
   * Used internally to obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(baseV3Provider);
  }

  /**
   * Dagger's entry point for injecting into {@code object}'s members.
   */
  @Override public void injectMembers(BaseV3MessageProcessor object) {
    // There is no supertype binding because BaseV3MessageProcessor has no injected superclass.
    object.baseV3Provider = baseV3Provider.get();
  }
}
