/*
 * Fills the five injectable fields of an IbpConfigMessageProcessorBridge that already exists,
 * rather than constructing one. The constructor or create stores five providers. Each
 * injectMembers call then asks every provider for a value and passes it to the matching static
 * inject method, which writes it straight into the target's field. The static methods can also be
 * called on their own to set a single field. Only the providers are kept here, so the same
 * injector can serve any number of instances.
 */
package com.pelrevel.android.pelrevel.model.services.push.messages.bridge;

import com.pelrevel.android.pelrevel.dagger.providers.timestamps.IBPConfigTimeStampProvider;
import com.pelrevel.android.pelrevel.dagger.repositories.AlertDataRepository;
import com.pelrevel.android.pelrevel.dagger.repositories.CameraDataRepository;
import com.pelrevel.android.pelrevel.dagger.services.CameraManager;
import com.pelrevel.android.pelrevel.settings.AppPreferenceProvider;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class IbpConfigMessageProcessorBridge_MembersInjector implements MembersInjector<IbpConfigMessageProcessorBridge> {
  // Providers are held rather than values, so no dependency is obtained until injectMembers runs;
  // building the injector creates none of them.
  private final Provider<CameraDataRepository> cameraDataRepositoryProvider;

  // Feeds the snapshotService field, whose type is CameraManager; field and parameter names here
  // follow the target field, not the type.
  private final Provider<CameraManager> snapshotServiceProvider;

  private final Provider<IBPConfigTimeStampProvider> ibpConfigTimeStampProvider;

  private final Provider<AlertDataRepository> alertDataRepositoryProvider;

  private final Provider<AppPreferenceProvider> appPreferenceProvider;

  // The constructor and create take the providers in the same order. All five provider types
  // differ, so passing two of them in the wrong order fails to compile.
  public IbpConfigMessageProcessorBridge_MembersInjector(
      Provider<CameraDataRepository> cameraDataRepositoryProvider,
      Provider<CameraManager> snapshotServiceProvider,
      Provider<IBPConfigTimeStampProvider> ibpConfigTimeStampProvider,
      Provider<AlertDataRepository> alertDataRepositoryProvider,
      Provider<AppPreferenceProvider> appPreferenceProvider) {
    this.cameraDataRepositoryProvider = cameraDataRepositoryProvider;
    this.snapshotServiceProvider = snapshotServiceProvider;
    this.ibpConfigTimeStampProvider = ibpConfigTimeStampProvider;
    this.alertDataRepositoryProvider = alertDataRepositoryProvider;
    this.appPreferenceProvider = appPreferenceProvider;
  }

  // Static factory equivalent to the constructor, returned as the MembersInjector interface type.
  public static MembersInjector<IbpConfigMessageProcessorBridge> create(
      Provider<CameraDataRepository> cameraDataRepositoryProvider,
      Provider<CameraManager> snapshotServiceProvider,
      Provider<IBPConfigTimeStampProvider> ibpConfigTimeStampProvider,
      Provider<AlertDataRepository> alertDataRepositoryProvider,
      Provider<AppPreferenceProvider> appPreferenceProvider) {
    return new IbpConfigMessageProcessorBridge_MembersInjector(cameraDataRepositoryProvider, snapshotServiceProvider, ibpConfigTimeStampProvider, alertDataRepositoryProvider, appPreferenceProvider);
  }

  // Fields are written in a fixed order. If one provider's get throws, the fields set before it
  // stay set and the later ones keep their prior values, leaving the instance partly injected.
  @Override
  public void injectMembers(IbpConfigMessageProcessorBridge instance) {
    // get is called once per field per call, so injecting two instances asks each provider twice.
    injectCameraDataRepository(instance, cameraDataRepositoryProvider.get());
    injectSnapshotService(instance, snapshotServiceProvider.get());
    injectIbpConfigTimeStampProvider(instance, ibpConfigTimeStampProvider.get());
    injectAlertDataRepository(instance, alertDataRepositoryProvider.get());
    injectAppPreferenceProvider(instance, appPreferenceProvider.get());
  }

  // Writes the field directly, so the target field must be visible from this package; the
  // annotation records its full name. A null argument is stored as is.
  @InjectedFieldSignature("com.pelrevel.android.pelrevel.model.services.push.messages.bridge.IbpConfigMessageProcessorBridge.cameraDataRepository")
  public static void injectCameraDataRepository(IbpConfigMessageProcessorBridge instance,
      CameraDataRepository cameraDataRepository) {
    instance.cameraDataRepository = cameraDataRepository;
  }

  @InjectedFieldSignature("com.pelrevel.android.pelrevel.model.services.push.messages.bridge.IbpConfigMessageProcessorBridge.snapshotService")
  public static void injectSnapshotService(IbpConfigMessageProcessorBridge instance,
      CameraManager snapshotService) {
    instance.snapshotService = snapshotService;
  }

  @InjectedFieldSignature("com.pelrevel.android.pelrevel.model.services.push.messages.bridge.IbpConfigMessageProcessorBridge.ibpConfigTimeStampProvider")
  public static void injectIbpConfigTimeStampProvider(IbpConfigMessageProcessorBridge instance,
      IBPConfigTimeStampProvider ibpConfigTimeStampProvider) {
    instance.ibpConfigTimeStampProvider = ibpConfigTimeStampProvider;
  }

  @InjectedFieldSignature("com.pelrevel.android.pelrevel.model.services.push.messages.bridge.IbpConfigMessageProcessorBridge.alertDataRepository")
  public static void injectAlertDataRepository(IbpConfigMessageProcessorBridge instance,
      AlertDataRepository alertDataRepository) {
    instance.alertDataRepository = alertDataRepository;
  }

  @InjectedFieldSignature("com.pelrevel.android.pelrevel.model.services.push.messages.bridge.IbpConfigMessageProcessorBridge.appPreferenceProvider")
  public static void injectAppPreferenceProvider(IbpConfigMessageProcessorBridge instance,
      AppPreferenceProvider appPreferenceProvider) {
    instance.appPreferenceProvider = appPreferenceProvider;
  }
}
