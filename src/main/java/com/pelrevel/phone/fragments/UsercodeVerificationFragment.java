package com.pelrevel.phone.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelrevel.phone.PelreVelApplication;
import com.pelrevel.phone.R;
import com.pelrevel.phone.api.ApiServiceHelper;
import com.pelrevel.phone.api.ApiServiceHelper.API_REQUEST_CODE;
import com.pelrevel.phone.api.ApiServiceHelper.ApiListener;
import com.pelrevel.phone.api.PelreVelApi;
import com.pelrevel.phone.api.PelreVelApi.ArmState;
import com.pelrevel.phone.database.SystemStateProvider;
import com.pelrevel.phone.database.UsersProvider;
import com.pelrevel.phone.helpers.ToastHelper;
import com.pelrevel.phone.pushApi.requests.PushApiRequestHelper;
import com.pelrevel.phone.utils.ArmCountDownTimer;
import com.pelrevel.phone.utils.ArmStateHelper;
import com.pelrevel.phone.utils.BusProvider;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

/**
 * Provides the verification fragment for usercode validation. This will provide a keypad within fragment
 * for entering a given usercode. Once a valid usercode is entered, the listener is notified and the
 * fragment removes itself (disarming the system first when armed).
 **/
public abstract class UsercodeVerificationFragment extends DialogFragment {

    /**
     * Used as the log tag for every message this fragment writes.
     */
    public static final String TAG = UsercodeVerificationFragment.class.getCanonicalName();

    /**
     * Passed to doDetachAction to choose between the cancel path and the verified (possibly
     * disarming) path.
     */
    public enum DetachReason {
        CANCEL,
        VERIFIED
    }

    protected ApiServiceHelper apiHelper = PelreVelApplication.getInstance().getApiServiceHelper();

    // View that holds ImageViews to represent the code. When numbers are entered, symbol is set, else
    // initial symbol is defined.
    protected ImageView keypadCodeOne;
    protected ImageView keypadCodeTwo;
    protected ImageView keypadCodeThree;
    protected ImageView keypadCodeFour;

    // Views that represent the number keys on the keypad.
    protected View one;
    protected View two;
    protected View three;
    protected View four;
    protected View five;
    protected View six;
    protected View seven;
    protected View eight;
    protected View nine;
    protected View zero;
    protected View backspace;

    protected View bottomLeftCell;
    protected View cancelKeypad;

    protected View progressView;

    /**
     * Set only by onUserCodeValidated and later sent with the disarm request, so it stays null
     * until a code has matched.
     */
    private String validatedUserCode = null;

    // Keycode representation fields, to keep track of which nth digit in keycode.
    private char codeOne;
    private char codeTwo;
    private char codeThree;
    private char codeFour;

    /**
     * Number of digits entered so far, from 0 to 4. It selects which dot and which code field the
     * next key press fills.
     */
    private int keypadCodeCounter;
    /**
     * Guards enableKeypad and disableKeypad so listeners are not added twice and the views are not
     * cleared twice.
     */
    private boolean keyboardEnabled;
    /**
     * Once set true it is never reset here, so shouldBeepMuted keeps reporting true for the life
     * of this instance.
     */
    private boolean muteBeeping;

    protected TextView verifyCodeTextView;
    protected TextView verifyCodeTextView2; // for instructions in two or more lines

    private UserCodeVerificationCompleteListener userCodeVerificationCompleteListener;

    public interface UserCodeVerificationCompleteListener {
        void onDetachCancel();
        void onDetachVerification();
        void onVerificationException(Exception ex);
    }

    /**
     * Empty by default; subclasses override it to react to arm state changes.
     */
    public void updateCurrentArmState(PelreVelApi.ArmState currentArmState) {};

    public View getCancelKeypad() {
        return cancelKeypad;
    }

    public void setCancelKeypad(View cancelKeypad) {
        this.cancelKeypad = cancelKeypad;
    }

    public View getBottomLeftCell() {
        return bottomLeftCell;
    }

    public void setBottomLeftCell(View bottomLeftCell) {
        this.bottomLeftCell = bottomLeftCell;
    }

