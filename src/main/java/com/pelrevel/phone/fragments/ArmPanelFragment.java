package com.pelrevel.phone.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.pelrevel.phone.R;
import com.pelrevel.phone.api.PelreVelApi;
import com.pelrevel.phone.database.SystemStateProvider;
import com.pelrevel.phone.utils.ArmStateHelper;
import com.pelrevel.phone.views.ArmPanelView;

/**
 * Fragment to contain the ArmPanelView.
 *
 */
public class ArmPanelFragment extends Fragment {

    public static final String TAG = ArmPanelFragment.class.getCanonicalName();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    public ArmPanelView rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout without attaching it; the fragment adds it to the container.
        rootView = (ArmPanelView) inflater.inflate(R.layout.fragment_arm_panel, container, false);
        return rootView;
    }

    public void refreshArmState() {
        // For entry, exit and exit-error delays, the panel shows the state being moved toward,
        // taken from queryFutureArmState.
        PelreVelApi.ArmState armState = ArmStateHelper.queryArmState(getActivity());
        // if it's a delay, make sure that the delay reflects the UI by
        // using queryFutureArmState
        if (armState == PelreVelApi.ArmState.ENTRY_DELAY || armState == PelreVelApi.ArmState.EXIT_DELAY || armState == PelreVelApi.ArmState.EXIT_ERROR_DELAY) {
            armState = ArmStateHelper.queryFutureArmState(getActivity());
        }
        rootView.updateArmState(armState);
    }

    //refresh whether one touch arming is enabled
    private void refreshOneTouchArmingEnabled() {

        // Stays false when the cursor has no rows. If the query returns null, the view is not
        // updated at all.
        boolean oneTouchArmingEnabled = false;

        // query the system settings
        Cursor c = getActivity().getContentResolver().query(
                SystemStateProvider.SystemSettings.CONTENT_URI, new String[]{"onetoucharming"},
                null, null, null);

        // if there is an entry in the Cursor
        if (c != null) {
            if (c.moveToFirst()) {
                final int columnIndex = c
                        .getColumnIndexOrThrow("onetoucharming");
                // check whether onetoucharming is set
                oneTouchArmingEnabled = (c.getInt(columnIndex) > 0);
            }
            // The cursor is closed before the view is updated, on every path where it is non-null.
            c.close();

            rootView.setOneTouchArming(oneTouchArmingEnabled);
        }

    }


    public boolean onDispatchTouchEvent(MotionEvent event) {

        // Whether the touch is consumed is decided by ArmPanelView.
        return rootView.handleTouchEvent(event);

    }

    /**
     * Both observers post onChange through the static handler, which is bound to the looper of the
     * thread that first loads this class.
     */
    ContentObserver stateObserver = new ContentObserver(handler) {
        @Override
        public void onChange(boolean selfChange) {
            refreshArmState();
        }
    };

    ContentObserver settingsObserver = new ContentObserver(handler) {
        @Override
        public void onChange(boolean selfChange) {
            // A settings change refreshes the exit delay, motion and one-touch arming together.
            rootView.updateExitDelayValues();
            rootView.updateMotion();
            refreshOneTouchArmingEnabled();
        }
    };

    static Handler handler = new Handler();

    @Override
    public void onPause() {
        super.onPause();

        // Observers live only between onResume and onPause, so changes made while paused are
        // picked up by the full refresh in onResume.
        unregisterObservers();
    }

    private void unregisterObservers() {
        Log.v(TAG, "unRegisterObservers");
        getActivity().getContentResolver()
                .unregisterContentObserver(stateObserver);
        getActivity().getContentResolver()
                .unregisterContentObserver(settingsObserver);
    }

    @Override
    public void onResume() {
        super.onResume();

        // always force update this when the app resumes, just in case we
        // missed any changes while paused.
        rootView.updateExitDelayValues();
        rootView.updateMotion();

        // always force update this when the app resumes, just in case we
        // missed an arm state change.
        PelreVelApi.ArmState state = ArmStateHelper.queryArmState(getActivity());
        // Unlike refreshArmState, this shows the queried state as it is, with no swap to the
        // future state during delays.
        rootView.updateArmState(state);
        refreshOneTouchArmingEnabled();


        // Registers only after the refresh so that onChange starts from current values.
        registerObservers();
    }

    private void registerObservers() {
        Log.v(TAG, "registerObservers");
        // notifyForDescendants is false, so only changes notified on these exact URIs trigger the
        // observers.
        getActivity().getContentResolver()
                .registerContentObserver(
                        SystemStateProvider.SystemState.CONTENT_URI, false,
                        stateObserver);
        getActivity().getContentResolver()
                .registerContentObserver(
                        SystemStateProvider.SystemSettings.CONTENT_URI, false,
                        settingsObserver);
    }
}
