/*
 * Runs the add-camera wizard as a linear sequence of step fragments taken from ADD_CAMERA_STEPS,
 * with forward and back arrows, a progress overlay and three category tabs. Pressing forward
 * validates the current step and may let it run an API call. That call's outcome comes back
 * through notifySuccess, notifyFailure or notifyError, which advance, go back or show errors.
 * Steps whose shouldSkip returns true are passed over in either direction. Every step loads from
 * one shared Bundle, which is also saved across recreation; onAttachFragment tracks the current
 * step and refreshes arrows and tabs. Moving past the last entry hands the camera stored under
 * "NewCamera" to the verify activity and finishes this one.
 */
package com.pelrevel.phone.activities;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelrevel.phone.PelreVelApplication;
import com.pelrevel.phone.R;
import com.pelrevel.phone.fragments.AddCamera.AddCameraBadCameraCodeFragment;
import com.pelrevel.phone.fragments.AddCamera.AddCameraChooseNetworkFragment;
import com.pelrevel.phone.fragments.AddCamera.AddCameraConnectEthernetFragment;
import com.pelrevel.phone.fragments.AddCamera.AddCameraConnectWifiFragment;
import com.pelrevel.phone.fragments.AddCamera.AddCameraConnectWpsFragment;
import com.pelrevel.phone.fragments.AddCamera.AddCameraConnectionTypeFragment;
import com.pelrevel.phone.fragments.AddCamera.AddCameraDetectionFragment;
import com.pelrevel.phone.fragments.AddCamera.AddCameraEnterCameraCodeFragment;
import com.pelrevel.phone.fragments.AddCamera.AddCameraFragment;
import com.pelrevel.phone.fragments.AddCamera.AddCameraGetStartedFragment;
import com.pelrevel.phone.fragments.AddCamera.AddCameraInitializeFragment;
import com.pelrevel.phone.fragments.AddCamera.AddCameraPositionCameraFragment;
import com.pelrevel.phone.utils.DisplayUtils;
import com.pelrevel.phone.views.AddCameraTab;

import java.util.List;

public class AddCameraWizardActivity extends BaseActivity implements AddCameraFragment.AddCameraListener
{

	/**
	 * The array order defines the wizard, because next and previous are found by moving one index.
	 * Reordering or inserting entries changes which step follows which. Every entry must be an
	 * AddCameraFragment subclass with a public no-arg constructor, since createFragment calls
	 * newInstance.
	 */
	public final static Class[]	ADD_CAMERA_STEPS	= {
			AddCameraGetStartedFragment.class,
			AddCameraEnterCameraCodeFragment.class,
			AddCameraConnectionTypeFragment.class,
			AddCameraConnectWpsFragment.class,
			AddCameraConnectWifiFragment.class,
			AddCameraConnectEthernetFragment.class,
			AddCameraBadCameraCodeFragment.class,
			AddCameraDetectionFragment.class,
            AddCameraChooseNetworkFragment.class,
            AddCameraPositionCameraFragment.class,
			AddCameraInitializeFragment.class			};


	public static final String			TAG					= AddCameraWizardActivity.class.getCanonicalName();
	private View						cancel;
	private View						forward;
	private View						backward;
	private View						progressLayout;
	private TextView					progressTitle;
	private TextView					progressDetail;
	private ImageView					progressImageView;
	private AddCameraTab				tabSetupCamera;
	private AddCameraTab				tabPositionCamera;
	private AddCameraTab				tabVerifyCamera;
	/**
	 * While this is false, onNext does nothing, so even notifySuccess after an API call does not
	 * advance. Steps change it through setProceedFlag.
	 */
	private boolean						proceedFlag			= true;

	/**
	 * Assigned only in onAttachFragment, so it changes when the fragment manager attaches the new
	 * step, not when replaceStepFragment is called.
	 */
	AddCameraFragment					currentFragment;
	Animation							infiniteRotateCenterAnimation;
    /**
     * This is the shared store handed to loadData of every step in the linear flow. onCreate
     * replaces it with the saved state, so data outlives recreation.
     */
    Bundle bundle = new Bundle();

