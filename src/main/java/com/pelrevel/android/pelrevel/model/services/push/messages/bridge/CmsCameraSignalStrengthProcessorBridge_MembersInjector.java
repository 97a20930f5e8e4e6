/*
 * Dagger members injector that sets the cameraPalpitationTracker field of a
 * CmsCameraSignalStrengthProcessorBridge from a Provider of CameraPalpitationTracker, a type
 * imported from a tablet dashboard package rather than the push packages.
 */
package com.pelrevel.android.pelrevel.model.services.push.messages.bridge;

import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.palpitate.CameraPalpitationTracker;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class CmsCameraSignalStrengthProcessorBridge_MembersInjector implements MembersInjector<CmsCameraSignalStrengthProcessorBridge> {
  private final Provider<CameraPalpitationTracker> cameraPalpitationTrackerProvider;

  public CmsCameraSignalStrengthProcessorBridge_MembersInjector(
      Provider<CameraPalpitationTracker> cameraPalpitationTrackerProvider) {
    this.cameraPalpitationTrackerProvider = cameraPalpitationTrackerProvider;
  }

  public static MembersInjector<CmsCameraSignalStrengthProcessorBridge> create(
      Provider<CameraPalpitationTracker> cameraPalpitationTrackerProvider) {
    // Equivalent to the constructor. It only wraps the provider and fetches nothing yet.
    return new CmsCameraSignalStrengthProcessorBridge_MembersInjector(cameraPalpitationTrackerProvider);
  }

  @Override
  public void injectMembers(CmsCameraSignalStrengthProcessorBridge instance) {
    injectCameraPalpitationTracker(instance, cameraPalpitationTrackerProvider.get());
  }

  @InjectedFieldSignature("com.pelrevel.android.pelrevel.model.services.push.messages.bridge.CmsCameraSignalStrengthProcessorBridge.cameraPalpitationTracker")
  public static void injectCameraPalpitationTracker(
      CmsCameraSignalStrengthProcessorBridge instance,
      CameraPalpitationTracker cameraPalpitationTracker) {
    // Static, so a component can set the field on an existing bridge directly. The field must stay
    // accessible from this package under the name in the InjectedFieldSignature string.
    instance.cameraPalpitationTracker = cameraPalpitationTracker;
  }
}
