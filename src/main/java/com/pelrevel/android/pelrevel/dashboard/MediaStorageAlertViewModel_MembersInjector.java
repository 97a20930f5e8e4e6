/*
 * Dagger member injector for MediaStorageAlertViewModel; injectMembers first casts the given
 * Object to the view model type.
 */
package com.pelrevel.android.pelrevel.dashboard;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class MediaStorageAlertViewModel_MembersInjector implements MembersInjector {
  @Override
  public void injectMembers(Object o) {
    // Anything other than a MediaStorageAlertViewModel fails this cast with ClassCastException.
    MediaStorageAlertViewModel instance = (MediaStorageAlertViewModel) o;
    throw null;
  }
}