    @Override
    public void onAttachFragment(Fragment fragment)
    {
        super.onAttachFragment(fragment);
        Log.d(TAG, "onAttachFragment");
        // A fragment that is not a wizard step leaves currentFragment unchanged, and the arrows
        // and tabs are then refreshed for the previous step.
        if(fragment instanceof AddCameraFragment){
            currentFragment = (AddCameraFragment) fragment;
        }
        updateArrows(currentFragment);
        updateTab(currentFragment.getStepCategory());
    }

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
        // The restored Bundle holds both the framework's own state and the entries copied in
        // onSaveInstanceState, and becomes the shared store.
        if(savedInstanceState!=null){
            bundle = savedInstanceState;
        }
		setContentView(R.layout.activity_add_camera);
		setupViews();
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		infiniteRotateCenterAnimation = AnimationUtils.loadAnimation(this, R.anim.infinite_rotate_center);
		progressImageView.startAnimation(infiniteRotateCenterAnimation);
		// On recreation the fragment manager restores the attached step itself; adding step 0
		// again would put a second fragment in the container.
		if (savedInstanceState == null) {
			addFragment(createFragment(0));
		}
		// Swiping stays off for the whole wizard; onCancel turns it back on before finishing.
		setSwipeEnabled(false);
		suppressConfigToast = true;
	}

	private void setupViews()
	{
		if (!PelreVelApplication.getInstance().isUnderTest() && !DisplayUtils.isScreenLarge(this)) {
			findViewById(R.id.root_layout).setBackgroundResource(R.drawable.background_repeat);
		}
		tabSetupCamera = (AddCameraTab) findViewById(R.id.tab_setup_camera);
		tabPositionCamera = (AddCameraTab) findViewById(R.id.tab_position_camera);
		tabVerifyCamera = (AddCameraTab) findViewById(R.id.tab_verify_camera);

		forward = findViewById(R.id.nav_forward);
		backward = findViewById(R.id.nav_back);
		cancel = findViewById(R.id.btn_cancel);

		progressLayout = (View) findViewById(R.id.progress_layout);
		progressTitle = (TextView) findViewById(R.id.progress_title);
		progressDetail = (TextView) findViewById(R.id.progress_detail);
		progressImageView = (ImageView) findViewById(R.id.progress_imageview);

		forward.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				// Hide keyboard
				hideKeyboard();


				// Validate input and proceed if all good
				boolean canProceed = currentFragment.validateInput();
				// When an API call is needed, advancing is deferred until the step reports back
				// through notifySuccess, notifyFailure or notifyError. Each of those hides the
				// overlay shown here.
				if (canProceed && currentFragment.apiCallRequired()) {

					// Display progress overlay, make API call and wait for response.
					AddCameraWizardActivity.this.displayProgress(getString(R.string.add_camera_progress_msg), null);
					currentFragment.doApiCall();

				} else if (canProceed) {

					// No API call required, proceed.
					onNext();
				}
			}
		});

		backward.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				hideKeyboard();
				onPrev();
			}
		});

		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				onCancel();
			}
		});
	}

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The shared Bundle is copied into outState before super, so onCreate receives it back as
        // savedInstanceState.
        outState.putAll(bundle);
        super.onSaveInstanceState(outState);
    }

    @Override
	protected void onResume()
	{
		super.onResume();
		Log.d(TAG, "onResume()");
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		Log.d(TAG, "onPause()");
	}

	private void hideKeyboard()
	{
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	public void setProceedFlag(boolean proceedFlag)
	{
		this.proceedFlag = proceedFlag;
	}

	/**
	 * Returns a fresh instance of the step after the given one, or null past the end. For example,
	 * index 10 (the last of 11) gives position 11 and so null.
	 */
	private AddCameraFragment getNextFragment(AddCameraFragment currentFragment)
	{
		int index = getFragmentStepIndex(currentFragment);
		index++;
		return createFragment(index);
	}

	/**
	 * Returns a fresh instance of the step one index before the given one.
	 */
	private AddCameraFragment getPrevFragment(AddCameraFragment currentFragment)
	{
		int index = getFragmentStepIndex(currentFragment);
		index--;
		return createFragment(index);
	}

	/**
	 * Returns the index of the given fragment in the master list (ADD_CAMERA_STEPS), or -1 if absent
	 */
	private int getFragmentStepIndex(AddCameraFragment fragment)
	{
		// Matching uses exact class equality, so a subclass of a listed step is not found and
		// gives -1.
		int i = 0;
		for (i = 0; i < ADD_CAMERA_STEPS.length; i++) {
			if (fragment.getClass().equals(ADD_CAMERA_STEPS[i])) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Creates a new instance of a fragment based on its index in the master list (ADD_CAMERA_STEPS)
	 */
	private AddCameraFragment createFragment(int position)
	{
		AddCameraFragment fragment = null;
		// Positions past the end return null, which onNext treats as wizard completion. With 11
		// steps, position 11 returns null.
		if (position > ADD_CAMERA_STEPS.length - 1) {
			fragment = null;
		} else {
			Class<? extends AddCameraFragment> fragmentClass = ADD_CAMERA_STEPS[position];
			if (fragmentClass != null) {
				try {
					// A failed instantiation is logged and returns null, which onNext handles the
					// same way as running past the last step.
					fragment = fragmentClass.newInstance();
				} catch (Exception ex) {
					Log.e(TAG, "failed to instantiate fragment: " + fragmentClass.getCanonicalName(), ex);
				}
			}
		}
		return fragment;
	}

	/**
	 * Same instantiation by class rather than index; jumpTo uses it to reach a step outside the
	 * linear order.
	 */
	private AddCameraFragment createFragment(Class<? extends AddCameraFragment> fragmentClass)
	{
		AddCameraFragment fragment = null;
        if (fragmentClass != null) {
            try {
                fragment = fragmentClass.newInstance();
            } catch (Exception ex) {
                Log.e(TAG, "failed to instantiate fragment: " + fragmentClass.getCanonicalName(), ex);
            }
        }
		return fragment;
	}

    private void onPrev()
    {
        // The first step has no predecessor, so going back from it does nothing.
        if (!currentFragment.getClass().equals(ADD_CAMERA_STEPS[0])) {
            // Save current fragment data
            currentFragment.saveData();
            // Transition to previous fragment
            AddCameraFragment prevFragment = getPrevFragment(currentFragment);
            // Load data of the previous fragment
            prevFragment.loadData(bundle);
            // Skipped steps are walked backward one at a time. Each candidate gets loadData before
            // shouldSkip is asked, the same order onNext uses.
            while (prevFragment.shouldSkip()) {
                prevFragment = getPrevFragment(prevFragment);
                prevFragment.loadData(bundle);
            }

            // Replace current fragment with previous fragment
            replaceStepFragment(prevFragment);

            // Arrows are set here for the new step and again in onAttachFragment once it attaches.
            updateArrows(prevFragment);
        }
    }

    private void onNext()
    {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(forward.getWindowToken(), 0);
        // In some cases, we need to suppress proceeding to the next page.
        if(proceedFlag){

            // Save current fragment data
            currentFragment.saveData();
            // Transition to next fragment
            AddCameraFragment nextFragment = getNextFragment(currentFragment);
            // Check for completed wizard
            if(nextFragment==null){

                // Reached when the current step is the last entry, AddCameraInitializeFragment at
                // index 10.
                allStepsCompleted();

            } else {
                // Load data of next fragment
                nextFragment.loadData(bundle);
                // Check if next fragment should be skipped
                while(nextFragment!=null && nextFragment.shouldSkip()){
                    // Skip this fragment
                    nextFragment = getNextFragment(nextFragment);
                    // The loop ends either on a step that should be shown or on null once skipping
                    // runs past the last entry.
                    if(nextFragment!=null){
                        // Load data for next next fragment
                        nextFragment.loadData(bundle);
                    }
                }
                if(nextFragment==null){
                    // Wizard was completed as a result of skipping steps
                    allStepsCompleted();
                } else {
                    // Replace current fragment with next fragment
                    replaceStepFragment(nextFragment);
                    updateArrows(nextFragment);
                }
            }
        }
    }

	private void onCancel()
	{
		// Swiping was disabled in onCreate and is restored before leaving.
		setSwipeEnabled(true);
		finish();
	}

	/**
	 * Returns true for every listed step except the last. An unlisted fragment gives -1, which is
	 * below the last index, so it also counts as having a next step.
	 */
	private boolean hasNext(AddCameraFragment fragment)
	{
		boolean result = false;
		if (fragment != null) {
			int position = getFragmentStepIndex(fragment);
			if (position < ADD_CAMERA_STEPS.length - 1) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * Returns true only for indexes above 0, so the first step and unlisted fragments both hide
	 * the back arrow.
	 */
	private boolean hasPrev(AddCameraFragment fragment)
	{
		boolean result = false;
		if (fragment != null) {
			int position = getFragmentStepIndex(fragment);
			if (position > 0) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * INVISIBLE rather than GONE keeps each arrow's space in the layout, so the other controls do
	 * not shift. A null fragment hides both arrows.
	 */
	private void updateArrows(AddCameraFragment fragment)
	{
		if (forward != null && backward != null) {
			if (hasNext(fragment)) {
				forward.setVisibility(View.VISIBLE);
			} else {
				forward.setVisibility(View.INVISIBLE);
			}
			if (hasPrev(fragment)) {
				backward.setVisibility(View.VISIBLE);
			} else {
				backward.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Earlier categories are marked CHECKED, the current one SELECTED and later ones UNCHECKED.
	 * Any other category clears all three tabs.
	 */
	private void updateTab(AddCameraFragment.StepCategory category)
	{
		if (tabSetupCamera != null) {
			switch (category) {
			case SETUP_CAMERA:
				tabSetupCamera.setTabState(AddCameraTab.TabState.SELECTED);
				tabPositionCamera.setTabState(AddCameraTab.TabState.UNCHECKED);
				tabVerifyCamera.setTabState(AddCameraTab.TabState.UNCHECKED);
				break;
			case POSITION_CAMERA:
				tabSetupCamera.setTabState(AddCameraTab.TabState.CHECKED);
				tabPositionCamera.setTabState(AddCameraTab.TabState.SELECTED);
				tabVerifyCamera.setTabState(AddCameraTab.TabState.UNCHECKED);
				break;
			case VERIFY_CAMERA:
				tabSetupCamera.setTabState(AddCameraTab.TabState.CHECKED);
				tabPositionCamera.setTabState(AddCameraTab.TabState.CHECKED);
				tabVerifyCamera.setTabState(AddCameraTab.TabState.SELECTED);
				break;
			default:
				tabSetupCamera.setTabState(AddCameraTab.TabState.UNCHECKED);
				tabPositionCamera.setTabState(AddCameraTab.TabState.UNCHECKED);
				tabVerifyCamera.setTabState(AddCameraTab.TabState.UNCHECKED);
				break;
			}

		}
	}

	@Override
	public void displayProgress(String title, String detail)
	{

		// Each view is null-checked independently. A null title or detail hides that line with
		// GONE instead of showing empty text.
		if (progressLayout != null) {
			progressLayout.setVisibility(View.VISIBLE);
		}

		if (progressDetail != null) {
			if (detail != null) {
				progressDetail.setVisibility(View.VISIBLE);
				progressDetail.setText(detail);
			} else {
				progressDetail.setVisibility(View.GONE);
			}
		}

		if (progressTitle != null) {
			if (title != null) {
				progressTitle.setVisibility(View.VISIBLE);
				progressTitle.setText(title);
			} else {
				progressTitle.setVisibility(View.GONE);
			}
		}

	}

	@Override
	public void dismissProgress()
	{
		if (progressLayout != null) {
			progressLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * A step calls this after its API call succeeds; advancing still depends on proceedFlag.
	 */
	@Override
	public void notifySuccess()
	{
		Log.d(TAG, "notifySuccess");
		dismissProgress();
		onNext();
	}

	/**
	 * A failed call returns through onPrev, which saves the current step and skips backward just
	 * like the back arrow.
	 */
	@Override
	public void notifyFailure()
	{
		Log.d(TAG, "notifyFailure");
		dismissProgress();
		onPrev();
	}

	@Override
	public void notifyError(List<String> errorMessages)
	{
		Log.d(TAG, "notifyError");
		dismissProgress();
		// A null list only hides the overlay without a dialog. Otherwise each message is followed
		// by a blank line, and an empty list shows an empty message.
		if (errorMessages != null) {
			StringBuilder buf = new StringBuilder();
			for (String msg : errorMessages) {
				buf.append(msg).append("\n\n");
			}
			new AlertDialog.Builder(this)
					.setTitle("Error")
					.setMessage(buf.toString())
					.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which)
						{
							dialog.dismiss();
						}
					})
					.create()
					.show();
		}
	}

	/**
	 * The bundle parameter, not the shared field, is loaded into the target step, and shouldSkip
	 * is not consulted. Arrows are refreshed even when creation fails; a null fragment hides both.
	 */
	@Override
	public void jumpTo(Bundle bundle, Class<? extends AddCameraFragment> fragmentClass)
	{
		dismissProgress();
		AddCameraFragment fragment = createFragment(fragmentClass);
		if(fragment!=null) {
            fragment.loadData(bundle);
            replaceStepFragment(fragment);
        }
        updateArrows(fragment);

	}

	@Override
	public void jumpTo(Intent intent)
	{
		// Finishing right after starting removes the wizard, so going back from the new activity
		// does not return here.
		startActivity(intent);
		finish();
	}

	/**
	 * Lets a step override what updateArrows set; the next attach or step change resets it.
	 */
	@Override
	public void setNavNextVisibility(boolean makeVisible)
	{
		if (forward != null) {
			if (makeVisible) {
				forward.setVisibility(View.VISIBLE);
			} else {
				forward.setVisibility(View.INVISIBLE);
			}
		}
	}

	@Override
	public void setNavPrevVisibility(boolean makeVisible)
	{
		if (backward != null) {
			if (makeVisible) {
				backward.setVisibility(View.VISIBLE);
			} else {
				backward.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Prevent back button during "add camera" flow
	 */
	@Override
	public void onBackPressed()
	{
		Toast.makeText(this, getString(R.string.back_pressed_disabled), Toast.LENGTH_SHORT).show();
	}

	/**
	 * Replaces the current step fragment without a back stack
	 */
	public void replaceStepFragment(Fragment fragment)
	{
		// The replace is committed even after state has been saved, so a step change that
		// arrives late is still shown. Any other IllegalStateException is only logged.
		try {
			FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
			fragmentTransaction.replace(R.id.fragment_container, fragment);
			fragmentTransaction.commitAllowingStateLoss();
		} catch (IllegalStateException e) {
			Log.e(TAG, e.toString());
		}
	}

	/**
	 * Add a fragment to the activity state.
	 * 
	 * @param fragment
	 *            The fragment to be added.
	 */
	public void addFragment(Fragment fragment)
	{
		// onCreate uses this for step 0. Unlike replaceStepFragment, this commit goes on the back
		// stack and throws if state is already saved; that exception is caught and logged.
		try {
			FragmentTransaction transaction = getFragmentManager().beginTransaction();
			transaction.add(R.id.fragment_container, fragment);
			transaction.addToBackStack(null);
			transaction.commit();
		} catch (IllegalStateException e) {
			Log.e(TAG, e.toString());
		}
	}

	public void allStepsCompleted()
	{
		// The verify activity receives the parcelable stored under "NewCamera" in the shared
		// Bundle as its "camera" extra, and jumpTo then finishes the wizard.
		Intent i = new Intent(this, AddCameraVerifyActivity.class);
        i.putExtra("camera", (Parcelable) bundle.getParcelable("NewCamera"));
        jumpTo(i);
	}

	public AddCameraFragment getCurrentFragment()
	{
		return currentFragment;
	}

	public View getForward()
	{
		return forward;
	}

	public View getBackward()
	{
		return backward;
	}

}
