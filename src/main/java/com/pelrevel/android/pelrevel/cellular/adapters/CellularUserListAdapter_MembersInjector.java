/*
 * Dagger-generated members injector for CellularUserListAdapter. Its injectMembers sets no fields
 * and throws NullPointerException on every call, whatever instance is passed.
 */
package com.pelrevel.android.pelrevel.cellular.adapters;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class CellularUserListAdapter_MembersInjector implements MembersInjector<CellularUserListAdapter> {
    @Override
    public final void injectMembers(CellularUserListAdapter instance) {
        throw new NullPointerException();
    }
}
