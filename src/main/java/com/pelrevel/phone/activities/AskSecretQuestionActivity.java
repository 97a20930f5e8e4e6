/*
 * Asks the user the secret question passed in the launching intent and submits the typed answer
 * for the username passed the same way. Submit registers a listener with the shared
 * ApiServiceHelper and then sends the request. Success returns RESULT_OK; failure shows the
 * exception's message and leaves the screen open for another try. Cancel returns RESULT_CANCELED.
 * Either result finishes the activity with the move_in_right/move_out_right animations.
 */
package com.pelrevel.phone.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelrevel.phone.PelreVelApplication;
import com.pelrevel.phone.R;
import com.pelrevel.phone.api.ApiServiceHelper;
import com.pelrevel.phone.views.DTVEditText;
import com.pelrevel.phone.views.DTVTextView;

import java.io.Serializable;

/**
 * Secret question activity
 */
public class AskSecretQuestionActivity extends Activity {

    private static final String TAG = AskSecretQuestionActivity.class.getCanonicalName();

    /**
     * Cleared in onDestroy, so a response that arrives after the activity is gone neither sets a
     * result nor touches views.
     */
    private boolean running;

    private String username;

    private TextView secretQuestionTextView;
    private EditText answerTextView;

    private TextView errorTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ask_secret_question);

        running = true;
        username = getIntent().getStringExtra("username");

        secretQuestionTextView = (TextView)findViewById(R.id.secret_question_text);
        // A "?" is appended, so "Your first pet" becomes "Your first pet?". A missing extra shows
        // "null?".
        secretQuestionTextView.setText(getIntent().getStringExtra("question") + "?");

        answerTextView = (DTVEditText)findViewById(R.id.answerText);
        errorTextView = (DTVTextView)findViewById(R.id.errorText);

        findViewById(R.id.buttonCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnResult(RESULT_CANCELED);
            }
        });

        findViewById(R.id.buttonSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answerSecretQuestion();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        running = false;
    }

    private void answerSecretQuestion() {

        // Hides the error from any earlier attempt before the new one starts.
        errorTextView.setVisibility(View.GONE);

        final ApiServiceHelper serviceHelper = PelreVelApplication.getInstance().getApiServiceHelper();

        // Registered before the request is sent. On its first callback it unregisters itself for
        // this request code, so each submit is answered once.
        serviceHelper.register(ApiServiceHelper.API_REQUEST_CODE.ANSWER_SECRET_QUESTION_REQUEST.code, new ApiServiceHelper.ApiListener() {
            @Override
            public void onComplete(int resultCode, Serializable object, Exception exception) {
                serviceHelper.unregister(ApiServiceHelper.API_REQUEST_CODE.ANSWER_SECRET_QUESTION_REQUEST.code, this);
                if (running) {
                    if (exception == null) {
                        returnResult(RESULT_OK);
                    }
                    else {
                        showError(exception);
                    }
                }
            }
        });
        // The answer is sent exactly as typed, without trimming.
        serviceHelper.answerSecretQuestion(this, username, answerTextView.getText().toString());
    }

    private void showError(Exception e) {
        Log.d(TAG, "error while answering secret question", e);
        errorTextView.setText(e.getMessage());
        errorTextView.setVisibility(View.VISIBLE);
    }

    private void returnResult(int resultCode) {
        returnResult(resultCode, null);
    }

    /**
     * With an exception, it goes into the result intent under "exception"; otherwise only the code
     * is set.
     */
    private void returnResult(int resultCode, Exception e) {

        if(e == null) {
            setResult(resultCode);
        }
        else {

            Intent intent = new Intent();
            intent.putExtra("exception",  e);

            setResult(resultCode, intent);
        }

        finish();

        // The transition is applied after finish, so it animates this activity's exit.
        overridePendingTransition(R.anim.move_in_right, R.anim.move_out_right);
    }
}
