/*
 * Dagger members injector that gives a CameraWirelessSurveyMessageProcessorBridge its
 * notificationService field, a CameraWirelessSurveyNotificationService drawn from a Provider.
 * Build it through create() or the constructor, then call injectMembers on each bridge instance.
 */
package com.pelrevel.android.pelrevel.model.services.push.messages.bridge;

import com.pelrevel.android.pelrevel.dagger.services.CameraWirelessSurveyNotificationService;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class CameraWirelessSurveyMessageProcessorBridge_MembersInjector implements MembersInjector<CameraWirelessSurveyMessageProcessorBridge> {
  private final Provider<CameraWirelessSurveyNotificationService> notificationServiceProvider;

  public CameraWirelessSurveyMessageProcessorBridge_MembersInjector(Provider<CameraWirelessSurveyNotificationService> notificationServiceProvider) {
    this.notificationServiceProvider = notificationServiceProvider;
  }

  public static MembersInjector<CameraWirelessSurveyMessageProcessorBridge> create(
      Provider<CameraWirelessSurveyNotificationService> notificationServiceProvider) {
    return new CameraWirelessSurveyMessageProcessorBridge_MembersInjector(notificationServiceProvider);
  }

  @Override
  public void injectMembers(CameraWirelessSurveyMessageProcessorBridge instance) {
    // The provider is consulted at injection time, not at construction, so each call can yield a
    // different service object depending on how it is bound.
    injectNotificationService(instance, notificationServiceProvider.get());
  }

  @InjectedFieldSignature("com.pelrevel.android.pelrevel.model.services.push.messages.bridge.CameraWirelessSurveyMessageProcessorBridge.notificationService")
  public static void injectNotificationService(
      CameraWirelessSurveyMessageProcessorBridge instance,
      CameraWirelessSurveyNotificationService notificationService) {
    // Plain field write with no null check. Whatever value is passed in is stored as is.
    instance.notificationService = notificationService;
  }
}
