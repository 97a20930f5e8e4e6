/*
 * Dagger MembersInjector for ChimeEditWifiFragment, which gives Dagger a type it can use when that
 * fragment's members are injected.
 */
package com.pelrevel.android.pelrevel.fragments;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class ChimeEditWifiFragment_MembersInjector implements MembersInjector<ChimeEditWifiFragment> {

    @Override
    public void injectMembers(ChimeEditWifiFragment instance) {

        throw null;
    }
}
