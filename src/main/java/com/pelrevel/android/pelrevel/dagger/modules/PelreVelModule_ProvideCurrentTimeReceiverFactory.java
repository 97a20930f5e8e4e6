/*
 * Dagger-generated factory for the Singleton-scoped CurrentTimeReceiver binding. Each get() calls
 * provideCurrentTimeReceiver on the module passed to the constructor. checkNotNullFromProvides
 * throws NullPointerException if the module returns null, so get() never yields null.
 */
package com.pelrevel.android.pelrevel.dagger.modules;

import com.pelrevel.android.pelrevel.dagger.providers.CurrentTimeReceiver;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class PelreVelModule_ProvideCurrentTimeReceiverFactory implements Factory<CurrentTimeReceiver> {
    public final PelreVelModule module;

    public PelreVelModule_ProvideCurrentTimeReceiverFactory(PelreVelModule module) {
        this.module = module;
    }

    @Override
    public final CurrentTimeReceiver get() {
        return (CurrentTimeReceiver) Preconditions.checkNotNullFromProvides(this.module.provideCurrentTimeReceiver());
    }
}
