/*
 * Collects an email address, asks the API helper for the username tied to it, and closes with the
 * outcome as the activity result. Success gives RESULT_OK, failure gives RESULT_CANCELED with the
 * exception in an "exception" extra, and the cancel button gives a plain RESULT_CANCELED. The
 * email is checked both as the user types and again on submit. The listener is registered with the
 * shared ApiServiceHelper before each request and unregisters itself on the first completion,
 * while the running flag drops responses that arrive after destruction.
 */
package com.pelrevel.phone.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.google.analytics.tracking.android.EasyTracker;
import com.pelrevel.phone.PelreVelApplication;
import com.pelrevel.phone.R;
import com.pelrevel.phone.api.ApiServiceHelper;
import com.pelrevel.phone.utils.TextUtils;

import java.io.Serializable;

public class RetrieveUsernameActivity extends Activity {

    private static final String TAG = RetrieveUsernameActivity.class.getCanonicalName();

    private EditText emailEditText;
    private TextUtils textUtils = new TextUtils();
    private ApiServiceHelper.ApiListener userNameRequestListener;

    /**
     * True only between onCreate and onDestroy; guards the listener against acting on a finished
     * screen.
     */
    private boolean running = false;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_retrieve_username );
        running = true;

        emailEditText = ( EditText ) findViewById( R.id.email_address );
        emailEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged( CharSequence s, int start, int count, int after ) {}

            @Override
            public void onTextChanged( CharSequence s, int start, int before, int count ) {
                // On every change, text that fails isValidEmail gets the invalid-format error.
                if ( !textUtils.isValidEmail( emailEditText.getText().toString() ) ) {
                    emailEditText.setError( getResources().getString( R.string.forgot_email_invalid ) );
                }
            }

            @Override
            public void afterTextChanged( Editable s ) {
                // afterTextChanged runs after onTextChanged, so emptying the field replaces the
                // invalid-format error with the required error.
                if ( emailEditText.getText().length() < 1 ) {
                    emailEditText.setError( getResources().getString( R.string.forgot_email_required ) );
                }
            }
        } );

        userNameRequestListener = new ApiServiceHelper.ApiListener() {

            @Override
            public void onComplete( int requestCode, Serializable response, Exception ex ) {
                // One-shot: the listener removes itself before looking at the outcome, and the
                // next submit registers it again.
                PelreVelApplication.getInstance().getApiServiceHelper()
                        .unregister( ApiServiceHelper.API_REQUEST_CODE.GET_USERNAME_REQUEST.code, this );

                if ( running ) {
                    if ( ex == null ) {
                        // The response body is not read; success only closes the screen with
                        // RESULT_OK.
                        returnResult( RESULT_OK );
                    } else {
                        // Unlike the reset screen, a failure closes this screen and hands the
                        // exception to the caller.
                        returnResult( RESULT_CANCELED, ex );
                    }
                }
            }
        };

        findViewById( R.id.buttonSubmit ).setOnClickListener( new View.OnClickListener() {

            @Override
            public void onClick( View v ) {
                // Re-checks emptiness because an untouched field never triggers the watcher; any
                // remaining validation error blocks the request.
                if ( emailEditText.getText().length() < 1 ) {
                    emailEditText.setError( getResources().getString( R.string.forgot_email_required ) );
                } else if ( emailEditText.getError() == null ) {
                    requestUsername();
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
        EasyTracker.getInstance().activityStart( this );
    }

    @Override
    public void onStop() {
        super.onStop();
        EasyTracker.getInstance().activityStop( this );
    }

    @Override
    protected void onDestroy() {
        running = false;
        super.onDestroy();
    }

    private void requestUsername() {
        Log.d( TAG, "requesting username" );
        ApiServiceHelper serviceHelper = PelreVelApplication.getInstance().getApiServiceHelper();
        serviceHelper.register( ApiServiceHelper.API_REQUEST_CODE.GET_USERNAME_REQUEST.code,
                userNameRequestListener );

        // The email is read from the field at call time, and the listener is registered just
        // before this call.
        serviceHelper.retrieveUsername( RetrieveUsernameActivity.this, emailEditText.getText().toString() );
    }

    private void returnResult( int resultCode ) {
        returnResult( resultCode, null );
    }

    /**
     * Without an exception, only the code is set; otherwise the exception is attached under the
     * "exception" key.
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
        // Runs after finish so the screen leaves with a rightward slide.
        overridePendingTransition( R.anim.move_in_right, R.anim.move_out_right );
    }
}
