/*
 * Sets the connectionInfoProvider and siteProfileProvider fields of an existing
 * LoginLocationSelectorViewModel. Two Providers are stored at construction, either directly or
 * through create. injectMembers calls get on each and passes the results to the static inject
 * methods, which assign the fields one at a time. Either static method can also be used alone to
 * set one field to a given value.
 */
package com.pelrevel.android.pelrevel.models;

import com.pelrevel.android.pelrevel.dagger.providers.ConnectionInfoProvider;
import com.pelrevel.android.pelrevel.dagger.providers.SiteProfileProvider;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class LoginLocationSelectorViewModel_MembersInjector implements MembersInjector<LoginLocationSelectorViewModel> {
  private final Provider<ConnectionInfoProvider> connectionInfoProvider;

  private final Provider<SiteProfileProvider> siteProfileProvider;

  public LoginLocationSelectorViewModel_MembersInjector(
      Provider<ConnectionInfoProvider> connectionInfoProvider,
      Provider<SiteProfileProvider> siteProfileProvider) {
    this.connectionInfoProvider = connectionInfoProvider;
    this.siteProfileProvider = siteProfileProvider;
  }

  public static MembersInjector<LoginLocationSelectorViewModel> create(
      Provider<ConnectionInfoProvider> connectionInfoProvider,
      Provider<SiteProfileProvider> siteProfileProvider) {
    return new LoginLocationSelectorViewModel_MembersInjector(connectionInfoProvider, siteProfileProvider);
  }

  @Override
  public void injectMembers(LoginLocationSelectorViewModel instance) {
    // Connection info is set before the site profile, so a failing get on the second provider
    // leaves the first field already assigned.
    injectConnectionInfoProvider(instance, connectionInfoProvider.get());
    injectSiteProfileProvider(instance, siteProfileProvider.get());
  }

  @InjectedFieldSignature("com.pelrevel.android.pelrevel.models.LoginLocationSelectorViewModel.connectionInfoProvider")
  public static void injectConnectionInfoProvider(LoginLocationSelectorViewModel instance,
      ConnectionInfoProvider connectionInfoProvider) {
    instance.connectionInfoProvider = connectionInfoProvider;
  }

  @InjectedFieldSignature("com.pelrevel.android.pelrevel.models.LoginLocationSelectorViewModel.siteProfileProvider")
  public static void injectSiteProfileProvider(LoginLocationSelectorViewModel instance,
      SiteProfileProvider siteProfileProvider) {
    // Like the method above, this stores the given object without any check, so a null from the
    // provider becomes a null field.
    instance.siteProfileProvider = siteProfileProvider;
  }
}
