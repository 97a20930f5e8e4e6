/*
 * Registers SiteProfileModule with a Dagger 1 object graph. It allows member injection into
 * EmergencyContactsFragment and contributes one binding that satisfies SiteProfileProvider
 * requests through provideSiteProfileDataBaseService.
 */
package com.pelrevel.phone.dagger.modules;

import com.pelrevel.phone.dagger.providers.SiteProfileProvider;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * A {@code SiteProfileModule} module for use with 
 * {@link dagger.ObjectGraph#create(Object...)}.
 */
public final class SiteProfileModule$$ModuleAdapter extends ModuleAdapter<SiteProfileModule> {
  private static final String[] INJECTS = { "members/com.pelrevel.phone.fragments.EmergencyContactsFragment", };
  private static final Class<?>[] STATIC_INJECTIONS = {  };
  private static final Class<?>[] INCLUDES = {  };

  public SiteProfileModule$$ModuleAdapter() {
    // The module is not an override, it is complete, and it is not a library, so graph validation
    // expects its binding to be used.
    super(SiteProfileModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, false);
  }

  @Override public SiteProfileModule newModule() {
    return new SiteProfileModule();
  }

  @Override public void getBindings(BindingsGroup map, SiteProfileModule module) {
    // Keyed by the provider's fully qualified name, so any injection point of type
    // SiteProfileProvider resolves here.
    map.contributeProvidesBinding("com.pelrevel.phone.dagger.providers.SiteProfileProvider", new ProvideSiteProfileDataBaseServiceProvidesAdapter(module));
  }

  /**
   * A {@code @Provides} method on {@link SiteProfileModule}.
   */
  public static final class ProvideSiteProfileDataBaseServiceProvidesAdapter extends ProvidesBinding<SiteProfileProvider> implements Provider<SiteProfileProvider> {
    private final SiteProfileModule module;

    public ProvideSiteProfileDataBaseServiceProvidesAdapter(SiteProfileModule module) {
      // The false singleton flag means the graph calls provideSiteProfileDataBaseService on every
      // request, so each injection receives its own SiteProfileProviderCursorImpl.
      super("com.pelrevel.phone.dagger.providers.SiteProfileProvider", false, "com.pelrevel.phone.dagger.modules.SiteProfileModule", "provideSiteProfileDataBaseService");
      this.module = module;
      setLibrary(false);
    }

    @Override public SiteProfileProvider get() {
      return module.provideSiteProfileDataBaseService();
    }
  }
}
