/*
 * Dagger MembersInjector for UsercodeVerificationFragment. Each of its three static methods
 * assigns one provider, for system common data, the user or the arm state, straight to the
 * matching field of the given fragment. Those fields must therefore be visible from this package.
 * The no-argument constructor holds no state.
 */
package com.pelrevel.android.pelrevel.fragments;

import com.pelrevel.android.pelrevel.dagger.providers.ArmStateInfoProvider;
import com.pelrevel.android.pelrevel.dagger.providers.SystemCommonProvider;
import com.pelrevel.android.pelrevel.dagger.providers.UserProvider;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata({})
@DaggerGenerated
public final class UsercodeVerificationFragment_MembersInjector implements MembersInjector<UsercodeVerificationFragment> {
  public UsercodeVerificationFragment_MembersInjector() {
  }

  @Override
  public void injectMembers(UsercodeVerificationFragment instance) {
    throw null;
  }

  public static void injectSystemCommonProvider(UsercodeVerificationFragment instance,
      SystemCommonProvider systemCommonProvider) {
    // The value is stored as given, with no null check, and replaces any earlier provider.
    instance.systemCommonProvider = systemCommonProvider;
  }

  public static void injectUserProvider(UsercodeVerificationFragment instance,
      UserProvider userProvider) {
    instance.userProvider = userProvider;
  }

  public static void injectArmProvider(UsercodeVerificationFragment instance,
      ArmStateInfoProvider armProvider) {
    instance.armProvider = armProvider;
  }
}
