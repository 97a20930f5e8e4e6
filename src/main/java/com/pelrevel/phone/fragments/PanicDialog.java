/*
 * Shows a panic screen where the user either picks a fire, police or medical responder to raise an
 * alarm, or types a four-digit code on a keypad to close the screen. Views are wired after
 * onCreateView returns: onCreateView sets up the cancel button, then onActivityCreated wires the
 * keypad and responder buttons through getView(). Each digit press fills the next of four
 * indicators and stores its char. The fourth press sends the joined code for validation: a valid
 * reply removes the fragment, while an invalid one shows a toast and clears the entry. Both
 * network callbacks return early once the fragment is no longer added.
 */
package com.pelrevel.phone.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.pelrevel.phone.R;
import com.pelrevel.phone.api.ApiRequest;
import com.pelrevel.phone.api.PanicAlarm;
import com.pelrevel.phone.api.ValidateUserCodeRequest;
import com.pelrevel.phone.api.responses.ApiResponse;
import com.pelrevel.phone.helpers.ToastHelper;

public class PanicDialog extends Fragment {
    protected static final String TAG = PanicDialog.class.getCanonicalName();

    /**
     * Lets the host learn when this fragment detaches, whether by the cancel button, a valid code
     * or any other path; onDetach calls it when one is set.
     */
    public static interface FragmentDetachListener {
        void onDetach();
    }

    Button cancelButton;

    ImageView keypadCodeOne;
    ImageView keypadCodeTwo;
    ImageView keypadCodeThree;
    ImageView keypadCodeFour;
    /**
     * Number of digits entered, from 0 to 4, which picks the indicator and char the next key or
     * backspace touches; 4 means a check is pending, so further digits fall to the default case.
     */
    int keypadCodeCounter = 0;

    /**
     * Entered digits in entry order, read only once the fourth is set; backspace and reset leave
     * old values in place to be overwritten.
     */
    char codeOne;
    char codeTwo;
    char codeThree;
    char codeFour;

    public FragmentDetachListener detachListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Posts a panic alarm whose type is a label taken from string resources by the responder
     * buttons. On error it logs and posts the same alarm again at once, with no delay and no cap
     * on attempts, until one succeeds or the fragment is no longer added.
     */
    private void launchEmergencyCall(final String panicType) {

        PanicAlarm panicAlarm = new PanicAlarm(panicType);
        panicAlarm.post(new ApiRequest.ApiResponseListener() {
            @Override
            public void onComplete(ApiResponse response, Exception ex) {
                if (!isAdded()) return;

                if (ex == null) {
                    showPanicSuccess();
                } else {
                    Log.e(TAG, "Emergency call failed. Retrying.", ex);

                    launchEmergencyCall(panicType);
                }
            }
        });
    }

    /**
     * Hides the cancel button, the three responder buttons and their prompt, then reveals the
     * emergency services text; after this, a valid keypad code is the only path in this class that
     * removes the fragment.
     */
    protected void showPanicSuccess() {
        cancelButton.setVisibility(View.GONE);

        getView().findViewById(R.id.fire_emergency).setVisibility(View.GONE);
        getView().findViewById(R.id.police_emergency).setVisibility(View.GONE);
        getView().findViewById(R.id.medical_emergency).setVisibility(View.GONE);
        getView().findViewById(R.id.select_responder_text).setVisibility(View.GONE);


        getView().findViewById(R.id.panic_emergency_services_text).setVisibility(View.VISIBLE);
    }

