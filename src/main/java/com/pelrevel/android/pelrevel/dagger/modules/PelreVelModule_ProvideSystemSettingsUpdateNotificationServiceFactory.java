/*
 * Implements Dagger's Factory in raw form, so get() is typed to return Object; it holds no module,
 * declares no constructor, and its metadata names javax.inject.Singleton.
 */
package com.pelrevel.android.pelrevel.dagger.modules;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@QualifierMetadata
@DaggerGenerated
@ScopeMetadata("javax.inject.Singleton")
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PelreVelModule_ProvideSystemSettingsUpdateNotificationServiceFactory implements Factory {
  @Override
  public Object get() {
    throw null;
  }
}
