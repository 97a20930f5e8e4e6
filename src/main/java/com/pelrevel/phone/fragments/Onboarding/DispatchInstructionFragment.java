/*
 * Edits free-text dispatch instructions kept in the bundle under "directions". On view creation,
 * saved text is shown if the bundle already has it. Otherwise the current instructions are fetched
 * with ViewDispatchInsructionsRequest, stored in the bundle and handed to setData. save() copies
 * the field into the bundle, rejects text longer than 256 characters after trimming, and posts the
 * text with SaveDispatchInstructionsRequest, reporting the result only while the fragment is still
 * added.
 */
package com.pelrevel.phone.fragments.Onboarding;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.pelrevel.phone.R;
import com.pelrevel.phone.api.ApiRequest;
import com.pelrevel.phone.api.SaveDispatchInstructionsRequest;
import com.pelrevel.phone.api.ViewDispatchInsructionsRequest;
import com.pelrevel.phone.api.responses.ApiResponse;
import com.pelrevel.phone.api.responses.dispatch.ViewDispatchInstructionsResponse;

import java.util.ArrayList;
import java.util.List;

public class DispatchInstructionFragment extends OnboardingFragment {
    private static final String TAG = DispatchInstructionFragment.class.getCanonicalName();

    private EditText inputView;
    protected TextView stepInstructionTextView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        restoreInstanceState(savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_onboarding_dispatch_instruction, container,
                false);
        setupView(view);
        return view;
    }

    protected void setupView(View view) {
        stepInstructionTextView = (TextView) view.findViewById(R.id.step_instruction);
        inputView = (EditText) view.findViewById(R.id.step_input);

        // Fills the field with whatever the bundle holds, or an empty string, before deciding
        // whether a fetch is needed.
        updateFragmentFromBundle();
        // The bundle is used here without a null check, so it must already exist when setupView
        // runs.
        if (bundle.containsKey("directions")) {
            updateFragmentFromBundle();
            clearBusy();
        } else {
            // The busy state set by the fetch is cleared in its callback, whatever the outcome.
            getDirectionData();
        }
        setMaxCharText();
    }

    /**
     * Builds the instruction text from the instruction string, the note-length integer resource
     * and the characters_max string. If the integer were 200, the text would read "<instruction>
     * (200 <characters_max>)".
     */
    protected void setMaxCharText() {
        stepInstructionTextView
                .setText(getString(R.string.onboarding_dispatch_instruction_instruction) + " ("
                        + getResources()
                        .getInteger(R.integer.turn_by_turn_direction_note_text_length)
                        + " " + getString(R.string.characters_max) + ")");
    }

    @Override
    public OnboardingFragment.StepCategory getStepCategory() {
        return StepCategory.PROFILE_SETUP;
    }

    @Override
    public void save() {
        updateBundleFromFragment();
        List<String> errorMessages = validateData();
        if (errorMessages.isEmpty()) {
            postDirectionData();
        } else {
            notifyError(bundle, errorMessages);
        }
    }

    @Override
    public void updateBundleFromFragment() {
        // Unlike ChangePasswordFragment, no bundle is created here, so with no bundle the typed
        // text is not stored.
        if (bundle != null) {
            bundle.putString("directions", inputView.getText().toString());
        }
    }

    @Override
    public void updateFragmentFromBundle() {
        if (bundle != null && inputView != null) {
            inputView.setText(bundle.getString("directions", ""));
        }
    }

    /**
     * Performs the API call to get the preexisting dispatch instructions for the user.
     */
    protected void getDirectionData() {
        setBusy();
        new ViewDispatchInsructionsRequest().get(new ApiRequest.ApiResponseListener() {
            @Override
            public void onComplete(ApiResponse response, Exception exception) {
                // Cleared before the result is examined, so a failed fetch never leaves the step
                // busy.
                clearBusy();
                String instructions = deserializeInstructions(response, exception);
                // Null covers every failure handled by deserializeInstructions: an exception, a
                // null response, a null deserialized result or a failed cast. In each case the
                // bundle is left unchanged and the field keeps its current text.
                if (instructions == null) {
                    Log.e(TAG, "failed to get dispatch instruction", exception);
                }
                else {
                    if (bundle == null) {
                        bundle = new Bundle();
                    }
                    bundle.putString("directions", instructions);
                    // Passes the updated bundle to setData so the fetched text reaches the step.
                    setData(bundle);
                }
            }

            private String deserializeInstructions(ApiResponse apiResponse, Exception exception) {
                String instructions = null;
                if (exception != null) {
                    Log.e(TAG, "failed to get dispatch instruction", exception);

                }
                else {
                    if (apiResponse == null) {
                        Log.e(TAG,
                                "ViewDispatchInstructions apiResponse is null, but no exception reported");
                    }
                    else {
                        // Also catches a failed cast when the deserialized result is of another
                        // type, so that case yields null rather than an exception.
                        try {
                            ViewDispatchInstructionsResponse dispatchResponse =
                                    (ViewDispatchInstructionsResponse) apiResponse
                                    .getDeserializedResult();
                            if (dispatchResponse == null) {
                                Log.e(TAG, "ViewDispatchInstructionsResponse is null");
                            }
                            else {
                                instructions = dispatchResponse.getDispatchInstructions();
                            }
                        } catch (Exception ex) {
                            Log.e(TAG, "failed to deserialize ViewDispatchInstructionsResponse",
                                    ex);
                        }
                    }
                }

                return instructions;
            }
        });
    }

    /**
     * Performs the API call to POST the new dispatch instructions.
     */
    private void postDirectionData() {
        setBusy();
        // Repeats the copy done in save(), so this method also works when called on its own.
        updateBundleFromFragment();
        SaveDispatchInstructionsRequest
                request = new SaveDispatchInstructionsRequest(0, 0,
                bundle.getString("directions", ""));
        request.post(new ApiRequest.ApiResponseListener() {
            @Override
            public void onComplete(ApiResponse response, Exception exception) {
                // If the fragment has been detached, the busy state is not cleared and no result
                // is reported.
                if (isAdded()) {
                    clearBusy();
                    if (exception == null) {
                        Log.d(TAG, "SaveDispatchInstructionsRequest succeeded");
                        notifySuccess(bundle);
                    } else {
                        Log.e(TAG, "SaveDispatchInstructionRequest failed", exception);
                        notifyApiError(bundle, exception);
                    }
                }
            }
        });
    }

    private List<String> validateData() {
        List<String> errorMessages = new ArrayList<>();
        String input = bundle.getString("directions", "");
        // Only the trimmed length counts, so padding spaces do not count against the limit, and
        // empty input passes. The 256 here is a literal and is not taken from the integer resource
        // shown in the instruction text.
        if (input.trim().length() > 256) {
            errorMessages.add(getResources().getString(R.string.onboarding_dispatch_required));
        }
        return errorMessages;
    }

    @Override
    public void hideSoftKeyboard() {
        hideSoftwareKeyboardUsingEditField(inputView);
    }
}
