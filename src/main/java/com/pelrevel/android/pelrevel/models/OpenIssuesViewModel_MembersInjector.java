/*
 * Sets the sensorProvider and issuesProvider fields of an existing OpenIssuesViewModel. The
 * injector keeps one Provider for each field. injectMembers fetches a SensorProvider first and
 * then an IssuesProvider, handing each to its static inject method, which writes one field. The
 * static methods are public, so a single field can be set directly.
 */
package com.pelrevel.android.pelrevel.models;

import com.pelrevel.android.pelrevel.dagger.providers.SensorProvider;
import com.pelrevel.android.pelrevel.utils.IssuesProvider;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class OpenIssuesViewModel_MembersInjector implements MembersInjector<OpenIssuesViewModel> {
  private final Provider<SensorProvider> sensorProvider;

  private final Provider<IssuesProvider> issuesProvider;

  public OpenIssuesViewModel_MembersInjector(Provider<SensorProvider> sensorProvider,
      Provider<IssuesProvider> issuesProvider) {
    this.sensorProvider = sensorProvider;
    this.issuesProvider = issuesProvider;
  }

  public static MembersInjector<OpenIssuesViewModel> create(
      Provider<SensorProvider> sensorProvider, Provider<IssuesProvider> issuesProvider) {
    return new OpenIssuesViewModel_MembersInjector(sensorProvider, issuesProvider);
  }

  @Override
  public void injectMembers(OpenIssuesViewModel instance) {
    // Order matters only on failure: if the issues provider's get throws, sensorProvider has
    // already been replaced.
    injectSensorProvider(instance, sensorProvider.get());
    injectIssuesProvider(instance, issuesProvider.get());
  }

  @InjectedFieldSignature("com.pelrevel.android.pelrevel.models.OpenIssuesViewModel.issuesProvider")
  public static void injectIssuesProvider(OpenIssuesViewModel instance,
      IssuesProvider issuesProvider) {
    instance.issuesProvider = issuesProvider;
  }

  @InjectedFieldSignature("com.pelrevel.android.pelrevel.models.OpenIssuesViewModel.sensorProvider")
  public static void injectSensorProvider(OpenIssuesViewModel instance,
      SensorProvider sensorProvider) {
    // There is no check for an existing value, so a second injection overwrites the field.
    instance.sensorProvider = sensorProvider;
  }
}
