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

		// Stays null when the TriggerHelper constructor throws IOException, so an injected
		// TriggerHelper can be null.
		TriggerHelper triggerHelper = null;

		try {
			triggerHelper = new TriggerHelper();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return triggerHelper;


    }
    
    @Singleton
    AlertNavigationController provideNavigationController() {
    	return new AlertNavigationController();
    }

}
