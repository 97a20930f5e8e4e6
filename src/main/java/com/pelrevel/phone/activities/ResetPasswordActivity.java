/*
 * Collects a username, asks the API helper for that user's secret question, and on success opens
 * AskSecretQuestionActivity; whatever result that screen returns is passed straight back to this
 * activity's caller. Each submit registers the shared listener with the application-wide
 * ApiServiceHelper before sending the request, and the listener unregisters itself as soon as a
 * response arrives. A running flag, set in onCreate and cleared in onDestroy, keeps a late
 * response from driving a destroyed screen. Both exit paths go through returnResult, which sets
 * the result, finishes and plays the rightward slide.
 */
package com.pelrevel.phone.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.pelrevel.phone.PelreVelApplication;
import com.pelrevel.phone.R;
import com.pelrevel.phone.api.ApiServiceHelper;

import java.io.Serializable;

public class ResetPasswordActivity extends Activity {

    public static final String TAG = ResetPasswordActivity.class.getCanonicalName();

    private EditText usernameEditText;
    /**
     * Built once in onCreate and reused for every submit: requestSecretQuestion registers it, and
     * its own onComplete removes it.
     */
    private ApiServiceHelper.ApiListener secretQuestionRequestListener;
    private TextView errorTextView;

    /**
     * True only between onCreate and onDestroy; the listener checks it so that a response arriving
     * after destruction is dropped.
     */
    private boolean running = false;
    /**
     * Captured when the request is sent, so the username forwarded to the question screen is the
     * one the request used, even if the text is edited while the request is pending.
     */
    private String username;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_reset_password );
        running = true;

        usernameEditText = (EditText) findViewById( R.id.username );
        usernameEditText.addTextChangedListener( new TextWatcher() {
            @Override
            public void beforeTextChanged( CharSequence s, int start, int count, int after ) {}

            @Override
            public void onTextChanged( CharSequence s, int start, int before, int count ) {
                // Runs on every edit, so deleting the last character immediately flags the field
                // as required.
                if ( usernameEditText.getText().length() < 1 ) {
                    usernameEditText.setError( getResources()
                            .getString( R.string.retrieve_password_username_required ) );
                }
            }

            @Override
            public void afterTextChanged( Editable s ) {}
        } );

        errorTextView = (TextView) findViewById( R.id.errorText );

        secretQuestionRequestListener = new ApiServiceHelper.ApiListener() {

            @Override
            public void onComplete( int requestCode, Serializable response, Exception ex ) {
                // Unregistering comes first and happens on every outcome, so the listener handles
                // one response per request; the next submit registers it again.
                PelreVelApplication.getInstance().getApiServiceHelper()
                        .unregister( ApiServiceHelper.API_REQUEST_CODE.GET_SECRET_QUESTION_REQUEST.code, this );

                if ( running ) {
                    if ( ex == null ) {
                        askSecretQuestion( response );
                    } else {
                        // Any exception only reveals the static error text, and the screen stays
                        // open so the user can retry.
                        showError();
                    }
                }
            }
        };

        findViewById( R.id.buttonSubmit ).setOnClickListener( new View.OnClickListener() {

            @Override
            public void onClick( View v ) {
                // The watcher only runs on edits, so an untouched empty field is caught here
                // instead. A field that still carries an error is not submitted.
                if ( usernameEditText.getText().length() < 1 ) {
                    usernameEditText.setError( getResources()
                            .getString( R.string.retrieve_password_username_required ) );
                } else if ( usernameEditText.getError() == null ) {
                    requestSecretQuestion();
                }
            }
        } );

        findViewById( R.id.buttonCancel ).setOnClickListener( new View.OnClickListener() {

            @Override
            public void onClick( View v ) {
                returnResult( Activity.RESULT_CANCELED );
            }
        } );
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with activityStop in onStop so analytics sees this screen's visible span.
        EasyTracker.getInstance().activityStart( this );
    }

    @Override
    public void onStop() {
        super.onStop();
        EasyTracker.getInstance().activityStop( this );
    }

    @Override
    protected void onDestroy() {
        // Cleared before super.onDestroy so any in-flight response is ignored from this point on.
        running = false;
        super.onDestroy();
    }

    private void requestSecretQuestion() {
        // Hides the error from a previous failed attempt before retrying.
        errorTextView.setVisibility( View.GONE );

        username = usernameEditText.getText().toString();

        ApiServiceHelper serviceHelper = PelreVelApplication.getInstance().getApiServiceHelper();
        // Registration precedes the call so the listener is already in place when the response is
        // delivered.
        serviceHelper.register( ApiServiceHelper.API_REQUEST_CODE.GET_SECRET_QUESTION_REQUEST.code,
                secretQuestionRequestListener );

        serviceHelper.getSecretQuestion( ResetPasswordActivity.this, username );
    }

    private void askSecretQuestion( Serializable response ) {
        // A null response still opens the next screen, with the literal text "NULL" as the
        // question.
        String question = response == null ? "NULL" : response.toString();

        Intent i = new Intent( this, AskSecretQuestionActivity.class );
        i.putExtra( "username", username );
        i.putExtra( "question", question );
        i.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );

        // The request code 0 is never checked; any result from the question screen, including a
        // back press, ends this activity as well.
        startActivityForResult( i, 0 );
        overridePendingTransition( R.anim.move_in_left, R.anim.move_out_left );
    }

    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data ) {
        // Forwards the child's result code and optional "exception" extra unchanged; for example,
        // RESULT_OK from the question screen becomes this screen's RESULT_OK.
        returnResult( resultCode,
                data == null ? null : (Exception) data.getSerializableExtra( "exception" ) );
    }

    private void showError() {
        errorTextView.setVisibility( View.VISIBLE );
    }

    private void returnResult( int resultCode ) {
        returnResult( resultCode, null );
    }

    /**
     * Without an exception, only the code is set. Otherwise the exception rides in an Intent under
     * "exception", the same key onActivityResult reads from the child.
     */
    private void returnResult( int resultCode, Exception ex ) {
        if ( ex == null ) {
            setResult( resultCode );
        } else {
            Intent i = new Intent();
            i.putExtra( "exception", ex );
            setResult( resultCode, i );
        }

        finish();
        // Called after finish so the exit slides right, reversing the leftward slide used to open
        // the question screen.
        overridePendingTransition( R.anim.move_in_right, R.anim.move_out_right );
    }
}
