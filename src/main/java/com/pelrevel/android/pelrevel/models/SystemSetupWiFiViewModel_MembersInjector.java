/*
 * Fills four field dependencies of a SystemSetupWiFiViewModel after it is constructed: a spinner
 * helper, a system-status provider, a base provider and a timeout service. Each is held as a
 * javax.inject Provider and is resolved with get() only when injectMembers runs, so the injector
 * can be built before those objects exist. The static inject methods assign the view model's
 * fields directly, so those fields must be visible from this package. The methods can also be
 * called one at a time to set a single field.
 */
package com.pelrevel.android.pelrevel.models;

import com.pelrevel.android.pelrevel.dagger.providers.BaseProvider;
import com.pelrevel.android.pelrevel.dagger.providers.SystemStatusProvider;
import com.pelrevel.android.pelrevel.helpers.TimeoutService;
import com.pelrevel.android.pelrevel.utils.SpinnerHelper;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class SystemSetupWiFiViewModel_MembersInjector implements MembersInjector<SystemSetupWiFiViewModel> {
  /**
   * Providers are kept instead of instances so each injectMembers call asks for get() again.
   * Whether that returns a shared or a new object depends on the provider's binding.
   */
  private final Provider<SpinnerHelper> spinnerHelperProvider;

  private final Provider<SystemStatusProvider> systemStatusProvider;

  private final Provider<BaseProvider> baseProvider;

  private final Provider<TimeoutService> timeoutServiceProvider;

  public SystemSetupWiFiViewModel_MembersInjector(
      Provider<SpinnerHelper> spinnerHelperProvider,
      Provider<SystemStatusProvider> systemStatusProvider,
      Provider<BaseProvider> baseProvider,
      Provider<TimeoutService> timeoutServiceProvider) {
    this.spinnerHelperProvider = spinnerHelperProvider;
    this.systemStatusProvider = systemStatusProvider;
    this.baseProvider = baseProvider;
    this.timeoutServiceProvider = timeoutServiceProvider;
  }

  /**
   * Same as calling the constructor, but typed as the MembersInjector interface so callers need
   * not depend on this class.
   */
  public static MembersInjector<SystemSetupWiFiViewModel> create(
      Provider<SpinnerHelper> spinnerHelperProvider,
      Provider<SystemStatusProvider> systemStatusProvider,
      Provider<BaseProvider> baseProvider,
      Provider<TimeoutService> timeoutServiceProvider) {
    return new SystemSetupWiFiViewModel_MembersInjector(spinnerHelperProvider, systemStatusProvider, baseProvider, timeoutServiceProvider);
  }

  @Override
  public void injectMembers(SystemSetupWiFiViewModel instance) {
    // Fields are resolved and set in this fixed order. If a get() throws, the fields already set
    // keep their values and the later ones stay unassigned.
    injectSpinnerHelper(instance, spinnerHelperProvider.get());
    injectSystemStatusProvider(instance, systemStatusProvider.get());
    injectBaseProvider(instance, baseProvider.get());
    injectTimeoutService(instance, timeoutServiceProvider.get());
  }

  @InjectedFieldSignature("com.pelrevel.android.pelrevel.models.SystemSetupWiFiViewModel.spinnerHelper")
  public static void injectSpinnerHelper(SystemSetupWiFiViewModel instance,
      SpinnerHelper spinnerHelper) {
    // Plain assignment with no null check, so passing null leaves the field null.
    instance.spinnerHelper = spinnerHelper;
  }

  @InjectedFieldSignature("com.pelrevel.android.pelrevel.models.SystemSetupWiFiViewModel.systemStatusProvider")
  public static void injectSystemStatusProvider(SystemSetupWiFiViewModel instance,
      SystemStatusProvider systemStatusProvider) {
    instance.systemStatusProvider = systemStatusProvider;
  }

  @InjectedFieldSignature("com.pelrevel.android.pelrevel.models.SystemSetupWiFiViewModel.baseProvider")
  public static void injectBaseProvider(SystemSetupWiFiViewModel instance,
      BaseProvider baseProvider) {
    instance.baseProvider = baseProvider;
  }

  @InjectedFieldSignature("com.pelrevel.android.pelrevel.models.SystemSetupWiFiViewModel.timeoutService")
  public static void injectTimeoutService(SystemSetupWiFiViewModel instance,
      TimeoutService timeoutService) {
    instance.timeoutService = timeoutService;
  }
}
