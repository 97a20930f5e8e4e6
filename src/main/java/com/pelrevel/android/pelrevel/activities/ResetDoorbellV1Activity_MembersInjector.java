/*
 * Dagger-generated members injector; injectMembers casts its Object argument to
 * ResetDoorbellV1Activity, throwing ClassCastException for other types.
 */
package com.pelrevel.android.pelrevel.activities;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class ResetDoorbellV1Activity_MembersInjector implements MembersInjector {
    @Override
    public final void injectMembers(Object obj) {
        ResetDoorbellV1Activity resetDoorbellV1Activity = (ResetDoorbellV1Activity) obj;
        throw null;
    }
}