    private void removeSelf() {
        // commitAllowingStateLoss lets the removal go through when it runs from an async reply
        // after the activity has saved its state, where a plain commit would throw
        // IllegalStateException.
        getFragmentManager().beginTransaction().remove(PanicDialog.this).commitAllowingStateLoss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View layout = inflater.inflate(R.layout.fragment_panic_dialog, container, false);

        // Set the cancel button click listener
        cancelButton = (Button) layout.findViewById(R.id.cancel_panic_button);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                removeSelf();
            }
        });

        return layout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Listener setup waits until here because both helpers look up views through getView(),
        // which is only available once onCreateView has returned its layout.
        super.onActivityCreated(savedInstanceState);

        // Set keypad onClick listeners
        setKeypadOnClickListeners();

        // Set concrete emergency responder onClick listeners
        setEmergencyOnClickListeners();
    }

    private void setEmergencyOnClickListeners() {
        final View fireEmergencyButton = getView().findViewById(R.id.fire_emergency);
        fireEmergencyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                launchEmergencyCall(getString(R.string.fire));
            }
        });

        final View policeEmergencyButton = getView().findViewById(R.id.police_emergency);
        policeEmergencyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                launchEmergencyCall(getString(R.string.burglary));
            }
        });

        final View medicalEmergencyButton = getView().findViewById(R.id.medical_emergency);
        medicalEmergencyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                launchEmergencyCall(getString(R.string.medical));
            }
        });
    }

    /**
     * Caches the four indicators for the entry, delete and reset methods, and binds each digit key
     * to setKeypadCode with its own char and the backspace key to deleteKeypadCode.
     */
    private void setKeypadOnClickListeners() {
        View panel = getView();

        keypadCodeOne = (ImageView) panel.findViewById(R.id.keypad_code_one);
        keypadCodeTwo = (ImageView) panel.findViewById(R.id.keypad_code_two);
        keypadCodeThree = (ImageView) panel.findViewById(R.id.keypad_code_three);
        keypadCodeFour = (ImageView) panel.findViewById(R.id.keypad_code_four);

        View zeroKey = panel.findViewById(R.id.keypad_zero);
        View oneKey = panel.findViewById(R.id.keypad_one);
        View twoKey = panel.findViewById(R.id.keypad_two);
        View threeKey = panel.findViewById(R.id.keypad_three);
        View fourKey = panel.findViewById(R.id.keypad_four);
        View fiveKey = panel.findViewById(R.id.keypad_five);
        View sixKey = panel.findViewById(R.id.keypad_six);
        View sevenKey = panel.findViewById(R.id.keypad_seven);
        View eightKey = panel.findViewById(R.id.keypad_eight);
        View nineKey = panel.findViewById(R.id.keypad_nine);

        View backspaceKey = panel.findViewById(R.id.keypad_backspace);

        // Hide keypad's cancel button
        View keypadCancelButton = panel.findViewById(R.id.cancel_keypad_button);
        // The keypad layout's own cancel button is hidden; closing without a code goes through
        // cancel_panic_button instead.
        keypadCancelButton.setVisibility(View.GONE);

        oneKey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setKeypadCode('1');
            }
        });
        twoKey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setKeypadCode('2');
            }
        });
        threeKey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setKeypadCode('3');
            }
        });
        fourKey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setKeypadCode('4');
            }
        });
        fiveKey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setKeypadCode('5');
            }
        });
        sixKey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setKeypadCode('6');
            }
        });
        sevenKey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setKeypadCode('7');
            }
        });
        eightKey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setKeypadCode('8');
            }
        });
        nineKey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setKeypadCode('9');
            }
        });
        zeroKey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setKeypadCode('0');
            }
        });

        backspaceKey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteKeypadCode();
            }
        });
    }

    /**
     * Clears the last filled indicator and steps the counter back one. At 0, or at 4 while a check
     * is pending, it does nothing. The
     * stored char is not cleared; it is overwritten on re-entry.
     */
    private void deleteKeypadCode() {
        // Dismiss the Toast, if there was one present
        ToastHelper.getInstance().dismissToast();

        // Example: with three digits entered the counter is 3, so the third indicator is emptied
        // and the counter drops to 2; the next digit then refills the third slot and overwrites
        // codeThree.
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
                // A check is pending; the key is ignored until its reply resets the entry.
                break;
            default:
                break;
        }
    }

    /**
     * Fills the slot that matches the counter and advances it. Example: keys 1, 2, 3, 4 move the
     * counter from 0 to 4, and the fourth press calls checkKeypadCode at once; a fifth press lands
     * in default and is ignored until the reply resets the counter.
     */
    private void setKeypadCode(char keypadKey) {
        // Dismiss the Toast, if there was one present
        ToastHelper.getInstance().dismissToast();

        switch (keypadCodeCounter) {
            case 0:
                keypadCodeOne.setImageResource(R.drawable.keypad_input_filled);
                codeOne = keypadKey;
                keypadCodeCounter++;

                break;
            case 1:
                keypadCodeTwo.setImageResource(R.drawable.keypad_input_filled);
                codeTwo = keypadKey;
                keypadCodeCounter++;

                break;
            case 2:
                keypadCodeThree.setImageResource(R.drawable.keypad_input_filled);
                codeThree = keypadKey;
                keypadCodeCounter++;

                break;
            case 3:
                keypadCodeFour.setImageResource(R.drawable.keypad_input_filled);
                codeFour = keypadKey;
                keypadCodeCounter++;

                checkKeypadCode();

                break;
            default:
                break;
        }
    }

    private void checkKeypadCode() {
        // Show keypad's progress bar
        getView().findViewById(R.id.progressBar_keypad).setVisibility(View.VISIBLE);

        // The empty strings turn each + into string concatenation; adding the chars alone would
        // sum their numeric values into an int. Example: '1','2','3','4' gives "1234".
        ValidateUserCodeRequest validateUserCodeRequest = new ValidateUserCodeRequest(codeOne + "" + codeTwo + "" + codeThree + "" + codeFour);
        validateUserCodeRequest.post(new ApiRequest.ApiResponseListener() {
            @Override
            public void onComplete(ApiResponse response, Exception ex) {
                // Skips the reply once the fragment has been removed, so the progress bar lookup
                // never runs against a torn-down view.
                if (!isAdded()) return;

                // Hide keypad's progress bar
                getView().findViewById(R.id.progressBar_keypad).setVisibility(View.GONE);

                // A null exception is taken as a valid code. Any failure, whether a network error
                // or a rejection, shows the exception message in the invalid-code toast and clears
                // the entry so the user can try again.
                if (ex == null) {
                    // Remove this fragment
                    removeSelf();

                    // Dismiss the Toast
                    ToastHelper.getInstance().dismissToast();
                } else {
                    // Show the invalid code Toast
                    ToastHelper.getInstance().showInvalidUserCodeToast(ex.getMessage());

                    // Reset the keypad code
                    resetKeypadCode();
                }
            }
        });
    }

    /**
     * Empties all four indicators and sets the counter to 0 so entry restarts at the first slot;
     * the stored chars are overwritten on re-entry.
     */
    private void resetKeypadCode() {
        // Reset all keypad code views
        ImageView[] keypadViews = new ImageView[]{ keypadCodeOne, keypadCodeTwo, keypadCodeThree, keypadCodeFour };
        for (ImageView view : keypadViews) {
            view.setImageResource(R.drawable.keypad_input_empty);
        }

        // Reset the keypad code counter
        keypadCodeCounter = 0;
    }

    @Override
    public void onDetach() {
        // The listener is notified after the framework detach, on every path that removes the
        // fragment.
        super.onDetach();

        if (detachListener != null) {
            detachListener.onDetach();
        }
    }

    public void setDetachListener(PanicDialog.FragmentDetachListener listener) {
        this.detachListener = listener;
    }
}
