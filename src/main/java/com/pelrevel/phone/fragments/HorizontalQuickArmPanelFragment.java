/*
 * Draws a horizontal quick-arm panel for a security system and lets the user change its arm state
 * by dragging the active target onto another target or by tapping a target that accepts drops. Two
 * loaders read the system state and the system settings from SystemStateProvider. Their results
 * set actualArmState, isHppLocal and systemName, then call updateArmStateUIRepresentation, which
 * decides per state which targets are active, which accept drops and clicks, and what status text
 * and color to show. A drag or click ends in proposeArmState, which shows the proposed state at
 * once and passes it to the hosting activity, which must implement ArmStateValidator. Exit-delay
 * count-down progress arrives as local broadcasts while the fragment is resumed.
 */
package com.pelrevel.phone.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.app.LoaderManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.Loader;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Views;

import com.pelrevel.phone.PelreVelApplication;
import com.pelrevel.phone.R;
import com.pelrevel.phone.api.PelreVelApi;
import com.pelrevel.phone.api.PelreVelApi.ArmState;
import com.pelrevel.phone.database.SystemStateProvider;
import com.pelrevel.phone.utils.ArmCountDownTimer;
import com.pelrevel.phone.utils.ArmStateHelper;
import com.pelrevel.phone.utils.ArmStateValidator;
import com.pelrevel.phone.utils.BusProvider;
import com.pelrevel.phone.utils.DragController;
import com.pelrevel.phone.views.HorizontalQuickArmTarget;

import java.util.ArrayList;
import java.util.List;

public class HorizontalQuickArmPanelFragment extends Fragment {

    private static final String TAG = HorizontalQuickArmPanelFragment.class.getCanonicalName();

    ImageView dragImageView;
    HorizontalQuickArmTarget disarmArmTarget;
    HorizontalQuickArmTarget armStayArmTarget;
    HorizontalQuickArmTarget armAwayArmTarget;
    HorizontalQuickArmTarget armInstantArmTarget;

    ViewGroup horizontalArmPanelBackgroundRelativeLayout;

    TextView statusTextView;
    TextView statusDescriptionTextView;
    TextView systemNameTextView;
    TextView systemLocalStatusTextView;

    /**
     * Despite the names, these hold resolved color values from getColor, which are passed straight
     * to setTextColor.
     */
    int armedColorResource;
    int notReadyColorResource;
    int readyColorResource;
    int disconnectedColorResource;

    /**
     * The target that currently shows the active icon and carries the touch listener that starts a
     * drag. In UNKNOWN it is kept from the previous redraw so the unknown icon stays on the same
     * target.
     */
    HorizontalQuickArmTarget currentActiveArmTarget = null;
    /**
     * The armed target. It is null in the disarmed states. When it is null during EXIT_DELAY, it
     * is chosen from the queried future state and the count-down is started, so later EXIT_DELAY
     * redraws reuse it without restarting the timer.
     */
    HorizontalQuickArmTarget currentArmTarget = null;
    private DragController dragController = new DragController();
    String statusText_Status;
    String statusText_ArmedStatus;
    String statusDescription_ArmedAway;
    String statusDescription_ArmedInstant;
    String statusDescription_ArmedStay;
    String statusDescription_Disarmed;
    String statusDescription_NotReady;
    String statusDescription_Unknown;
    Drawable icMobileArmedDrawable;
    Drawable icMobileUnknownDrawable;
    Drawable icMobileNotReadyDrawable;
    Drawable icMobileDisarmedDrawable;

    /**
     * True from drag start until drop or reset. While it is true, system-state loads store
     * actualArmState but do not redraw, so the panel is not repainted under the finger.
     */
    private boolean attemptingToChangeArmState = false;

