/*
 * Draws an arming panel as a custom ViewGroup: a background, four targets (disarm, instant, stay,
 * away) with icons and labels, and a draggable handle ringed by a pulse animation. onMeasure
 * derives the four target rects from the background size, and onLayout places icons, labels, hit
 * views and the handle around those rects, centering the handle on currentTargetRect. A caller
 * forwards touches to handleTouchEvent to drag the handle; on release checkHitBoxes picks the
 * nearest target and computeArmState asks the hosting Context, cast to ArmStateValidator, to
 * validate the change. Taps and long presses on the target views reach computeArmState by the same
 * route, while updateArmState sets the handle image and resting target from a reported state.
 * circleAnimator drives the phase property through setPhase, and onDraw, called from dispatchDraw,
 * paints the rings while drawPulse is set. updateMotion and updateExitDelayValues query content
 * providers to fill in the delay and motion texts.
 */
package com.pelrevel.phone.views;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrevel.phone.PelreVelApplication;
import com.pelrevel.phone.R;
import com.pelrevel.phone.api.PelreVelApi;
import com.pelrevel.phone.database.DevicesProvider;
import com.pelrevel.phone.database.SystemStateProvider;
import com.pelrevel.phone.models.LoginCredentials;
import com.pelrevel.phone.utils.ArmStateValidator;
import com.pelrevel.phone.utils.FontManager;
import com.pelrevel.phone.utils.SensorTypeHelper;

import java.util.ArrayList;

/**
 * The hosting Context must implement ArmStateValidator because computeArmState casts getContext()
 * to it; the class overrides no onTouchEvent, and handleTouchEvent, which the class never calls
 * itself, is where drag input enters.
 */
public class ArmPanelView extends ViewGroup {

    // When true, the drag handle is not animated back to its position
    public boolean testing = false;

    // Drawable members
    ImageView backgroundView;
    /**
     * Laid out centered on currentTargetRect; the user's drag is kept as translationX/Y on top of
     * that layout position, so clearing the translations returns it to the target.
     */
    ImageView dragHandle;
    ImageView instantIcon;
    ImageView awayIcon;
    ImageView stayIcon;
    ImageView disarmIcon;
    TextView debugInfo1;
    TextView debugInfo2;
    TextView debugInfo3;

    /**
     * These are passed to methods that take TextView, and onMeasure picks them out with instanceof
     * TextView.
     */
    DTVTextView disarmLabel;
    DTVTextView instantLabel;
    DTVTextView instantDelayLabel;
    DTVTextView instantMotionLabel;
    /**
     * updateExitDelayValues writes only the stay and away delays, so this keeps the "0 sec" set in
     * setupViews unless a caller changes it through getInstantDelayValue.
     */
    DTVTextView instantDelayValue;
    DTVTextView instantMotionValue;

    DTVTextView awayLabel;
    DTVTextView awayDelayLabel;
    DTVTextView awayMotionLabel;
    DTVTextView awayDelayValue;
    DTVTextView awayMotionValue;

    DTVTextView stayLabel;
    DTVTextView stayDelayLabel;
    DTVTextView stayMotionLabel;
    DTVTextView stayDelayValue;
    DTVTextView stayMotionValue;

    // Rect (target) members
    Rect disarmTargetRect;
    /**
     * Filled in place by onMeasure in this view's coordinates and reused on every pass;
     * computeArmState and updateArmState compare these by identity, so the objects must never be
     * replaced.
     */
    Rect instantTargetRect;
    Rect stayTargetRect;
    Rect awayTargetRect;
    /**
     * Always points at one of the four rect fields, starting at disarm; layoutHandle centers the
     * handle on it and computeArmState uses it to decide whether a move is allowed.
     */
    Rect currentTargetRect;

    // View (target) members
    View disarmTargetView;
    /**
     * Plain hit views laid out exactly over their rects to receive the click and long-click
     * listeners.
     */
    View instantTargetView;
    View stayTargetView;
    View awayTargetView;

    Typeface tf;
    private static final String TAG = ArmPanelView.class.getCanonicalName();

    // Touch coords (and friends)
    private float lastX = 0;
    private float lastY = 0;

    // General use
    private int width = 0;
    private int height = 0;
    private boolean oneTouchArming;
    /**
     * Replaced by each setupAnimator call, so the old instance must be cancelled first, as
     * onAttachedToWindow does.
     */
    private ObjectAnimator circleAnimator;

    // Circle drawing members
    int numberOfCircles = 6; // Number of circles to draw per pulse
    int startAlpha = 20; // Alpha (0-255) that the first circle will have
    float phaseRange = 0.5f; // Phase span covered by the circles of one pulse
    ArrayList<Paint> mCirclePaints = new ArrayList<Paint>(); // Paint objects for each circle
    /**
     * Driven by the animator listener: true once the animation starts, false on end or cancel, so
     * cancelling on touch-down hides the rings during a drag.
     */
    private boolean drawPulse;
    /**
     * Written by circleAnimator through setPhase; runs from -phaseRange/4 to 2*phaseRange, that is
     * -0.125 to 1.0 with the defaults.
     */
    private float phase = 0.0f;

