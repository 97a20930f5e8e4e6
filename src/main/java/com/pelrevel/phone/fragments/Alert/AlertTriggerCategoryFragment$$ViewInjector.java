/*
 * Binds the eight trigger-category buttons of AlertTriggerCategoryFragment from a view tree and
 * later clears them. inject writes straight into the fragment's protected fields, so those fields
 * must stay reachable from this package and keep these names.
 */
package com.pelrevel.phone.fragments.Alert;

import android.view.View;
import android.widget.Button;

import butterknife.Views;

import com.pelrevel.phone.R;

/**
 * View injector for com.pelrevel.phone.fragments.Alert.AlertTriggerCategoryFragment. Created by Butter Knife.
 */
public class AlertTriggerCategoryFragment$$ViewInjector {
    /**
     * Each id is looked up through the finder in source and cast to Button; a view with that id of
     * another type makes the cast throw ClassCastException.
     */
    public static void inject(Views.Finder finder, final com.pelrevel.phone.fragments.Alert.AlertTriggerCategoryFragment target, Object source) {
        View view;
        view = finder.findById(source, R.id.btnTriggerSensor);
        target.btnTriggerSensor = (Button) view;
        view = finder.findById(source, R.id.btnTriggerAlarm);
        target.btnTriggerAlarm = (Button) view;
        view = finder.findById(source, R.id.btnTriggerArmDisarm);
        target.btnTriggerArmDisarm = (Button) view;
        view = finder.findById(source, R.id.btnTriggerDeviceTrouble);
        target.btnTriggerDeviceTrouble = (Button) view;
        view = finder.findById(source, R.id.btnTriggerSensorTrouble);
        target.btnTriggerSensorTrouble = (Button) view;
        view = finder.findById(source, R.id.btnTriggerCellularTrouble);
        target.btnTriggerCellularTrouble = (Button) view;
        view = finder.findById(source, R.id.btnTriggerBroadbandTrouble);
        target.btnTriggerBroadbandTrouble = (Button) view;
        view = finder.findById(source, R.id.btnTriggerPhoneLineTrouble);
        target.btnTriggerPhoneLineTrouble = (Button) view;
    }

    /**
     * After reset every button field is null, so the fragment must not touch them until inject
     * runs again.
     */
    public static void reset(com.pelrevel.phone.fragments.Alert.AlertTriggerCategoryFragment target) {
        target.btnTriggerSensor = null;
        target.btnTriggerAlarm = null;
        target.btnTriggerArmDisarm = null;
        target.btnTriggerDeviceTrouble = null;
        target.btnTriggerSensorTrouble = null;
        target.btnTriggerCellularTrouble = null;
        target.btnTriggerBroadbandTrouble = null;
        target.btnTriggerPhoneLineTrouble = null;
    }
}
