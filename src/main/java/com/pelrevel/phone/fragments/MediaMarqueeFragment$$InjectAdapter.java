/*
 * Lets Dagger build and fill a MediaMarqueeFragment. attach asks the linker for the CameraProvider
 * binding, getDependencies reports it as a members-injection dependency, and injectMembers copies
 * its current value into the fragment's field. attach must run before get or injectMembers,
 * because until then the binding field is null.
 */
package com.pelrevel.phone.fragments;

import com.pelrevel.phone.dagger.providers.CameraProvider;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class MediaMarqueeFragment$$InjectAdapter extends Binding<MediaMarqueeFragment> implements MembersInjector<MediaMarqueeFragment>, Provider<MediaMarqueeFragment> {
  private Binding<CameraProvider> cameraProvider;

  public MediaMarqueeFragment$$InjectAdapter() {
    // Registers under both the provider key and the members key; the false flag marks the binding
    // as not a singleton, so each get builds a new fragment.
    super("com.pelrevel.phone.fragments.MediaMarqueeFragment", "members/com.pelrevel.phone.fragments.MediaMarqueeFragment", false, MediaMarqueeFragment.class);
  }

  @Override public void attach(Linker linker) {
    cameraProvider = (Binding<CameraProvider>) linker.requestBinding("com.pelrevel.phone.dagger.providers.CameraProvider", MediaMarqueeFragment.class, getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(cameraProvider);
  }

  @Override public MediaMarqueeFragment get() {
    MediaMarqueeFragment result = new MediaMarqueeFragment();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(MediaMarqueeFragment object) {
    object.cameraProvider = cameraProvider.get();
  }
}
