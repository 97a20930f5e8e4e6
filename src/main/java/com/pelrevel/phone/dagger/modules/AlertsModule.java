package com.pelrevel.phone.dagger.modules;

import com.pelrevel.phone.PelreVelApplication;
import com.pelrevel.phone.dagger.providers.DataBus;
import com.pelrevel.phone.models.TriggerHelper;
import com.pelrevel.phone.models.alerts.AlertNavigationController;

import java.io.IOException;

import javax.inject.Singleton;

public class AlertsModule {

	private final PelreVelApplication application;

    /**
     * Uses the shared application instance; called by the generated module adapter.
     */
    public AlertsModule() {
        // The instance is read once, here, so it must already exist when the graph creates this
        // module.
        this.application = PelreVelApplication.getInstance();
    }

    /**
     * Uses the given application instance.
     */
    public AlertsModule(PelreVelApplication application) {
        this.application = application;
    }


    @Singleton
    DataBus provideDataBus() {
    	return new DataBus(application);
    }

    @Singleton
    TriggerHelper provideTriggerHelper() {

		// An IOException from the TriggerHelper constructor is rethrown unchecked, so an injected
		// TriggerHelper is never null.
		TriggerHelper triggerHelper = null;

		try {
			triggerHelper = new TriggerHelper();
		} catch (IOException e) {
			throw new IllegalStateException("Unable to create TriggerHelper", e);
		}

		return triggerHelper;


    }
    
    @Singleton
    AlertNavigationController provideNavigationController() {
    	return new AlertNavigationController();
    }

}
