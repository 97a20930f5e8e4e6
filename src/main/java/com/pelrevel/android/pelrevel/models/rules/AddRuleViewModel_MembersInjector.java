/*
 * Fills ten provider fields of an AddRuleViewModel from Dagger providers. The constructor, or the
 * static create factory, stores one javax.inject Provider per dependency. injectMembers then calls
 * get on each Provider and passes the result to a matching public static setter, which assigns the
 * field directly. Because the setters write fields rather than calling methods, the target fields
 * must be visible from this package. Being public and static, each setter can also set a single
 * field without building an injector.
 */
package com.pelrevel.android.pelrevel.models.rules;

import com.pelrevel.android.pelrevel.dagger.providers.BaseProvider;
import com.pelrevel.android.pelrevel.dagger.providers.CameraProvider;
import com.pelrevel.android.pelrevel.dagger.providers.HADeviceProvider;
import com.pelrevel.android.pelrevel.dagger.providers.QuarizoProvider;
import com.pelrevel.android.pelrevel.dagger.providers.KeypadProvider;
import com.pelrevel.android.pelrevel.dagger.providers.RepeaterProvider;
import com.pelrevel.android.pelrevel.dagger.providers.RuleProvider;
import com.pelrevel.android.pelrevel.dagger.providers.SensorProvider;
import com.pelrevel.android.pelrevel.dagger.providers.UserProvider;
import com.pelrevel.android.pelrevel.utils.DeviceTypeProvider;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class AddRuleViewModel_MembersInjector implements MembersInjector<AddRuleViewModel> {
  /**
   * Each Provider is held unresolved, and get is only invoked inside injectMembers, so values are
   * fetched at injection time rather than at construction.
   */
  private final Provider<HADeviceProvider> haDeviceProvider;

  private final Provider<CameraProvider> cameraProvider;

  private final Provider<KeypadProvider> keypadProvider;

  private final Provider<QuarizoProvider> quarizoProvider;

  private final Provider<RepeaterProvider> repeaterProvider;

  private final Provider<BaseProvider> baseProvider;

  private final Provider<DeviceTypeProvider> deviceTypeProvider;

  private final Provider<RuleProvider> ruleProvider;

  private final Provider<UserProvider> userProvider;

  private final Provider<SensorProvider> sensorProvider;

  /**
   * Stores the ten providers unchanged and checks none of them for null, so a null provider only
   * fails later, when injectMembers calls get on it.
   */
  public AddRuleViewModel_MembersInjector(Provider<HADeviceProvider> haDeviceProvider,
      Provider<CameraProvider> cameraProvider, Provider<KeypadProvider> keypadProvider,
      Provider<QuarizoProvider> quarizoProvider, Provider<RepeaterProvider> repeaterProvider,
      Provider<BaseProvider> baseProvider, Provider<DeviceTypeProvider> deviceTypeProvider,
      Provider<RuleProvider> ruleProvider, Provider<UserProvider> userProvider,
      Provider<SensorProvider> sensorProvider) {
    this.haDeviceProvider = haDeviceProvider;
    this.cameraProvider = cameraProvider;
    this.keypadProvider = keypadProvider;
    this.quarizoProvider = quarizoProvider;
    this.repeaterProvider = repeaterProvider;
    this.baseProvider = baseProvider;
    this.deviceTypeProvider = deviceTypeProvider;
    this.ruleProvider = ruleProvider;
    this.userProvider = userProvider;
    this.sensorProvider = sensorProvider;
  }

  /**
   * Equivalent to calling the constructor, and passes the providers through in the same positional
   * order.
   */
  public static MembersInjector<AddRuleViewModel> create(
      Provider<HADeviceProvider> haDeviceProvider, Provider<CameraProvider> cameraProvider,
      Provider<KeypadProvider> keypadProvider, Provider<QuarizoProvider> quarizoProvider,
      Provider<RepeaterProvider> repeaterProvider, Provider<BaseProvider> baseProvider,
      Provider<DeviceTypeProvider> deviceTypeProvider, Provider<RuleProvider> ruleProvider,
      Provider<UserProvider> userProvider, Provider<SensorProvider> sensorProvider) {
    return new AddRuleViewModel_MembersInjector(haDeviceProvider, cameraProvider, keypadProvider,
        quarizoProvider, repeaterProvider, baseProvider, deviceTypeProvider, ruleProvider, userProvider, sensorProvider);
  }

  /**
   * Resolves each provider once per call and assigns it, in the order haDeviceProvider,
   * cameraProvider, keypadProvider, quarizoProvider, repeaterProvider, baseProvider,
   * deviceTypeProvider, ruleProvider, userProvider, sensorProvider. If a get call throws, the
   * sequence stops: earlier fields are already set and later ones are left untouched.
   */
  @Override
  public void injectMembers(AddRuleViewModel instance) {
    injectHaDeviceProvider(instance, haDeviceProvider.get());
    injectCameraProvider(instance, cameraProvider.get());
    injectKeypadProvider(instance, keypadProvider.get());
    injectQuarizoProvider(instance, quarizoProvider.get());
    injectRepeaterProvider(instance, repeaterProvider.get());
    injectBaseProvider(instance, baseProvider.get());
    injectDeviceTypeProvider(instance, deviceTypeProvider.get());
    injectRuleProvider(instance, ruleProvider.get());
    injectUserProvider(instance, userProvider.get());
    injectSensorProvider(instance, sensorProvider.get());
  }

  /**
   * Each static inject method assigns one field directly. Its InjectedFieldSignature string names
   * the AddRuleViewModel field that it writes, and a null argument is stored as is.
   */
  @InjectedFieldSignature("com.pelrevel.android.pelrevel.models.rules.AddRuleViewModel.baseProvider")
  public static void injectBaseProvider(AddRuleViewModel instance, BaseProvider baseProvider) {
    instance.baseProvider = baseProvider;
  }

  @InjectedFieldSignature("com.pelrevel.android.pelrevel.models.rules.AddRuleViewModel.cameraProvider")
  public static void injectCameraProvider(AddRuleViewModel instance, CameraProvider cameraProvider) {
    instance.cameraProvider = cameraProvider;
  }

  @InjectedFieldSignature("com.pelrevel.android.pelrevel.models.rules.AddRuleViewModel.deviceTypeProvider")
  public static void injectDeviceTypeProvider(AddRuleViewModel instance,
      DeviceTypeProvider deviceTypeProvider) {
    instance.deviceTypeProvider = deviceTypeProvider;
  }

  /**
   * Like the other setters, this overwrites any value already in the field, so calling it after
   * injectMembers replaces the injected HADeviceProvider.
   */
  @InjectedFieldSignature("com.pelrevel.android.pelrevel.models.rules.AddRuleViewModel.haDeviceProvider")
  public static void injectHaDeviceProvider(AddRuleViewModel instance,
      HADeviceProvider haDeviceProvider) {
    instance.haDeviceProvider = haDeviceProvider;
  }

  @InjectedFieldSignature("com.pelrevel.android.pelrevel.models.rules.AddRuleViewModel.quarizoProvider")
  public static void injectQuarizoProvider(AddRuleViewModel instance,
      QuarizoProvider quarizoProvider) {
    instance.quarizoProvider = quarizoProvider;
  }

  @InjectedFieldSignature("com.pelrevel.android.pelrevel.models.rules.AddRuleViewModel.keypadProvider")
  public static void injectKeypadProvider(AddRuleViewModel instance,
      KeypadProvider keypadProvider) {
    instance.keypadProvider = keypadProvider;
  }

  @InjectedFieldSignature("com.pelrevel.android.pelrevel.models.rules.AddRuleViewModel.repeaterProvider")
  public static void injectRepeaterProvider(AddRuleViewModel instance,
      RepeaterProvider repeaterProvider) {
    instance.repeaterProvider = repeaterProvider;
  }

  @InjectedFieldSignature("com.pelrevel.android.pelrevel.models.rules.AddRuleViewModel.ruleProvider")
  public static void injectRuleProvider(AddRuleViewModel instance, RuleProvider ruleProvider) {
    instance.ruleProvider = ruleProvider;
  }

  @InjectedFieldSignature("com.pelrevel.android.pelrevel.models.rules.AddRuleViewModel.sensorProvider")
  public static void injectSensorProvider(AddRuleViewModel instance, SensorProvider sensorProvider) {
    instance.sensorProvider = sensorProvider;
  }

  /**
   * Together, the ten static setters cover the ten Provider fields held by this class, one setter
   * each.
   */
  @InjectedFieldSignature("com.pelrevel.android.pelrevel.models.rules.AddRuleViewModel.userProvider")
  public static void injectUserProvider(AddRuleViewModel instance, UserProvider userProvider) {
    instance.userProvider = userProvider;
  }
}
