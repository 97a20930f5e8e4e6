/*
 * Builds the SensorProvider as a cursor-backed implementation over the application instance
 * captured in the constructor.
 */
package com.pelrevel.phone.dagger.modules;

import com.pelrevel.phone.PelreVelApplication;
import com.pelrevel.phone.dagger.providers.SensorProvider;
import com.pelrevel.phone.dagger.providers.SensorProviderCursorImpl;

import javax.inject.Singleton;

public class SensorModule {

    protected final PelreVelApplication application;

    public SensorModule() {
        this.application = PelreVelApplication.getInstance();
    }

    /**
     * Marked singleton here and in its binding, so one provider is shared across the graph.
     */
    @Singleton
    SensorProvider providesSensor(){
        return new SensorProviderCursorImpl(application);
    }
}
