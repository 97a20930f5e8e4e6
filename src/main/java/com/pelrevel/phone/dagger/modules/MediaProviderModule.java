package com.pelrevel.phone.dagger.modules;

import com.pelrevel.phone.PelreVelApplication;
import com.pelrevel.phone.dagger.providers.MediaProvider;
import com.pelrevel.phone.dagger.providers.MediaProviderCursorImpl;

import javax.inject.Singleton;

public class MediaProviderModule {

    protected final PelreVelApplication application;

    /**
     * The graph uses this constructor when it creates the module. It takes whatever
     * PelreVelApplication.getInstance() returns at that moment.
     */
    public MediaProviderModule() {
        application = PelreVelApplication.getInstance();
    }

    public MediaProviderModule(PelreVelApplication application) {
        this.application = application;
    }

    @Singleton
    MediaProvider providesMedia() {
        return new MediaProviderCursorImpl(application);
    }
}
