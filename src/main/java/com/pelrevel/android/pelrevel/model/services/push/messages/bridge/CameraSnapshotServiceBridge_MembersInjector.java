/*
 * Dagger members injector that gives a CameraSnapshotServiceBridge its cameraManager field, taken
 * from a Provider of CameraManager each time injectMembers runs.
 */
package com.pelrevel.android.pelrevel.model.services.push.messages.bridge;

import com.pelrevel.android.pelrevel.dagger.services.CameraManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class CameraSnapshotServiceBridge_MembersInjector implements MembersInjector<CameraSnapshotServiceBridge> {
  /**
   * Kept unresolved, so no CameraManager is fetched until an instance is actually injected.
   */
  private final Provider<CameraManager> cameraManagerProvider;

  public CameraSnapshotServiceBridge_MembersInjector(Provider<CameraManager> cameraManagerProvider) {
    this.cameraManagerProvider = cameraManagerProvider;
  }

  public static MembersInjector<CameraSnapshotServiceBridge> create(
      Provider<CameraManager> cameraManagerProvider) {
    return new CameraSnapshotServiceBridge_MembersInjector(cameraManagerProvider);
  }

  @Override
  public void injectMembers(CameraSnapshotServiceBridge instance) {
    injectCameraManager(instance, cameraManagerProvider.get());
  }

  @InjectedFieldSignature("com.pelrevel.android.pelrevel.model.services.push.messages.bridge.CameraSnapshotServiceBridge.cameraManager")
  public static void injectCameraManager(
      CameraSnapshotServiceBridge instance, CameraManager cameraManager) {
    // Overwrites any value already in the field. Injecting the same bridge twice replaces it with
    // the newer provider result.
    instance.cameraManager = cameraManager;
  }
}
