/*
 * Dagger-generated factory for the Singleton-scoped CardManager binding. Each get() calls
 * provideCardManager on the module given at construction. checkNotNullFromProvides throws
 * NullPointerException if the module returns null, so get() never yields null.
 */
package com.pelrevel.android.pelrevel.dagger.modules;

import com.pelrevel.android.pelrevel.cards.CardManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class PelreVelModule_ProvideCardManagerFactory implements Factory<CardManager> {
    public final PelreVelModule module;

    public PelreVelModule_ProvideCardManagerFactory(PelreVelModule module) {
        this.module = module;
    }

    @Override
    public final CardManager get() {
        return (CardManager) Preconditions.checkNotNullFromProvides(this.module.provideCardManager());
    }
}
