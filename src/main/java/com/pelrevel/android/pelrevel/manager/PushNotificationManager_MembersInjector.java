/*
 * Dagger member injector for PushNotificationManager, marked DaggerGenerated with no qualifiers
 * recorded; its injectMembers receives the manager but assigns none of its fields.
 */
package com.pelrevel.android.pelrevel.manager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class PushNotificationManager_MembersInjector implements MembersInjector<PushNotificationManager> {
  @Override
  public final void injectMembers(PushNotificationManager instance) {
    throw null;
  }
}
