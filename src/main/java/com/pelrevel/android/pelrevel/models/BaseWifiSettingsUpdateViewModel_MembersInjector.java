/*
 * Sets four dependencies on an existing BaseWifiSettingsUpdateViewModel: a SpinnerHelper, a
 * SystemStatusProvider, a BaseProvider and a TimeoutService. The constructor and create keep one
 * Provider per dependency. injectMembers asks each provider for a value and passes it to the
 * matching static inject method, and each of those methods writes exactly one field. The static
 * methods can also be called alone to set a single field to a chosen value.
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
public final class BaseWifiSettingsUpdateViewModel_MembersInjector implements MembersInjector<BaseWifiSettingsUpdateViewModel> {
  /**
   * The fields hold providers rather than values, so nothing is fetched until injectMembers runs.
   */
  private final Provider<SpinnerHelper> spinnerHelperProvider;

  private final Provider<SystemStatusProvider> systemStatusProvider;

  private final Provider<BaseProvider> baseProvider;

  private final Provider<TimeoutService> timeoutServiceProvider;

  public BaseWifiSettingsUpdateViewModel_MembersInjector(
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
   * Arguments go in the constructor's order: spinner helper, system status, base provider, timeout
   * service. The Provider parameters have distinct type arguments, so a swapped pair fails to
   * compile rather than injecting the wrong object.
   */
  public static MembersInjector<BaseWifiSettingsUpdateViewModel> create(
      Provider<SpinnerHelper> spinnerHelperProvider,
      Provider<SystemStatusProvider> systemStatusProvider, Provider<BaseProvider> baseProvider,
      Provider<TimeoutService> timeoutServiceProvider) {
    return new BaseWifiSettingsUpdateViewModel_MembersInjector(spinnerHelperProvider, systemStatusProvider, baseProvider, timeoutServiceProvider);
  }

  @Override
  public void injectMembers(BaseWifiSettingsUpdateViewModel instance) {
    // Fields are set in this fixed order, with one get per provider. If a get throws, the fields
    // set before it keep their new values and the later ones stay untouched.
    injectSpinnerHelper(instance, spinnerHelperProvider.get());
    injectSystemStatusProvider(instance, systemStatusProvider.get());
    injectBaseProvider(instance, baseProvider.get());
    injectTimeoutService(instance, timeoutServiceProvider.get());
  }

  @InjectedFieldSignature("com.pelrevel.android.pelrevel.models.BaseWifiSettingsUpdateViewModel.baseProvider")
  public static void injectBaseProvider(BaseWifiSettingsUpdateViewModel instance,
      BaseProvider baseProvider) {
    instance.baseProvider = baseProvider;
  }

  @InjectedFieldSignature("com.pelrevel.android.pelrevel.models.BaseWifiSettingsUpdateViewModel.spinnerHelper")
  public static void injectSpinnerHelper(BaseWifiSettingsUpdateViewModel instance,
      SpinnerHelper spinnerHelper) {
    instance.spinnerHelper = spinnerHelper;
  }

  @InjectedFieldSignature("com.pelrevel.android.pelrevel.models.BaseWifiSettingsUpdateViewModel.systemStatusProvider")
  public static void injectSystemStatusProvider(BaseWifiSettingsUpdateViewModel instance,
      SystemStatusProvider systemStatusProvider) {
    instance.systemStatusProvider = systemStatusProvider;
  }

  @InjectedFieldSignature("com.pelrevel.android.pelrevel.models.BaseWifiSettingsUpdateViewModel.timeoutService")
  public static void injectTimeoutService(BaseWifiSettingsUpdateViewModel instance,
      TimeoutService timeoutService) {
    instance.timeoutService = timeoutService;
  }
}
