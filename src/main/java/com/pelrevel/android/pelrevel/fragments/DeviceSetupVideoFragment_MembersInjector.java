/*
 * Dagger MembersInjector for DeviceSetupVideoFragment, which gives Dagger a type it can use when
 * that fragment's members are injected.
 */
package com.pelrevel.android.pelrevel.fragments;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class DeviceSetupVideoFragment_MembersInjector implements MembersInjector<DeviceSetupVideoFragment> {

    @Override
    public void injectMembers(DeviceSetupVideoFragment instance) {

        throw null;
    }
}
