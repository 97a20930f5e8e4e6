/*
 * Onboarding step that lets the user pick a security question from a fixed string-array resource,
 * type an answer and send both to the server. The bundle inherited from OnboardingFragment acts as
 * the model: updateBundleFromFragment copies the spinner and text field into it under "question"
 * and "answer", and updateFragmentFromBundle copies them back. When the view is built, a bundle
 * that already holds "question" fills the fields directly; otherwise the current question is
 * fetched from the server and handed to setData. save() validates the bundle and then posts a
 * change request, reporting through notifySuccess or notifyApiError.
 */
package com.pelrevel.phone.fragments.Onboarding;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.pelrevel.phone.R;
import com.pelrevel.phone.api.ApiRequest;
import com.pelrevel.phone.api.ChangeSecretQuestionRequest;
import com.pelrevel.phone.api.GetSecretQuestionRequest;
import com.pelrevel.phone.api.responses.ApiResponse;
import com.pelrevel.phone.api.responses.GetSecretQuestionResponse;

import java.util.ArrayList;
import java.util.List;

/* -------------------------------------------------
 *  Implements Security Question Fragment
 -------------------------------------------------- */
public class SecurityQuestionFragment extends OnboardingFragment {
    private static final String TAG = SecurityQuestionFragment.class.getCanonicalName();

    /**
     * Both views are assigned in setupView and stay null until the view exists, which is why the
     * update methods check questionSpinner before touching either field.
     */
    private Spinner questionSpinner;
    private EditText answerView;


    /* -------------------------------------------------------------------------
       Override implementation parts of OnboardingXXX
       -------------------------------------------------------------------------*/

    /* ------------------------------------------------------------------------
        onCreateView()
     ------------------------------------------------------------------------ */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // process saved bundle
        restoreInstanceState(savedInstanceState);

        // inflate the view
        View view = inflater.inflate(R.layout.fragment_onboarding_security_question, container, false);
        // Must follow inflation because setupView looks up its widgets in this view and may start
        // a server fetch.
        setupView(view);

