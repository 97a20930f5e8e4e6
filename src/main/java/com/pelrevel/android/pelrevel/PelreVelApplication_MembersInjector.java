package com.pelrevel.android.pelrevel;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class PelreVelApplication_MembersInjector implements MembersInjector {
    @Override
    public final void injectMembers(Object obj) {
        // The cast throws ClassCastException for any object that is not a PelreVelApplication
        // instance.
        PelreVelApplication pelreVelApplication = (PelreVelApplication) obj;
        throw null;
    }
}
