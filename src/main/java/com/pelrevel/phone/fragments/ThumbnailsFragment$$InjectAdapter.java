/*
 * Dagger binding that creates ThumbnailsFragment instances and fills their mediaProvider field.
 * attach must run first: it looks up the MediaProvider binding through the linker. getDependencies
 * then reports that binding as a members-injection dependency, and get and injectMembers read from
 * it.
 */
package com.pelrevel.phone.fragments;

import com.pelrevel.phone.dagger.providers.MediaProvider;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class ThumbnailsFragment$$InjectAdapter extends Binding<ThumbnailsFragment> implements MembersInjector<ThumbnailsFragment>, Provider<ThumbnailsFragment> {
  private Binding<MediaProvider> mediaProvider;

  public ThumbnailsFragment$$InjectAdapter() {
    super("com.pelrevel.phone.fragments.ThumbnailsFragment", "members/com.pelrevel.phone.fragments.ThumbnailsFragment", false, ThumbnailsFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    // Until this runs, mediaProvider is null, so injectMembers cannot be called before linking.
    mediaProvider = (Binding<MediaProvider>) linker.requestBinding("com.pelrevel.phone.dagger.providers.MediaProvider", ThumbnailsFragment.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> bindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mediaProvider);
  }

  @Override
  public ThumbnailsFragment get() {
    ThumbnailsFragment result = new ThumbnailsFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ThumbnailsFragment object) {
    // Each call asks the binding again, so which instance is supplied depends on how MediaProvider
    // is bound.
    object.mediaProvider = mediaProvider.get();
  }

}
