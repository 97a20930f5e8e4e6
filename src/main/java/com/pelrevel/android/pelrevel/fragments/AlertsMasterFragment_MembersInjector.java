/*
 * Dagger MembersInjector for AlertsMasterFragment, which gives Dagger a type it can use when that
 * fragment's members are injected.
 */
package com.pelrevel.android.pelrevel.fragments;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class AlertsMasterFragment_MembersInjector implements MembersInjector<AlertsMasterFragment> {

    @Override
    public void injectMembers(AlertsMasterFragment instance) {

        throw null;
    }
}
