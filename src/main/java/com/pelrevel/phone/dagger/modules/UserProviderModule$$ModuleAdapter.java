/*
 * Registers UserProviderModule with a Dagger 1 object graph. It names no injection targets and
 * contributes one singleton binding that answers UserProvider requests through
 * providesUserProviderDatabaseService.
 */
package com.pelrevel.phone.dagger.modules;

import com.pelrevel.phone.dagger.providers.UserProvider;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * A {@code UserProviderModule} module for use with 
 * {@link dagger.ObjectGraph#create(Object...)}.
 */
public final class UserProviderModule$$ModuleAdapter extends ModuleAdapter<UserProviderModule> {
  /**
   * Empty, so this module declares no classes to inject and only offers a binding for others to
   * consume.
   */
  private static final String[] INJECTS = {  };
  private static final Class<?>[] STATIC_INJECTIONS = {  };
  private static final Class<?>[] INCLUDES = {  };

  public UserProviderModule$$ModuleAdapter() {
    // The last flag marks this a library module, so validation does not complain that its binding
    // goes unused by anything the module itself lists.
    super(UserProviderModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override public UserProviderModule newModule() {
    return new UserProviderModule();
  }

  @Override public void getBindings(BindingsGroup map, UserProviderModule module) {
    map.contributeProvidesBinding("com.pelrevel.phone.dagger.providers.UserProvider", new ProvidesUserProviderDatabaseServiceProvidesAdapter(module));
  }

  /**
   * A {@code @Provides} method on {@link UserProviderModule}.
   */
  public static final class ProvidesUserProviderDatabaseServiceProvidesAdapter extends ProvidesBinding<UserProvider> implements Provider<UserProvider> {
    private final UserProviderModule module;

    public ProvidesUserProviderDatabaseServiceProvidesAdapter(UserProviderModule module) {
      // The true singleton flag makes the graph keep the first UserProvider and hand that same
      // object to later requests.
      super("com.pelrevel.phone.dagger.providers.UserProvider", true, "com.pelrevel.phone.dagger.modules.UserProviderModule", "providesUserProviderDatabaseService");
      this.module = module;
      setLibrary(true);
    }

    @Override public UserProvider get() {
      return module.providesUserProviderDatabaseService();
    }
  }
}
