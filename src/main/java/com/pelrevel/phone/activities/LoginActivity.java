/*
 * Runs the login screen: it binds the layout's views, requires a non-blank username and password,
 * and starts a login through the API service helper or, when enabled, the push API service. The
 * outcome comes back through loginListener. On failure, the listener shows a mapped message,
 * colours both fields red, counts credential failures toward a configured maximum and saves back
 * the credentials stored before the attempt. On success, it records a logged-in flag, and
 * proceed() opens contract signing, the onboarding welcome or the dashboard, then finishes this
 * screen. The forgot-username and forgot-password links open other activities for result, whose
 * outcome onActivityResult turns into a message.
 */
package com.pelrevel.phone.activities;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Views;

import com.google.analytics.tracking.android.EasyTracker;
import com.pelrevel.phone.PelreVelApplication;
import com.pelrevel.phone.R;
import com.pelrevel.phone.api.ApiServiceHelper;
import com.pelrevel.phone.api.PelreVelApi;
import com.pelrevel.phone.api.responses.LoginResponse;
import com.pelrevel.phone.events.StartupNotificationEvent;
import com.pelrevel.phone.fragments.EndpointUrlDialogFragment;
import com.pelrevel.phone.fragments.GeneralDialog;
import com.pelrevel.phone.fragments.ProgressDialog;
import com.pelrevel.phone.helpers.NotificationHelper;
import com.pelrevel.phone.models.EndPoint;
import com.pelrevel.phone.models.LoginCredentials;
import com.pelrevel.phone.utils.BusProvider;
import com.pelrevel.phone.utils.DisplayUtils;
import com.pelrevel.phone.utils.EndPointUtils;
import com.pelrevel.phone.utils.PelreVelProperties;
import com.pelrevel.phone.utils.OnboardingController;
import com.pelrevel.phone.views.DTVCheckBox;
import com.pelrevel.phone.views.DTVEditText;
import com.pelrevel.phone.views.DTVSentenceTextView;
import com.pelrevel.phone.views.DTVTextView;
import com.squareup.otto.Subscribe;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Handles authentication.
 * After a successful login, it will redirect to the first page in the workflow,
 *  which can be one of: the dashboard, the Contract Signing page, or the
 *  onboarding welcome page.
 * Once the number of failed logins reaches the configured maximum, a dialog
 *  is shown instead and the failure count starts over.
 * The user can still use the Forgot PW/Username widgets at any time.
 * On account of the size of layouts, we only let tablets through the login
 *      onboarding workflow.
 */
public class LoginActivity extends Activity {

    private static final String TAG = LoginActivity.class.getCanonicalName();

    // request codes for the username retrieval and password reset activities
    private static enum RequestCode {
        /**
         * Each request code is the constant's ordinal, so RETRIEVE_USERNAME is 0 and
         * RESET_PASSWORD is 1; reordering these constants changes the codes sent by
         * startActivityForResult and matched in onActivityResult.
         */
        RETRIEVE_USERNAME,
        RESET_PASSWORD,
    }

    /**
     * Filled by Views.inject in onCreate from the ids listed in LoginActivity$$ViewInjector; they
     * are null before that call.
     */
    protected DTVTextView userMessageTextView;
    protected DTVEditText usernameEditText;
    protected DTVEditText passwordEditText;
    protected DTVSentenceTextView forgotUsernameOrPasswordTextView;
    protected DTVTextView saveButton;
    protected ProgressBar loginActivityIndicator;
    protected DTVCheckBox showPasswordCheckBox;
    protected ImageView logoImageView;

    /**
     * Credentials stored before the current login attempt; they feed the new-login check, and on
     * failure they are saved back so the attempt does not leave its own values stored.
     */
    private LoginCredentials originalLoginCredentials;
    /**
     * True from onCreate until onDestroy; the login callback returns early once it is false.
     */
    private boolean running = false;
    /**
     * Counts credential-type failures since the threshold dialog was last shown, at which point it
     * returns to 0.
     */
    private int loginFailedCount = 0;
    /**
     * Taken from the application when the activity object is constructed; loginListener registers
     * and unregisters itself on this helper.
     */
    private ApiServiceHelper serviceHelper = PelreVelApplication.getInstance().getApiServiceHelper();

