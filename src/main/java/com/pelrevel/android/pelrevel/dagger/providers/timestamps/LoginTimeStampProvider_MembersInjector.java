/*
 * Dagger member injector for LoginTimeStampProvider; its injectMembers method accepts an untyped
 * Object and casts it first.
 */
package com.pelrevel.android.pelrevel.dagger.providers.timestamps;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class LoginTimeStampProvider_MembersInjector implements MembersInjector {
  @Override
  public void injectMembers(Object o) {
    // The cast throws ClassCastException for any object that is not a LoginTimeStampProvider.
    LoginTimeStampProvider instance = (LoginTimeStampProvider) o;
    throw null;
  }
}
