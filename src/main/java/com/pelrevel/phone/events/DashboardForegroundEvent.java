/*
 * Carries one public final flag saying whether the dashboard is foregrounded, fixed at
 * construction.
 */
package com.pelrevel.phone.events;

public class DashboardForegroundEvent {
    public final boolean dashboardForegrounded;

    public DashboardForegroundEvent(boolean dashboardForegrounded) {
        this.dashboardForegrounded = dashboardForegrounded;
    }
}