    // ArmState Change Listeners
    // This set of listeners is for listening for long presses on arm targets to trigger an arm state change
    View.OnLongClickListener stayLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            computeArmState(stayTargetRect,false);
            return true;
        }
    };

    View.OnLongClickListener awayLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            computeArmState(awayTargetRect,false);
            return true;
        }
    };

    View.OnLongClickListener disarmLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            computeArmState(disarmTargetRect,false);
            return true;
        }
    };

    View.OnLongClickListener instantLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            computeArmState(instantTargetRect,false);
            return true;
        }
    };

    // This set of listeners is for listening for short presses on arm targets to trigger an arm state change
    View.OnClickListener stayClickListener = new View.OnClickListener() {
        // Taps pass forceKeypad true; these click listeners are the only callers that do, since
        // checkHitBoxes and the long-press listeners pass false.
        @Override
        public void onClick(View v) {
            computeArmState(stayTargetRect,true);
        }
    };

    View.OnClickListener awayClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            computeArmState(awayTargetRect, true);
        }
    };

    View.OnClickListener disarmClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            computeArmState(disarmTargetRect, true);
        }
    };

    View.OnClickListener instantClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            computeArmState(instantTargetRect,true);
        }
    };

    /**
     * All three constructors run the same init, so a panel built from code or from XML has its
     * children, paints and animator ready before the first measure.
     */
    public ArmPanelView(Context context) {
        super(context);
        init();
    }

    public ArmPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ArmPanelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Cancelling first lets the listener clear drawPulse, then a fresh animator is built and
     * started so the pulse resumes each time the view is attached.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        circleAnimator.cancel();
        setupAnimator();
        circleAnimator.start();
    }

    /**
     * The animator repeats forever, so it is cancelled here to stop it from calling setPhase on a
     * detached view.
     */
    @Override
    protected void onDetachedFromWindow() {
        circleAnimator.cancel();
        super.onDetachedFromWindow();
    }

    /**
     * Order matters: tf must be loaded before setupViews styles the text, createViews must run
     * before addViews and setupViews touch the children, and setupAnimator must run before
     * onAttachedToWindow cancels circleAnimator.
     */
    private void init() {
        tf = FontManager.getDefaultFont(getContext());
        disarmTargetRect = new Rect();
        instantTargetRect = new Rect();
        awayTargetRect = new Rect();
        stayTargetRect = new Rect();
        // Until updateArmState reports a state, the handle rests on the disarm target.
        currentTargetRect = disarmTargetRect;

        // One paint per ring, indexed like the loop in onDraw, which rewrites each alpha every
        // frame.
        for (int i = 0; i < numberOfCircles; i++) {
            Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
            p.setStrokeWidth(3.0f);
            p.setStyle(Paint.Style.STROKE);
            p.setColor(Color.DKGRAY);
            p.setAlpha(startAlpha);
            mCirclePaints.add(p);
        }
        createViews();
        addViews();
        setupViews();
        setupDebugInfoText();
        setupAnimator();
    }

    // Handles a touch event aimed at the drag handle
    public boolean handleTouchEvent(MotionEvent event) {
        boolean handled = false;

        // Check Touch event is within the drag handle bounds
        int[] locs = new int[2];
        dragHandle.getLocationOnScreen(locs);
        // The size used is the measured size, which onMeasure sets to a square of 1.25 target
        // widths.
        Rect rect = new Rect(locs[0], locs[1], locs[0] + dragHandle.getMeasuredWidth(), locs[1] + dragHandle.getMeasuredHeight());
        if (rect.contains((int) event.getRawX(), (int) event.getRawY())) {
            //  Cancel pulse animation and update x/y
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // Stores the start point for the first MOVE delta; cancelling the animator clears
                // drawPulse so the rings vanish while dragging.
                lastX = event.getX();
                lastY = event.getY();
                circleAnimator.cancel();
                handled = true;
            }

            // Record touch movement
            else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                // Example: lastX 100 and getX 112 give deltaX 12, and the handle moves 12 px right
                // if that keeps it inside the view.
                float deltaX = event.getX() - lastX;
                float deltaY = event.getY() - lastY;
                moveDragHandle(deltaX, deltaY);
                lastX = event.getX();
                lastY = event.getY();
                handled = true;
            }

            // User released the touch, determine what to do...
            else if (event.getAction() == MotionEvent.ACTION_UP) {
                // The drop position decides the outcome: checkHitBoxes either starts a state
                // change or animates the handle home, and the pulse restarts either way.
                postInvalidate();
                // Check and perform arm/disarm potential action (based on collision of range)
                checkHitBoxes();
                //  Restart pulse animation
                circleAnimator.start();
                handled = true;
            }
            else {
                // Any other action on the handle, such as ACTION_CANCEL, abandons the drag and
                // restarts the pulse.
                postInvalidate();
                resetDragTranslations();
                circleAnimator.start();
            }
        }

        // Else the touch event is outside the drag handle
        else {
            // Leaving the handle bounds, even in the middle of a drag, also snaps it back and
            // reports the event as unhandled.
            resetDragTranslations();
        }

        return handled;
    }

    // Move the drag handle relative to its current position, staying inside the view
    public void moveDragHandle(final float deltaX, final float deltaY) {
        if (!(dragHandle.getX() + deltaX > width - dragHandle.getMeasuredWidth()) && !(dragHandle.getX() + deltaX < 0)) {
            dragHandle.setTranslationX(dragHandle.getTranslationX() + deltaX);
            Log.v(TAG, "Moving x to " + dragHandle.getX());
        }
        if (!(dragHandle.getY() + deltaY > height - dragHandle.getMeasuredHeight()) && !(dragHandle.getY() + deltaY < 0)) {
            dragHandle.setTranslationY(dragHandle.getTranslationY() + deltaY);
            Log.v(TAG, "Moving Y to " + dragHandle.getY());
        }
    }

    // Determine what arm state should be triggered (if any) based on which target the drag handle is closest to
    public void checkHitBoxes() {
        Rect hitRect = new Rect();
        int dWidth = dragHandle.getMeasuredWidth();
        int dHeight = dragHandle.getMeasuredHeight();
        hitRect.left = (int) dragHandle.getX();
        hitRect.top = (int) dragHandle.getY();
        hitRect.right = (int) dragHandle.getX() + dWidth;
        hitRect.bottom = (int) dragHandle.getY() + dHeight;
        Log.v(TAG, "hitrect = " + hitRect);

        float disarmDistance = computeDistance(hitRect,disarmTargetRect);
        float distanceToStay = computeDistance(hitRect,stayTargetRect);
        float distanceToAway = computeDistance(hitRect,awayTargetRect);
        float distanceToInstant = computeDistance(hitRect,instantTargetRect);

        // Disarm wins ties because a target replaces it only when strictly closer; among the rest,
        // the order stay, away, instant settles ties.
        float closestDistance = disarmDistance;
        Rect closestTarget = disarmTargetRect;

        if(distanceToStay < closestDistance) {
            closestDistance = distanceToStay;
            closestTarget = stayTargetRect;
        }
        if(distanceToAway < closestDistance) {
            closestDistance = distanceToAway;
            closestTarget = awayTargetRect;
        }
        if(distanceToInstant < closestDistance) {
            closestDistance = distanceToInstant;
            closestTarget = instantTargetRect;
        }

        // The snap threshold is half the handle width with integer division. Example: a 150 px
        // handle gives 75, so a center 60 px from the stay center selects stay and 80 px snaps
        // back.
        if(closestDistance < (dWidth / 2)) {
            computeArmState(closestTarget,false);
        }
        else {
            resetDragTranslations();
        }
    }

    /**
     * Only moves into or out of disarm start a change; re-selecting the current target or
     * switching between two armed targets is rejected and the handle snaps back. Example: current
     * away and closest stay are both armed, so nothing is sent.
     */
    private void computeArmState(Rect closestTarget,boolean forceKeypad) {
        // Only changes to or from the disarm target start a state change
        if(currentTargetRect != closestTarget && (currentTargetRect == disarmTargetRect || closestTarget == disarmTargetRect)) {
            // A rect that matches none of the three checks maps to ARM_AWAY, so callers must pass
            // one of the four rect fields.
            PelreVelApi.ArmState armstate;
            if(closestTarget == disarmTargetRect) {
                armstate = PelreVelApi.ArmState.DISARM;
            }
            else if(closestTarget == instantTargetRect) {
                armstate = PelreVelApi.ArmState.ARM_STAY_INSTANT;
            }
            else if(closestTarget == stayTargetRect) {
                armstate = PelreVelApi.ArmState.ARM_STAY;
            }
            else {
                armstate = PelreVelApi.ArmState.ARM_AWAY;
            }
            Log.v(TAG, "settings arm state " + armstate);
            // currentTargetRect changes here, before the validator answers, and requestLayout
            // re-centers the handle on the new target; updateArmState can later set it from the
            // reported state.
            currentTargetRect = closestTarget;
            // Translations are cleared at once rather than animated, so the handle's new layout
            // position is not offset by the old drag.
            dragHandle.setTranslationX(0);
            dragHandle.setTranslationY(0);
            requestLayout();

            // This cast throws ClassCastException when the hosting Context does not implement
            // ArmStateValidator.
            ArmStateValidator validator = (ArmStateValidator)getContext();
            validator.startArmStateValidation(armstate,forceKeypad);
        }
        // Otherwise snap the handle back
        else {
            Log.v(TAG,"closest target = current || current != disarm || closest != disarm");
            resetDragTranslations();
        }
    }

    // Animate the drag handle back to its laid-out position
    private void resetDragTranslations() {
        // Animates both translations to zero over 300 ms; with testing set, the handle stays where
        // it was dropped.
        if(!testing) {
            dragHandle.animate().translationY(0).translationX(0).setDuration(300);
        }
    }

    // Euclidean distance between the centers of the two rects
    private float computeDistance(Rect a, Rect b) {
        // Uses the integer centers from Rect; centers (100,100) and (130,140) give sqrt(900 +
        // 1600) = 50.
        float distX = a.centerX() - b.centerX();
        float distY = a.centerY() - b.centerY();
        return (float) Math.sqrt((distX*distX)+(distY*distY));
    }

    // Update the motion on/off values from the configured motion sensors
    public void updateMotion() {
        // Among rows whose subtype is a motion sensor, counts all of them, those monitored in stay
        // and not convenience, and those marked convenience. Stay and instant show On when the
        // second count is above zero; away shows On when at least one motion sensor is not
        // convenience. Example: three motion sensors, one convenience, none stay-monitored gives
        // stay and instant Off and away On.
        Cursor c = getContext().getContentResolver().query(DevicesProvider.Sensors.CONTENT_URI,
                DevicesProvider.Sensors.PROJECTION_SENSOR_MOTION_INFO, null, null, null);
        // A null cursor leaves all three motion texts unchanged.
        if (c != null) {
            int internalCount = 0;
            int convCount = 0;
            int internalMonitoredCount = 0;

            try {
                while (c.moveToNext()) {
                    // getColumnIndexOrThrow throws IllegalArgumentException when the projection
                    // lacks the column; the finally block still closes the cursor.
                    int type = c.getInt(c.getColumnIndexOrThrow("subtype"));

                    if (SensorTypeHelper.getInstance().isMotionSensor(type)) {
                        internalMonitoredCount++;
                        boolean stayMonitored = c.getInt(c.getColumnIndexOrThrow("monitoredstay")) == 1;
                        boolean isConv = c.getInt(c.getColumnIndexOrThrow("convenience")) == 1;

                        if (stayMonitored && !isConv) {
                            internalCount++;
                        }
                        if (isConv) {
                            convCount++;
                        }
                    }
                }

                Log.v(TAG, "counts = " + internalCount + ", " + convCount + "," + internalMonitoredCount);
                instantMotionValue.setText(internalCount > 0 ? "On" : "Off");
                stayMotionValue.setText(internalCount > 0 ? "On" : "Off");
                awayMotionValue.setText((convCount != internalMonitoredCount && internalMonitoredCount != 0) ? "On" : "Off");
            } finally {
                if (c != null) {
                    c.close();
                }
            }
        }
    }

    // Update the exit delay values shown for stay and away
    public void updateExitDelayValues() {
        // Only the first row is read, and an empty result leaves the labels as they were. The
        // exitdelay value is shown only when remotearmexitdelayenabled is 1, otherwise 0; example:
        // enabled 1 and exitdelay 30 shows "30 sec" on stay and away.
        Cursor c = getContext().getContentResolver().query(SystemStateProvider.SystemSettings.CONTENT_URI,
                SystemStateProvider.SystemSettings.PROJECTION_EXIT_DELAY, null, null, null);
        int delay = 0;

        if (c != null) {
            if (c.moveToFirst()) {
                int remoteEnIndex = c.getColumnIndexOrThrow("remotearmexitdelayenabled");
                int delayIndex = c.getColumnIndexOrThrow("exitdelay");

                boolean remoteEnabled = c.getInt(remoteEnIndex) == 1;
                if (remoteEnabled) {
                    delay = c.getInt(delayIndex);
                }

                stayDelayValue.setText(delay + " sec");
                awayDelayValue.setText(delay + " sec");
            }
            c.close();
        }
    }

    /**
     * Maps a reported state to a handle image and the target the handle rests on, then
     * requestLayout so onLayout re-centers it. READY, NOT_READY and any state not listed rest on
     * disarm; ALARMED changes only the image and keeps the current target.
     */
    public void updateArmState(PelreVelApi.ArmState armState) {
        Log.v(TAG, "Arm state = " + armState);
        switch (armState) {
            case READY:
            case DISARM: {
                dragHandle.setImageResource(R.drawable.ls_disarmed_handle_unlocked_00);
                currentTargetRect = disarmTargetRect;
                break;
            }
            case ARM_AWAY: {
                dragHandle.setImageResource(R.drawable.ls_armed_handle_locked_00);
                currentTargetRect = awayTargetRect;
                break;
            }
            case ARM_STAY: {
                dragHandle.setImageResource(R.drawable.ls_armed_handle_locked_00);
                currentTargetRect = stayTargetRect;
                break;
            }
            case ARM_STAY_INSTANT: {
                dragHandle.setImageResource(R.drawable.ls_armed_handle_locked_00);
                currentTargetRect = instantTargetRect;
                break;
            }
            case NOT_READY: {
                dragHandle.setImageResource(R.drawable.ls_not_ready_handle_unlocked_00);
                currentTargetRect = disarmTargetRect;
                break;
            }
            case ALARMED: {
                dragHandle.setImageResource(R.drawable.ls_armed_handle_locked_00);
                break;
            }
            default:
                dragHandle.setImageResource(R.drawable.ls_not_connected);
                currentTargetRect = disarmTargetRect;
                break;
        }
        requestLayout();
    }

    public void setOneTouchArming(boolean oneTouchArming) {
        this.oneTouchArming = oneTouchArming;
    }

    /**
     * Only constructs the children; addViews attaches them and setupViews styles them.
     */
    private void createViews() {
        backgroundView = new ImageView(getContext());
        dragHandle = new ImageView(getContext());
        instantIcon = new ImageView(getContext());
        awayIcon = new ImageView(getContext());
        stayIcon = new ImageView(getContext());
        disarmIcon = new ImageView(getContext());
        instantDelayLabel = new DTVTextView(getContext());
        instantMotionLabel = new DTVTextView(getContext());
        awayDelayLabel = new DTVTextView(getContext());
        awayMotionLabel = new DTVTextView(getContext());
        stayDelayLabel = new DTVTextView(getContext());
        stayMotionLabel = new DTVTextView(getContext());
        instantDelayValue = new DTVTextView(getContext());
        instantMotionValue = new DTVTextView(getContext());
        awayDelayValue = new DTVTextView(getContext());
        awayMotionValue = new DTVTextView(getContext());
        stayDelayValue = new DTVTextView(getContext());
        stayMotionValue = new DTVTextView(getContext());
        disarmLabel = new DTVTextView(getContext());
        instantLabel = new DTVTextView(getContext());
        awayLabel = new DTVTextView(getContext());
        stayLabel = new DTVTextView(getContext());
        disarmTargetView = new View(getContext());
        instantTargetView = new View(getContext());
        stayTargetView = new View(getContext());
        awayTargetView = new View(getContext());

        debugInfo1 = new TextView(getContext());
        debugInfo2 = new TextView(getContext());
        debugInfo3 = new TextView(getContext());
    }

    /**
     * Add order is draw order: the background first, the target views after the texts and icons,
     * and dragHandle last so it draws above every other child.
     */
    private void addViews() {
        addView(backgroundView);
        addView(debugInfo1);
        addView(debugInfo2);
        addView(debugInfo3);
        addView(instantIcon);
        addView(awayIcon);
        addView(stayIcon);
        addView(disarmIcon);
        addView(disarmLabel);
        addView(instantLabel);
        addView(stayLabel);
        addView(awayLabel);
        addView(instantDelayLabel);
        addView(instantMotionLabel);
        addView(awayDelayLabel);
        addView(awayMotionLabel);
        addView(stayDelayLabel);
        addView(stayMotionLabel);
        addView(instantDelayValue);
        addView(instantMotionValue);
        addView(awayDelayValue);
        addView(awayMotionValue);
        addView(stayDelayValue);
        addView(stayMotionValue);
        addView(awayTargetView);
        addView(stayTargetView);
        addView(instantTargetView);
        addView(disarmTargetView);
        addView(dragHandle);
        bringToFront();
    }

    /**
     * The texts set here are starting values that updateMotion and updateExitDelayValues
     * overwrite, and the handle shows the not-connected image until updateArmState is called.
     */
    private void setupViews() {
        backgroundView.setBackgroundResource(R.drawable.ls_arm_overlay);
        instantIcon.setBackgroundResource(R.drawable.ic_arm_instant);
        stayIcon.setBackgroundResource(R.drawable.ic_arm_stay);
        disarmIcon.setBackgroundResource(R.drawable.ic_disarm);
        awayIcon.setBackgroundResource(R.drawable.ic_arm_away);
        dragHandle.setImageResource(R.drawable.ls_not_connected);
        dragHandle.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // Setup Text Views
        int greyColor = getResources().getColor(R.color.dtv_grey);
        int lightBlue = getResources().getColor(R.color.ls_lighter_blue);

        // The four-argument overload always passes capitalize true, so every text set below is
        // shown in capitals.
        setupTextView(disarmLabel,greyColor,"DISARM",true);
        setupTextView(instantLabel,greyColor,"INSTANT",true);
        setupTextView(instantDelayLabel,greyColor,"Delay: ",false);
        setupTextView(instantMotionLabel,greyColor,"Motion: ",false);
        setupTextView(instantDelayValue,lightBlue,"0 sec",false);
        setupTextView(instantMotionValue,lightBlue,"Off",false);
        setupTextView(awayLabel,greyColor,"AWAY",true);
        setupTextView(awayDelayLabel,greyColor,"Delay: ",false);
        setupTextView(awayMotionLabel,greyColor,"Motion: ",false);
        setupTextView(awayDelayValue,lightBlue,"0 sec",false);
        setupTextView(awayMotionValue,lightBlue,"Off",false);
        setupTextView(stayLabel,greyColor,"STAY",true);
        setupTextView(stayDelayLabel,greyColor,"Delay: ",false);
        setupTextView(stayMotionLabel,greyColor,"Motion: ",false);
        setupTextView(stayDelayValue,lightBlue,"0 sec",false);
        setupTextView(stayMotionValue,lightBlue,"Off",false);

        // Setup debug TextViews
        setupTextView(debugInfo1,Color.RED,"debug",false);
        setupTextView(debugInfo2,Color.RED,"debug",false);
        setupTextView(debugInfo3,Color.RED,"debug",false);

        // Setup listeners
        disarmTargetView.setOnLongClickListener(disarmLongClickListener);
        awayTargetView.setOnLongClickListener(awayLongClickListener);
        stayTargetView.setOnLongClickListener(stayLongClickListener);
        instantTargetView.setOnLongClickListener(instantLongClickListener);
        disarmTargetView.setOnClickListener(disarmClickListener);
        awayTargetView.setOnClickListener(awayClickListener);
        stayTargetView.setOnClickListener(stayClickListener);
        instantTargetView.setOnClickListener(instantClickListener);
    }

    /**
     * Defaults capitalize to true; important selects bold.
     */
    private void setupTextView(TextView textView, int color, String name, boolean important) {
        setupTextView(textView, color, name, true, important);
    }

    private void setupTextView(TextView textView, int color, String name, boolean capitalize, boolean important) {
        textView.setTextColor(color);
        textView.setAllCaps(capitalize);
        textView.setText(name);
        // When tf is null the TextView keeps its default typeface.
        if(tf != null) {
            textView.setTypeface(tf);
        }
        if(important) {
            // Bold is applied on top of whatever typeface is set now, including tf.
            textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
        }
    }

    @Override
    @SuppressLint("DrawAllocation")
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);

        // A zero dimension skips child measurement, leaving the children and rects as they were.
        if (width != 0 && height != 0) {
            // Compute background image sizes
            int backgroundHeight;
            int backgroundWidth;

            if (width > height) {
                backgroundHeight = (int) (height - (height * 0.1f));
                backgroundWidth =  (int) (backgroundHeight / 0.92f);
            }
            else {
                backgroundWidth = (int) (width - (width * 0.25f));
                backgroundHeight = (int) (backgroundWidth * 0.92f);
            }

            int freeSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            int backgroundWidthMS = MeasureSpec.makeMeasureSpec(backgroundWidth, MeasureSpec.EXACTLY);
            int backgroundHeightMS = MeasureSpec.makeMeasureSpec(backgroundHeight, MeasureSpec.EXACTLY);

            backgroundView.measure(backgroundWidthMS, backgroundHeightMS);

            // compute where each rect target will live
            int backgroundLeft = (width - backgroundView.getMeasuredWidth()) / 2;
            int backgroundTop = (height - backgroundView.getMeasuredHeight()) / 2;
            int bgWidth = backgroundView.getMeasuredWidth();
            int bgHeight = backgroundView.getMeasuredHeight();
            // Each target is a third of the background in each direction; a 600x552 background
            // gives 200x184 targets.
            int dWidth = backgroundView.getMeasuredWidth() / 3;
            int dHeight = backgroundView.getMeasuredHeight() / 3;

            // Target rects sit at fixed fractions of the background
            int disarmLeft = (int) (backgroundLeft + (bgWidth * 0.33f));
            int disarmTop = backgroundTop + (int) (bgHeight * 0.43f);
            int armTop = backgroundTop + (int) (bgHeight * 0.65f);
            int stayLeft = (int) (backgroundLeft + (bgWidth * 0.66f));

            // Instant sits above disarm in the same column at the background top; away starts at
            // the background left and stay two-thirds across, both on the arm row.
            disarmTargetRect.set(disarmLeft, disarmTop, disarmLeft + dWidth, disarmTop + dHeight);
            instantTargetRect.set(disarmLeft,backgroundTop,disarmLeft + dWidth,backgroundTop + dHeight);
            awayTargetRect.set(backgroundLeft, armTop, backgroundLeft + dWidth, armTop + dHeight);
            stayTargetRect.set(stayLeft, armTop, stayLeft + dWidth, armTop + dHeight);

            // Compute sizes
            int targetWMS = MeasureSpec.makeMeasureSpec(dWidth, MeasureSpec.EXACTLY);
            int targetHMS = MeasureSpec.makeMeasureSpec(dHeight, MeasureSpec.EXACTLY);
            // The handle is square at 1.25 target widths, 250 px for a 200 px target.
            int handleMS = MeasureSpec.makeMeasureSpec((int) (dWidth * 1.25f), MeasureSpec.EXACTLY);
            int handleShadowMS = MeasureSpec.makeMeasureSpec((int) (dWidth * 1.5f),MeasureSpec.EXACTLY);

            awayTargetView.measure(targetWMS, targetHMS);
            stayTargetView.measure(targetWMS, targetHMS);
            instantTargetView.measure(targetWMS, targetHMS);
            disarmTargetView.measure(targetWMS, targetHMS);
            dragHandle.measure(handleMS, handleMS);

            // Arm icons are 40% of a target width with a 0.65 aspect, and the disarm icon is a
            // square a third of the disarm width; a 200 px target gives 80x52 icons and a 66 px
            // disarm icon.
            int targetWidth = (int) (instantTargetRect.width() * 0.4f);
            int targetHeight = (int) (targetWidth * 0.65f);
            int disarm = (disarmTargetRect.width() / 3);
            int disarmMS = MeasureSpec.makeMeasureSpec(disarm, MeasureSpec.EXACTLY);
            int targetWidthMS = MeasureSpec.makeMeasureSpec(targetWidth, MeasureSpec.EXACTLY);
            int targetHeightMS = MeasureSpec.makeMeasureSpec(targetHeight, MeasureSpec.EXACTLY);

            instantIcon.measure(targetWidthMS, targetHeightMS);
            stayIcon.measure(targetWidthMS, targetHeightMS);
            awayIcon.measure(targetWidthMS, targetHeightMS);
            disarmIcon.measure(disarmMS, disarmMS);

            // Text sizes follow the target height: the four titles get 1/8 and every other
            // TextView child, debug lines included, gets 1/12; a 184 px target gives 23 px and
            // about 15.3 px.
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) instanceof TextView) {
                    TextView tv = (TextView) getChildAt(i);
                    if (tv == instantLabel || tv == disarmLabel || tv == stayLabel || tv == awayLabel) {
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, disarmTargetRect.height() * 0.125f);
                    }
                    else {
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, disarmTargetRect.height() * 0.083333336f);
                    }
                }
            }

            // Unspecified specs let each text take its natural size, which onLayout then centers
            // on the target.
            measureText(freeSpec, instantLabel, instantDelayLabel, instantMotionLabel, instantDelayValue, instantMotionValue);
            measureText(freeSpec, stayLabel, stayDelayLabel, stayMotionLabel, stayDelayValue, stayMotionValue);
            measureText(freeSpec, awayLabel, awayDelayLabel, awayMotionLabel, awayDelayValue, awayMotionValue);
            disarmLabel.measure(freeSpec,freeSpec);

            debugInfo1.measure(freeSpec, freeSpec);
            debugInfo2.measure(freeSpec, freeSpec);
            debugInfo3.measure(freeSpec, freeSpec);
        }
    }

    /**
     * Measures a target's five text views with the same spec.
     */
    private void measureText(int freeSpec, TextView descriptionLabel, TextView delayLabel, TextView motionLabel,
                             TextView delayValue, TextView motionValue) {
        descriptionLabel.measure(freeSpec, freeSpec);
        delayLabel.measure(freeSpec, freeSpec);
        motionLabel.measure(freeSpec, freeSpec);
        delayValue.measure(freeSpec, freeSpec);
        motionValue.measure(freeSpec, freeSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int ts = 0;
        debugInfo1.layout(0, ts, debugInfo1.getMeasuredWidth(), ts + debugInfo1.getMeasuredHeight());
        ts += debugInfo1.getMeasuredHeight();
        debugInfo2.layout(0, ts, debugInfo2.getMeasuredWidth(), ts + debugInfo2.getMeasuredHeight());
        ts += debugInfo2.getMeasuredHeight();
        debugInfo3.layout(0, ts, debugInfo3.getMeasuredWidth(), ts + debugInfo3.getMeasuredHeight());

        // Same centering formula as onMeasure, so the background lines up with the rects computed
        // there.
        int backgroundLeft = (width - backgroundView.getMeasuredWidth()) / 2;
        int backgroundTop = (height - backgroundView.getMeasuredHeight()) / 2;
        backgroundView.layout(backgroundLeft, backgroundTop, backgroundLeft + backgroundView.getMeasuredWidth(), backgroundTop + backgroundView.getMeasuredHeight());

        layoutTarget(instantTargetRect, instantIcon, instantLabel, instantDelayLabel, instantDelayValue, instantMotionLabel, instantMotionValue);
        layoutTarget(awayTargetRect, awayIcon, awayLabel, awayDelayLabel, awayDelayValue, awayMotionLabel, awayMotionValue);
        layoutTarget(stayTargetRect, stayIcon, stayLabel, stayDelayLabel, stayDelayValue, stayMotionLabel, stayMotionValue);

        // Hit views cover their rects exactly, so taps use the same geometry that checkHitBoxes
        // tests the dropped handle against.
        disarmTargetView.layout(disarmTargetRect.left, disarmTargetRect.top, disarmTargetRect.right, disarmTargetRect.bottom);
        awayTargetView.layout(awayTargetRect.left, awayTargetRect.top, awayTargetRect.right, awayTargetRect.bottom);
        stayTargetView.layout(stayTargetRect.left, stayTargetRect.top, stayTargetRect.right, stayTargetRect.bottom);
        instantTargetView.layout(instantTargetRect.left, instantTargetRect.top, instantTargetRect.right, instantTargetRect.bottom);

        // The disarm icon and label form one stack centered vertically on the rect, each centered
        // horizontally.
        int tStart = disarmTargetRect.centerY() - (disarmIcon.getMeasuredHeight() + disarmLabel.getMeasuredHeight()) / 2;
        int lStart = disarmTargetRect.centerX() - disarmIcon.getMeasuredWidth() / 2;
        disarmIcon.layout(lStart, tStart, lStart + disarmIcon.getMeasuredWidth(), tStart + disarmIcon.getMeasuredHeight());

        tStart += disarmIcon.getMeasuredHeight();
        lStart =     disarmTargetRect.centerX() - disarmLabel.getMeasuredWidth() / 2;
        disarmLabel.layout(lStart,tStart,lStart + disarmLabel.getMeasuredWidth(), tStart + disarmLabel.getMeasuredHeight());

        layoutHandle();
    }

    /**
     * Lays out the handle at its untranslated spot; drag translation is applied on top of this
     * when drawing. Example: target center (398,653) and a 250 px handle give left 273, top 528.
     */
    private void layoutHandle() {
        int left = currentTargetRect.centerX() - dragHandle.getMeasuredWidth() / 2;
        int top = currentTargetRect.centerY() - dragHandle.getMeasuredHeight() / 2;
        dragHandle.layout(left,top,left+dragHandle.getMeasuredWidth(),top+dragHandle.getMeasuredHeight() );
    }

    /**
     * Stacks icon, title, delay row and motion row centered on the rect. The block is centered
     * using the heights of the icon, title and the two row labels, then raised by a twentieth of
     * the rect height; a twentieth gap follows the icon, and each text row overlaps the one above
     * by 3 px. Each row centers the combined label and value width, with the value placed right
     * after its label.
     */
    private void layoutTarget(Rect targetRect, ImageView parentIcon, TextView mainLabel, TextView delayLabel, TextView delayValue, TextView motionLabel, TextView motionValue) {
        int lStart = targetRect.centerX() - parentIcon.getMeasuredWidth() / 2;
        int tStart =    targetRect.centerY() -
                (((parentIcon.getMeasuredHeight() +
                        mainLabel.getMeasuredHeight() +
                        delayLabel.getMeasuredHeight() +
                        motionLabel.getMeasuredHeight()) / 2) + (targetRect.height() / 20));

        parentIcon.layout(lStart, tStart, lStart + parentIcon.getMeasuredWidth(), tStart + parentIcon.getMeasuredHeight());

        lStart = targetRect.centerX() - mainLabel.getMeasuredWidth() / 2;
        tStart += parentIcon.getMeasuredHeight() + (targetRect.height() / 20);
        mainLabel.layout(lStart, tStart, lStart + mainLabel.getMeasuredWidth(), tStart + mainLabel.getMeasuredHeight());

        int delayWidth = delayLabel.getMeasuredWidth() + delayValue.getMeasuredWidth();
        int motionWidth = motionLabel.getMeasuredWidth() + motionValue.getMeasuredWidth();
        lStart = targetRect.centerX() - delayWidth / 2;
        tStart += mainLabel.getMeasuredHeight() - 3;
        delayLabel.layout(lStart, tStart, lStart + delayLabel.getMeasuredWidth(), tStart + delayLabel.getMeasuredHeight());

        lStart += delayLabel.getMeasuredWidth();
        delayValue.layout(lStart, tStart, lStart + delayValue.getMeasuredWidth(), tStart + delayValue.getMeasuredHeight());

        lStart = targetRect.centerX() - motionWidth / 2;
        tStart += delayLabel.getMeasuredHeight() - 3;

        motionLabel.layout(lStart, tStart, lStart + motionLabel.getMeasuredWidth(), tStart + motionLabel.getMeasuredHeight());
        lStart += motionLabel.getMeasuredWidth();

        motionValue.layout(lStart, tStart, lStart + motionValue.getMeasuredWidth(), tStart + motionValue.getMeasuredHeight());
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        onDraw(canvas);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // drawPulse is true only between the animator's start and its end or cancel.
        if(drawPulse) {
            canvas.save();
            canvas.translate(0.0f,0.0f);
            int radius = dragHandle.getMeasuredHeight() / 2;

            // Pulse origin: the handle's center, shifted 5px up
            int centerX = (int) (dragHandle.getLeft() + dragHandle.getTranslationX()) + dragHandle.getMeasuredWidth() / 2 ;
            int centerY = (int) (dragHandle.getTop() + dragHandle.getTranslationY() - 5.0f) + dragHandle.getMeasuredHeight() / 2;

            // Each ring trails the previous one by phaseRange/numberOfCircles, about 0.083, and
            // its radius is the handle radius times 1 + phase. Alpha uses the phase after that
            // step: 20 at 0 or below, falling linearly to 0 at phaseRange/4 = 0.125. Example:
            // phase 0.1 and radius 125 give the first ring radius 137.5 and alpha 17.
            float circlePhase = phase;
            for (int i = 0; i < numberOfCircles; i++) {
                float circleRad = radius + (radius * circlePhase);
                circlePhase -= phaseRange / numberOfCircles;
                int alpha = (int) (startAlpha - (startAlpha * (circlePhase / (phaseRange / 4))));

                if (alpha > startAlpha) {
                    alpha = startAlpha;
                }
                else if (alpha < 0 ){
                    alpha = 0;
                }
                mCirclePaints.get(i).setAlpha(alpha);

                // Rings below 95% of the handle radius, that is with phase under -0.05, are
                // skipped.
                if(circleRad >= radius * 0.95f) {
                    canvas.drawCircle(centerX,centerY,circleRad,mCirclePaints.get(i));
                }
            }
            canvas.restore();
        }
    }

    protected void setupAnimator() {
        // Begin Pulse
        circleAnimator = ObjectAnimator.ofFloat(this, "phase", -phaseRange / 4, phaseRange * 2);
        circleAnimator.setDuration(3000);
        circleAnimator.setStartDelay(500);
        circleAnimator.setInterpolator(new LinearInterpolator());
        circleAnimator.setRepeatMode(ValueAnimator.RESTART);
        circleAnimator.setRepeatCount(ValueAnimator.INFINITE);
        circleAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                drawPulse = true;
            }
            @Override
            public void onAnimationEnd(Animator animation) {
                drawPulse = false;
            }
            @Override
            public void onAnimationCancel(Animator animation) {
                drawPulse = false;
            }
            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    private void setupDebugInfoText() {
        // Debug lines are shown only when PelreVelApplication reports development mode: push or
        // heartbeat mode, the selected endpoint name, and the stored username in parentheses, or
        // "null" without credentials. Otherwise they are GONE and take no space.
        if (PelreVelApplication.getInstance().isDevelopment()) {
            debugInfo1.setVisibility(VISIBLE);
            debugInfo1.setText(PelreVelApplication.getInstance().pushServiceEnabled() ? "Push on" : "Heartbeat on");
            debugInfo2.setVisibility(VISIBLE);
            debugInfo2.setText(PelreVelApplication.getSelectedEndpoint().getEndPointName());
            debugInfo3.setVisibility(VISIBLE);
            LoginCredentials credentials = PelreVelApplication.getInstance().getStoredLoginCredentials();
            debugInfo3.setText("(" + (credentials == null ? "null" : credentials.getUsername()) + ")");
        }
        else {
            debugInfo1.setVisibility(View.GONE);
            debugInfo2.setVisibility(View.GONE);
            debugInfo3.setVisibility(View.GONE);
        }
    }

    /**
     * The getters return the live rect fields, which each measure rewrites; changing one from
     * outside shifts hit-testing and layout until the next measure.
     */
    public Rect getDisarmTargetRect() {
        return disarmTargetRect;
    }

    public Rect getInstantTargetRect() {
        return instantTargetRect;
    }

    public Rect getStayTargetRect() {
        return stayTargetRect;
    }

    public Rect getAwayTargetRect() {
        return awayTargetRect;
    }

    public Rect getCurrentTargetRect() {
        return currentTargetRect;
    }

    /**
     * Return the hit views that carry the click and long-click listeners.
     */
    public View getStayTargetView() {
        return stayTargetView;
    }

    public View getDisarmTargetView() {
        return disarmTargetView;
    }

    public View getInstantTargetView() {
        return instantTargetView;
    }

    public View getAwayTargetView() {
        return awayTargetView;
    }

    /**
     * Return the value texts that setupViews, updateMotion and updateExitDelayValues write.
     */
    public TextView getInstantDelayValue() {
        return instantDelayValue;
    }

    public TextView getStayMotionValue() {
        return stayMotionValue;
    }

    public TextView getInstantMotionValue() {
        return instantMotionValue;
    }

    public TextView getAwayDelayValue() {
        return awayDelayValue;
    }

    public TextView getAwayMotionValue() {
        return awayMotionValue;
    }

    public TextView getStayDelayValue() {
        return stayDelayValue;
    }

    /**
     * Getter paired with setPhase for the animated phase property.
     */
    public float getPhase() {
        return phase;
    }

    public void setPhase(float phase) {
        // Called on every animation frame; postInvalidate schedules a redraw so onDraw picks up
        // the new phase, and it can be called from any thread.
        this.phase = phase;
        postInvalidate();
    }
}
