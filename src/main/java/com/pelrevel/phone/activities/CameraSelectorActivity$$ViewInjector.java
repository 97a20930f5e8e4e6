/*
 * Looks up each view of the camera selector screen by resource id through the given Finder and
 * assigns it to the matching field of the activity, casting it to that field's type; reset sets
 * the same five fields back to null.
 */
package com.pelrevel.phone.activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Views;

import com.dragsort.DragSortListView;
import com.miridor.core.FreeFlowContainer;
import com.pelrevel.phone.R;

/**
 * Class to perform injection and binding of various views defined within layouts provided for various screens.
 *
 */
public class CameraSelectorActivity$$ViewInjector {

    public static void inject(Views.Finder finder, CameraSelectorActivity target, Object source) {
        View view;

        view = finder.findById(source, R.id.cameraCoachMark);

        target.cameraCoachMark = (ImageView) view;

        // noCameraView is declared as a plain View, so no cast is needed here.
        target.noCameraView = finder.findById(source, R.id.no_camera_view);

        target.cameraSelectorContainer = (ViewGroup) finder.findById(source, R.id.cameraSelectorContainer);
        target.freeFlowContainer = (FreeFlowContainer) finder.findById(source, R.id.freeFlowContainer);
        target.sortListView = (DragSortListView) finder.findById(source, R.id.listView);
    }

    public static void reset(CameraSelectorActivity target) {
        target.cameraCoachMark = null;
        target.noCameraView = null;
        target.cameraSelectorContainer = null;
        target.freeFlowContainer = null;
        target.sortListView = null;
    }
}
