/*
 * Runnable that pairs a ThermostatWidget with an action code and, when run, calls the matching
 * static ThermostatWidget method on it.
 */
package com.pelrevel.android.pelrevel.cards;

public final class ThermostatWidgetAction implements Runnable {

    public final int action;
    public final ThermostatWidget widget;

    public ThermostatWidgetAction(ThermostatWidget widget, int action) {
        this.action = action;
        this.widget = widget;
    }

    @Override
    public final void run() {
        // Code 0 sends the cool set point, 1 the heat set point and 2 attaches the mode listener;
        // any other value, negatives included, attaches the fan listener.
        switch(action) {

            case 0:
                ThermostatWidget.sendCoolSetPoint(widget);
                break;

            case 1:
                ThermostatWidget.sendHeatSetPoint(widget);
                break;

            case 2:
                ThermostatWidget.attachModeListener(widget);
                break;

            default:
                ThermostatWidget.attachFanListener(widget);
        }
    }
}
