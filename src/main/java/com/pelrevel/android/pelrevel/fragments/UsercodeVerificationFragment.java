/*
 * Shows a four-digit PIN keypad as a dialog and checks the entered code against the locally stored
 * users before a protected action may go ahead. Each digit press fills one dot image, and the
 * fourth press schedules a check on a shared Handler; that check either resets the keypad with a
 * warning or calls onPinVerified. dismissWithReason then reports to the completion listener. When
 * the system is armed or delaying, it first sends a disarm request and keeps the keypad locked
 * until an arm state change, a matching bus failure event or a timeout. Keypad listeners are
 * attached in onResume, and bus, arm-state and Handler work is torn down in onPause.
 */
package com.pelrevel.android.pelrevel.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.pelrevel.android.pelrevel.PelreVelApplication;
import com.pelrevel.android.pelrevel.api.PelreVelApi.ArmState;
import com.pelrevel.android.pelrevel.dagger.providers.ArmStateInfoProvider;
import com.pelrevel.android.pelrevel.dagger.providers.SystemCommonProvider;
import com.pelrevel.android.pelrevel.dagger.providers.UserProvider;
import com.pelrevel.android.pelrevel.events.push.PushApiFailureEvent;
import com.pelrevel.android.pelrevel.helpers.ToastHelper;
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager;
import com.pelrevel.android.pelrevel.model.api.ApiManager;
import com.pelrevel.android.pelrevel.model.api.requests.ArmStateChangeRequest;
import com.pelrevel.android.pelrevel.model.domain.HppTestModeType;
import com.pelrevel.android.pelrevel.models.User;
import com.pelrevel.android.pelrevel.utils.ArmCountdownTimer;
import com.pelrevel.android.pelrevel.utils.BusProvider;
import com.pelrevel.android.pelrevel.utils.StringUtils;
import com.pelrevel.phone.R;

import java.util.Arrays;

import com.pelrevel.android.pelrevel.activities.UserCodeVerificationActivity;

import javax.inject.Inject;

/**
 * Subclasses supply the status message resources and whether only a master code is accepted;
 * several subclass types also change the PIN rules through instanceof checks in checkPinRunnable.
 */
public abstract class UsercodeVerificationFragment extends DialogFragment implements ArmStateInfoProvider.ArmStateChangedListener {
    /**
     * Shared by the delayed PIN check and the request timeout, so removeCallbacksAndMessages(null)
     * on it cancels both at once.
     */
    private final Handler handler = new Handler();
    /**
     * Number of dots filled, kept between 0 and 4 by onDigitEntered, the backspace listener and
     * resetPinInput.
     */
    protected int digitCount;
    protected View rootView = null;
    /**
     * When null, dismissWithReason falls back to the hosting activity.
     */
    public UserCodeVerificationCompleteListener completeListener;
    @Inject
    UserProvider userProvider;
    @Inject
    SystemCommonProvider systemCommonProvider;
    @Inject
    ArmStateInfoProvider armProvider;
    protected View dismissBackground;
    protected View keypadContentContainer;
    protected View bottomLeftCell;
    protected View cancelKeypadButton;
    /**
     * Guards addKeypadListeners and removeKeypadListeners so repeated calls from onResume or a
     * request do not rebind or clear twice.
     */
    boolean listenersAttached;
    /**
     * Id of the last arm state request, or "" when no request was built; an empty id never matches
     * a failure event.
     */
    private String pendingRequestId;
    /**
     * Rebound by bindPinViews before each use, so these hold the current root view's images.
     */
    private ImageView pinImageOne, pinImageTwo, pinImageThree, pinImageFour;

    /**
     * Asks for the user code before the protected action of the target; the listener runs once
     * the code is verified.
     */
    public void setOnCompleteListener(UserCodeVerificationCompleteListener listener) {
        completeListener = listener;
    }

    /**
     * Same effect as setOnCompleteListener.
     */
    public void setCompleteListener(UserCodeVerificationCompleteListener listener) {
        completeListener = listener;
    }

