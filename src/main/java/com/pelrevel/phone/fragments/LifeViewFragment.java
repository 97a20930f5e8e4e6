/*
 * Settings page for the system name and the account's username, password and security question.
 * onCreateView inflates the layout hidden and caches the widgets; setupViews makes it visible,
 * fills the question spinner and the system name from the first settings row, and attaches the
 * listeners. The system name is sent once editing ends with text that differs from the stored
 * value. Each of the three forms checks its fields locally, registers a one-shot listener for its
 * request code, sends the request and disables its button until the listener runs. The loader
 * reads system settings through the LifeView projection and is destroyed together with the view.
 */
package com.pelrevel.phone.fragments;

import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.pelrevel.phone.PelreVelApplication;
import com.pelrevel.phone.R;
import com.pelrevel.phone.activities.SettingsActivity;
import com.pelrevel.phone.api.ApiServiceHelper;
import com.pelrevel.phone.database.SystemStateProvider;
import com.pelrevel.phone.exceptions.ValidationException;
import com.pelrevel.phone.helpers.Strings;
import com.pelrevel.phone.utils.DisplayUtils;
import com.pelrevel.phone.views.DTVEditTextChangedView;

import java.io.Serializable;

/*
 * Shows, displays editable settings.
 */
public class LifeViewFragment extends SettingsFragment {

    /**
     * Edited in place; its stored value comes from currentValuesList.
     */
    DTVEditTextChangedView systemNameText;

    /**
     * Each form has its own entry fields, its own current-password field, a focus taker and an
     * action button.
     */
    DTVEditTextChangedView username;
    DTVEditTextChangedView usernameConfirm;
    DTVEditTextChangedView usernameCurrentPassword;

    DTVEditTextChangedView password;
    DTVEditTextChangedView passwordConfirm;
    DTVEditTextChangedView passwordCurrentPassword;

    Spinner securityQuestion;
    DTVEditTextChangedView securityAnswer;
    DTVEditTextChangedView securityCurrentPassword;

    /**
     * These views take focus after a successful request so that focus leaves the cleared fields.
     */
    View focusTakerUsername;
    View focusTakerPassword;
    View focusTakerSecurity;

    Button usernameButton;
    Button passwordButton;
    Button securityButton;

