/*
 * Dagger MembersInjector for ExitDelayUsercodeVerificationFragment. injectArmStateInfoProvider
 * assigns the package-private armStateInfoProvider field directly, which works because both
 * classes share a package; injectMembers throws NullPointerException on every call.
 */
package com.pelrevel.android.pelrevel.fragments;

import com.pelrevel.android.pelrevel.dagger.providers.ArmStateInfoProvider;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class ExitDelayUsercodeVerificationFragment_MembersInjector implements MembersInjector<ExitDelayUsercodeVerificationFragment> {

  @Override
  public void injectMembers(ExitDelayUsercodeVerificationFragment instance) {
    throw new NullPointerException();
  }

  public static void injectArmStateInfoProvider(ExitDelayUsercodeVerificationFragment instance,
      ArmStateInfoProvider armStateInfoProvider) {
    instance.armStateInfoProvider = armStateInfoProvider;
  }
}