    /**
     * Always builds the general settings subclass through createDisarmRequired and sets the
     * listener field directly.
     */
    public static UsercodeVerificationFragment newInstance(UserCodeVerificationActivity.TARGET target, UserCodeVerificationCompleteListener listener) {
        GeneralSettingsUsercodeVerificationFragment fragment = GeneralSettingsUsercodeVerificationFragment.createDisarmRequired();
        fragment.completeListener = listener;
        return fragment;
    }
    /**
     * Posted 100 ms after the fourth digit and cancelled by backspace, onPause or a new request,
     * so it may run after the fragment is gone; hence the isAdded check.
     */
    private final Runnable checkPinRunnable = () -> {

        // Don't process anything if Fragment is detached
        if (!isAdded())
            return;

        // The empty-string prefix forces char concatenation; for the digits 1, 2, 3, 4 it gives
        // "1234" rather than a numeric sum.
        String entryPin = "" + this.digitOne + this.digitTwo + this.digitThree + this.digitFour;
        boolean match = false;
        boolean validMaster = false;
        boolean validAdmin = false;
        boolean validUser = false;
        boolean validDisarm = false;
        String errorResponse = null;

        // Every user whose pin equals the entry can set a flag, so one PIN shared by several users
        // can set more than one role flag.
        for (User user : userProvider.findAll()) {
            // Pending or expired users never count, even with a matching pin.
            if (user.isPending() || user.isExpired())
                continue;

            if (!entryPin.equals(user.pin))
                continue;

            match = true;
            // A role 4 match stops the scan at once, so users after it in findAll() set no further
            // flags.
            boolean validDisarmUser = user.role == 4;

            if (validDisarmUser) {
                validDisarm = true;
                break;
            }

            boolean validMasterUser = user.role == 0;
            boolean validAdminUser = user.role == 1;
            boolean validStandardUser = user.role == 3;

            if (validMasterUser) {
                validMaster = true;
            } else if (validAdminUser) {
                validAdmin = true;
            } else if (validStandardUser) {
                validUser = true;
            }
        }

        // The rules run in this order, and the first that applies sets the message. With no match
        // at all, a delete-media fragment shows the master-or-admin message rather than
        // invalid_keycode.
        if (!validMaster && !validAdmin && this instanceof DeleteMediaUsercodeVerificationFragment) {
            errorResponse = getString(R.string.non_master_or_admin_keycode);
        } else if (!validMaster && requiresMasterKeycode()) {
            errorResponse = getString(R.string.non_master_keycode);
        } else if (match) {
            if (validDisarm) {
                // A role 4 code is accepted only during exit, entry or exit-error delay, or on the
                // disarm subclass.
                boolean inProgress = armProvider.getArmState().equals(ArmState.EXIT_DELAY) || armProvider.getArmState().equals(ArmState.ENTRY_DELAY) || armProvider.getArmState().equals(ArmState.EXIT_ERROR_DELAY);
                // if we are in progress, disarm processing is not needed by the client so don't return an error
                if (!inProgress && !(this instanceof DisarmUserVerificationFragment)) {
                    errorResponse = getString(R.string.invalid_keycode);
                }
            }
            // On the specific settings subclass a role 3 match is rejected even though it matched.
            if (validUser && this instanceof SpecificSettingsUsercodeVerificationFragment) {
                errorResponse = getString(R.string.invalid_keycode);
            }
        } else {
            errorResponse = getString(R.string.invalid_keycode);
        }

        // On failure the dots are cleared and digitCount returns to 0, so the next press starts a
        // fresh entry.
        if (errorResponse != null) {
            resetPinInput();
            ToastHelper.showWarning(errorResponse);
        } else {
            // Stored before onPinVerified because dismissWithReason may send it as the disarm
            // code.
            pin = entryPin;
            onPinVerified();
        }
    };
    /**
     * Hold the four entered characters; resetPinInput leaves them unchanged, and each is
     * overwritten when its slot is filled again.
     */
    private char digitOne;
    private char digitTwo;
    private char digitThree;
    private char digitFour;
    /**
     * Set only after a successful check and used as the code in the disarm request.
     */
    protected String pin = null;
    protected TextView verifyCodeText;
    private View keypadOne, keypadTwo, keypadThree, keypadFour, keypadFive, keypadSix, keypadSeven, keypadEight, keypadNine, keypadZero, keypadBackspace;
    protected View progressBarKeypad;
    /**
     * A separate subscriber registered on the event bus alongside the fragment itself, so it needs
     * its own register and unregister calls.
     */
    private final Object busSubscriber = new Object() {
        @Subscribe
        public void onPushApiFailureEvent(PushApiFailureEvent event) {
            // only react to failures of our own pending request
            if (isAdded() && StringUtils.isNotEmpty(pendingRequestId) && pendingRequestId
                    .equals(event.getRequestId())) {
                onRequestTimeout();
            }
        }
    };

