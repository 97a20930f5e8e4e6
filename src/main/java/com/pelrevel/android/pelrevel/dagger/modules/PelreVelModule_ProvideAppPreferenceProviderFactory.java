/*
 * Dagger-generated factory for the Singleton-scoped AppPreferenceProvider binding. Each get()
 * calls provideAppPreferenceProvider on the module given at construction. checkNotNullFromProvides
 * throws NullPointerException if the module returns null, so get() never yields null.
 */
package com.pelrevel.android.pelrevel.dagger.modules;

import com.pelrevel.android.pelrevel.settings.AppPreferenceProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class PelreVelModule_ProvideAppPreferenceProviderFactory implements Factory<AppPreferenceProvider> {
    public final PelreVelModule module;

    public PelreVelModule_ProvideAppPreferenceProviderFactory(PelreVelModule module) {
        this.module = module;
    }

    @Override
    public final AppPreferenceProvider get() {
        return (AppPreferenceProvider) Preconditions.checkNotNullFromProvides(this.module.provideAppPreferenceProvider());
    }
}
