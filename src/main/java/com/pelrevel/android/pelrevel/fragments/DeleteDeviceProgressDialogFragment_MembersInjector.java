/*
 * Dagger MembersInjector for DeleteDeviceProgressDialogFragment, which gives Dagger a type it can
 * use when that fragment's members are injected.
 */
package com.pelrevel.android.pelrevel.fragments;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class DeleteDeviceProgressDialogFragment_MembersInjector implements MembersInjector<DeleteDeviceProgressDialogFragment> {

    @Override
    public void injectMembers(DeleteDeviceProgressDialogFragment instance) {

        throw null;
    }
}