    /**
     * Injection happens in the constructor, so the providers are set before any lifecycle callback
     * uses them.
     */
    public UsercodeVerificationFragment() {
        PelreVelApplication.Companion.getAppComponent().inject(this);
    }

    /**
     * Returns true when the current state is armed, or when the passed state is EXIT_DELAY or
     * ALARMED. The only caller passes the current state.
     */
    protected boolean isArmedOrDelaying(ArmState futureArmState) {
        return armProvider.getArmState().isArmed()
                || futureArmState == ArmState.EXIT_DELAY
                || futureArmState == ArmState.ALARMED;
    }

    /**
     * A value above 0 enables the delay message in updateStatusText; 0 or less always selects the
     * fallback.
     */
    protected abstract int getDelayMessageResId();

    protected abstract int getFallbackMessageResId();

    /**
     * Skipped before the view exists or once the fragment is detached.
     */
    protected void updateStatusText() {
        if (!isAdded() || verifyCodeText == null) {
            return;
        }

        ArmState currentState = armProvider.getArmState();

        // isArmed() comes from ArmState; ALARMED is added explicitly.
        boolean isArmedOrPending = currentState.isArmed() || currentState == ArmState.ALARMED;

        // while armed, alarmed or in exit delay, show the delay message if there is one
        if ((isArmedOrPending || currentState == ArmState.EXIT_DELAY) && getDelayMessageResId() > 0) {
            verifyCodeText.setVisibility(View.VISIBLE);
            verifyCodeText.setText(getString(getDelayMessageResId()));
            return;
        }

        // otherwise show the fallback message
        int fallbackResId = (isArmedOrPending && getDelayMessageResId() > 0) ? getDelayMessageResId() : getFallbackMessageResId();


        // The fallback text is parsed as HTML, unlike the delay message, which is set as plain
        // text.
        verifyCodeText.setVisibility(View.VISIBLE);
        verifyCodeText.setText(Html.fromHtml(getString(fallbackResId)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in rootView because every later findViewById call, including onActivityCreated and
        // the bind methods, goes through it.
        rootView = inflater.inflate(R.layout.fragment_usercode_verification, container, false);

        return rootView;
    }


    @Override
    public void onPause() {
        super.onPause();
        // Mirrors both registrations made in onResume(); a subscriber left registered would keep
        // receiving events.
        BusProvider.getInstance().unregister(this);
        BusProvider.getInstance().unregister(busSubscriber);
        // Pairs with the add in sendArmStateChange, so a resumed dialog gets no arm state
        // callbacks until it sends another request.
        armProvider.removeArmStateChangedListener(this);
        // Cancels a pending PIN check and the request timeout. The progress bar and locked keypad
        // are not restored here; onResume re-adds the listeners.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The fragment itself and busSubscriber are both registered; onPause removes both.
        BusProvider.getInstance().register(this);
        BusProvider.getInstance().register(busSubscriber);
        updateStatusText();
        // Re-attaches keypad listeners removed by a request or a dismissal, unless they are still
        // attached.
        addKeypadListeners();
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // The no-title feature must be requested here, before the dialog's content is set.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // remove the dialog's title bar
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        return dialog;
    }

    /**
     * VERIFIED notifies the listener at once unless armed or delaying. Then it sends a disarm with the
     * verified PIN and leaves the dialog showing with the keypad locked until the state changes.
     */
    public void dismissWithReason(DetachReason detachReason) {
        // Read once, so later changes to completeListener do not affect this dismissal.
        UserCodeVerificationCompleteListener listener = completeListener;
        // fall back to the hosting activity when no listener was set
        if (listener == null) {listener = (UserCodeVerificationCompleteListener) getActivity();}
        // With no listener at all, no case runs, but the keypad listeners are still removed below.
        if (listener != null) {
            switch (detachReason) {
                case CANCEL:
                    ToastHelper.cancel();
                    listener.onDetachCancel();
                    dismissDialog();
                    break;
                // Ends any arm countdown and clears a showing toast before deciding whether a
                // disarm is needed.
                case VERIFIED:
                    ArmCountdownTimer.getInstance().finishCountdown();
                    ToastHelper.cancel();
                    if (isArmedOrDelaying(armProvider.getArmState())) {
                        // Example: in EXIT_DELAY the verified PIN is sent as a DISARM and the
                        // dialog stays up; in a disarmed state the listener is told and the dialog
                        // is removed.
                        sendArmStateChange(ArmState.DISARM, pin);
                    } else {
                        listener.onDetachVerification();
                        dismissDialog();
                    }
                    break;
                // Reports success and dismisses without checking arm state or sending anything.
                case VERIFIED_NO_DISARM:
                    ToastHelper.cancel();
                    listener.onDetachVerification();
                    dismissDialog();
                    break;
            }
        }

        // Runs for every reason, so a dialog left showing after a disarm request no longer accepts
        // taps.
        removeKeypadListeners();
    }

    protected void removeKeypadListeners() {
        // Without this guard the loop below would run again with nothing to clear.
        if (!listenersAttached) {return;}
        // Rebinding keeps the views current if rootView was replaced after the last bind.
        bindKeypadViews();
        bindPinViews();

        // Clears all twelve click targets: ten digits, backspace and the bottom-left cell. The
        // cancel button is only hidden, never given a listener.
        for (final View keypadButton : Arrays.asList(keypadOne, keypadTwo, keypadThree, keypadFour, keypadFive, keypadSix, keypadSeven, keypadEight, keypadNine, keypadZero, keypadBackspace, bottomLeftCell)) {
            keypadButton.setOnClickListener(null);
        }
        listenersAttached = false;
    }

    protected void addKeypadListeners() {
        // don't bother re-adding listeners
        if (listenersAttached) {return;}
        // Also binds the cancel button and progress bar used by setupCancelButton and
        // sendArmStateChange.
        bindKeypadViews();
        bindPinViews();

        // register all View.OnClickListeners for all the keypad keys
        keypadOne.setOnClickListener((v) -> onDigitEntered('1'));

        // Each key passes its character; onDigitEntered decides which slot it fills.
        keypadTwo.setOnClickListener((v) -> onDigitEntered('2'));

        keypadThree.setOnClickListener((v) -> onDigitEntered('3'));

        keypadFour.setOnClickListener((v) -> onDigitEntered('4'));

        keypadFive.setOnClickListener((v) -> onDigitEntered('5'));

        keypadSix.setOnClickListener((v) -> onDigitEntered('6'));

        keypadSeven.setOnClickListener((v) -> onDigitEntered('7'));

        keypadEight.setOnClickListener((v) -> onDigitEntered('8'));

        keypadNine.setOnClickListener((v) -> onDigitEntered('9'));

        keypadZero.setOnClickListener((v) -> onDigitEntered('0'));

        // untoggle key images and decrease count for backspace
        keypadBackspace.setOnClickListener((v) -> {
            // Rebinds the dots, since this listener can fire after the views were looked up.
            bindPinViews();
            // Cancels a check queued by the fourth digit. Example: typing 1234 and pressing
            // backspace within 100 ms stops "1234" from being checked.
            handler.removeCallbacks(checkPinRunnable);

            // Only the highest filled dot is cleared; at 0 nothing changes.
            switch (digitCount) {
                case 4:
                    pinImageFour.setImageResource(R.drawable.keypad_input_empty);
                    digitCount--;
                    break;
                case 3:
                    pinImageThree.setImageResource(R.drawable.keypad_input_empty);
                    digitCount--;
                    break;
                case 2:
                    pinImageTwo.setImageResource(R.drawable.keypad_input_empty);
                    digitCount--;
                    break;
                case 1:
                    pinImageOne.setImageResource(R.drawable.keypad_input_empty);
                    digitCount--;
                    break;
                case 0:
                default:
                    break;
            }
        });

        // Called on every attach, so the cancelable state is read each time the listeners are
        // added.
        setupCancelButton();

        // Set last, after every key has its listener.
        listenersAttached = true;
    }

    @Override
    public void onArmStateChanged(ArmState from, ArmState to) {
        // Cancels the request timeout and any queued PIN check. The keypad listeners are not
        // re-added and the dialog is not dismissed here.
        handler.removeCallbacksAndMessages(null);
        if (progressBarKeypad != null) {progressBarKeypad.setVisibility(View.GONE);}

    }

    /**
     * Future state changes need no handling in this dialog.
     */
    @Override
    public void onFutureArmStateChanged(ArmState from, ArmState to) {
    }

    protected void onPinVerified() {
        // Records the verification time from the monotonic elapsedRealtime clock, which system
        // clock changes do not affect, before dismissing.
        PelreVelApplication.Companion.getInstance().setTimestamp(SystemClock.elapsedRealtime());
        dismissWithReason(DetachReason.VERIFIED);
    }

    /**
     * Reached from the timeout posted in sendArmStateChange or from a failure event for
     * pendingRequestId; both return the dialog to an empty, usable keypad.
     */
    protected void onRequestTimeout() {
        handler.removeCallbacksAndMessages(null);
        if (progressBarKeypad != null) {progressBarKeypad.setVisibility(View.GONE);}
        addKeypadListeners();
        resetPinInput();
    }

    /**
     * Removes this fragment with a transaction instead of dismiss(), and is used by both the
     * CANCEL and verified paths.
     */
    protected void dismissDialog() {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        if (fm != null) {
            FragmentTransaction fragTrans = fm.beginTransaction();
            fragTrans.remove(this);
            // Allowing state loss lets the removal go through even after the activity has saved
            // its state.
            fragTrans.commitAllowingStateLoss();
            // The removal is already committed, so if immediate execution throws, it stays queued
            // and runs later.
            try {
                fm.executePendingTransactions();
            } catch (IllegalStateException caughtException) {
                // ignored
            }
        }
    }

    public void sendArmStateChange(ArmState toState, String pin) {
        // Only an alias; keypadHandler and handler are the same object.
        final Handler keypadHandler = handler;
        if (progressBarKeypad != null) {progressBarKeypad.setVisibility(View.VISIBLE);}
        removeKeypadListeners();

        // Cancels an earlier timeout and a queued PIN check, so only one timeout is ever pending.
        handler.removeCallbacksAndMessages(null);

        // reset the keypad if the request isn't confirmed in time
        keypadHandler.postDelayed(() -> {
            // A timeout firing after detach does nothing.
            if (isAdded()) {
                // TOAST SHOULD BE ACCESSED THROUGH GLOBAL CONTEXT
                Toast.makeText(PelreVelApplication.Companion.getInstance(), PelreVelApplication.Companion.getInstance().getResources().getString(R.string.server_timeout),
                        Toast.LENGTH_SHORT).show();
                onRequestTimeout();
            }
        }, getResources().getInteger(R.integer.push_api_request_confirmation_timeout_seconds) * 1000L);

        // Removed again in onPause().
        armProvider.addArmStateChangedListener(this);

        // Only the five listed states build a request; for any other state the timeout still runs
        // and restores the keypad.
        ArmStateChangeRequest request = null;

        switch (toState) {
            case ARM_AWAY:
                request = ArmStateChangeRequest.getArmAwayRequest(pin);
                break;
            case ARM_AWAY_INSTANT:
                request = ArmStateChangeRequest.getArmAwayInstantRequest(pin);
                break;
            case ARM_STAY:
                request = ArmStateChangeRequest.getArmStayRequest(pin);
                break;
            case ARM_STAY_INSTANT:
                request = ArmStateChangeRequest.getArmStayInstantRequest(pin);
                break;
            case DISARM:
                request = ArmStateChangeRequest.getDisarmRequest(pin);
                break;
            default:
                break;
        }

        // The returned id is what busSubscriber compares against failure events.
        if (request != null) {
            pendingRequestId = ApiManager.instance.requestArmStateChange(request);
        } else {
            // An empty id keeps busSubscriber from matching any failure event.
            pendingRequestId = "";
        }
    }

    /**
     * When true, checkPinRunnable rejects any code that did not match a role 0 user.
     */
    protected abstract boolean requiresMasterKeycode();

    /**
     * Only the dots and digitCount are cleared; pin keeps any earlier verified value.
     */
    protected void resetPinInput() {
        bindPinViews();
        pinImageOne.setImageResource(R.drawable.keypad_input_empty);
        pinImageTwo.setImageResource(R.drawable.keypad_input_empty);
        pinImageThree.setImageResource(R.drawable.keypad_input_empty);
        pinImageFour.setImageResource(R.drawable.keypad_input_empty);
        // reset number of digits entered from previous attempt
        digitCount = 0;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        verifyCodeText = rootView.findViewById(R.id.verify_code_text);
        rootView.findViewById(R.id.verify_code_icon);

        // Both views are optional; when one is missing from the layout, its listener is skipped.
        dismissBackground = rootView.findViewById(R.id.dismiss_background);
        keypadContentContainer = rootView.findViewById(R.id.keypad_content_container);

        // Tapping outside the keypad dismisses only when the dialog is cancelable, and calls
        // dismiss() directly without notifying the listener.
        if (dismissBackground != null) {
            dismissBackground.setOnClickListener(view -> {
                if (isCancelable()) {
                    dismiss();
                }
            });
        }
        // An empty listener makes the container clickable, so taps on it stop there and do not
        // dismiss.
        if (keypadContentContainer != null) {
            keypadContentContainer.setOnClickListener(view -> {
                // swallow clicks on the keypad itself
            });
        }
    }

    /**
     * Requires rootView, so it must not run before onCreateView.
     */
    private void bindPinViews() {

        pinImageOne = rootView.findViewById(R.id.keypad_code_one);
        pinImageTwo = rootView.findViewById(R.id.keypad_code_two);
        pinImageThree = rootView.findViewById(R.id.keypad_code_three);
        pinImageFour = rootView.findViewById(R.id.keypad_code_four);
    }

    /**
     * A digit is ignored unless isAdded() holds; the dots are rebound first in either case.
     */
    private void onDigitEntered(char input) {
        // Rebinding happens before the isAdded check, so rootView must still be set.
        bindPinViews();

        if (isAdded()) {

            // Only on base hotspot and base Wi-Fi endpoints can key presses pause the siren.
            switch (ApplicationStateManager.sharedInstance.currentEndpointType) {
                case BASE_HOTSPOT:
                case BASE_WIFI:
                    // During exit, entry or exit-error delay, or while alarmed, every digit press
                    // starts audio suppression and requests a siren pause, not just the first.
                    if (armProvider.getArmState() == ArmState.EXIT_DELAY
                            || armProvider.getArmState() == ArmState.ENTRY_DELAY
                            || armProvider.getArmState() == ArmState.ALARMED
                            || armProvider.getArmState() == ArmState.EXIT_ERROR_DELAY) {
                        ((PelreVelApplication) getActivity().getApplication())
                                .getAudioManager()
                                .startSuppression();
                        ApiManager.instance
                                .requestHppTestMode(HppTestModeType.SIREN_PAUSE);
                    }
                    break;
                default:
                    break;
            }
            // toggle ImageViews and increase digit count based on # digits entered
            switch (digitCount) {
                // Example: after digits 1, 2 and 3, the fourth press stores '4', sets digitCount
                // to 4 and queues the check. At 4 no case matches, so further digits are ignored
                // until a reset or backspace.
                case 3:
                    pinImageFour.setImageResource(R.drawable.keypad_input_filled);
                    digitCount++;
                    digitFour = input;
                    // The 100 ms delay lets the fourth dot show before the check runs, and
                    // backspace can still cancel it.
                    handler.postDelayed(checkPinRunnable, 100);
                    break;
                case 2:
                    pinImageThree.setImageResource(R.drawable.keypad_input_filled);
                    digitCount++;
                    digitThree = input;
                    break;
                case 1:
                    pinImageTwo.setImageResource(R.drawable.keypad_input_filled);
                    digitCount++;
                    digitTwo = input;
                    break;
                case 0:
                    pinImageOne.setImageResource(R.drawable.keypad_input_filled);
                    digitCount++;
                    digitOne = input;
                    break;
            }
        }
    }

    private void bindKeypadViews() {
        keypadOne = rootView.findViewById(R.id.keypad_one);
        keypadTwo = rootView.findViewById(R.id.keypad_two);
        keypadThree = rootView.findViewById(R.id.keypad_three);
        keypadFour = rootView.findViewById(R.id.keypad_four);
        keypadFive = rootView.findViewById(R.id.keypad_five);
        keypadSix = rootView.findViewById(R.id.keypad_six);
        keypadSeven = rootView.findViewById(R.id.keypad_seven);
        keypadEight = rootView.findViewById(R.id.keypad_eight);
        keypadNine = rootView.findViewById(R.id.keypad_nine);
        keypadZero = rootView.findViewById(R.id.keypad_zero);
        keypadBackspace = rootView.findViewById(R.id.keypad_backspace);
        bottomLeftCell = rootView.findViewById(R.id.bottom_left_cell);
        // Bound here so setupCancelButton and the progress bar calls see the views; until the
        // first bind they are null, hence the null checks elsewhere.
        cancelKeypadButton = rootView.findViewById(R.id.cancel_keypad_button);
        progressBarKeypad = rootView.findViewById(R.id.progressBar_keypad);
    }

    /**
     * Without isCancelable(), the bottom-left cell gets no listener and the cancel button is hidden.
     */
    protected void setupCancelButton() {
        // if the dialog can be cancelled, let the bottom-left cell cancel verification
        if (isCancelable()) {
            // The bottom-left cell cancels through dismissWithReason, so the listener gets
            // onDetachCancel.
            bottomLeftCell.setOnClickListener(view -> dismissWithReason(DetachReason.CANCEL));
        } else {
            // hide the cancel button
            cancelKeypadButton.setVisibility(View.GONE);
        }
    }

    /**
     * The style must be set in onCreate, before the dialog is created.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // set the style of the DialogFragment
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Pelrevel_Theme_Transparent_NoTitleBar);

    }

    /**
     * Chooses how dismissWithReason reports and whether it may send a disarm.
     */
    public enum DetachReason {
        CANCEL,
        VERIFIED,
        /**
         * Used where verification must not lead to a disarm even when armed.
         */
        VERIFIED_NO_DISARM
    }

    /**
     * Receives the result; dismissWithReason falls back to getActivity() when completeListener is null.
     */
    public interface UserCodeVerificationCompleteListener {
        /**
         * Called after a cancel, just before the dialog is removed.
         */
        void onDetachCancel();

        /**
         * Called after a verification that needs no disarm, before the dialog is removed.
         */
        void onDetachVerification();

        void onVerificationException(final Exception exception);
    }
}
