package com.pelrevel.phone.fragments.Onboarding;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.google.analytics.tracking.android.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Base for one onboarding step. A step keeps its entered values in bundle and mirrors them to and
 * from its views. It reports results to a host listener that it holds weakly. The host calls
 * save() to commit the step.
 */
public abstract class OnboardingFragment extends Fragment {

    /***
     * Interface that must be implemented by an activity using this OnboardingFragment.
     */
    public interface OnboardingFragmentListener {

        /**
         * Callback notification when the data entered in this OnboardingFragment is valid,
         * all necessary conditions have been met, and the data has successfully
         * been updated.
         *
         * @param bundle
         *      The bundle that was saved
         */
        void onStepComplete(Bundle bundle);

        /**
         * Callback notification when the data entered in this OnboardingFragment has errors.
         *
         * @param bundle
         *      The bundle being checked
         * @param errorMessages
         *      A list of error messages describing the errors
         */
        void onStepError(Bundle bundle, List<String> errorMessages);

        /**
         * Callback notification when an ApiRequest call fails.
         * <p/>
         * This method is used when the exact type of exception is needed for the
         * presentation of error information in an appropriate way.
         *
         * @param bundle
         *      The bundle that was saved
         * @param e
         *      The exception that occurred.
         */
        void onStepApiError(Bundle bundle, Exception e);

        /**
         * Callback notification when an ApiRequest call fails.
         * <p/>
         * This method is used when a simple string description of the failure
         * is all that's needed for the presentation of error information.
         *
         * @param bundle
         *      The bundle that was saved
         * @param errorMessage
         *      An error message describing the error that occurred.
         */
        void onStepApiError(Bundle bundle, String errorMessage);

        /**
         * Retrieves registration info from the hosting activity.
         *
         * @return
         *      The registration info in the form of a map of Strings
         */
        Map<String, String> getRegistrationInfo();

        /**
         * Called when an operation triggered by this onboarding step starts. This can be used by the hosting
         * activity to disable navigation buttons, and is expected to be followed by onStepNotBusy() when the
         * operation ends.
         */
        void onStepBusy();

        /**
         * Called when an operation triggered by this onboarding step ends. This serves as the complement to
         * onStepBusy().
         */
        void onStepNotBusy();
    }

    /**
     * Category each step reports through getStepCategory().
     */
    public enum StepCategory {
        GETTING_STARTED,
        PROFILE_SETUP,
        REMINDERS,
        MARKETING
    }

    /**
     * OnboardFragment definitions constants
     */
    protected static final String EMPTY_STRING = "";

    /**
     * OnboardFragment bundle key constants
     */
    protected static final String FRAGMENT_BUNDLE_KEY = "fragmentBundle";

    /**
     * Registered password value
     */
    private static String registeredPassword = null;

    /**
     * Like registeredPassword, this is static. There is one value for the whole process, shared by
     * all steps and kept across fragment recreation, but it is never written to saved instance
     * state.
     */
    private static boolean changePasswordForced = false;

    /**
     * Cached bundle to store user-entered information for the duration that the
     * fragment is instantiated.
     */
    protected Bundle bundle = new Bundle();

    /**
     * A weak reference to the listener. This prevents potential memory leaks in
     * case the hosting activity is terminated.
     */
    protected WeakReference<OnboardingFragmentListener> listenerWeakReference;

    /***
     * Sets the listener for callback notifications.
     *
     * @param listener
     */
    public void setOnboardingFragmentListener(OnboardingFragmentListener listener) {
        // Only a weak reference is kept, so the host must hold the listener strongly elsewhere.
        // Once the listener is collected, every notify and busy call below is dropped silently.
        listenerWeakReference = new WeakReference<>(listener);
    }

    /**
     * Hides the software keyboard once the activity is created
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // In this lifecycle this runs after onCreateView, so a subclass's edit fields are already
        // set when it hides the keyboard through them.
        hideSoftKeyboard();
    }

    /**
     * Saves the instance state
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Pulls the current view text into bundle first, so typed but uncommitted input survives
        // recreation.
        updateBundleFromFragment();

        // Saved under FRAGMENT_BUNDLE_KEY, the same key restoreInstanceState reads back.
        outState.putBundle(FRAGMENT_BUNDLE_KEY, bundle);
    }

    /**
     * Called from onCreateView in each OnboardFragment instance to restore the saved
     * instance state bundle (if it is valid; otherwise, nothing will be updated)
     *
     * @param savedInstanceState
     *      Restore the instance state from the bundle
     */
    protected void restoreInstanceState(Bundle savedInstanceState) {
        // With no saved state or no key, the existing bundle is kept. For a new instance that is
        // the empty bundle created at construction.
        if (savedInstanceState != null && savedInstanceState.containsKey(FRAGMENT_BUNDLE_KEY)) {
            this.bundle = savedInstanceState.getBundle(FRAGMENT_BUNDLE_KEY);
        }
    }

    /**
     * Returns the data entered in this step so far
     * @return
     *      The bundle of entered data
     */
    public final Bundle getData() {
        if (bundle == null) {
            bundle = new Bundle();
        }

        // Syncs from the views on every call, so callers get what is on screen rather than only
        // what was last stored.
        updateBundleFromFragment();
        return bundle;
    }

    /**
     * Replaces the data bundle and updates the UI from it.
     */
    public final void setData(Bundle bundle) {
        this.bundle = bundle;

        // A null argument becomes an empty bundle, keeping bundle non-null for subclasses that
        // read it without checks.
        if (this.bundle == null) {
            this.bundle = new Bundle();
        }

        // Subclasses skip this until their views exist, and the data is then applied when the view
        // is created.
        updateFragmentFromBundle();
    }

