/*
 * Dagger-generated members injector for ReplaceHaDeviceProgressActivity; injectMembers receives an
 * untyped Object and casts it to that activity type first.
 */
package com.pelrevel.android.pelrevel.activities;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class ReplaceHaDeviceProgressActivity_MembersInjector implements MembersInjector {
    @Override
    public final void injectMembers(Object obj) {
        ReplaceHaDeviceProgressActivity replaceHaDeviceProgressActivity = (ReplaceHaDeviceProgressActivity) obj;
        throw null;
    }
}
