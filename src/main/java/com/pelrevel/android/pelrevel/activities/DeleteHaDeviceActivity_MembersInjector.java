/*
 * Dagger-generated members injector; injectMembers casts its Object argument to
 * DeleteHaDeviceActivity, throwing ClassCastException for other types.
 */
package com.pelrevel.android.pelrevel.activities;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class DeleteHaDeviceActivity_MembersInjector implements MembersInjector {
    @Override
    public final void injectMembers(Object obj) {
        DeleteHaDeviceActivity deleteHaDeviceActivity = (DeleteHaDeviceActivity) obj;
        throw null;
    }
}
