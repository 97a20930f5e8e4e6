/*
 * Supplies an AlertNavigationController with four field dependencies: sensor, alert and camera
 * providers and a trigger helper. The constructor only stores javax.inject Providers. Nothing is
 * resolved until injectMembers calls get() on each one and hands the result to a static setter
 * that assigns the controller's field. The setters can also be used on their own to set or replace
 * one dependency.
 */
package com.pelrevel.android.pelrevel.models.alerts;

import com.pelrevel.android.pelrevel.dagger.providers.AlertProvider;
import com.pelrevel.android.pelrevel.dagger.providers.CameraProvider;
import com.pelrevel.android.pelrevel.dagger.providers.SensorProvider;
import com.pelrevel.android.pelrevel.models.TriggerHelper;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class AlertNavigationController_MembersInjector implements MembersInjector<AlertNavigationController> {
  /**
   * Kept as a Provider so the sensor provider is looked up at injection time, not when this
   * injector is built.
   */
  private final Provider<SensorProvider> sensorProvider;

  private final Provider<AlertProvider> alertProvider;

  private final Provider<CameraProvider> cameraProvider;

  private final Provider<TriggerHelper> triggerHelperProvider;

  public AlertNavigationController_MembersInjector(Provider<SensorProvider> sensorProvider,
      Provider<AlertProvider> alertProvider, Provider<CameraProvider> cameraProvider,
      Provider<TriggerHelper> triggerHelperProvider) {
    this.sensorProvider = sensorProvider;
    this.alertProvider = alertProvider;
    this.cameraProvider = cameraProvider;
    this.triggerHelperProvider = triggerHelperProvider;
  }

  /**
   * Builds the injector just as the constructor does, exposing only the MembersInjector interface.
   */
  public static MembersInjector<AlertNavigationController> create(
      Provider<SensorProvider> sensorProvider, Provider<AlertProvider> alertProvider,
      Provider<CameraProvider> cameraProvider, Provider<TriggerHelper> triggerHelperProvider) {
    return new AlertNavigationController_MembersInjector(sensorProvider, alertProvider, cameraProvider, triggerHelperProvider);
  }

  @Override
  public void injectMembers(AlertNavigationController instance) {
    // The order here is sensor, alert, camera, trigger helper, which differs from
    // AlertConfiguration's injector. A get() that throws stops the sequence with earlier fields
    // already set.
    injectSensorProvider(instance, sensorProvider.get());
    injectAlertProvider(instance, alertProvider.get());
    injectCameraProvider(instance, cameraProvider.get());
    injectTriggerHelper(instance, triggerHelperProvider.get());
  }

  @InjectedFieldSignature("com.pelrevel.android.pelrevel.models.alerts.AlertNavigationController.sensorProvider")
  public static void injectSensorProvider(AlertNavigationController instance,
      SensorProvider sensorProvider) {
    // Direct field write with no checks, so a null from the provider is stored as null.
    instance.sensorProvider = sensorProvider;
  }

  @InjectedFieldSignature("com.pelrevel.android.pelrevel.models.alerts.AlertNavigationController.alertProvider")
  public static void injectAlertProvider(AlertNavigationController instance,
      AlertProvider alertProvider) {
    instance.alertProvider = alertProvider;
  }

  @InjectedFieldSignature("com.pelrevel.android.pelrevel.models.alerts.AlertNavigationController.cameraProvider")
  public static void injectCameraProvider(AlertNavigationController instance,
      CameraProvider cameraProvider) {
    instance.cameraProvider = cameraProvider;
  }

  @InjectedFieldSignature("com.pelrevel.android.pelrevel.models.alerts.AlertNavigationController.triggerHelper")
  public static void injectTriggerHelper(AlertNavigationController instance,
      TriggerHelper triggerHelper) {
    // This is the last step of injectMembers. After it returns, all four fields hold the values
    // resolved in this call.
    instance.triggerHelper = triggerHelper;
  }
}