    /**
     * Fetched from the application singleton when the fragment instance is created.
     */
    ApiServiceHelper apiHelper = PelreVelApplication.getInstance().getApiServiceHelper();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_lifeview_settings, container, false);
        // start the view invisible; beVisible() is called once the settings are set up
        v.setVisibility(View.INVISIBLE);

        // remove the header background drawable on smaller screens
        if(!DisplayUtils.isScreenLarge(getActivity()))  {
            v.findViewById(R.id.settings_header_layout).setBackgroundDrawable(null);
        }
        findViews(v);

        return v;
    }

    @Override
    public void onDestroyView() {
        // destroy the settings loader together with the view
        getLoaderManager().destroyLoader(SettingsActivity.LoaderArgs.LIFEVIEW_LOADER.ordinal());
        super.onDestroyView();
    }

    private void findViews(View v) {
        focusTakerUsername = v.findViewById(R.id.focusTakerUsername);
        focusTakerPassword = v.findViewById(R.id.focusTakerPassword);
        focusTakerSecurity = v.findViewById(R.id.focusTakerSecurity);

        // The shared header view in this layout is given the system-name label.
        TextView systemNameTextHeader = (TextView) v.findViewById(R.id.text_setting_header);
        systemNameTextHeader.setText(R.string.system_name);
        systemNameText = (DTVEditTextChangedView) v.findViewById(R.id.system_name_text);

        setGroupTitle(v, R.id.username_group, R.string.edit_username);
        setGroupTitle(v, R.id.password_group, R.string.edit_password);
        setGroupTitle(v, R.id.security_group, R.string.security_question);

        username = (DTVEditTextChangedView) v.findViewById(R.id.name_text);

        usernameConfirm = (DTVEditTextChangedView) v.findViewById(R.id.confirm_name_text);
        usernameCurrentPassword = (DTVEditTextChangedView) v.findViewById(R.id.username_current_password_text);

        password = (DTVEditTextChangedView) v.findViewById(R.id.password_text);
        passwordConfirm = (DTVEditTextChangedView) v.findViewById(R.id.confirm_password_text);
        passwordCurrentPassword = (DTVEditTextChangedView) v.findViewById(R.id.password_current_password_text);

        securityQuestion = (Spinner) v.findViewById(R.id.question_spinner);
        securityAnswer = (DTVEditTextChangedView) v.findViewById(R.id.answer_text);
        securityCurrentPassword = (DTVEditTextChangedView) v.findViewById(R.id.security_current_password_text);

        usernameButton = (Button) v.findViewById(R.id.username_action);
        passwordButton = (Button) v.findViewById(R.id.password_action);
        securityButton = (Button) v.findViewById(R.id.security_action);
    }

    @Override
    protected void setupViews()
    {
        // Makes the view visible first; onCreateView left it INVISIBLE.
        beVisible();

        setupSpinner(getActivity(), securityQuestion, R.array.security_questions);

        // Precondition: currentValuesList must hold at least one row, or get(0) throws.
        systemNameText.setText(currentValuesList.get(0).getAsString("systemname"));

        systemNameText.setOnDoneEditingListener(new DTVEditTextChangedView.OnDoneEditingListener() {
        	// Clearing the field restores the stored name instead of sending an empty name.
        	public void onTextFieldEmpty() {
                systemNameText.setText(currentValuesList.get(0).getAsString("systemname"));
            }
            public void onTextFieldChanged() {
                // Unchanged text sends nothing. For example, with "Home" stored and "Home" in the
                // field, no request is made.
                if(!systemNameText.getText().toString().equals(currentValuesList.get(0).getAsString("systemname"))) {
                    // change system name now
                    apiHelper.changeSystemName(getActivity(), systemNameText.getText().toString());
                }
            }
        });

        usernameButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // The current password is checked before the match, so when both are missing
                    // the user sees the current-password message.
                    validateCurrentPasswordEntered(usernameCurrentPassword, com.pelrevel.phone.R.string.current_password_required);
                    validateFieldsMatch(username, usernameConfirm, com.pelrevel.phone.R.string.user_name_match_error);

                    // The listener is registered before the request is sent, so the completion
                    // cannot arrive before anyone is listening.
                    apiHelper.register(ApiServiceHelper.API_REQUEST_CODE.CHANGE_USER_NAME_REQUEST.code, new ApiServiceHelper.ApiListener() {
                        @Override public void onComplete(int resultCode, Serializable result, Exception exception) {
                            // The listener unregisters itself first, so it handles only one
                            // completion.
                            apiHelper.unregister(ApiServiceHelper.API_REQUEST_CODE.CHANGE_USER_NAME_REQUEST.code, this);

                            // The callback can arrive after the fragment is detached, so views are
                            // touched only while it is still added.
                            if(isAdded()) {
                                if (exception == null) {
                                    // Fields are cleared only on success; after a failure the
                                    // typed text stays so the user can correct it.
                                    username.setText("");
                                    usernameConfirm.setText("");
                                    usernameCurrentPassword.setText(""); // clear out current password edit text too on success

                                    focusTakerUsername.requestFocus(); // clear focus from username edit text field
                                }
                            }

                            if(isAdded()) {
                                // Re-enabled after success or failure alike, undoing the disable
                                // that follows the request.
                                usernameButton.setEnabled(true);
                            }
                        }
                    });
                    // Both the new name and its confirmation are sent, together with the current
                    // password.
                    apiHelper.changeUsername(getActivity(), usernameCurrentPassword.getText().toString(), username.getText().toString(), usernameConfirm.getText().toString());

                    // Disabled only after the request has gone out. A validation failure throws
                    // before this line, so the button stays enabled.
                    usernameButton.setEnabled(false);

                } catch(ValidationException userNameValidationException) {
                    // Validation errors are shown through explain only while the fragment is
                    // attached.
                    if(isAdded()) {
                        explain(userNameValidationException);
                    }
                }
            }
        });

        passwordButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    validateCurrentPasswordEntered(passwordCurrentPassword, com.pelrevel.phone.R.string.current_password_required);

                    // The password form follows the same sequence as the username form: check the
                    // current password, check the two fields match, register the listener, then
                    // send.
                    validateFieldsMatch(password, passwordConfirm, com.pelrevel.phone.R.string.password_match_error);

                    apiHelper.register(ApiServiceHelper.API_REQUEST_CODE.CHANGE_PASSWORD_REQUEST.code, new ApiServiceHelper.ApiListener() {
                        @Override public void onComplete(int resultCode, Serializable result, Exception exception) {
                            apiHelper.unregister(ApiServiceHelper.API_REQUEST_CODE.CHANGE_PASSWORD_REQUEST.code, this);

                            if(isAdded()) {
                                if (exception == null) {
                                    password.setText("");
                                    passwordConfirm.setText("");
                                    passwordCurrentPassword.setText(""); // clear out current password edit text too on success

                                    focusTakerPassword.requestFocus(); // clear focus from password edit text fields
                                }
                            }

                            if(isAdded()) {
                                passwordButton.setEnabled(true);
                            }
                        }
                    });
                    apiHelper.changePassword(getActivity(), passwordCurrentPassword.getText().toString(),
                            password.getText().toString(), passwordConfirm.getText().toString());
                    // Stays disabled until the CHANGE_PASSWORD_REQUEST listener re-enables it.
                    passwordButton.setEnabled(false);
                } catch(ValidationException passwordValidationException) {
                    if(isAdded()) {
                        explain(passwordValidationException);
                    }
                }
            }
        });

        securityButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    validateCurrentPasswordEntered(securityCurrentPassword, com.pelrevel.phone.R.string.current_password_required);

                    // The security form has no confirmation field; it requires only a non-empty
                    // answer.
                    validateField(securityAnswer, R.string.security_answer_empty_error);

                    apiHelper.register(ApiServiceHelper.API_REQUEST_CODE.CHANGE_SECRET_QUESTION_REQUEST.code, new ApiServiceHelper.ApiListener() {
                        @Override public void onComplete(int resultCode, Serializable result, Exception exception) {
                            apiHelper.unregister(ApiServiceHelper.API_REQUEST_CODE.CHANGE_SECRET_QUESTION_REQUEST.code, this);

                            if(isAdded()) {
                                if (exception == null) {
                                    securityAnswer.setText("");
                                    securityCurrentPassword.setText(""); // clear out current password edit text too on success

                                    focusTakerSecurity.requestFocus(); // clear focus from security edit text fields
                                }
                            }

                            if(isAdded()) {
                                securityButton.setEnabled(true);
                            }
                        }
                    });
                    // The question is sent as the text of the selected spinner item, not as its
                    // position.
                    apiHelper.changeSecretQuestion(getActivity(), securityCurrentPassword.getText().toString(), securityQuestion.getSelectedItem().toString(), securityAnswer.getText().toString());
                    securityButton.setEnabled(false);
                } catch(ValidationException securityQuestionValidationException) {
                    if(isAdded()) {
                        explain(securityQuestionValidationException);
                    }
                }
            }
        });
    }

    /**
     * Throws with the given message when the field is null or empty by Strings.isNullOrEmpty; the
     * thrown exception is what callers pass to explain.
     */
    protected void validateCurrentPasswordEntered(EditText currentPasswordEditText, int errorResourceId) throws ValidationException
    {
        // check that current password was entered
        if(Strings.isNullOrEmpty(currentPasswordEditText.getText().toString())) {
            throw new ValidationException(getString(errorResourceId));
        }
    }

    protected void validateFieldsMatch(EditText firstField, EditText secondField, int errorResourceId) throws ValidationException
    {
        String firstEditText = firstField.getText().toString();
        String secondEditText = secondField.getText().toString();
        // Throws if either field is empty or the two differ. "abc" and "abd" fail, and so do two
        // empty fields even though they are equal.
        if (Strings.isNullOrEmpty(firstEditText) || Strings.isNullOrEmpty(secondEditText) || !firstEditText.equals(secondEditText)) {
            throw new ValidationException(getString(errorResourceId));
        }
    }

    protected void validateField(EditText field, int errorResourceId) throws ValidationException
    {
        String editText = field.getText().toString();
        // Used for the security answer, where no confirmation field exists.
        if (Strings.isNullOrEmpty(editText)) {
            throw new ValidationException(getString(errorResourceId));
        }
    }

    @Override
    protected void makeSettingsRefreshIBPCall() {
        // no-op for LifeView fragment
    }

    @Override
    protected Uri getContentUri() {
        return SystemStateProvider.SystemSettings.CONTENT_URI;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // With null selection and sort order, all system settings rows are loaded, restricted to
        // the LifeView columns.
        return new CursorLoader(getActivity(), getContentUri(), SystemStateProvider.SystemSettings.PROJECTION_LIFEVIEW_SETTINGS, null, null, null);
    }
}