        return view;
    }

    /* ------------------------------------------------------------------------
        OnboardingXXX Implementation
    ------------------------------------------------------------------------ */

    @Override
    public StepCategory getStepCategory() { return StepCategory.GETTING_STARTED; }

    @Override
    public void save() {
        // save the fragment data to the bundle and see if the data validates. if not, notify the listener
        updateBundleFromFragment();
        // Validation reads the bundle rather than the widgets, so it must run after
        // updateBundleFromFragment has copied the current input.
        List<String> errors = validateData();
        if (errors.isEmpty()) {
            // Asynchronous; the result is reported from the request callback, not from save().
            updateQuestion();
        }
        else {
            notifyError(bundle, errors);
        }
    }

    @Override
    public void updateBundleFromFragment() {
        // transfer data from the fragment to the model bundle at 'save' or other such times
        if (bundle != null && questionSpinner != null) {
            // Stores the question text, not the spinner position, so the value can go to the
            // server and be matched back later. For example, position 2 stores the third string of
            // R.array.security_questions.
            bundle.putString("question", getQuestionForIndex(questionSpinner.getSelectedItemPosition()));
            // Only questionSpinner is null-checked; answerView is assigned in the same setupView
            // call right after it.
            bundle.putString("answer", answerView.getText().toString());
        }
    }

    @Override
    public void updateFragmentFromBundle() {
        // transfer data from the model bundle to the fragment
        if (bundle != null && questionSpinner != null) {
            // A missing key becomes "" and is skipped, which leaves the spinner at its current
            // selection.
            String question = bundle.getString("question", "");

            // check for non-empty
            if (!question.isEmpty()) {

                int position = getIndexForQuestion(question);
                // A question text that is not in the array gives -1, and the spinner is left
                // unchanged.
                if (position >= 0) {
                    questionSpinner.setSelection(position);
                }
            }

            // The answer is written even when the question did not match; a missing key clears the
            // field.
            answerView.setText(bundle.getString("answer", ""));
        }
    }

    @Override
    public void hideSoftKeyboard() {
        hideSoftwareKeyboardUsingEditField(answerView);
    }

    /* ------------------------------------------------------------------------
        Internal Implementation
    ------------------------------------------------------------------------ */
    private void setupView(View view) {
        // setup ui elements
        questionSpinner = (Spinner) view.findViewById(R.id.security_question);
        // The adapter uses the same array that getIndexForQuestion and getQuestionForIndex read,
        // so spinner positions and array indices line up.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
                getActivity(),
                R.array.security_questions,
                R.layout.spinner_textview);
        adapter.setDropDownViewResource(R.layout.spinner_textview);
        questionSpinner.setAdapter(adapter);

        answerView = (EditText) view.findViewById(R.id.security_answer);

        // check for non-empty
        if (bundle != null && bundle.containsKey("question")) {
            // bundle has data, so populate presentation model
            updateFragmentFromBundle();

            // since no data request, mark as done
            clearBusy();
        }
        else {
            // issue request to get existing data, which will populate the presentation model
            getExistingQuestionAndAnswer();
        }
    }

    /**
     * Returns user-facing messages, and an empty list means valid. Only the answer is checked: an
     * empty or missing answer adds one message.
     */
    private List<String> validateData() {
        List<String> retval = new ArrayList<>();

        if (bundle.getString("answer", "").isEmpty()) {
            retval.add(getString(R.string.onboarding_secret_question_answer_required));
        }

        return retval;
    }

    private void updateQuestion() {
        // set busy and make the request
        setBusy();
        // Question and answer are read from the bundle that save() just refreshed; the password
        // comes from the base class.
        new ChangeSecretQuestionRequest(getRegisteredPassword(), bundle.getString("question", ""), bundle.getString("answer", "")).post(new ApiRequest.ApiResponseListener() {
            @Override
            public void onComplete(ApiResponse apiResponse, Exception e) {
                // Busy is cleared before either outcome so that a failed request does not leave
                // the step blocked.
                clearBusy();

                if (e == null) {
                    notifySuccess(bundle);
                }
                else {
                    notifyApiError(bundle, e);
                }
            }
        });
    }

    private void getExistingQuestionAndAnswer() {
        // set busy and make the request
        setBusy();
        new GetSecretQuestionRequest("").get(new ApiRequest.ApiResponseListener() {
            @Override
            public void onComplete(ApiResponse apiResponse, Exception e) {
                // The response can arrive after the fragment has been detached; in that case
                // nothing is done, not even clearBusy.
                if (isAdded()) {
                    clearBusy();

                    // A null result covers every failure case, and each case has already been
                    // logged inside the helper.
                    String question = deserializeSecretQuestion(apiResponse, e);

                    if (question == null) {
                        Log.e(TAG, "failed to get secret question", e);
                    } else {
                        // The new bundle carries only "question"; the answer is not part of this
                        // response.
                        Bundle data = new Bundle();
                        data.putString("question", question);

                        setData(data);
                    }
                }
            }

            // Returns null when the request reported an exception, the response is null, the cast
            // or deserialization throws, or the deserialized result is null.
            private String deserializeSecretQuestion(ApiResponse apiResponse, Exception e) {
                String question = null;

                if (e != null) {
                    Log.e(TAG, "failed to get secret question", e);
                } else if (apiResponse == null) {
                    Log.e(TAG, "GetSecretQuestion - api response is null, but no exception reported");
                } else {
                    GetSecretQuestionResponse gsqr = null;
                    try {
                        gsqr = (GetSecretQuestionResponse) apiResponse.getDeserializedResult();
                    } catch (Exception ex) {
                        Log.e(TAG, "failed to deserialize GetSecretQuestionResponse", ex);
                        return question;
                    }

                    if (gsqr == null) {
                        Log.e(TAG, "GetSecretQuestionResponse is null");
                    } else {
                        question = gsqr.getSecretQuestion();
                    }
                }

                return question;
            }
        });
    }

    /**
     * Linear search that returns the first exact match, or -1 when no entry equals the text.
     */
    private int getIndexForQuestion(String question) {
        int retval = -1;

        String [] asArray = getResources().getStringArray(R.array.security_questions);
        for (int i=0; i<asArray.length; i++) {
            if (asArray[i].equals(question)) {
                retval = i;
                break;
            }
        }

        return retval;
    }

    private String getQuestionForIndex(int index) {
        String [] asArray = getResources().getStringArray(R.array.security_questions);
        // The index must lie within the array bounds.
        return asArray[index];
    }
}
