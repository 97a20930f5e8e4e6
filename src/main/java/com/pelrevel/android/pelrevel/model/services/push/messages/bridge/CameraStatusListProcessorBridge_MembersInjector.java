/*
 * Dagger members injector for CameraStatusListProcessorBridge that sets two fields, a camera data
 * repository and a CameraManager stored as snapshotService, each from its own Provider. The
 * constructor and create() only keep the providers. injectMembers fetches and assigns the
 * repository first and the CameraManager second.
 */
package com.pelrevel.android.pelrevel.model.services.push.messages.bridge;

import com.pelrevel.android.pelrevel.dagger.repositories.CameraDataRepository;
import com.pelrevel.android.pelrevel.dagger.services.CameraManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class CameraStatusListProcessorBridge_MembersInjector implements MembersInjector<CameraStatusListProcessorBridge> {
  private final Provider<CameraDataRepository> cameraDataRepositoryProvider;

  /**
   * Supplies a CameraManager even though the target field is named snapshotService. The
   * CameraManager type, not the field name, picks the binding.
   */
  private final Provider<CameraManager> snapshotServiceProvider;

  public CameraStatusListProcessorBridge_MembersInjector(
      Provider<CameraDataRepository> cameraDataRepositoryProvider,
      Provider<CameraManager> snapshotServiceProvider) {
    this.cameraDataRepositoryProvider = cameraDataRepositoryProvider;
    this.snapshotServiceProvider = snapshotServiceProvider;
  }

  public static MembersInjector<CameraStatusListProcessorBridge> create(
      Provider<CameraDataRepository> cameraDataRepositoryProvider,
      Provider<CameraManager> snapshotServiceProvider) {
    return new CameraStatusListProcessorBridge_MembersInjector(
        cameraDataRepositoryProvider, snapshotServiceProvider);
  }

  @Override
  public void injectMembers(CameraStatusListProcessorBridge instance) {
    // Repository first, then CameraManager. If the first get() throws, neither field changes. If
    // the second throws, only the repository field has been set.
    injectCameraDataRepository(instance, cameraDataRepositoryProvider.get());
    injectSnapshotService(instance, snapshotServiceProvider.get());
  }

  @InjectedFieldSignature("com.pelrevel.android.pelrevel.model.services.push.messages.bridge.CameraStatusListProcessorBridge.cameraDataRepository")
  public static void injectCameraDataRepository(
      CameraStatusListProcessorBridge instance,
      CameraDataRepository cameraDataRepository) {
    instance.cameraDataRepository = cameraDataRepository;
  }

  @InjectedFieldSignature("com.pelrevel.android.pelrevel.model.services.push.messages.bridge.CameraStatusListProcessorBridge.snapshotService")
  public static void injectSnapshotService(
      CameraStatusListProcessorBridge instance,
      CameraManager snapshotService) {
    // Same direct write as the repository setter, so both target fields must stay non-private and
    // reachable from this package.
    instance.snapshotService = snapshotService;
  }
}
