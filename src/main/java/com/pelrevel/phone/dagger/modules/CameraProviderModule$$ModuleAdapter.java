/*
 * Registers the single provider method of CameraProviderModule with a Dagger 1 object graph. The
 * graph creates the module through newModule, then calls getBindings, which adds one singleton
 * binding keyed by the CameraProvider class name. That binding forwards get() to
 * provideCameraProvider. The long INJECTS list marks the activities, fragments and helpers that
 * may receive members injection through this module.
 */
package com.pelrevel.phone.dagger.modules;

import com.pelrevel.phone.dagger.providers.CameraProvider;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * A manifest of the provider methods of {@link CameraProviderModule}.
 */
public final class CameraProviderModule$$ModuleAdapter extends ModuleAdapter<CameraProviderModule> {
  /**
   * Every "members/" key here lets the graph inject into that class, so a class left off this list
   * cannot draw its CameraProvider from this module.
   */
  private static final String[] INJECTS = { "members/com.pelrevel.phone.pushApi.processors.CameraConfigListMessageProcessor", "members/com.pelrevel.phone.pushApi.processors.CameraStatusListMessageProcessor", "members/com.pelrevel.phone.fragments.MediaMarqueeFragment", "members/com.pelrevel.phone.fragments.AddCamera.AddCameraDetectionFragment", "members/com.pelrevel.phone.fragments.AddCamera.AddCameraChooseNetworkFragment", "members/com.pelrevel.phone.activities.AddCameraVerifyActivity", "members/com.pelrevel.phone.activities.MobileMediaActivity", "members/com.pelrevel.phone.activities.DashboardActivity", "members/com.pelrevel.phone.utils.video.VideoStateActivity", "members/com.pelrevel.phone.activities.MobileThumbnailsActivity", "members/com.pelrevel.phone.utils.addCamera.CameraStateChecker", "members/com.pelrevel.phone.pushApi.services.PushServiceStateMonitor", "members/com.pelrevel.phone.fragments.IssuesAndActivityFragment", "members/com.pelrevel.phone.fragments.AddCamera.AddCameraInitializeFragment", "members/com.pelrevel.phone.fragments.CamerasMasterFragment", "members/com.pelrevel.phone.fragments.CameraDetailsFragment", "members/com.pelrevel.phone.activities.VideoMonitoringActivity", "members/com.pelrevel.phone.activities.SettingsActivity", "members/com.pelrevel.phone.utils.LoginLogoutController" };
  private static final Class<?>[] STATIC_INJECTIONS = {
  };
  /**
   * Empty, so this module brings in no other modules; it is itself included by AlertsModule.
   */
  private static final Class<?>[] INCLUDES = {
  };

  public CameraProviderModule$$ModuleAdapter() {
    // Arguments in order: module class, injectable keys, static injections, no overrides,
    // includes, complete, and not a library module.
    super(CameraProviderModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, false);
  }

  @Override public CameraProviderModule newModule() {
    return new CameraProviderModule();
  }

  @Override public void getBindings(BindingsGroup map, CameraProviderModule module) {
    map.contributeProvidesBinding("com.pelrevel.phone.dagger.providers.CameraProvider", new ProvideCameraProviderProvidesAdapter(module));
  }

  /**
   * Binding for a provider method.
   *
   * @see CameraProviderModule#provideCameraProvider()
   */
  public static final class ProvideCameraProviderProvidesAdapter extends ProvidesBinding<CameraProvider> implements Provider<CameraProvider> {
    private final CameraProviderModule module;

    public ProvideCameraProviderProvidesAdapter(CameraProviderModule module) {
      // The true flag means the graph calls provideCameraProvider only once and shares that
      // instance with every class in INJECTS.
      super("com.pelrevel.phone.dagger.providers.CameraProvider", true, "com.pelrevel.phone.dagger.modules.CameraProviderModule", "provideCameraProvider");
      this.module = module;
      setLibrary(false);
    }

    @Override public CameraProvider get() {
      return module.provideCameraProvider();
    }
  }
}
