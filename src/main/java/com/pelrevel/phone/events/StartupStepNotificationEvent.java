/*
 * Pairs a LoginLogoutController startup step with a step phase so subscribers can follow startup
 * progress step by step.
 */
package com.pelrevel.phone.events;

import com.pelrevel.phone.utils.LoginLogoutController;

public class StartupStepNotificationEvent {

    public final LoginLogoutController.StartupStep startupStep;
    public final LoginLogoutController.StepPhase   phase;

    public StartupStepNotificationEvent(LoginLogoutController.StartupStep startupStep,
            LoginLogoutController.StepPhase phase) {
        this.startupStep = startupStep;
        this.phase = phase;
    }

    @Override
    public String toString() {
        // Prints both enum values by their own toString. For example, a null step and phase print
        // startupStep=null, phase=null.
        return "StartupStepNotificationEvent{" +
                "startupStep=" + startupStep +
                ", phase=" + phase +
                '}';
    }
}