    private boolean oneTouchArmingEnabled;
    /**
     * Last arm state read from the provider; UNKNOWN until the first load and whenever the state
     * row is missing.
     */
    private PelreVelApi.ArmState actualArmState = PelreVelApi.ArmState.UNKNOWN;
    /**
     * Controls the local status line; setupViews reruns when this value changes.
     */
    private boolean isHppLocal = false;
    private MotionEvent lastMotionEvent;
    /**
     * Null until the settings loader reports; shown only in development builds.
     */
    String systemName = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_horizontal_quick_arm_panel, container, false);
        // Fills the bound view fields from the inflated layout; everything below and setupViews
        // rely on them being set.
        Views.inject(this, view);

        // Drawables, strings and colors are resolved once here so each redraw only picks among
        // them.
        Resources resources = getResources();
        icMobileArmedDrawable = resources.getDrawable(R.drawable.ic_mobile_armed);
        icMobileUnknownDrawable = resources.getDrawable(R.drawable.ic_mobile_unknown);
        icMobileNotReadyDrawable = resources.getDrawable(R.drawable.ic_mobile_not_ready);
        icMobileDisarmedDrawable = resources.getDrawable(R.drawable.ic_mobile_disarmed);

        statusText_Status = resources.getString(R.string.status);
        statusText_ArmedStatus = resources.getString(R.string.armed_status);
        statusDescription_ArmedAway = resources.getString(R.string.armed_away);
        statusDescription_ArmedInstant = resources.getString(R.string.armed_instant);
        statusDescription_ArmedStay = resources.getString(R.string.armed_stay);
        statusDescription_Disarmed = resources.getString(R.string.disarmed);
        statusDescription_NotReady = resources.getString(R.string.not_ready);
        statusDescription_Unknown = resources.getString(R.string.mobile_system_disconnected);

        armedColorResource = resources.getColor(R.color.ls_lighter_blue);
        notReadyColorResource = resources.getColor(R.color.panel_yellow);
        readyColorResource = resources.getColor(R.color.sys_health_healthy);
        disconnectedColorResource = resources.getColor(R.color.system_disconnected);

        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Failing at attach guarantees that the later cast of getActivity() to ArmStateValidator
        // in proposeArmState succeeds.
        if (activity instanceof ArmStateValidator == false) {
            throw new RuntimeException("Activity does not implement interface");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // setupViews runs first so the drag controller has its container and listener before any
        // load result redraws the panel. Both steps need getView() and getActivity(), which are
        // available at this point.
        setupViews();
        setupLoaders();
    }

    /**
     * Forwards touch events to the drag controller.
     */
    public boolean onDispatchTouchEvent(MotionEvent event) {
        return dragController.onTouchEvent(event);
    }

    /**
     * Called from onActivityCreated and again whenever isHppLocal changes. Each call sets the drag
     * container and listener anew, and the local status line's visibility follows the latest
     * value.
     */
    private void setupViews() {
        // The environment overlay is not one of the injected fields, so it is looked up on the
        // fragment's view here.
        TextView envOverlayText = (TextView) getView().findViewById(R.id.dev_env_status);

        if (PelreVelApplication.getInstance().isDevelopment()) {
            envOverlayText.setVisibility(View.VISIBLE);

            // For example, with push enabled and an endpoint named Staging, the overlay reads
            // "Push: Staging"; otherwise it starts with "Heartbeat: ".
            String text = (PelreVelApplication.getInstance().pushServiceEnabled() ? "Push: " : "Heartbeat: ") + PelreVelApplication.getSelectedEndpoint().getEndPointName();
            envOverlayText.setText(text);
        }

        dragController.setContainingView(horizontalArmPanelBackgroundRelativeLayout);
        dragController.setDragListener(new DragController.DragListener() {
            @Override
            public void onDragStart(Object localInfo) {
                // Setting the flag first keeps loader results from redrawing mid-drag, and the
                // source target is shown inactive while its image is dragged.
                attemptingToChangeArmState = true;
                dragImageView.setVisibility(View.VISIBLE);
                currentActiveArmTarget.setInactiveState();
            }

            @Override
            public void onDragEnd() {}

            @Override
            public void onFirstMove() {}

            @Override
            public void onReset(Object localInfo) {
                // Restores the panel from actualArmState, which may have changed during the drag,
                // and undoes the inactive look set at drag start.
                Log.d(TAG, "Dropped but missed all viable drop targets!");
                dragImageView.setVisibility(View.INVISIBLE);
                attemptingToChangeArmState = false;
                updateArmStateUIRepresentation(actualArmState);
            }

            @Override
            public void onDrop(Object localInfo) {
                dragImageView.setVisibility(View.INVISIBLE);
                attemptingToChangeArmState = false;
                // localInfo is the holder list passed to startDrag. It must contain the proposed
                // state at index 0 by the time of the drop, because get(0) fails on an empty list.
                List<PelreVelApi.ArmState> proposedArmStateHolder = (List<PelreVelApi.ArmState>) localInfo;
                PelreVelApi.ArmState proposedArmState = proposedArmStateHolder.get(0);
                proposeArmState(proposedArmState);
            }
        });

        // The local status line appears only in development builds while isHppLocal is true.
        if (PelreVelApplication.getInstance().isDevelopment() && isHppLocal) {
            systemLocalStatusTextView.setVisibility(View.VISIBLE);
        } else {
            systemLocalStatusTextView.setVisibility(View.GONE);
        }

    }

    /**
     * The proposal is drawn at once. Because attemptingToChangeArmState is already false, the next
     * system-state load redraws from actualArmState and replaces the proposal with whatever state
     * the system then reports.
     */
    protected void proposeArmState(PelreVelApi.ArmState proposedArmState) {
        Log.d(TAG, "Proposed Arm State: '" + proposedArmState + "'");
        updateArmStateUIRepresentation(proposedArmState);
        ArmStateValidator validator = (ArmStateValidator) getActivity();
        validator.startArmStateValidation(proposedArmState);
    }

    /**
     * Redraws from the last actual state. The count-down receiver uses it when the timer finishes,
     * and the settings loader uses it when the system name changes.
     */
    public void updateArmStateUIRepresentation() {
        updateArmStateUIRepresentation(actualArmState);
    }

    /**
     * Update the UI based on the @param:representedArmState
     *
     * @param representedArmState - Whether it is an actual or a proposed arm state is determined by the caller
     */
    private void updateArmStateUIRepresentation(PelreVelApi.ArmState representedArmState) {
        oneTouchArmingEnabled = isOneTouchArmingEnabled();
        // All four targets lose drop and click handling first, so each case below re-enables only
        // the targets that fit the represented state.
        removeAsDropTargetAndDisableOneTouchArming(disarmArmTarget, armStayArmTarget, armAwayArmTarget, armInstantArmTarget);

        // Defaults for cases that do not set them. READY and DISARM keep the ready color and the
        // status title. A state with no case, such as ENTRY_DELAY, keeps all three defaults and
        // has no drop targets.
        String statusText = statusText_Status;
        String statusDescriptionText = statusDescription_Unknown;
        int statusColorResource = readyColorResource;

        switch (representedArmState) {
            case UNKNOWN:
                // No target accepts drops in UNKNOWN, and the touch listener below also refuses to
                // start a drag while the actual state is UNKNOWN.
                removeAsDropTargetAndDisableOneTouchArming(armStayArmTarget, armAwayArmTarget, armInstantArmTarget);

                if (currentActiveArmTarget != null) {
                    currentActiveArmTarget.setActiveState(icMobileUnknownDrawable);
                } else {
                    disarmArmTarget.setActiveState(icMobileUnknownDrawable);
                    currentActiveArmTarget = disarmArmTarget;
                }

                statusDescriptionText = statusDescription_Unknown;
                statusColorResource = disconnectedColorResource;
                break;
            // Arming is still offered when not ready. currentArmTarget is cleared so a later exit
            // delay picks its target and starts the timer again.
            case NOT_READY:
                addDropTargetsAndSetupOneTouchArming(armStayArmTarget, armAwayArmTarget, armInstantArmTarget);

                disarmArmTarget.setActiveState(icMobileNotReadyDrawable);
                currentArmTarget = null;
                currentActiveArmTarget = disarmArmTarget;
                statusDescriptionText = statusDescription_NotReady;
                statusColorResource = notReadyColorResource;
                break;
            // READY and DISARM look the same: disarmed icon, disarmed description and the ready
            // color.
            case READY:
            case DISARM:
                addDropTargetsAndSetupOneTouchArming(armStayArmTarget, armAwayArmTarget, armInstantArmTarget);

                disarmArmTarget.setActiveState(icMobileDisarmedDrawable);
                currentArmTarget = null;
                currentActiveArmTarget = disarmArmTarget;
                statusDescriptionText = statusDescription_Disarmed;
                break;
            // In armed states only the disarm target accepts drops and clicks.
            case ARM_AWAY:
                addDropTargetsAndSetupOneTouchArming(disarmArmTarget);
                armAwayArmTarget.setActiveState(icMobileArmedDrawable);
                currentActiveArmTarget = armAwayArmTarget;
                currentArmTarget = armAwayArmTarget;

                statusText = statusText_ArmedStatus;
                statusDescriptionText = statusDescription_ArmedAway;
                statusColorResource = armedColorResource;
                break;
            case ARM_STAY:
                addDropTargetsAndSetupOneTouchArming(disarmArmTarget);
                armStayArmTarget.setActiveState(icMobileArmedDrawable);
                currentActiveArmTarget = armStayArmTarget;
                currentArmTarget = armStayArmTarget;

                statusText = statusText_ArmedStatus;
                statusDescriptionText = statusDescription_ArmedStay;
                statusColorResource = armedColorResource;
                break;
            case ARM_STAY_INSTANT:
                addDropTargetsAndSetupOneTouchArming(disarmArmTarget);
                armInstantArmTarget.setActiveState(icMobileArmedDrawable);
                currentActiveArmTarget = armInstantArmTarget;

                statusText = statusText_ArmedStatus;
                statusDescriptionText = statusDescription_ArmedInstant;
                statusColorResource = armedColorResource;
                break;
            // currentActiveArmTarget is left unchanged, so the drag still starts from the previous
            // active target. Example: on the first EXIT_DELAY redraw, a queried future state of
            // ARM_AWAY picks the away target and any other future state picks the stay target, and
            // the timer starts with the queried delay seconds.
            case EXIT_DELAY:
                addDropTargetsAndSetupOneTouchArming(disarmArmTarget);

                if (currentArmTarget == null) {
                    currentArmTarget = ArmStateHelper.queryFutureArmState(getActivity()) == PelreVelApi.ArmState.ARM_AWAY ? armAwayArmTarget : armStayArmTarget;
                    ArmCountDownTimer.getInstance().startCountDownTimer(ArmCountDownTimer.queryDelaySeconds(getActivity()));
                }

                currentArmTarget.setActiveState(icMobileArmedDrawable);
                statusColorResource = armedColorResource;
                break;
        }

        // Setup drag capability for the new armstate target
        if (currentActiveArmTarget != null) {
            // A new listener is set on each redraw and replaces the previous one on this view. It
            // returns false, so the touch is never consumed here.
            currentActiveArmTarget.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        lastMotionEvent = event;
                        // The drag image follows the actual state, not the represented one: armed
                        // icon for any of the three armed states, not-ready icon for NOT_READY,
                        // and disarmed icon otherwise.
                        dragImageView.setImageDrawable(isArmed() ? icMobileArmedDrawable : (actualArmState == PelreVelApi.ArmState.NOT_READY ? icMobileNotReadyDrawable : icMobileDisarmedDrawable));
                        Log.d(TAG, "startDragMotionEvent: '" + String.valueOf(lastMotionEvent));

                        if (actualArmState != PelreVelApi.ArmState.UNKNOWN) {
                            // A fresh, empty holder is made for each drag; onDrop reads the
                            // proposed state from its first element.
                            List<PelreVelApi.ArmState> proposedArmStateHolder = new ArrayList<PelreVelApi.ArmState>();
                            dragController.startDrag(dragImageView, proposedArmStateHolder, lastMotionEvent);
                        }
                    }

                    return false;
                }
            });
        }

        // During entry and exit delays the status text is left to the count-down broadcasts
        if (actualArmState != PelreVelApi.ArmState.EXIT_DELAY && actualArmState != PelreVelApi.ArmState.ENTRY_DELAY) {
            // Any state outside the two delays stops the count-down, so reaching ARM_AWAY, for
            // example, ends a running timer before the final text is shown.
            ArmCountDownTimer.getInstance().stopCountDown();
            statusTextView.setText(statusText);
            statusDescriptionTextView.setText(statusDescriptionText);
            statusDescriptionTextView.setTextColor(statusColorResource);
        }

        if (PelreVelApplication.getInstance().isDevelopment()) {
            systemNameTextView.setText(systemName);
            systemNameTextView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the name's space in the layout.
            systemNameTextView.setVisibility(View.INVISIBLE);
        }
    }

    // Add @armTargets as drop targets, set them to the inactive state and let a click on them propose their arm state
    protected void addDropTargetsAndSetupOneTouchArming(final HorizontalQuickArmTarget... armTargets) {
        // This runs on every redraw, so any earlier registration and listeners on these targets
        // are cleared before they are added again.
        removeAsDropTargetAndDisableOneTouchArming(armTargets);

        for (final HorizontalQuickArmTarget armTarget : armTargets) {
            armTarget.setInactiveState();
            dragController.addDropTarget(armTarget);

            // A click proposes the target's own arm state directly, without a drag.
            armTarget.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dragImageView.setVisibility(View.INVISIBLE);
                    proposeArmState(armTarget.getArmState());
                }
            });
        }
    }

    /**
     * Returns true only when the first settings row has an onetoucharming value above 0; an empty
     * cursor gives false.
     */
    private boolean isOneTouchArmingEnabled() {
        boolean oneTouchArmingEnabled = false;

        Cursor cursor = getActivity().getContentResolver().query(SystemStateProvider.SystemSettings.CONTENT_URI, new String[] {"onetoucharming"}, null, null, null);

        if (cursor.moveToFirst()) {
            int onetouchArmingColumnIndex = cursor.getColumnIndexOrThrow("onetoucharming");
            oneTouchArmingEnabled = cursor.getInt(onetouchArmingColumnIndex) > 0;
        }

        // The cursor is closed on both paths because this query is not managed by a loader.
        cursor.close();

        return oneTouchArmingEnabled;
    }

    /**
     * Clears drop registration and both click and long-click listeners, leaving each target inert
     * for drag and tap.
     */
    protected void removeAsDropTargetAndDisableOneTouchArming(final HorizontalQuickArmTarget... armTargets) {
        for (final HorizontalQuickArmTarget armTarget : armTargets) {
            dragController.removeDropTarget(armTarget);
            armTarget.setOnClickListener(null);
            armTarget.setOnLongClickListener(null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The bus and the count-down receiver are registered only between onResume and onPause, so
        // broadcasts sent while paused are not received by this fragment.
        BusProvider.getInstance().unregister(this);

        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(armCountDownMessageReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        BusProvider.getInstance().register(this);

        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(armCountDownMessageReceiver, new IntentFilter("arm-timer-count-down"));
    }

    /**
     * Handles "arm-timer-count-down" intents, and a missing isFinished extra counts as finished
     * and triggers a full redraw. Example: isFinished false with secondsUntilFinished 30 shows the
     * arming_in text, a space, and exit_delay formatted with 30. A missing seconds extra shows 0.
     */
    private BroadcastReceiver armCountDownMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int secondsUntilFinished = intent.getIntExtra("secondsUntilFinished", 0);
            boolean isTimerFinished = intent.getBooleanExtra("isFinished", true);

            if (isTimerFinished) {
                updateArmStateUIRepresentation();
            } else {
                statusDescriptionTextView.setText(getResources().getString(R.string.arming_in) + " " + getResources().getString(R.string.exit_delay, secondsUntilFinished));
            }
        }
    };

    /**
     * Loader 1 watches the system state and loader 2 the system settings; the distinct IDs keep
     * their cursors apart in the loader manager.
     */
    private void setupLoaders() {
        getLoaderManager().initLoader(1, null, new LoaderManager.LoaderCallbacks<Cursor>() {

            @Override
            public Loader<Cursor> onCreateLoader(int id, Bundle args) {
                return new CursorLoader(getActivity(),
                        SystemStateProvider.SystemState.CONTENT_URI,
                        null,
                        null,
                        null,
                        null);
            }

            @Override
            public void onLoadFinished(Loader<Cursor> loader, Cursor data) {

                // Results can arrive after the fragment is detached, when the getActivity() and
                // getResources() calls used by the redraw are unavailable.
                if (HorizontalQuickArmPanelFragment.this.isAdded() == false) {
                    return;
                }

                Cursor cursor = data;
                // An empty cursor leaves the state UNKNOWN.
                ArmState newArmState = PelreVelApi.ArmState.UNKNOWN;

                if (cursor.moveToFirst()) {
                    int armStateColumnIndex = cursor.getColumnIndexOrThrow("armState");
                    newArmState = ArmState.fromString(cursor.getString(armStateColumnIndex));

                    int isHppLocalColumnIndex = cursor.getColumnIndexOrThrow("isHppLocal");
                    String isHppLocalString = cursor.getString(isHppLocalColumnIndex);
                    boolean isHppLocalValue;

                    // Only the exact string "1" counts as local; null or any other value does not.
                    if (isHppLocalString == null) {
                        isHppLocalValue = false;
                    } else {
                        isHppLocalValue = isHppLocalString.equals("1");
                    }

                    // setupViews reruns only on a change, to update the local status line's
                    // visibility.
                    if (isHppLocalValue != isHppLocal) {
                        isHppLocal = isHppLocalValue;
                        setupViews();
                    }
                }

                // Stored even during a drag, so onReset can redraw from the latest state when the
                // drop misses.
                actualArmState = newArmState;

                if (!attemptingToChangeArmState) {
                    updateArmStateUIRepresentation(actualArmState);
                }
            }

            @Override
            public void onLoaderReset(Loader<Cursor> loader) {

            }
        });

        getLoaderManager().initLoader(2, null, new LoaderManager.LoaderCallbacks<Cursor>() {

            @Override
            public Loader<Cursor> onCreateLoader(int id, Bundle args) {
                return new CursorLoader(getActivity(),
                        SystemStateProvider.SystemSettings.CONTENT_URI,
                        SystemStateProvider.SystemSettings.PROJECTION_LIFEVIEW_SETTINGS,
                        null,
                        null,
                        null);
            }

            @Override
            public void onLoadFinished(Loader<Cursor> loader, Cursor data) {

                if (HorizontalQuickArmPanelFragment.this.isAdded() == false) {
                    return;
                }

                Cursor cursor = data;
                // Stays null if the settings cursor is empty.
                String newSystemName = null;
                boolean systemNameChanged = false;

                if (cursor.moveToFirst()) {
                    int systemNameColumnIndex = cursor.getColumnIndexOrThrow("systemname");
                    newSystemName = cursor.getString(systemNameColumnIndex);
                }

                // A null old name always counts as a change, so the first load redraws even when
                // the new name is also null. Example: null to null counts as changed, while the
                // same non-null name again does not.
                if (systemName == null || systemName.equals(newSystemName) == false) {
                    systemNameChanged = true;
                }

                systemName = newSystemName;

                if (systemNameChanged) {
                    updateArmStateUIRepresentation();
                }
            }

            @Override
            public void onLoaderReset(Loader<Cursor> loader) {

            }
        });
    }

    /**
     * EXIT_DELAY and ENTRY_DELAY are not counted as armed, so during the delays the drag image
     * shows the disarmed icon.
     */
    private boolean isArmed() {
        return (actualArmState == PelreVelApi.ArmState.ARM_AWAY) || (actualArmState == PelreVelApi.ArmState.ARM_STAY) || (actualArmState == ArmState.ARM_STAY_INSTANT);
    }
}
