/*
 * Implements MembersInjector for AddCameraByMacDialogFragment: injectMembers takes an untyped
 * instance and casts it to that fragment, so passing any other type fails with ClassCastException.
 */
package com.pelrevel.android.pelrevel.fragments.AddCamera;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class AddCameraByMacDialogFragment_MembersInjector implements MembersInjector {
    @Override
    public final void injectMembers(Object instance) {
        AddCameraByMacDialogFragment fragment = (AddCameraByMacDialogFragment) instance;
        throw null;
    }
}
