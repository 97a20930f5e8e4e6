/*
 * Declares the Dagger members injector for AlertFragment, marked as Dagger-generated, with a
 * qualifier metadata annotation that lists no qualifiers.
 */
package com.pelrevel.android.pelrevel.fragments.Alert;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class AlertFragment_MembersInjector implements MembersInjector<AlertFragment> {
  @Override
  public void injectMembers(AlertFragment instance) {
    throw null;
  }
}
