/*
 * Registers SensorModule with a Dagger 1 object graph. The adapter lists the two fragments the
 * module may member-inject, creates the module, and contributes one binding that answers
 * SensorProvider requests by calling providesSensor on that module instance.
 */
package com.pelrevel.phone.dagger.modules;

import com.pelrevel.phone.dagger.providers.SensorProvider;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * An {@code SensorModule} module for use with 
 * {@link dagger.ObjectGraph#create(Object...)}.
 */
public final class SensorModule$$ModuleAdapter extends ModuleAdapter<SensorModule> {
  private static final String[] INJECTS = { "members/com.pelrevel.phone.fragments.DisarmUserVerificationFragment", "members/com.pelrevel.phone.fragments.SensorDetailsFragment", };
  private static final Class<?>[] STATIC_INJECTIONS = {  };
  private static final Class<?>[] INCLUDES = {  };

  public SensorModule$$ModuleAdapter() {
    // Flags in order are overrides false, complete true and library false, so graph validation may
    // report this module's binding if nothing uses it.
    super(SensorModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, false);
  }

  @Override public SensorModule newModule() {
    return new SensorModule();
  }

  @Override public void getBindings(BindingsGroup map, SensorModule module) {
    // The key is the fully qualified type name, which is how injection points asking for
    // SensorProvider find this binding.
    map.contributeProvidesBinding("com.pelrevel.phone.dagger.providers.SensorProvider", new ProvidesSensorProvidesAdapter(module));
  }

  /**
   * A {@code @Provides} method on {@link SensorModule}.
   */
  public static final class ProvidesSensorProvidesAdapter extends ProvidesBinding<SensorProvider> implements Provider<SensorProvider> {
    private final SensorModule module;

    public ProvidesSensorProvidesAdapter(SensorModule module) {
      // The true flag marks the binding singleton, so the graph keeps the first provider it gets
      // instead of calling providesSensor again.
      super("com.pelrevel.phone.dagger.providers.SensorProvider", true, "com.pelrevel.phone.dagger.modules.SensorModule", "providesSensor");
      this.module = module;
      setLibrary(false);
    }

    @Override public SensorProvider get() {
      return module.providesSensor();
    }
  }
}
