/*
 * Dagger-generated members injector for BaseDeviceListFragment. Its injectMembers sets no fields
 * and throws NullPointerException on every call, whatever instance is passed.
 */
package com.pelrevel.android.pelrevel.cellular.fragments;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class BaseDeviceListFragment_MembersInjector implements MembersInjector<BaseDeviceListFragment> {
    @Override
    public final void injectMembers(BaseDeviceListFragment instance) {
        throw new NullPointerException();
    }
}
