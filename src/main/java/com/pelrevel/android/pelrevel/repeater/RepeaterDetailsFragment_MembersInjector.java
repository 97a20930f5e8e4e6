/*
 * Casts the argument to RepeaterDetailsFragment and then throws. A wrong-type argument gets a
 * ClassCastException from the cast first; otherwise throw null raises a NullPointerException.
 */
package com.pelrevel.android.pelrevel.repeater;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class RepeaterDetailsFragment_MembersInjector implements MembersInjector {

    @Override
    public final void injectMembers(Object o) {
        RepeaterDetailsFragment fragment = (RepeaterDetailsFragment) o;
        // Injection is not supported here; always fails
        throw null;
    }

}