    /**
     * Sets the listener to notify on detach. When none is set, the activity is used instead.
     */
    public void setUserCodeVerificationCompleteListener(UserCodeVerificationCompleteListener listener) {
        this.userCodeVerificationCompleteListener = listener;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // This check makes the activity cast in getListener always succeed when no listener was
        // set.
        if (!(activity instanceof UserCodeVerificationCompleteListener)) {
            throw new RuntimeException("UsercodeVerificationFragment must attach to UserCodeVerificationCompleteListener");
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set here, before onCreateDialog builds the dialog, or it would not
        // apply.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Pelrevel_Theme_Transparent_NoTitleBar_Fullscreen);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // remove title bar
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        return dialog;
    }

    View rootView = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_usercode_verification, container, false);
        return rootView;
    }

    /**
     * Enable pin keypad to show progress. Utility method to be called by classes overriding
     * this class.
     */
    protected void showProgress() {
        if (progressView != null) {
            progressView.setVisibility(View.VISIBLE);
        }
    }

    protected void hideProgress() {
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
        }
    }

    /**
     * Does onResume work of enabling keypad and make all the listener actions operate as specified.
     * Utility method to be called by classes overriding this class.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Paired with the unregister in onPause so this fragment only receives bus events while it
        // is resumed.
        BusProvider.getInstance().register(this);

        enableKeypad();

        ArmState armState = ArmStateHelper.queryArmState(getActivity());
        boolean isArmed = armState.isArmed();


        // Exit delay is treated like armed here so the second line explaining the disarm also
        // shows during the countdown.
        if(isArmed || armState == ArmState.EXIT_DELAY)
        {
            if(getDisarmVerificationText2Id() > 0) { // enable the 2nd line of instructions text at the top
                verifyCodeTextView2 = (TextView) rootView.findViewById(R.id.verify_code_text2);
                if (verifyCodeTextView2 != null) {
                    verifyCodeTextView2.setVisibility(View.VISIBLE);
                    verifyCodeTextView2.setText(getActivity().getResources().getString(getDisarmVerificationText2Id()));
                }
            }
        } else {
            if (verifyCodeTextView2 != null) {
                verifyCodeTextView2.setVisibility(View.GONE);
            }
        }
        verifyCodeTextView = (TextView) rootView.findViewById(R.id.verify_code_text);
        verifyCodeTextView.setVisibility(View.VISIBLE);
        // Only a fully armed state picks the disarm text. During exit delay the first line keeps
        // the plain verification text even though the second line is shown.
        verifyCodeTextView.setText(getActivity().getResources().getString((isArmed && getDisarmVerificationText2Id() > 0 ? getDisarmVerificationTextId() : getVerificationTextId())));
    }

    @Override
    public void onPause() {
        super.onPause();
        BusProvider.getInstance().unregister(this);

    }

    /**
     * Add keypad button listeners and fields. Will not enable if already active.
     */
    protected void enableKeypad() {

        // Views are looked up again on every enable because rootView is replaced each time
        // onCreateView runs.
        if (!keyboardEnabled) {
            setKeypadViews();
            setKeycodeViews();

            one.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setKeypadCode('1');
                }
            });

            two.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setKeypadCode('2');
                }
            });


            three.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setKeypadCode('3');
                }
            });

            four.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setKeypadCode('4');
                }
            });

            five.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setKeypadCode('5');
                }
            });

            six.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setKeypadCode('6');
                }
            });

            seven.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setKeypadCode('7');
                }
            });


            eight.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setKeypadCode('8');
                }
            });

            nine.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setKeypadCode('9');
                }
            });

            zero.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setKeypadCode('0');
                }
            });

            backspace.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteKeypadCode();
                }
            });

            bottomLeftCell.setBackgroundResource(R.drawable.keypad_cell_norm);
            setupCancelable();

            keyboardEnabled = true;
        }
    }

    protected void setupCancelable() {
        // A non-cancelable dialog hides the cancel button and leaves the bottom-left cell with no
        // click action.
        if (isCancelable()) {
            bottomLeftCell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    detachKeypad(DetachReason.CANCEL);
                }
            });
        } else {
            cancelKeypad.setVisibility(View.GONE);
        }
    }

    /**
     * Ensure the keypad views are set for future reference.
     */
    private void setKeypadViews() {

        one = rootView.findViewById(R.id.keypad_one);
        two = rootView.findViewById(R.id.keypad_two);
        three = rootView.findViewById(R.id.keypad_three);
        four = rootView.findViewById(R.id.keypad_four);
        five = rootView.findViewById(R.id.keypad_five);
        six = rootView.findViewById(R.id.keypad_six);
        seven = rootView.findViewById(R.id.keypad_seven);
        eight = rootView.findViewById(R.id.keypad_eight);
        nine = rootView.findViewById(R.id.keypad_nine);
        zero = rootView.findViewById(R.id.keypad_zero);
        backspace = rootView.findViewById(R.id.keypad_backspace);
        bottomLeftCell = rootView.findViewById(R.id.bottom_left_cell);
        cancelKeypad = rootView.findViewById(R.id.cancel_keypad_button);
        progressView = rootView.findViewById(R.id.progressBar_keypad);
    }

    /**
     * Removes button listeners so keypad cannot be activated.
     */
    protected void disableKeypad() {
        if (keyboardEnabled) {
            // The same views are looked up again so listeners are cleared on the current rootView,
            // not on views from an earlier layout.
            setKeypadViews();
            setKeycodeViews();

            List<View> keypadKeys = Arrays.asList(
                    one,    two,     three,
                    four,    five,     six,
                    seven,  eight,     nine,
                    zero, backspace, bottomLeftCell);

            for(View view : keypadKeys) {
                view.setOnClickListener(null);
            }

            keyboardEnabled = false;
        }
    }

    /**
     * Delete the previous keypad input.
     */
    private void deleteKeypadCode() {
        setKeycodeViews();

        // With no digits entered, backspace does nothing. A removed digit's char is not cleared;
        // the next entry at that position overwrites it.
        switch (keypadCodeCounter) {
            case 1:
                keypadCodeOne.setImageResource(R.drawable.keypad_input_empty);
                keypadCodeCounter--;
                break;

            case 2:
                keypadCodeTwo.setImageResource(R.drawable.keypad_input_empty);
                keypadCodeCounter--;
                break;

            case 3:
                keypadCodeThree.setImageResource(R.drawable.keypad_input_empty);
                keypadCodeCounter--;
                break;

            case 4:
                keypadCodeFour.setImageResource(R.drawable.keypad_input_empty);
                keypadCodeCounter--;
                break;
        }
    }

    protected void setKeycodeViews() {
        keypadCodeOne = (ImageView)rootView.findViewById(R.id.keypad_code_one);
        keypadCodeTwo = (ImageView)rootView.findViewById(R.id.keypad_code_two);
        keypadCodeThree = (ImageView)rootView.findViewById(R.id.keypad_code_three);
        keypadCodeFour = (ImageView)rootView.findViewById(R.id.keypad_code_four);
    }

    /**
     * Helper to daisychain Keypad inputs based upon counter. Once four are entered, then result is checked
     * against list of valid codes to see if any are user codes.
     *
     * @param code the digit entered
     */
    protected void setKeypadCode(char code) {
        setKeycodeViews();

        // This is checked on every key press, not only the first, and stops the sound each time it
        // returns true.
        if (shouldBeepMuteOnFirstInput()) {
            //Stop any notification continuous sound upon input.
            muteBeeping = true;
            ((PelreVelApplication)getActivity().getApplication()).
                    stopContinuousNotificationSound();
        }

        // Sent on every digit press, whatever the counter value.
        PushApiRequestHelper.getInstance().requestTestMode("sirenPause");

        // Once four digits are in, the counter stays at 4 and further presses are ignored until
        // resetKeypadCode sets it back to 0.
        switch (keypadCodeCounter) {
            case 0:
                keypadCodeOne.setImageResource(R.drawable.keypad_input_filled);
                keypadCodeCounter++;
                codeOne = code;
                break;

            case 1:
                keypadCodeTwo.setImageResource(R.drawable.keypad_input_filled);
                keypadCodeCounter++;
                codeTwo = code;
                break;

            case 2:
                keypadCodeThree.setImageResource(R.drawable.keypad_input_filled);
                keypadCodeCounter++;
                codeThree = code;
                break;

            case 3:
                keypadCodeFour.setImageResource(R.drawable.keypad_input_filled);
                keypadCodeCounter++;
                codeFour = code;
                // The check runs as soon as the fourth digit is stored, so there is no separate
                // confirm key.
                checkKeypadCode();
                break;
        }
    }

    public boolean shouldBeepMuted() {
        return muteBeeping;
    }

    protected String getValidatedUserCode() {
        return validatedUserCode;
    }

    /**
     * Builds the entered code and checks it against the codes of all users. On a match the code is
     * passed on as validated, else an invalid user code Toast is shown and the keypad is reset.
     */
    protected void checkKeypadCode() {
        // The code is always exactly four chars, one per field, in entry order, for example
        // 1,2,3,4 gives "1234".
        String candidateUserCode = new StringBuilder()
            .append(codeOne)
            .append(codeTwo)
            .append(codeThree)
            .append(codeFour)
            .toString();

        boolean isValidMasterCode = false;
        boolean isValidated = false;

        // Check to see if a valid usercode was entered. If so, notify of success.
        // Else, show invalid usercode notification.
        Cursor  cursor = getActivity().getContentResolver().query(
                UsersProvider.Users.CONTENT_URI,
                UsersProvider.Users.PROJECTION_USER,
                null,
                null,
                null);

        // On an empty cursor moveToFirst returns false. The count check below keeps the loop from
        // reading a row that is not there.
        cursor.moveToFirst();
        int userCount = cursor.getCount();

        Log.d(TAG, "Number of users: '" + userCount + "'.");

        if (userCount > 0) {
            do {
                int userType = cursor.getInt(cursor.getColumnIndexOrThrow("type"));
                String code = cursor.getString(cursor.getColumnIndexOrThrow("code"));

                // Every row is scanned with no early exit, so if several users share a code, any
                // matching master row still sets the master flag.
                if (candidateUserCode.equals(code)) {
                    isValidated = true;
                    // user type 0 is the master user
                    if (userType == 0) {
                        isValidMasterCode = true;
                    }
                }
            } while (cursor.moveToNext());
        }

        cursor.close();

        String errorToastMessage = null;

        // When a master code is required, a code that matches no user at all also gets the
        // non-master message rather than the invalid one.
        if (!isValidMasterCode && requiresMasterUserCode()) {
            errorToastMessage = getString(R.string.non_master_keycode);
        } else if (!isValidated) {
            errorToastMessage = getString(R.string.invalid_keycode);
        }

        if (errorToastMessage != null) {
            // The entry is cleared before the toast so the user can retype at once.
            resetKeypadCode();
            ToastHelper.getInstance().showInvalidUserCodeToast(errorToastMessage);
        } else {
            onUserCodeValidated(candidateUserCode);
        }
    }

    protected void onUserCodeValidated(String userCode) {
        validatedUserCode = userCode;
        handleUserCodeVerified();
    }

    /**
     * Resets the code to empty entry for keyboard.
     */
    protected void resetKeypadCode() {
        setKeycodeViews();

        keypadCodeOne.setImageResource(R.drawable.keypad_input_empty);
        keypadCodeTwo.setImageResource(R.drawable.keypad_input_empty);
        keypadCodeThree.setImageResource(R.drawable.keypad_input_empty);
        keypadCodeFour.setImageResource(R.drawable.keypad_input_empty);
        keypadCodeCounter = 0;
    }

    protected void removeSelf() {
        FragmentManager fragmentManager = getActivity().getFragmentManager();
        if (fragmentManager != null) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.remove(this);
            // Allowing state loss lets the removal go through even after the activity has saved
            // its state, for example when it finishes in the background.
            fragmentTransaction.commitAllowingStateLoss();
            // Runs the removal now rather than later, so the fragment is gone by the time this
            // method returns.
            fragmentManager.executePendingTransactions();
        }
    }

    protected UserCodeVerificationCompleteListener getListener() {
        // A listener set explicitly takes precedence over the host activity.
        UserCodeVerificationCompleteListener listener = userCodeVerificationCompleteListener;
        if (listener == null) {
            // In case none was set, then get from activity (hopefully can be cast)
            listener = (UserCodeVerificationCompleteListener) getActivity();
        }

        return listener;
    }

    protected void detachKeypad(DetachReason reason) {
        Log.d(TAG, "detachKeypad()");
        // The detach action runs before the keypad is disabled. On the disarm path the keypad
        // stays disabled while the request is pending.
        doDetachAction(getListener(), reason);
        disableKeypad();
    }

    /**
     * Performs action based upon detach reason.
     * @param listener listener to notify
     * @param reason why the keypad is detached
     */
    protected void doDetachAction(UserCodeVerificationCompleteListener listener, DetachReason reason) {
        if (listener != null) {
            switch (reason) {
                case CANCEL:
                    ToastHelper.getInstance().dismissToast();
                    listener.onDetachCancel();
                    removeSelf();
                    break;

                case VERIFIED:
                    // Stop the arm countdown if still running as user may have entered the disarm code during the countdown
                    ArmCountDownTimer.getInstance().stopCountDown();
                    ToastHelper.getInstance().dismissToast();

                    ArmState currentArmState = getCurrentArmState();

                    // When a disarm is needed, the listener is notified and the fragment removed
                    // only from the disarm callback, not here.
                    if (shouldDisarmAndNotify(currentArmState)) {
                        disarmSystemAndNotify();
                        showProgress();
                    } else {
                        listener.onDetachVerification();
                        removeSelf();
                    }
                    break;
            }
        }
    }

    protected ArmState getCurrentArmState() {
        ArmState currentArmState = ArmStateHelper.queryArmState(getActivity());
        return currentArmState;
    }

    protected boolean shouldDisarmAndNotify(ArmState currentArmState) {
        // The armed check uses a fresh query, while the exit delay check uses the state passed in.
        ArmState armState = ArmStateHelper.queryArmState(getActivity());
        return (armState.isArmed() || (currentArmState == ArmState.EXIT_DELAY));
    }

    /**
     * Call backend to disarm system, and then remove self when complete.
     * In case of error, then display Toast.
     */
    protected void disarmSystemAndNotify() {
        // The callback is registered before the request is sent so the response cannot arrive
        // before a listener is registered for it.
        apiHelper.register(API_REQUEST_CODE.SET_ARM_STATE_REQUEST.code, createDisarmCallback());
        apiHelper.setArmState(getActivity(), ArmState.DISARM, getValidatedUserCode());
    }

    protected ApiListener createDisarmCallback() {
        return new ApiListener() {
            @Override
            public void onComplete(int resultCode, Serializable result, Exception error) {
                // The callback unregisters itself first so it handles only one response.
                apiHelper.unregister(API_REQUEST_CODE.SET_ARM_STATE_REQUEST.code, this);
                // The response can arrive after the fragment has been removed, when getActivity
                // and getString would fail, so nothing else runs.
                if (!UsercodeVerificationFragment.this.isAdded()) return;
                hideProgress();
                if (error != null) {
                    Log.e(TAG, error.toString());
                    Toast.makeText(getActivity(), getString(R.string.failed_to_disarm_system), Toast.LENGTH_SHORT).show();
                    // After a failure the keypad listeners are set again so the user can retry
                    // without reopening the dialog.
                    enableKeypad();
                } else {
                    temporarilySetArmStateToDisarm();
                    getListener().onDetachVerification();
                    removeSelf();
                }
            }
        };
    }

    protected void temporarilySetArmStateToDisarm() {
        ArmStateHelper.setArmStateTemporarily(getActivity(), ArmState.DISARM);
    }

    protected void handleUserCodeVerified() {
        detachKeypad(DetachReason.VERIFIED);
    }

    /**
     * Returns true if the one touch arming feature is enabled.
     */
    public boolean isOneTouchArmingEnabled() {
        boolean oneTouchArmingEnabled = false;

        Cursor c = getActivity().getContentResolver().query(
                SystemStateProvider.SystemSettings.CONTENT_URI,
                new String[] {
                        "onetoucharming"
                },
                null,
                null,
                null);

        // When the settings table has no row, one-touch arming counts as disabled. Any value above
        // 0 counts as enabled.
        if(c.moveToFirst()) {
            int col = c.getColumnIndexOrThrow("onetoucharming");
            oneTouchArmingEnabled = c.getInt(col) > 0;
        }

        c.close();

        return oneTouchArmingEnabled;
    }

    public abstract boolean hasVerificationCodeExpired();

    /**
     * Get id of text to display on verification dialog. Allows description of why user code must be entered.
     */
    protected abstract int getVerificationTextId();

    /**
     * Get id of text to display on verification dialog when alarm is armed and a second line of text
     * is provided.
     */
    protected abstract int getDisarmVerificationTextId();

    /**
     * Optional text 2 for verification code, to explain further what action will occur (such as
     * that verification will lead to disarm).
     */
    protected abstract int getDisarmVerificationText2Id();

    /**
     * Whether the entered user code must belong to a master user.
     *
     * @return true if the user code validated must belong to a master user, else false if any user is acceptable.
     */
    protected abstract boolean requiresMasterUserCode();

    /**
     * Whether keypad input should stop the continuous notification sound.
     */
    protected abstract boolean shouldBeepMuteOnFirstInput();
}
