/*
 * Fills the injectable fields of an `ApiManager` with objects taken from ten
 * `javax.inject.Provider`s. The providers are handed over once, through `create` or the
 * constructor, and kept for the life of the injector. Each `injectMembers` call asks every
 * provider for a value once and stores it through the matching static `inject…` method. Those
 * static methods only assign a single field, so they can also be called on their own to set or
 * replace one dependency, for example in a test.
 */
package com.pelrevel.android.pelrevel.model.api;

import com.pelrevel.android.pelrevel.dagger.providers.QuarizoProvider;
import com.pelrevel.android.pelrevel.dagger.providers.MediaProvider;
import com.pelrevel.android.pelrevel.dagger.providers.SiteProfileProvider;
import com.pelrevel.android.pelrevel.dagger.providers.SystemCommonProvider;
import com.pelrevel.android.pelrevel.dagger.providers.SystemStatusProvider;
import com.pelrevel.android.pelrevel.dagger.providers.UserProvider;
import com.pelrevel.android.pelrevel.dagger.repositories.BridgeChimeRepository;
import com.pelrevel.android.pelrevel.helpers.HaPushApiTracker;
import com.pelrevel.android.pelrevel.helpers.RestHelper;
import com.pelrevel.android.pelrevel.settings.TutorialVideoUrlProvider;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ApiManager_MembersInjector implements MembersInjector<ApiManager> {
  // Providers are stored rather than values, so nothing is fetched until `injectMembers` runs;
  // whether each `get()` returns a shared or a new object depends on how that binding is scoped.
  private final Provider<SystemStatusProvider> systemStatusProvider;

  private final Provider<HaPushApiTracker> haPushApiTrackerProvider;

  private final Provider<TutorialVideoUrlProvider> tutorialVideoUrlProvider;

  private final Provider<UserProvider> userProvider;

  private final Provider<SystemCommonProvider> systemCommonProvider;

  private final Provider<SiteProfileProvider> siteProfileProvider;

  private final Provider<QuarizoProvider> quarizoProvider;

  private final Provider<BridgeChimeRepository> bridgeChimeRepositoryProvider;

  private final Provider<RestHelper> restHelperProvider;

  private final Provider<MediaProvider> mediaProvider;

  // The providers are stored as given, with no null check; a null provider only fails later, with
  // a NullPointerException when `injectMembers` calls `get()` on it.
  public ApiManager_MembersInjector(Provider<SystemStatusProvider> systemStatusProvider,
      Provider<HaPushApiTracker> haPushApiTrackerProvider,
      Provider<TutorialVideoUrlProvider> tutorialVideoUrlProvider,
      Provider<UserProvider> userProvider, Provider<SystemCommonProvider> systemCommonProvider,
      Provider<SiteProfileProvider> siteProfileProvider, Provider<QuarizoProvider> quarizoProvider,
      Provider<BridgeChimeRepository> bridgeChimeRepositoryProvider,
      Provider<RestHelper> restHelperProvider, Provider<MediaProvider> mediaProvider) {
    this.systemStatusProvider = systemStatusProvider;
    this.haPushApiTrackerProvider = haPushApiTrackerProvider;
    this.tutorialVideoUrlProvider = tutorialVideoUrlProvider;
    this.userProvider = userProvider;
    this.systemCommonProvider = systemCommonProvider;
    this.siteProfileProvider = siteProfileProvider;
    this.quarizoProvider = quarizoProvider;
    this.bridgeChimeRepositoryProvider = bridgeChimeRepositoryProvider;
    this.restHelperProvider = restHelperProvider;
    this.mediaProvider = mediaProvider;
  }

  // Same as calling the constructor. Every parameter has a different `Provider` type argument, so
  // passing arguments in the wrong order fails to compile instead of silently mixing up fields.
  public static MembersInjector<ApiManager> create(
      Provider<SystemStatusProvider> systemStatusProvider,
      Provider<HaPushApiTracker> haPushApiTrackerProvider,
      Provider<TutorialVideoUrlProvider> tutorialVideoUrlProvider,
      Provider<UserProvider> userProvider, Provider<SystemCommonProvider> systemCommonProvider,
      Provider<SiteProfileProvider> siteProfileProvider, Provider<QuarizoProvider> quarizoProvider,
      Provider<BridgeChimeRepository> bridgeChimeRepositoryProvider,
      Provider<RestHelper> restHelperProvider, Provider<MediaProvider> mediaProvider) {
    return new ApiManager_MembersInjector(systemStatusProvider, haPushApiTrackerProvider, tutorialVideoUrlProvider, userProvider, systemCommonProvider, siteProfileProvider, quarizoProvider, bridgeChimeRepositoryProvider, restHelperProvider, mediaProvider);
  }

  // Fields are filled in this fixed order, from `systemStatusProvider` first to `mediaProvider`
  // last. If one `get()` throws, the fields before it stay set and the ones after it keep their
  // old values. Calling this again on the same instance fetches fresh values from every provider
  // and overwrites all ten fields.
  @Override
  public void injectMembers(ApiManager instance) {
    injectSystemStatusProvider(instance, systemStatusProvider.get());
    injectHaPushApiTracker(instance, haPushApiTrackerProvider.get());
    injectTutorialVideoUrlProvider(instance, tutorialVideoUrlProvider.get());
    injectUserProvider(instance, userProvider.get());
    injectSystemCommonProvider(instance, systemCommonProvider.get());
    injectSiteProfileProvider(instance, siteProfileProvider.get());
    injectQuarizoProvider(instance, quarizoProvider.get());
    injectBridgeChimeRepository(instance, bridgeChimeRepositoryProvider.get());
    injectRestHelper(instance, restHelperProvider.get());
    injectMediaProvider(instance, mediaProvider.get());
  }

  // Writes the field directly, so `ApiManager.bridgeChimeRepository` must stay non-private and
  // visible from this package. The annotation records that field's fully qualified name. A null
  // argument is stored as is.
  @InjectedFieldSignature("com.pelrevel.android.pelrevel.model.api.ApiManager.bridgeChimeRepository")
  public static void injectBridgeChimeRepository(ApiManager instance,
      BridgeChimeRepository bridgeChimeRepository) {
    instance.bridgeChimeRepository = bridgeChimeRepository;
  }

  // Like the other `inject…` methods, it is a plain assignment with no check, so it can overwrite
  // a field that was already injected.
  @InjectedFieldSignature("com.pelrevel.android.pelrevel.model.api.ApiManager.haPushApiTracker")
  public static void injectHaPushApiTracker(ApiManager instance,
      HaPushApiTracker haPushApiTracker) {
    instance.haPushApiTracker = haPushApiTracker;
  }

  @InjectedFieldSignature("com.pelrevel.android.pelrevel.model.api.ApiManager.quarizoProvider")
  public static void injectQuarizoProvider(ApiManager instance, QuarizoProvider quarizoProvider) {
    instance.quarizoProvider = quarizoProvider;
  }

  @InjectedFieldSignature("com.pelrevel.android.pelrevel.model.api.ApiManager.mediaProvider")
  public static void injectMediaProvider(ApiManager instance, MediaProvider mediaProvider) {
    instance.mediaProvider = mediaProvider;
  }

  @InjectedFieldSignature("com.pelrevel.android.pelrevel.model.api.ApiManager.restHelper")
  public static void injectRestHelper(ApiManager instance, RestHelper restHelper) {
    instance.restHelper = restHelper;
  }

  @InjectedFieldSignature("com.pelrevel.android.pelrevel.model.api.ApiManager.siteProfileProvider")
  public static void injectSiteProfileProvider(ApiManager instance,
      SiteProfileProvider siteProfileProvider) {
    instance.siteProfileProvider = siteProfileProvider;
  }

  @InjectedFieldSignature("com.pelrevel.android.pelrevel.model.api.ApiManager.systemCommonProvider")
  public static void injectSystemCommonProvider(ApiManager instance,
      SystemCommonProvider systemCommonProvider) {
    instance.systemCommonProvider = systemCommonProvider;
  }

  // This field is the first one `injectMembers` sets, so a failure in its provider leaves every
  // other field untouched.
  @InjectedFieldSignature("com.pelrevel.android.pelrevel.model.api.ApiManager.systemStatusProvider")
  public static void injectSystemStatusProvider(ApiManager instance,
      SystemStatusProvider systemStatusProvider) {
    instance.systemStatusProvider = systemStatusProvider;
  }

  @InjectedFieldSignature("com.pelrevel.android.pelrevel.model.api.ApiManager.tutorialVideoUrlProvider")
  public static void injectTutorialVideoUrlProvider(ApiManager instance,
      TutorialVideoUrlProvider tutorialVideoUrlProvider) {
    instance.tutorialVideoUrlProvider = tutorialVideoUrlProvider;
  }

  @InjectedFieldSignature("com.pelrevel.android.pelrevel.model.api.ApiManager.userProvider")
  public static void injectUserProvider(ApiManager instance, UserProvider userProvider) {
    instance.userProvider = userProvider;
  }
}
