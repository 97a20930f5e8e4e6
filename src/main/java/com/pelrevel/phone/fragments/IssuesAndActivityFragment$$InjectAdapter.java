package com.pelrevel.phone.fragments;

import com.pelrevel.phone.dagger.providers.CameraProvider;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<IssuesAndActivityFragment> } implementation which satisfies
 * dependencies of instances, and also specifies which {@code Binding<?> }s are needed.
 */
public final class IssuesAndActivityFragment$$InjectAdapter extends Binding<IssuesAndActivityFragment> implements Provider<IssuesAndActivityFragment>, MembersInjector<IssuesAndActivityFragment> {
  private Binding<CameraProvider> cameraProvider;

  public IssuesAndActivityFragment$$InjectAdapter() {
    // The arguments are the provide key, the members-injection key, a non-singleton flag, and the
    // class that requires the binding.
    super("com.pelrevel.phone.fragments.IssuesAndActivityFragment", "members/com.pelrevel.phone.fragments.IssuesAndActivityFragment", false, com.pelrevel.phone.fragments.IssuesAndActivityFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    // The binding is looked up by a fully qualified class-name string, so moving or renaming
    // CameraProvider means this key must change too. attach must run before injectMembers, or
    // cameraProvider is still null.
    cameraProvider = (Binding<CameraProvider>)linker.requestBinding("com.pelrevel.phone.dagger.providers.CameraProvider", com.pelrevel.phone.fragments.IssuesAndActivityFragment.class, getClass().getClassLoader());
  }

  /**
   * Adds the bindings needed to inject the members of this type.
   *
   * @param getBindings Bindings required to provide instances
   * @param injectMembersBindings Bindings required to inject members
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(cameraProvider);
  }

  /**
   * Returns the fully injected instance.
   */
  @Override public IssuesAndActivityFragment get() {
    // The constructor already injects through the application, so on this path cameraProvider is
    // assigned twice.
    IssuesAndActivityFragment result = new IssuesAndActivityFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Injects dependencies into the fields of {@code object}.
   *
   * @param object The instance which needs injection
   */
  @Override public void injectMembers(com.pelrevel.phone.fragments.IssuesAndActivityFragment object) {
    object.cameraProvider = cameraProvider.get();
  }
}
