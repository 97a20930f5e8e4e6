/*
 * Dagger-generated factory for the Singleton-scoped BaseProvider binding. Each get() calls
 * provideBaseDatabaseService on the module given at construction. checkNotNullFromProvides throws
 * NullPointerException if the module returns null, so get() never yields null.
 */
package com.pelrevel.android.pelrevel.dagger.modules;

import com.pelrevel.android.pelrevel.dagger.providers.BaseProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class PelreVelModule_ProvideBaseDatabaseServiceFactory implements Factory<BaseProvider> {
    public final PelreVelModule module;

    public PelreVelModule_ProvideBaseDatabaseServiceFactory(PelreVelModule module) {
        this.module = module;
    }

    @Override
    public final BaseProvider get() {
        return (BaseProvider) Preconditions.checkNotNullFromProvides(this.module.provideBaseDatabaseService());
    }
}
