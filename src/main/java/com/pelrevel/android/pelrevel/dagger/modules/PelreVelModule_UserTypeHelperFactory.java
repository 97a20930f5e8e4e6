/*
 * Dagger factory that supplies a UserTypeHelper from userTypeHelper() on the PelreVelModule given
 * to its constructor.
 */
package com.pelrevel.android.pelrevel.dagger.modules;

import com.pelrevel.android.pelrevel.utils.UserTypeHelper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The singleton scope is metadata only, and get() keeps no instance between calls.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class PelreVelModule_UserTypeHelperFactory implements Factory<UserTypeHelper> {
  public final PelreVelModule module;

  public PelreVelModule_UserTypeHelperFactory(PelreVelModule module) {
    this.module = module;
  }

  @Override
  public UserTypeHelper get() {
    // A null result from the module method becomes a NullPointerException through
    // checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(module.userTypeHelper());
  }
}