    private SharedPreferences preferences = null;
    private ProgressDialog.ProgressDialogProxy progressDialogProxy = null;
    /**
     * The fields' original colours, captured on the first failed login before they turn red, so
     * hideConfirmationsAndErrors can restore them; while null, no restore happens.
     */
    private ColorStateList usernameDefaultTextColors = null;
    private ColorStateList passwordDefaultTextColors = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        running = true;
        progressDialogProxy = new ProgressDialog.ProgressDialogProxy(this, true);
        preferences = PelreVelApplication.getInstance().getApplicationPreferences();

        View viewInstance = LayoutInflater.from(this).inflate(R.layout.activity_login, null);
        setContentView(viewInstance);
        // Must run after setContentView, because every use of the bound view fields below depends
        // on it.
        Views.inject(this);

        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        //
        // forgot username or password list
        View.OnClickListener forgotPasswordClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                haveUserResetPassword();
            }
        };

        View.OnClickListener forgotUsernameClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //clear uuid
                PelreVelApplication.getInstance().getApplicationPreferences().edit().remove(
                            PelreVelProperties.Props.UUID_PREF.key).commit();
                hideConfirmationsAndErrors();
                Intent pickUsernameFactorsActivity = new Intent(LoginActivity.this, RetrieveUsernameActivity.class);
                pickUsernameFactorsActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The ordinal is the request code that onActivityResult uses to route the result
                // to handleUsernameResult.
                startActivityForResult(pickUsernameFactorsActivity, RequestCode.RETRIEVE_USERNAME.ordinal());
                // custom transition between activities
                overridePendingTransition(R.anim.move_in_left, R.anim.move_out_left);
            }
        };

        if (forgotUsernameOrPasswordTextView != null) {
            forgotUsernameOrPasswordTextView.setText(getString(R.string.forgot_username_or_password));
            forgotUsernameOrPasswordTextView.setClickListener(getString(R.string.username), 
                    forgotUsernameClickListener);
            forgotUsernameOrPasswordTextView.setClickListener(getString(R.string.password), 
                    forgotPasswordClickListener);
        }
        logoImageView.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // The endpoint chooser opens only in development builds; otherwise a tap on the
                // logo does nothing.
                if(PelreVelApplication.getInstance().isDevelopment()){
                    showEndpointChooser();
                }

            }
        });
        //
        // have activity reflect that we're not currently logging in
        //
        hideActivityForLogin();
        //
        // set up save button to send to API and launch next activity (or throw
        // up an error)
        //
        saveButton.setOnClickListener(new SaveButtonListener(PelreVelApplication.getInstance(), usernameEditText,
                                                                    passwordEditText));
        usernameEditText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // clear fail messages if user is typing before trying again
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every keystroke, so an error message and red colouring from a failed
                // attempt disappear as soon as the user edits a field.
                hideConfirmationsAndErrors();
            }
        });

        passwordEditText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // clear fail messages if user is typing before trying again
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                hideConfirmationsAndErrors();
            }
        });

        showPasswordCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecked masks the password and checked shows it as plain text; both keep
                // TYPE_CLASS_TEXT and suppress suggestions, so only the variation flag changes.
                if (!isChecked) {
                    passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD
                            | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                } else {
                    passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                            | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                }
            }
        });

        //don't display keyboard by default
        hideKeyboard();
    }

    /**
     * Hide the keyboard when it pops up and overlays the save button
     * This script will make sure to do that when it needs to do it
     */
    private void hideKeyboard() {
        // HIDE_NOT_ALWAYS hides the keyboard unless the user opened it explicitly; nothing happens
        // when the service or the mainFrameLayout view is unavailable.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Any view in the window supplies the window token that hideSoftInputFromWindow needs.
        final View mainFrameLayout = getWindow().getDecorView().findViewById(R.id.mainFrameLayout);
        if (imm != null && mainFrameLayout != null) {
            imm.hideSoftInputFromWindow(mainFrameLayout.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Same steps as the forgot-username listener, but onActivityResult routes this result to
     * handleResetPasswordResult.
     */
    private void haveUserResetPassword() {
        //clear uuid
        PelreVelApplication.getInstance().getApplicationPreferences().edit().remove(
                                                PelreVelProperties.Props.UUID_PREF.key).commit();
        hideConfirmationsAndErrors();
        Intent resetPasswordActivity = new Intent(LoginActivity.this, ResetPasswordActivity.class);
        resetPasswordActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(resetPasswordActivity, RequestCode.RESET_PASSWORD.ordinal());
        overridePendingTransition(R.anim.move_in_left, R.anim.move_out_left);
    }

    /**
     * Swaps the button label for the spinner while a login runs; on screens that are not large,
     * this and hideActivityForLogin do nothing and the button keeps its label.
     */
    private void showActivityForLogin() {
        if (DisplayUtils.isScreenLarge(LoginActivity.this)) {
            loginActivityIndicator.setVisibility(View.VISIBLE);
            //if we can't hide the text for whatever reason, at least make it invisible.
            saveButton.setText("");
        }
    }

    /**
     * Undoes showActivityForLogin; it runs on create, resume, every message clear and every failed
     * login, so the label comes back.
     */
    private void hideActivityForLogin() {
        if (DisplayUtils.isScreenLarge(LoginActivity.this)) {
            loginActivityIndicator.setVisibility(View.GONE);
            //restore the text
            saveButton.setText(getString(R.string.log_in));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // large devices use either landscape orientation, small devices stay in portrait
        setRequestedOrientation(DisplayUtils.isScreenLarge(this) ? 
                ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Paired with activityStop in onStop so analytics sees when this screen starts and stops.
        EasyTracker.getInstance().activityStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EasyTracker.getInstance().activityStop(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        hideActivityForLogin();
        // Registering here and unregistering in onPause means onStartupNotificationEvent is
        // delivered only while the screen is in the foreground.
        BusProvider.getInstance().register(this);
        // The update check runs only when the application reports that its interval has expired,
        // so repeated resumes do not each trigger one.
        if (PelreVelApplication.getInstance().hasCheckForApplicationUpdateIntervalExpired()) {
            PelreVelApplication.getInstance().checkForApplicationUpdate(this);
        }
    }

    @Override
    public void onPause() {
        BusProvider.getInstance().unregister(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Cleared before super.onDestroy, so a login callback that arrives afterwards returns
        // without touching views.
        running = false;
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        // Request codes other than these two ordinals are ignored.
        if (requestCode == RequestCode.RETRIEVE_USERNAME.ordinal()) {
            handleUsernameResult(resultCode, resultData);
        } else if (requestCode == RequestCode.RESET_PASSWORD.ordinal()) {
            handleResetPasswordResult(resultCode, resultData);
        }
    }

    private void handleUsernameResult(int resultCode, Intent resultData) {
        // A non-OK result shows an error only when the returned intent has an 'exception' extra;
        // without one, for example after the other screen is backed out of, the screen stays as it
        // was.
        if (resultCode == RESULT_OK) {
            showUsernameRequestConfirmation();
        } else {
            Exception exception = null;
            if (resultData != null) {
                exception = (Exception)resultData.getSerializableExtra("exception");
            }
            if (exception != null) {
                showUsernameErrorMessage();
            }
        }
    }

    /**
     * Same rule as handleUsernameResult, with the password reset messages.
     */
    private void handleResetPasswordResult(int resultCode, Intent resultData) {
        if (resultCode == RESULT_OK) {
            showPasswordResetRequestConfirmation();
        } else {
            Exception exception = null;
            if (resultData != null) {
                exception = (Exception)resultData.getSerializableExtra("exception");
            }
            if (exception != null) {
                showPasswordResetErrorMessage();
            }
        }
    }

    private void hideConfirmationsAndErrors() {
        clearUserMessage();
        // Colours are restored only after a failed login has captured them; before that, the
        // fields still have their original colours.
        if (usernameDefaultTextColors != null && passwordDefaultTextColors != null) {
            usernameEditText.setTextColor(usernameDefaultTextColors);
            passwordEditText.setTextColor(passwordDefaultTextColors);
        }
        hideActivityForLogin();
    }

    private void showUsernameRequestConfirmation() {
        hideConfirmationsAndErrors();
        setUserMessage(getResources().getString(R.string.retrieve_username_confirm));
        setRequestedOrientation(DisplayUtils.isScreenLarge(this) ?
                ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    private void showUsernameErrorMessage() {
        hideConfirmationsAndErrors();
        setUserMessage(getResources().getString(R.string.retrieve_username_error));
    }

    private void showPasswordResetRequestConfirmation() {
        hideConfirmationsAndErrors();
        setUserMessage(getResources().getString(R.string.password_reset_requested));
        setRequestedOrientation(DisplayUtils.isScreenLarge(this) ? 
                                ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    private void showPasswordResetErrorMessage() {
        hideConfirmationsAndErrors();
        setUserMessage(getResources().getString(R.string.retrieve_secret_question_error));
        setRequestedOrientation(DisplayUtils.isScreenLarge(this) ? 
                                ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
    
    private void showEndpointChooser(){
        EndpointUrlDialogFragment endpointDialogFragment = new EndpointUrlDialogFragment();
        
        // The listener below captures this list, so the index it receives refers to the same list
        // the dialog shows.
        final ArrayList<EndPoint> endPoints = EndPointUtils.GetEndPointsFromFile(
                EndPointUtils.GetEndPointReader(this.getResources()));
        
        // The preconfigured endpoints to choose from
        endpointDialogFragment.setEndPoints(endPoints);
        
        endpointDialogFragment.setEndpointSelectionListener(new EndpointUrlDialogFragment.EndpointSelectionListener() {
            
            @Override
            public void onEndpointSelected(int endpointIndex) {
                // Only stores the choice; the next login attempt calls PelreVelApi.resetEndpoint
                // and reads the selected endpoint again.
                PelreVelApplication.getInstance().setSelectedEndpoint(endPoints.get(endpointIndex));
            }
        });
        
        endpointDialogFragment.show(getFragmentManager().beginTransaction(), "endpoint chooser");

        
    }



    /**
     * Handles the log-in button: it checks the fields, records the stored credentials and resets
     * the endpoint, registers loginListener, shows progress and then starts the login. The result
     * arrives later in loginListener.onComplete.
     */
    protected class SaveButtonListener implements View.OnClickListener {

        protected DTVEditText usernameEditText;
        protected DTVEditText passwordEditText;
        protected PelreVelApplication pelreVelApplication;

        protected SaveButtonListener(PelreVelApplication pelreVelApplication, DTVEditText usernameEditText,
                                                                                 DTVEditText passwordEditText) {
            super();
            this.pelreVelApplication = pelreVelApplication;
            this.usernameEditText = usernameEditText;
            this.passwordEditText = passwordEditText;
        }

        @Override
        public void onClick(View view) {
            hideKeyboard();

            String newUserName = usernameEditText.getText().toString();
            String newPassword = passwordEditText.getText().toString();

            // A value made only of spaces counts as empty: username 'bob' with password '   '
            // fails this check, so the required-fields message appears and no request is sent.
            if ((newUserName != null) && (!newUserName.trim().isEmpty()) && (newPassword != null)
                    && (!newPassword.trim().isEmpty())) {

                // We need to regenerate endpoint if we are switch this from original endpoint
                String newEndPoint = reloadCredentialsAndEndpoint();

                // The listener is registered before the request starts. onComplete unregisters it,
                // so each click registers it again.
                registerLoginListener();
                presentProgressDialog();
                // If push api service flag enabled, login through push
                // api service else do it as usual
                if (getPelreVelApplication().pushServiceEnabled()) {
                    LoginCredentials newLoginCredentials = new LoginCredentials();
                    newLoginCredentials.setUsername(newUserName);
                    newLoginCredentials.setPassword(newPassword);
                    newLoginCredentials.setEndpointUrlId(newEndPoint);
                    getPelreVelApplication().startPushApiService(newLoginCredentials);
                } else {
                    // perform a login attempt and display a 'progress' icon
                    boolean isNewLogin = LoginCredentials.isNewLogin(originalLoginCredentials, 
                                                                    newEndPoint, newUserName);
                    getPelreVelApplication().getApiServiceHelper().login(LoginActivity.this, newUserName, 
                            newPassword, isNewLogin);
                }
                // Runs right after the request starts, so on large screens the spinner shows while
                // the request is in flight.
                showActivityForLogin();
            } else {
                // Nothing is sent when either field is blank.
                setUserMessage(getResources().getString(R.string.user_name_and_password_required));
            }
        }

        /** 
         * Present a progress dialog.
         */
        protected void presentProgressDialog() {
            progressDialogProxy.updateProgressDialog("");
        }

        /**
         * Register listener for loging.
         */
        protected void registerLoginListener() {
            serviceHelper.register(ApiServiceHelper.API_REQUEST_CODE.LOGIN_REQUEST.code, loginListener);
        }

        /**
         * Reload endpoint and credentials.
         */
        // The original environment might have used uuid.  If we're switching
        // environments and create a new login, we should get rid of that uuid.
        protected String reloadCredentialsAndEndpoint() {
            // Read before the UUID and endpoint change, so a failed attempt can restore what was
            // stored before it.
            originalLoginCredentials = getPelreVelApplication().getStoredLoginCredentials();
            getPelreVelApplication().getApplicationPreferences().edit().remove(
                                                                    PelreVelProperties.Props.UUID_PREF.key).commit();
            // The endpoint is reset on every attempt, so a choice made in the endpoint chooser is
            // used; the returned URL goes into the new credentials on the push path and into the
            // new-login check otherwise.
            PelreVelApi.getInstance().resetEndpoint();
            return PelreVelApplication.getSelectedEndpoint().getEndpointUrl();
        }

        protected void hideKeyboard() {
            LoginActivity.this.hideKeyboard();
        }

        protected void showActivityForLogin() {
            LoginActivity.this.showActivityForLogin();
        }

        public PelreVelApplication getPelreVelApplication() {
            return pelreVelApplication;
        }

        public void setPelreVelApplication(PelreVelApplication pelreVelApplication) {
            this.pelreVelApplication = pelreVelApplication;
        }

    }
    
    /**
     * Receives the login result on both paths. It unregisters before checking running, so a
     * callback for a destroyed activity still removes itself from the helper.
     */
    ApiServiceHelper.ApiListener loginListener = new ApiServiceHelper.ApiListener() {

        public void onComplete(int serviceRequestCode, Serializable responseObject, Exception exceptionObject) {
            Log.v(TAG, "onComplete");
            serviceHelper.unregister(ApiServiceHelper.API_REQUEST_CODE.LOGIN_REQUEST.code, loginListener);
            if (!running) { // Make sure activity is still active
                return;
            }
            // Failure path: progress is dismissed here, while on success the screen is finished
            // instead.
            if (exceptionObject != null) {
                // Dismiss Progress dialog
                progressDialogProxy.dismissProgressDialog();

                String errorMessage = getLoginErrorMessage(exceptionObject);

                setUserMessage(errorMessage);
                // Captured only while unset, so a second failure does not record red as the colour
                // to restore.
                if (usernameDefaultTextColors == null || passwordDefaultTextColors == null) {
                    usernameDefaultTextColors = usernameEditText.getTextColors();
                    passwordDefaultTextColors = passwordEditText.getTextColors();
                }
                passwordEditText.setTextColor(getResources().getColor(R.color.ls_red));
                usernameEditText.setTextColor(getResources().getColor(R.color.ls_red));
                // When credentials were stored before the attempt, they are saved back, so the
                // stored login is what it was before.
                if (originalLoginCredentials != null) { 
                    //revert back to the original credentials.
                    PelreVelApplication.getInstance().saveLoginPrefs(originalLoginCredentials, -1L, false, false);
                }
            } else {
                //notify onboarding that the user is logged in
                PelreVelApplication.getInstance().getApplicationPreferences().edit().putBoolean(
                        "logged_in", true).apply();
                // On success, responseObject is cast to LoginResponse, and its four flags choose
                // the next screen in proceed.
                LoginResponse loginResponse = (LoginResponse) responseObject;
                proceed(loginResponse.isPasswordChangeRequired(), loginResponse.isRegistered(),
                        loginResponse.doesContractExist(), loginResponse.isContractSigned());
            }
        }

        // Maps the exception message to a string resource by substring, checked in order, so the
        // first match wins; each matched case adds one to loginFailedCount. A missing or unmatched
        // message keeps the server-unavailable text and is not counted.
        private String getLoginErrorMessage(Exception exceptionObject) {
            String errorMessage;

            // Don't assume that the exception has a message; a missing one
            //  would otherwise cause a null pointer error.
            String message = exceptionObject.getMessage();

            int errorMessageResouceId = R.string.network_server_unavailable_try_again;
            if (message != null) {
                if (message.contains("CredentialFailure")) {
                    errorMessageResouceId = R.string.login_failed;
                    ++loginFailedCount;
                }
                else if(message.contains("Invalid Username")){
                    errorMessageResouceId = R.string.login_failed;
                    ++loginFailedCount;
                }
                else if (message.contains("After 2 more invalid login")) {
                    errorMessageResouceId = R.string.invalid_login_credentials_first_failure;
                    ++loginFailedCount;
                }
                else if (message.contains("After 1 more invalid login")) {
                    errorMessageResouceId = R.string.invalid_login_credentials_second_failure;
                    ++loginFailedCount;
                }
                else if (message.contains("locked your user account")) {
                    errorMessageResouceId = R.string.invalid_login_credentials_account_locked;
                    ++loginFailedCount;
                }
            }

            // Fires once the count reaches the configured maximum. With a maximum of 3, the third
            // counted failure makes the count 3, which is greater than 2: the dialog shows, the
            // count returns to 0, and the plain login_failed text replaces, for example, the
            // account-locked text.
            if (loginFailedCount > getResources().getInteger(R.integer.login_max_attempts_before_failure) - 1) {
                loginFailedCount = 0;
                GeneralDialog.createGeneralDialog(LoginActivity.this,
                        getString(R.string.login_failure_exceed_threshold_title),
                        getString(R.string.login_failure_exceed_threshold_detail));
                errorMessageResouceId = R.string.login_failed;
            }

            Log.d(TAG, "loginFailedCount: " + String.valueOf(loginFailedCount));
            // Restores the button label and hides the spinner after every failed attempt.
            hideActivityForLogin();

            errorMessage = getResources().getString(errorMessageResouceId);
            return errorMessage;
        }
    };
    

    /**
     * Shows the text and fades it in; calling it again restarts the fade.
     */
    protected void setUserMessage(String userMessage) {
        userMessageTextView.setText(userMessage);
        userMessageTextView.setVisibility(View.VISIBLE);
        fadeInUserMessage();
    }

    /**
     * trigger a visual fade-in effect for the userMessageTextView
     */
    protected void fadeInUserMessage() {
        Animation animation;
        // Fades from transparent to opaque over 300 ms, starting at once and speeding up towards
        // the end.
        animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setStartOffset(0);
        animation.setDuration(300);

        // Clearing first cancels a fade still running from an earlier message.
        userMessageTextView.clearAnimation();
        userMessageTextView.setAnimation(animation);
        animation.start();
    }

    protected void clearUserMessage() {
        // Does nothing when no message is shown, so typing on a clean screen skips the fade-out;
        // otherwise the text is emptied before the fade starts.
        if (userMessageTextView.getText().length() > 0) {
            userMessageTextView.setText("");
            Animation animation;
            animation = new AlphaAnimation(1.0f, 0.0f);
            animation.setInterpolator(new AccelerateInterpolator());
            animation.setStartOffset(0);
            animation.setDuration(300);
     
            userMessageTextView.clearAnimation();
            userMessageTextView.setAnimation(animation);
            animation.start();
        }
    }
    
    /**
     * Proceed to the "next" screen.
     * For a large device, the user might see:
     *      a ContractSigningActivity
     *      an OnboardingWelcomeActivity
     *      the DashboardActivity
     * For a small device, the user will see the DashboardActivity
     * 
     */
    private void proceed(boolean isPasswordChangeRequired, boolean isRegistered,
                                                            boolean doesContractExist, boolean isContractSigned) {
        // Only large screens can reach contract signing or onboarding; the else branch sends other
        // sizes straight to the dashboard.
        if (DisplayUtils.isScreenLarge(this)) {
            OnboardingController controller = new OnboardingController(isPasswordChangeRequired, isRegistered,
                                                                                doesContractExist, isContractSigned);
            if (controller.isContractSigningRequired() || controller.isOnboardingRequired()) {
                Log.d(TAG, "contract and/or onboarding required - proceeding to onboarding");
                // The controller is stored on the application object before the next screen
                // starts.
                PelreVelApplication.getInstance().setOnboardingController(controller);
                boolean contractSigningRequired = controller.isContractSigningRequired();
                // Contract signing comes first: when both it and onboarding are required,
                // ContractSigningActivity opens.
                Class startActivity = contractSigningRequired ? ContractSigningActivity.class : OnboardingWelcomeActivity.class;
                Intent intent = new Intent(this, startActivity);
                // The extra is null when no 'password' preference is stored.
                String registeredPassword = PelreVelApplication.getInstance().getApplicationPreferences().getString(
                        "password", null);
                intent.putExtra("registeredPassword", registeredPassword);

                startActivity(intent);
                // Every branch finishes this activity after starting the next one, so going back
                // from that screen does not return to login.
                finish();
            } else {
                Log.d(TAG, "contract/onboarding not required - proceeding to dashboard");
                startActivity(new Intent(this, DashboardActivity.class));
                finish();
            }
        } else {
            Log.d(TAG, "'small' device, so skipping contract/onboarding - proceeding to dashboard");
            startActivity(new Intent(this, DashboardActivity.class));
            finish();
        }
    }

    @Subscribe
    public void onStartupNotificationEvent(StartupNotificationEvent event) {
        // Shows the event's text as a startup notification over this screen.
        NotificationHelper.showStartupNotification(this, event.notificationText);
    }
}
