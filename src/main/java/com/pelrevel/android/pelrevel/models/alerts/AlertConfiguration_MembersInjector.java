/*
 * Populates five field dependencies of an AlertConfiguration after construction: camera, sensor,
 * user and alert providers plus a trigger helper. Each comes from a javax.inject Provider that is
 * queried only inside injectMembers. Each value is then written by a static setter straight into
 * the matching field. Those setters are also callable alone, which lets a single field be replaced
 * without running the full injection.
 */
package com.pelrevel.android.pelrevel.models.alerts;

import com.pelrevel.android.pelrevel.dagger.providers.AlertProvider;
import com.pelrevel.android.pelrevel.dagger.providers.CameraProvider;
import com.pelrevel.android.pelrevel.dagger.providers.SensorProvider;
import com.pelrevel.android.pelrevel.dagger.providers.UserProvider;
import com.pelrevel.android.pelrevel.models.TriggerHelper;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class AlertConfiguration_MembersInjector implements MembersInjector<AlertConfiguration> {
  /**
   * Each Provider is stored unresolved, and get() is deferred until an instance is injected.
   */
  private final Provider<CameraProvider> cameraProvider;

  private final Provider<SensorProvider> sensorProvider;

  private final Provider<UserProvider> userProvider;

  private final Provider<AlertProvider> alertProvider;

  private final Provider<TriggerHelper> triggerHelperProvider;

  public AlertConfiguration_MembersInjector(Provider<CameraProvider> cameraProvider,
      Provider<SensorProvider> sensorProvider, Provider<UserProvider> userProvider,
      Provider<AlertProvider> alertProvider, Provider<TriggerHelper> triggerHelperProvider) {
    this.cameraProvider = cameraProvider;
    this.sensorProvider = sensorProvider;
    this.userProvider = userProvider;
    this.alertProvider = alertProvider;
    this.triggerHelperProvider = triggerHelperProvider;
  }

  /**
   * Mirrors the constructor but returns the MembersInjector interface type, so callers see only
   * injectMembers.
   */
  public static MembersInjector<AlertConfiguration> create(
      Provider<CameraProvider> cameraProvider, Provider<SensorProvider> sensorProvider,
      Provider<UserProvider> userProvider, Provider<AlertProvider> alertProvider,
      Provider<TriggerHelper> triggerHelperProvider) {
    return new AlertConfiguration_MembersInjector(cameraProvider, sensorProvider, userProvider, alertProvider, triggerHelperProvider);
  }

  @Override
  public void injectMembers(AlertConfiguration instance) {
    // The five lookups run in this order. A failing get() leaves earlier fields set and later ones
    // untouched, so an instance may end up partly injected.
    injectCameraProvider(instance, cameraProvider.get());
    injectSensorProvider(instance, sensorProvider.get());
    injectUserProvider(instance, userProvider.get());
    injectAlertProvider(instance, alertProvider.get());
    injectTriggerHelper(instance, triggerHelperProvider.get());
  }

  @InjectedFieldSignature("com.pelrevel.android.pelrevel.models.alerts.AlertConfiguration.cameraProvider")
  public static void injectCameraProvider(AlertConfiguration instance,
      CameraProvider cameraProvider) {
    // Overwrites any value already in the field. Calling injectMembers twice replaces every
    // dependency with a fresh get() result.
    instance.cameraProvider = cameraProvider;
  }

  @InjectedFieldSignature("com.pelrevel.android.pelrevel.models.alerts.AlertConfiguration.sensorProvider")
  public static void injectSensorProvider(AlertConfiguration instance,
      SensorProvider sensorProvider) {
    instance.sensorProvider = sensorProvider;
  }

  @InjectedFieldSignature("com.pelrevel.android.pelrevel.models.alerts.AlertConfiguration.userProvider")
  public static void injectUserProvider(AlertConfiguration instance, UserProvider userProvider) {
    instance.userProvider = userProvider;
  }

  @InjectedFieldSignature("com.pelrevel.android.pelrevel.models.alerts.AlertConfiguration.alertProvider")
  public static void injectAlertProvider(AlertConfiguration instance, AlertProvider alertProvider) {
    instance.alertProvider = alertProvider;
  }

  @InjectedFieldSignature("com.pelrevel.android.pelrevel.models.alerts.AlertConfiguration.triggerHelper")
  public static void injectTriggerHelper(AlertConfiguration instance,
      TriggerHelper triggerHelper) {
    // The annotation names the exact field this setter targets, tying the setter to that field's
    // full name.
    instance.triggerHelper = triggerHelper;
  }
}
