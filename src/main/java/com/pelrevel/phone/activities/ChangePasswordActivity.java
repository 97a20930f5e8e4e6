/*
 * Lets the user replace a temporary password with a new one. onCreate inflates the layout, binds
 * the views and wires three handlers: Submit runs validatePasswordEntries, Cancel finishes and
 * logs out, and the checkbox switches the three fields between masked and visible text. Validation
 * checks that the new password matches its confirmation and passes PasswordHelper, then
 * changePassword registers a one-shot listener and sends the request through the shared
 * ApiServiceHelper. On success the listener stores the new login password, clears the
 * mustChangePassword flag through the system state provider and closes the screen; on failure it
 * shows an error. Back presses are ignored, so the screen closes only through Cancel or a
 * successful change.
 */
package com.pelrevel.phone.activities;

import android.app.Activity;
import android.content.ContentValues;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.Views;

import com.pelrevel.phone.PelreVelApplication;
import com.pelrevel.phone.R;
import com.pelrevel.phone.api.ApiServiceHelper;
import com.pelrevel.phone.database.SystemStateProvider;
import com.pelrevel.phone.utils.PasswordHelper;

import java.io.Serializable;

// Allows the user to update their password.
public class ChangePasswordActivity extends Activity {
    private static final String TAG = ChangePasswordActivity.class.getCanonicalName();

    @InjectView(R.id.temporaryPasswordEditText) protected EditText temporaryPasswordEditText;
    @InjectView(R.id.newPasswordEditText) protected EditText newPasswordEditText;
    @InjectView(R.id.confirmNewPasswordEditText) protected EditText confirmNewPasswordEditText;
    @InjectView(R.id.errorMessageTextView) protected TextView errorMessageTextView;
    @InjectView(R.id.showPasswordCheckBox) protected CheckBox showPasswordCheckBox;

    @InjectView( R.id.buttonSubmit ) protected View buttonSubmit;
    @InjectView( R.id.buttonCancel ) protected View buttonCancel;

    /**
     * Taken from the application when the activity object is constructed; setApiHelper can replace
     * it, and changePassword uses whichever helper is set at the time it runs.
     */
    private ApiServiceHelper apiHelper  = PelreVelApplication.getInstance().getApiServiceHelper();

    /**
     * Built in a field initializer through an overridable factory, so a subclass can supply its
     * own cancel behaviour before onCreate attaches it.
     */
    private View.OnClickListener cancelListener = createCancelClickListener();

    protected PelreVelApplication getApp(){
        return PelreVelApplication.getInstance();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);

        // Must follow setContentView, because the binding looks the views up in the inflated
        // layout; every listener below dereferences these fields.
        Views.inject(this);


        buttonSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validatePasswordEntries();
            }
        });

        buttonCancel.setOnClickListener(cancelListener);

        showPasswordCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecked selects the masked password variation and checked selects the visible
                // one, with suggestions turned off in both cases.
                if (!isChecked) {
                    temporaryPasswordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                    newPasswordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                    confirmNewPasswordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                }
                else {
                    temporaryPasswordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                    newPasswordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                    confirmNewPasswordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                }
            }
        });

    }

    protected View.OnClickListener createCancelClickListener(){
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // The screen is finished first and the whole session is then logged out, so
                    // cancelling never leaves a half-changed login behind.
                    finish();
                    getApp().logout();

            }
        };
    }

    // disable back button on Android
    @Override public void onBackPressed() {

    }

    private void validatePasswordEntries(){
        String oldPass = temporaryPasswordEditText.getText().toString();
        String pass = newPasswordEditText.getText().toString();
        String confirmPass = confirmNewPasswordEditText.getText().toString();

        // ensure pass == confirmPass
        if( (pass == null) || (confirmPass == null) || !pass.equals(confirmPass)){
            // show error message
            setErrorMessage(getString(R.string.password_match_error));
            return;
        }

        // validate password strength
        if( !PasswordHelper.validatePassword(pass) ){
            // show error message
            setErrorMessage(getString(R.string.onboarding_step_password_instruction));
            return; }

        // reset error display to hidden
        clearErrorMessage();

        // call the api to update the password
        changePassword(oldPass,pass);
    }

    private void changePassword(final String oldPass,final String pass){
        // The listener is registered before the request is sent so the response cannot arrive
        // unheard, and it unregisters itself first so it handles exactly one reply.
        apiHelper.register(ApiServiceHelper.API_REQUEST_CODE.CHANGE_PASSWORD_REQUEST.code, new ApiServiceHelper.ApiListener(){
            @Override
            public void onComplete(int resultCode, Serializable result, Exception e) {
                apiHelper.unregister(ApiServiceHelper.API_REQUEST_CODE.CHANGE_PASSWORD_REQUEST.code, this);
                // exit if error
                if( e != null ){
                    Log.e(TAG, "updatePassword failed", e);
                    setErrorMessage(getString(R.string.operation_failed));
                    return;
                }

                Log.d(TAG, "updatePassword succeeded");
                // The stored login password is updated only after the server accepted the change,
                // so a failed request keeps the old credentials.
                PelreVelApplication.getInstance().updateLoginPassword(pass);
                // update system state to indicate that the password change is completed
                ContentValues values = new ContentValues();
                values.put("mustChangePassword", false);
                // A null selection asks the provider to update its system state rows, setting
                // mustChangePassword to false so the change is not demanded again.
                PelreVelApplication.getInstance().getContentResolver().update(SystemStateProvider.SystemState.CONTENT_URI, values, null, null);

                finish();
            }
        });
        // The new password goes in both of the last two argument positions, since it has already
        // been matched against the confirmation above.
        apiHelper.changePassword(ChangePasswordActivity.this,oldPass, pass, pass);
    }

    private void setErrorMessage(String errorMessage) {
        errorMessageTextView.setVisibility(View.VISIBLE);
        errorMessageTextView.setText(errorMessage);
    }

    private void clearErrorMessage() {
        // INVISIBLE hides the message but keeps its space in the layout and leaves the old text in
        // place until the next setErrorMessage.
        errorMessageTextView.setVisibility(View.INVISIBLE);
    }

    /**
     * Replaces the helper for later calls; a request already sent still answers the listener
     * registered on the old helper.
     */
    public void setApiHelper(ApiServiceHelper apiHelper) {
        this.apiHelper = apiHelper;
    }
}
