/*
 * Dagger-generated raw Factory that holds no module field. Its get() produces no object and throws
 * NullPointerException on every call.
 */
package com.pelrevel.android.pelrevel.dagger.modules;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class CourtesyContactModule_ProvideCourtesyContactDataBaseServiceFactory implements Factory {
    @Override
    public final Object get() {
        throw new NullPointerException();
    }
}
