/*
 * Dagger-generated factory for the Singleton-scoped ArmStateInfoProvider binding. Each get() calls
 * provideArmStateProvider on the module given at construction. checkNotNullFromProvides throws
 * NullPointerException if the module returns null, so get() never yields null.
 */
package com.pelrevel.android.pelrevel.dagger.modules;

import com.pelrevel.android.pelrevel.dagger.providers.ArmStateInfoProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class PelreVelModule_ProvideArmStateProviderFactory implements Factory<ArmStateInfoProvider> {
    public final PelreVelModule module;

    public PelreVelModule_ProvideArmStateProviderFactory(PelreVelModule module) {
        this.module = module;
    }

    @Override
    public final ArmStateInfoProvider get() {
        return (ArmStateInfoProvider) Preconditions.checkNotNullFromProvides(this.module.provideArmStateProvider());
    }
}
