/*
 * Registers CourtesyContactModule's single provider method with a Dagger 1 object graph. The
 * binding's key is the CourtesyContactsProvider class name, and get() forwards to
 * provideCourtesyContactDataBaseService. Only CourtesyContactsFragment is listed for members
 * injection.
 */
package com.pelrevel.phone.dagger.modules;

import com.pelrevel.phone.dagger.providers.CourtesyContactsProvider;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * A manifest of the provider methods of {@link CourtesyContactModule}.
 */
public final class CourtesyContactModule$$ModuleAdapter extends ModuleAdapter<CourtesyContactModule> {
  /**
   * A single members-injection key, so only this fragment can be injected through this module.
   */
  private static final String[] INJECTS = { "members/com.pelrevel.phone.fragments.CourtesyContactsFragment" };
  private static final Class<?>[] STATIC_INJECTIONS = {
  };
  private static final Class<?>[] INCLUDES = {
  };

  public CourtesyContactModule$$ModuleAdapter() {
    super(CourtesyContactModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, false);
  }

  @Override public CourtesyContactModule newModule() {
    return new CourtesyContactModule();
  }

  @Override public void getBindings(BindingsGroup map, CourtesyContactModule module) {
    map.contributeProvidesBinding("com.pelrevel.phone.dagger.providers.CourtesyContactsProvider", new ProvideCourtesyContactDataBaseServiceProvidesAdapter(module));
  }

  /**
   * Binding for a provider method.
   *
   * @see CourtesyContactModule#provideCourtesyContactDataBaseService()
   */
  public static final class ProvideCourtesyContactDataBaseServiceProvidesAdapter extends ProvidesBinding<CourtesyContactsProvider> implements Provider<CourtesyContactsProvider> {
    private final CourtesyContactModule module;

    public ProvideCourtesyContactDataBaseServiceProvidesAdapter(CourtesyContactModule module) {
      // Unlike the other adapters, the singleton flag here is false. The graph therefore calls the
      // provider method on every request, and each injection receives its own new provider.
      super("com.pelrevel.phone.dagger.providers.CourtesyContactsProvider", false, "com.pelrevel.phone.dagger.modules.CourtesyContactModule", "provideCourtesyContactDataBaseService");
      this.module = module;
      setLibrary(false);
    }

    @Override public CourtesyContactsProvider get() {
      return module.provideCourtesyContactDataBaseService();
    }
  }
}
