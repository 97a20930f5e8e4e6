package com.pelrevel.phone.dagger.modules;

import com.pelrevel.phone.dagger.providers.MediaProvider;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class MediaProviderModule$$ModuleAdapter extends ModuleAdapter<MediaProviderModule> {
  private static final String[] INJECTS = { "members/com.pelrevel.phone.fragments.ThumbnailsFragment", "members/com.pelrevel.phone.pushApi.processors.MediaListMessageProcessor", "members/com.pelrevel.phone.pushApi.processors.QueryMediaListMessageProcessor", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public MediaProviderModule$$ModuleAdapter() {
    // The final argument is false. Unlike PelreVelModule, this is not a library module, so an
    // unused MediaProvider binding can be reported.
    super(MediaProviderModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, false);
  }

  @Override
  public MediaProviderModule newModule() {
    // Lets the graph build this module itself, through the no-arg constructor, when it is reached
    // through PelreVelModule's includes.
    return new MediaProviderModule();
  }

  @Override public void getBindings(BindingsGroup map, MediaProviderModule module) {
    map.contributeProvidesBinding("com.pelrevel.phone.dagger.providers.MediaProvider", new ProvidesMediaProvidesAdapter(module));
  }

  public static final class ProvidesMediaProvidesAdapter extends ProvidesBinding<MediaProvider> implements Provider<MediaProvider> {
    private final MediaProviderModule module;

    public ProvidesMediaProvidesAdapter(MediaProviderModule module) {
      // Singleton, mirroring @Singleton on providesMedia, so one MediaProviderCursorImpl is
      // shared.
      super("com.pelrevel.phone.dagger.providers.MediaProvider", true, "com.pelrevel.phone.dagger.modules.MediaProviderModule", "providesMedia");
      this.module = module;
      // Matches the adapter's non-library flag.
      setLibrary(false);
    }

    @Override public MediaProvider get() {
      return module.providesMedia();
    }
  }
}
