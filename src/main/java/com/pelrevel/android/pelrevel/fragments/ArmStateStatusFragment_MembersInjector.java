/*
 * Dagger MembersInjector for ArmStateStatusFragment, which gives Dagger a type it can use when
 * that fragment's members are injected.
 */
package com.pelrevel.android.pelrevel.fragments;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class ArmStateStatusFragment_MembersInjector implements MembersInjector<ArmStateStatusFragment> {

    @Override
    public void injectMembers(ArmStateStatusFragment instance) {

        throw null;
    }
}