    public static boolean isChangePasswordForced() {
        return changePasswordForced;
    }

    public static void setChangePasswordForced(boolean changePasswordForced) {
        OnboardingFragment.changePasswordForced = changePasswordForced;
    }

    public static String getRegisteredPassword() {
        return registeredPassword;
    }
    public static void setRegisteredPassword(String password){
        registeredPassword = password;
    }

    /**
     * Should be implemented by subclasses to return the step's category
     *
     * @return
     *      The step's category
     */
    public abstract StepCategory getStepCategory();

    /**
     * Override this to peform a step save operation.
     * This should be invoked by the hosting activity to commit the step.
     *
     * This method is responsible to sending step completion, error, or
     * busy notifications to the hosting activity after data has been verified.
     */
    public abstract void save();

    /**
     * OnboardFragment subclasses are required to implement this method to update
     * the bundle with user-entered data but does not actually store the
     * updated data into persistent storage.
     */
    public abstract void updateBundleFromFragment ();

    /**
     * OnboardFragment subclasses are required to implement this method to configure
     * the fragment UI elements with bundle data, if it exists.
     */
    public abstract void updateFragmentFromBundle ();

    /**
     * Returns a flag indicating whether this step can be skipped.
     *
     * By default, this is false. Derived classes that support onboard step skipping
     * should override this method to return true (possibly with some special logic
     * if required).
     *
     * @return
     *      true if the skip link should be displayed next to the previous link;
     *      false otherwise
     */
    public boolean canSkipStep() {
        // Default is false
        return false;
    }

    /**
     * Returns the text of the skip link to be displayed in the navigation bar. If
     * {@see canSkipStep()} returns false, this text is ignored.
     *
     * Derived classes that support step skipping override this and return
     * the appropriate skip text.
     *
     * @return
     *      The skip text to be displayed for this step
     */
    public String getSkipLinkText() {
        // Default is null string
        return null;
    }

    /**
     * Returns the number of steps to advance if the step if skipped. If
     * {@see canSkipStep()} returns false, this value is ignored.
     *
     * Derived classes that support step skipping must override this and return
     * a non-zero value indicating the number of steps to be taken to advance
     * past this step.
     *
     * @return
     *      The number of step advances to take if this step is skipped
     */
    public int getSkipCount() {
        // Zero means no advance. Steps whose canSkipStep() returns true are expected to override
        // this with a positive count.
        return 0;
    }

    /**
     * Gives each step the opportunity to hide the software keyboard as needed.
     */
    public void hideSoftKeyboard() {
        Log.d("Using the default implementation for hiding the keyboard, which does nothing.");
    }

    protected void hideSoftwareKeyboardUsingEditField(EditText editField) {
        // Needs an attached activity, because getActivity() returns null once the fragment is
        // detached.
        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editField.getWindowToken(), 0);
    }

    /*
     * Methods for invoking a steps callback listener.
     */

    private OnboardingFragmentListener getOnBoardingFragmentListener() {
        // Null when no listener was set or it has been garbage collected. Callers treat both cases
        // as having no one to notify.
        OnboardingFragmentListener listener = null;
        if (listenerWeakReference != null) {
            listener = listenerWeakReference.get();
        }
        return listener;
    }

    /**
     * Activity is notified of step completion
     *
     * @param bundle
     *      The bundle to pass to the hosting activity, or null if no data needs
     *      to be updated.
     */
    protected void notifySuccess(Bundle bundle) {
        OnboardingFragmentListener listener = getOnBoardingFragmentListener();
        if (listener != null) {
            listener.onStepComplete(bundle);
        }
    }

    /**
     * Activity is notified of a step error
     *
     * @param errorMessages
     *      The error message(s) as a list
     */
    protected void notifyError(Bundle bundle, List<String> errorMessages) {
        OnboardingFragmentListener listener = getOnBoardingFragmentListener();
        if (listener != null) {
            listener.onStepError(bundle, errorMessages);
        }
    }

    /**
     * Activity is notified of a step error
     *
     * @param errorMessage
     *      The single error message
     */
    protected void notifyError(Bundle bundle, String errorMessage) {

        // Wraps the single message so the host always receives a list.
        List<String> errorMessages = new ArrayList<>();
        errorMessages.add(errorMessage);

        notifyError(bundle, errorMessages);
    }

    /**
     * Activity is notified of a step api error, along with error data
     *
     * @param bundle
     *      The bundle that was active on the fragment at the time of the onboarding step error
     * @param e
     *      The Exception
     */
    protected void notifyApiError(Bundle bundle, Exception e) {
        OnboardingFragmentListener listener = getOnBoardingFragmentListener();
        if (listener != null) {
            listener.onStepApiError(bundle, e);
        }
    }

    /**
     * Activity is notified of a step api error, along with error data
     *
     * @param bundle
     *      The bundle that was active on the fragment at the time of the onboarding step error
     * @param errorMessage
     *      The error message
     */
    protected void notifyApiError(Bundle bundle, String errorMessage) {
        OnboardingFragmentListener listener = getOnBoardingFragmentListener();
        if (listener != null) {
            listener.onStepApiError(bundle, errorMessage);
        }
    }

    /**
     * Onboarding step starts a busy operation
     */
    protected void setBusy() {
        // Each setBusy is expected to be matched by a clearBusy when the operation ends, as
        // onStepBusy describes.
        OnboardingFragmentListener listener = getOnBoardingFragmentListener();
        if (listener != null) {
            listener.onStepBusy();
        }
    }

    /**
     * Onboarding step clears busy state
     */
    protected void clearBusy() {
        OnboardingFragmentListener listener = getOnBoardingFragmentListener();
        if (listener != null) {
            listener.onStepNotBusy();
        }
    }
}
