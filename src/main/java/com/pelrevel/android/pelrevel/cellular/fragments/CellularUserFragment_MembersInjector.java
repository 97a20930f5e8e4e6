/*
 * Dagger-generated members injector for CellularUserFragment. Its injectMembers sets no fields and
 * throws NullPointerException on every call, whatever instance it receives.
 */
package com.pelrevel.android.pelrevel.cellular.fragments;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class CellularUserFragment_MembersInjector implements MembersInjector<CellularUserFragment> {
    @Override
    public final void injectMembers(CellularUserFragment instance) {
        throw new NullPointerException();
    }
}
