package com.pelrevel.android.pelrevel.fragments.Onboarding;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.pelrevel.android.pelrevel.fragments.BaseFragment;
import com.pelrevel.android.pelrevel.utils.OnboardingController;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * This class represents a single step in the onboarding process.
 *
 * This class holds the state of the fragment in a Bundle called fragmentBundle.
 */
public abstract class OnboardingFragment extends BaseFragment {
    /**
     * Public and assignable, so it can hold null; getFragmentBundle and setFragmentBundle replace
     * null with an empty Bundle.
     */
    public Bundle fragmentBundle = new Bundle();

    /**
     * Reached only through the weak listenerRef, so the host must hold its own strong reference to
     * the listener.
     */
    public interface OnboardingFragmentListener {
        void onStepBusy();
        void onStepNotBusy();

        /**
         * Notify the listener that this step has completed
         *
         * @param  fragmentBundle  A Bundle that completely describes
         *                         the state of this fragment.
         */
        void onStepComplete(@Nullable Bundle fragmentBundle);

        /**
         * Notify the listener that an error occurred.
         *
         * @param  fragmentBundle  A Bundle that completely describes
         *                         the state of this fragment.
         * @param  errors          A list of error messages to display to the user
         */
        void onStepError(Bundle fragmentBundle, List<String> errors);

        /**
         * Notify the listener that an error occurred.
         * Alternative to onStepError(Bundle fragmentBundle, List<String> errors)
         *
         * @param  fragmentBundle  A Bundle that completely describes
         *                         the state of this fragment.
         * @param  e          An exception that occurred
         */
        void onStepApiError(Bundle fragmentBundle, Exception e);

        /**
         * Notify the listener that an error occurred.
         * Alternative to onStepError(Bundle fragmentBundle, List<String> errors)
         *
         * @param  fragmentBundle  A Bundle that completely describes
         *                         the state of this fragment.
         * @param  message  A message describing the error
         */
        void onStepApiError(Bundle fragmentBundle, String message);

        /**
         * Lets the listener know that an optional step should be shown
         *
         * @param  step  A OnboardingStep that should be shown
         */
        void showOptionalStep(OnboardingController.OnboardingStep step);

        void updateShowSecondaryContactsScreen(boolean show);
    }

    /** Indicates whether the concrete OnboardingFragment should allow the user to go back */
    public boolean isBackAllowed() { return !(this instanceof ChangeMasterCodeFragment); }

    /** Set by setListener() and read through getListener() */
    public WeakReference listenerRef;

    /**
     * This method should save any changes to fragmentBundle so that it holds the
     * latest state. This is called when saving instance state and from getFragmentBundle().
     */
    public abstract void saveState();

    /**
     * This method should initialize the views.
     */
    public abstract void initViews();

    /**
     * This method should load data from fragmentBundle into the views.
     */
    public abstract void loadData();

    /**
     * Final so subclasses fill their views through loadData; logState runs before the data is
     * loaded.
     */
    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        logState();
        loadData();
    }

    /**
     * Keeps the current bundle when savedInstanceState is null or lacks the "fragmentBundle" key
     * that onSaveInstanceState writes.
     */
    public final void restoreFragmentBundle(Bundle savedInstanceState) {
        if (null != savedInstanceState && savedInstanceState.containsKey("fragmentBundle")) {
            fragmentBundle = savedInstanceState.getBundle("fragmentBundle");
        }
    }

    /**
     * Subclasses that override this call super, so the touch listener set up here stays.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (null != getView()) {
            // Returning false leaves each touch unconsumed, so views still handle it; touches on
            // an EditText skip logState.
            getView().setOnTouchListener(new View.OnTouchListener() {
                public final boolean onTouch(View view, MotionEvent event) {
                    if (!(view instanceof EditText)) { logState(); }
                    return false;
                }
            });
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // saveState must run first so the bundle stored under "fragmentBundle" holds the latest
        // view state.
        saveState();
        outState.putBundle("fragmentBundle", fragmentBundle);
    }

    /**
     * Returns this OnboardingFragment's fragmentBundle after bringing it up to date
     */

    public final Bundle getFragmentBundle() {
        // restoreFragmentBundle can assign null when the saved entry itself is null, so recreate
        // before saveState writes into it.
        if (null == fragmentBundle) {
            fragmentBundle = new Bundle();
        }

        // Make sure fragmentBundle is up to date
        saveState();

        // Returns the live field, not a copy; changes made by the caller alter this fragment's
        // state.
        return fragmentBundle;
    }

    /** Replace fragmentBundle; a null bundle is replaced by an empty one */
    public final void setFragmentBundle(Bundle fragmentBundle) {
        // Assign first, then swap a null for an empty Bundle so the field never stays null.
        this.fragmentBundle = fragmentBundle;
        if (fragmentBundle == null) {
            this.fragmentBundle = new Bundle();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        logState();
    }

    /** Set the OnboardingFragmentListener that this OnboardingFragment notifies
     *  NOTE: the reference is weak.
     */
    public final void setListener(OnboardingFragmentListener listener) { this.listenerRef = new WeakReference<>(listener); }

    /**
     * Returns the listener, or null if none is set or it has been collected
     */
    public final OnboardingFragmentListener getListener() { return null != listenerRef ? (OnboardingFragmentListener)listenerRef.get() : null; }

    /**
     * Wrapper for getListener().onStepComplete()
     */
    public final void notifyStepComplete(Bundle fragmentBundle) {
        // Every notify method delivers nothing when no listener was set or it has been collected.
        OnboardingFragment.OnboardingFragmentListener listener = getListener();
        if (null != listener) { listener.onStepComplete(fragmentBundle); }
    }

    /**
     * Wrapper for getListener().onStepError()
     */
    public final void notifyStepError(Bundle fragmentBundle, ArrayList<String> errors) {
        OnboardingFragment.OnboardingFragmentListener listener = getListener();
        if (null != listener) { listener.onStepError(fragmentBundle, errors); }
    }

    /**
     * Wrapper for getListener().onStepBusy()
     */
    public final void notifyStepBusy() {
        OnboardingFragment.OnboardingFragmentListener listener = getListener();
        if (null != listener) { listener.onStepBusy(); }
    }

    /**
     * Wrapper for getListener().onStepNotBusy()
     */
    public final void notifyStepNotBusy() {
        OnboardingFragment.OnboardingFragmentListener listener = getListener();
        if (null != listener) { listener.onStepNotBusy(); }
    }

    public void logState() {
    }
}
