/*
 * Dagger MembersInjector for BaseDetailsFragment whose static helpers each assign one provider to
 * the matching fragment field: connection info, system status, arm state and base.
 * BaseDetailsClickListener reads systemStatusProvider and armStateInfoProvider through the
 * fragment, so both must be set before its learn mode action runs.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.base;

import com.pelrevel.android.pelrevel.dagger.providers.ArmStateInfoProvider;
import com.pelrevel.android.pelrevel.dagger.providers.BaseProvider;
import com.pelrevel.android.pelrevel.dagger.providers.ConnectionInfoProvider;
import com.pelrevel.android.pelrevel.dagger.providers.SystemStatusProvider;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class BaseDetailsFragment_MembersInjector implements MembersInjector {
  @Override
  public final void injectMembers(Object o) {
    // Only a BaseDetailsFragment is accepted here. Any other object fails this cast with
    // ClassCastException.
    BaseDetailsFragment instance = (BaseDetailsFragment) o;
    throw null;
  }

  public static void injectConnectionInfoProvider(BaseDetailsFragment instance,
      ConnectionInfoProvider connectionInfoProvider) {
    instance.connectionInfoProvider = connectionInfoProvider;
  }

  public static void injectSystemStatusProvider(BaseDetailsFragment instance,
      SystemStatusProvider systemStatusProvider) {
    instance.systemStatusProvider = systemStatusProvider;
  }

  public static void injectArmStateInfoProvider(BaseDetailsFragment instance,
      ArmStateInfoProvider armStateInfoProvider) {
    instance.armStateInfoProvider = armStateInfoProvider;
  }

  public static void injectBaseProvider(BaseDetailsFragment instance, BaseProvider baseProvider) {
    instance.baseProvider = baseProvider;
  }
}
