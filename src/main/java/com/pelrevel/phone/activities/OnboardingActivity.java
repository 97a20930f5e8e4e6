/*
 * Runs a step-by-step onboarding wizard in which each OnboardingController step is shown as an
 * OnboardingFragment swapped into one container, with forward, back and skip controls. Pressing
 * forward asks the current fragment to save, and the fragment reports back through the listener
 * callbacks; only onStepComplete advances or retreats, while the error callbacks show a dialog and
 * leave the step unchanged. Each step's form data is kept in fragmentBundleMap, keyed by fragment
 * class, so revisiting a step or recreating the activity refills its fields. When the controller
 * has no further step, or ONBOARDING_COMPLETE is reached, the dashboard is started and this
 * activity finishes.
 */
package com.pelrevel.phone.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrevel.phone.PelreVelApplication;
import com.pelrevel.phone.R;
import com.pelrevel.phone.events.LossOfNetworkEvent;
import com.pelrevel.phone.fragments.Onboarding.AlarmRemindersFragment;
import com.pelrevel.phone.fragments.Onboarding.ChangePasswordFragment;
import com.pelrevel.phone.fragments.Onboarding.DispatchInstructionFragment;
import com.pelrevel.phone.fragments.Onboarding.HomeAndFamilyPeopleFragment;
import com.pelrevel.phone.fragments.Onboarding.HomeAndFamilyPropertyFragment;
import com.pelrevel.phone.fragments.Onboarding.MonitoringAddressCSZFragment;
import com.pelrevel.phone.fragments.Onboarding.MonitoringAddressIntersectionFragment;
import com.pelrevel.phone.fragments.Onboarding.MonitoringPasscodeFragment;
import com.pelrevel.phone.fragments.Onboarding.OnboardingFragment;
import com.pelrevel.phone.fragments.Onboarding.PrimaryEmergencyContactFragment;
import com.pelrevel.phone.fragments.Onboarding.SecondaryEmergencyContactFragment;
import com.pelrevel.phone.fragments.Onboarding.SecurityQuestionFragment;
import com.pelrevel.phone.fragments.Onboarding.TermsAndConditionsFragment;
import com.pelrevel.phone.fragments.ProgressDialog;
import com.pelrevel.phone.utils.BusProvider;
import com.pelrevel.phone.utils.OnboardingController;
import com.pelrevel.phone.views.OnboardingTab;
import com.squareup.otto.Subscribe;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OnboardingActivity extends Activity implements OnboardingFragment.OnboardingFragmentListener {
	private static final String TAG = OnboardingActivity.class.getCanonicalName();
	private enum NavDirection {
		FORWARD,
		BACK
	}

	/**
	 * The step whose fragment is on screen; the controller computes next and previous steps from
	 * it, so it must be updated before showStep is called.
	 */
	private OnboardingController.OnboardingStep currentStep = OnboardingController.OnboardingStep.ONBOARDING_START;
	/**
	 * The step the wizard opened on, chosen in firstStep(); the back control is hidden only while
	 * this step is shown.
	 */
	private OnboardingController.OnboardingStep firstStep;

	/**
	 * Set in onAttachFragment rather than where fragments are created, so fragments that the
	 * system restores after recreation are also picked up.
	 */
	private OnboardingFragment currentFragment;

	/**
	 * Remembered so that onStepComplete, which arrives asynchronously after save(), knows whether
	 * to move to the next or the previous step.
	 */
	private NavDirection navDirection = NavDirection.FORWARD;

	/**
	 * Saved form data per step, keyed by fragment class; both home-and-family steps map to the
	 * same key through getStepBundleKey.
	 */
	private Map<Class<? extends OnboardingFragment>, Bundle> fragmentBundleMap = new HashMap<Class<? extends OnboardingFragment>, Bundle>();

	private OnboardingTab gettingStartedTab;
	private OnboardingTab profileStartupTab;
	private OnboardingTab remindersTab;

	private TextView skipLink;

	/**
	 * True from the moment a forward save starts until a completion or error callback arrives;
	 * onStepNotBusy uses it to keep the wait dialog open.
	 */
	private boolean isSaving = false;

	private ProgressDialog.ProgressDialogProxy progressDialogProxy;

	@Override
	protected void onStart() {
		super.onStart();
		// Reapplied on every start, so the wizard stays in landscape, following the sensor,
		// whenever it returns to the foreground.
		setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The Otto bus is registered only while resumed, so onLossOfNetwork is not delivered while
		// the activity is paused.
		BusProvider.getInstance().register(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		BusProvider.getInstance().unregister(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// In console mode the title bar is removed and the window is made fullscreen;
		// requestWindowFeature must run before setContentView or it has no effect.
		if (PelreVelApplication.getInstance().isConsole()) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		setContentView(R.layout.activity_onboarding);
		progressDialogProxy = new ProgressDialog.ProgressDialogProxy(this, true);

		gettingStartedTab = (OnboardingTab) findViewById(R.id.tab_getting_started);
		profileStartupTab = (OnboardingTab) findViewById(R.id.tab_profile_setup);
		remindersTab = (OnboardingTab) findViewById(R.id.tab_reminders);

		skipLink = (TextView) findViewById(R.id.skip_link);
		// Adds the underline flag while keeping the paint flags the text view already has.
		skipLink.setPaintFlags(skipLink.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

		skipLink.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The click is ignored unless the current fragment allows skipping;
				// setupSkipLinkForFragment also hides the link in that case.
				if (currentFragment.canSkipStep()) {
					onSkipForward();
				}
			}
		});

		// On recreation, super.onCreate may already have reattached a fragment before skipLink was
		// looked up, so the skip link is configured here for that fragment.
		if (currentFragment != null) {
			setupSkipLinkForFragment();
		}

		findViewById(R.id.nav_forward).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onForward();
			}
		});

		findViewById(R.id.nav_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBack();
			}
		});

		findViewById(R.id.skipOnboardingLink).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishOnboarding();
			}
		});

		// See if the virtual keyboard is open/closed, if it's closed,
		// make sure our header stuff is shown.
		final View activityRootView = findViewById(R.id.onboarding_panel);
		activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// The root view minus the panel height is the area taken from the panel, for
				// example by the soft keyboard; with a root of 800 px and a panel of 560 px the
				// difference of 240 is at least 100, so the header and footer are hidden.
				int heightDiff = activityRootView.getRootView().getHeight() - activityRootView.getHeight();
				if (heightDiff >= 100) {
					hideHeaderFooter();
				} else {
					showHeaderFooter();
				}
			}
		});

		// A fresh start asks the controller for the first step; a recreation restores the saved
		// bundles first, so showStep can hand them to the new fragment.
		if (savedInstanceState == null) {
			firstStep();
		} else {
			fragmentBundleMap = readFragmentBundleMapFromBundle(savedInstanceState);
			currentStep = OnboardingController.OnboardingStep.valueOf(savedInstanceState.getString("current_step"));

			showStep(currentStep);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// The step is stored by enum name and read back with valueOf in onCreate.
		outState.putString("current_step", currentStep.name());

		Class<? extends OnboardingFragment> key = getStepBundleKey(currentStep);
		// The current fragment's unsaved edits are copied into the map before it is written out,
		// so they survive recreation.
		Bundle data = currentFragment.getData();

		if (key != null && data != null) {
			fragmentBundleMap.put(key, data);
		}

		writeFragmentBundleMapToBundle(outState);
	}

	/**
	 * Each entry is stored under the canonical class name of its key, which is the name that
	 * readFragmentBundleMapFromBundle looks up.
	 */
	private void writeFragmentBundleMapToBundle(Bundle outState) {
		for (Map.Entry<Class<? extends OnboardingFragment>, Bundle> entry : fragmentBundleMap.entrySet()) {
			Class key = entry.getKey();
			Bundle value = entry.getValue();

			if (outState != null&& key != null && value != null) {
				outState.putBundle(key.getCanonicalName(), value);
			}
		}
	}

	private Map<Class<? extends OnboardingFragment>, Bundle> readFragmentBundleMapFromBundle(Bundle savedInstanceState) {
		Map<Class<? extends OnboardingFragment>, Bundle> map = new HashMap<Class<? extends OnboardingFragment>, Bundle>();

		if (savedInstanceState != null) {
			// Every step is tried and mapped to its bundle key; because both home-and-family steps
			// share a key, the same bundle may be found twice, which simply overwrites one
			// identical entry.
			for (OnboardingController.OnboardingStep step : OnboardingController.OnboardingStep.values()) {
				Class<? extends OnboardingFragment> key = getStepBundleKey(step);

				if (key != null) {
					Bundle bundle = savedInstanceState.getBundle(key.getCanonicalName());

					if (bundle != null) {
						map.put(key, bundle);
					}
				}
			}
		}

		return map;
	}

	/**
	 * Only starts the save; the result arrives later through onStepComplete or one of the error
	 * callbacks, which then clear isSaving.
	 */
	private void onForward() {
		navDirection = NavDirection.FORWARD;

		currentFragment.setOnboardingFragmentListener(this);
		isSaving = true;
		currentFragment.save();
	}

	private void onBack() {
		navDirection = NavDirection.BACK;

		// Back does not save; it only keeps the current fields in memory so they reappear when the
		// user returns to this step.
		fragmentBundleMap.put(getStepBundleKey(currentStep), currentFragment.getData());

		previousStep();
	}

	private void onSkipForward() {
		navDirection = NavDirection.FORWARD;

		fragmentBundleMap.put(getStepBundleKey(currentStep), currentFragment.getData());

		// The fragment decides how many steps a skip jumps. For example, with a count of 2 from
		// step A, where next(A)=B and next(B)=C, step C is shown; if the controller returns null
		// at any point, onboarding finishes.
		int skipCount = currentFragment.getSkipCount();

		for (int i = 0; i < skipCount; i++) {
			currentStep = PelreVelApplication.getInstance().getOnboardingController().getNextStepToExecute(currentStep);

			if (currentStep == null) {
				break;
			}
		}

		if (currentStep == null) {
			finishOnboarding();
		} else {
			showStep(currentStep);
		}
	}

	@Override
	public void onStepError(Bundle bundle, List<String> errorMessages) {
		// Only the first message is logged; all of them are joined, separated by blank lines, for
		// the dialog.
		Log.d(TAG, "Error: " + errorMessages.get(0));
		// Clearing isSaving before the dismiss lets later onStepNotBusy calls close the dialog
		// again.
		isSaving = false;
		progressDialogProxy.dismissProgressDialog();

		StringBuilder buf = new StringBuilder();

		for (String msg : errorMessages) {
			buf = buf.append(msg).append("\n\n");
		}

		new AlertDialog.Builder(this)
				.setTitle("Error")
				.setMessage(buf.toString())
				.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				})
				.create()
				.show();
	}

	@Override
	public void onStepApiError(Bundle bundle, Exception exception) {
		Log.e(TAG, "Onboarding API Error", exception);
		isSaving = false;
		progressDialogProxy.dismissProgressDialog();

		displayApiError();
	}

	@Override
	public void onStepApiError(Bundle bundle, String errorMessage) {
		Log.e(TAG, errorMessage);
		isSaving = false;
		progressDialogProxy.dismissProgressDialog();

		displayApiError();
	}

	private void displayApiError() {
		StringBuilder buf = new StringBuilder(getString(R.string.onboarding_general_api_error));
		buf = buf.append("\n\n");
		buf = buf.append(getString(R.string.onboarding_api_error_epilogue));

		new AlertDialog.Builder(this)
				.setTitle("Error")
				.setMessage(buf.toString())
				.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				})
				.create()
				.show();
	}

	@Override
	public void onStepComplete(Bundle bundle) {
		// The bundle the fragment returns after saving replaces whatever was stored for this
		// step's key.
		fragmentBundleMap.put(getStepBundleKey(currentStep), bundle);
		isSaving = false;
		progressDialogProxy.dismissProgressDialog();

		//execute step transitions
		if (navDirection == NavDirection.FORWARD) {
			nextStep();
		} else {
			previousStep();
		}
	}

	/**
	 * Reads the password passed in by OnboardingWelcomeActivity under the "registeredPassword"
	 * extra; returns null when there is no intent or no extra.
	 */
	public String getRegisteredPassword() {
		String registeredPassword = null;

		Intent intent = getIntent();
		if (intent != null) {
			registeredPassword = intent.getStringExtra("registeredPassword");
		}

		return registeredPassword;
	}

	/**
	 * Picks the opening step and the shared password state of OnboardingFragment. If the
	 * controller starts at CHANGE_PASSWORD, the change is forced and no registered password is
	 * kept; if a registered password was passed, it is kept and the controller's step is used;
	 * otherwise the wizard starts at CHANGE_PASSWORD without forcing it.
	 */
	private void firstStep() {
		String registeredPassword = getRegisteredPassword();

		OnboardingController.OnboardingStep nextStep = PelreVelApplication.getInstance().getOnboardingController().getNextStepToExecute(OnboardingController.OnboardingStep.ONBOARDING_START);

		// A null first step means the controller has nothing to run, so the dashboard opens at
		// once.
		if (nextStep == null) {
			finishOnboarding();
		} else {
			if (nextStep == OnboardingController.OnboardingStep.CHANGE_PASSWORD) {
				OnboardingFragment.setChangePasswordForced(true);
				OnboardingFragment.setRegisteredPassword(null);

				firstStep = nextStep;
			} else if (registeredPassword != null) {
				OnboardingFragment.setChangePasswordForced(false);
				OnboardingFragment.setRegisteredPassword(registeredPassword);

				firstStep = nextStep;
			} else {
				OnboardingFragment.setChangePasswordForced(false);
				OnboardingFragment.setRegisteredPassword(null);

				firstStep = OnboardingController.OnboardingStep.CHANGE_PASSWORD;
			}

			currentStep = firstStep;

			showStep(currentStep);
		}
	}

	private void nextStep() {
		Log.d(TAG, "nextStep");
		OnboardingController.OnboardingStep nextStep = PelreVelApplication.getInstance().getOnboardingController().getNextStepToExecute(currentStep);

		// A null next step ends onboarding, the same as reaching ONBOARDING_COMPLETE.
		if (nextStep == null) {
			finishOnboarding();
		} else {
			currentStep = nextStep;

			showStep(currentStep);
		}
	}

	private void previousStep() {
		Log.d(TAG, "previousStep");
		OnboardingController.OnboardingStep previousStep = PelreVelApplication.getInstance().getOnboardingController().getPreviousStepToExecute(currentStep);

		// When there is no previous step, nothing happens and the current fragment stays.
		if (previousStep != null) {
			currentStep = previousStep;
			showStep(currentStep);
		}
	}

	@Override
	public void onAttachFragment(Fragment fragment) {
		super.onAttachFragment(fragment);

		if (fragment instanceof OnboardingFragment) {
			currentFragment = (OnboardingFragment) fragment;

			// Refills a newly attached fragment, including one restored by the system, with the
			// data stored under the current step's key.
			Bundle bundle = fragmentBundleMap.get(getStepBundleKey(currentStep));

			if (bundle != null) {
				currentFragment.setData(bundle);
			}

			// skipLink is still null when this runs during super.onCreate, so setup is left to
			// onCreate in that case.
			if (skipLink != null) {
				setupSkipLinkForFragment();
			}
		}
	}

	private void showStep(OnboardingController.OnboardingStep step) {
		switch (step) {
			// ONBOARDING_COMPLETE has no fragment; every other step must map to one in
			// getFragmentClass, or showFragmentForStep throws.
			case ONBOARDING_COMPLETE:
				finishOnboarding();
				break;
			default:
				showFragmentForStep(step);
				break;
		}
	}

	private void showFragmentForStep(OnboardingController.OnboardingStep step) {
		Class<? extends OnboardingFragment> fragmentClass = getFragmentClass(step);

		if (fragmentClass == null) {
			throw new IllegalStateException("unknown fragment for step: " + step);
		} else {
			try {
				OnboardingFragment fragment = fragmentClass.newInstance();
				fragment.setOnboardingFragmentListener(this);

				// The key is taken from currentStep, not step; each caller passes currentStep, so
				// both give the same key.
				Class<? extends OnboardingFragment> key = getStepBundleKey(currentStep);

				if (fragmentBundleMap.containsKey(key)) {
					fragment.setData(fragmentBundleMap.get(key));
				}

				replaceStepFragment(fragment);
				// Tab highlighting follows the category the fragment reports, not the step itself.
				switchTab(fragment.getStepCategory());
				setBackNavigationEnabled(!isFirstStep(step));
			} catch (Exception ex) {
				// A creation failure is logged, the previous fragment stays on screen, and
				// currentStep goes back to that fragment's step.
				Log.e(TAG, "failed to instantiate fragment: " + fragmentClass.getCanonicalName(), ex);
				if (currentFragment != null) {
					for (OnboardingController.OnboardingStep s : OnboardingController.OnboardingStep.values()) {
						// Step classes are matched by identity, so the first step whose fragment
						// class is exactly the on-screen fragment's class is restored.
						if (getFragmentClass(s) == currentFragment.getClass()) {
							currentStep = s;
							break;
						}
					}
				}
			}
		}
	}

	private void replaceStepFragment(Fragment fragment) {
		FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
		fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		// Replace removes whatever fragment is in the container, so only one step fragment is
		// present at a time.
		fragmentTransaction.replace(R.id.fragment_container, fragment);
		fragmentTransaction.commit();
	}

	private void setupSkipLinkForFragment() {
		// The link is shown only when a fragment is attached and allows skipping; otherwise its
		// text is cleared and it takes no layout space.
		if (currentFragment != null && currentFragment.canSkipStep()) {
			skipLink.setText(currentFragment.getSkipLinkText());
			skipLink.setVisibility(View.VISIBLE);
		} else {
			skipLink.setText("");
			skipLink.setVisibility(View.GONE);
		}
	}

	/**
	 * Starting the dashboard and then finishing this activity means back from the dashboard does
	 * not return to the wizard.
	 */
	private void finishOnboarding() {
		startActivity(new Intent(this, DashboardActivity.class));
		finish();
	}

	/**
	 * Returns null for steps with no fragment, such as ONBOARDING_START and ONBOARDING_COMPLETE,
	 * and for any other step not listed here.
	 */
	private Class<? extends OnboardingFragment> getFragmentClass(OnboardingController.OnboardingStep step) {
		Class<? extends OnboardingFragment> fragmentClass = null;

		switch (step) {
			case CHANGE_PASSWORD:
				fragmentClass = ChangePasswordFragment.class;
				break;
			case SECURITY_QUESTION:
				fragmentClass = SecurityQuestionFragment.class;
				break;
			case MONITORING_PASSCODE:
				fragmentClass = MonitoringPasscodeFragment.class;
				break;
			case EMERGENCY_CONTACT_PRIMARY:
				fragmentClass = PrimaryEmergencyContactFragment.class;
				break;
			case EMERGENCY_CONTACT_SECONDARY:
				fragmentClass = SecondaryEmergencyContactFragment.class;
				break;
			case MONITORING_ADDRESS_CSZ:
				fragmentClass = MonitoringAddressCSZFragment.class;
				break;
			case MONITORING_ADDRESS_INTERSECTION:
				fragmentClass = MonitoringAddressIntersectionFragment.class;
				break;
			case DISPATCH_INSTRUCTIONS:
				fragmentClass = DispatchInstructionFragment.class;
				break;
			case HOME_AND_FAMILY_PEOPLE:
				fragmentClass = HomeAndFamilyPeopleFragment.class;
				break;
			case HOME_AND_FAMILY_PROPERTY:
				fragmentClass = HomeAndFamilyPropertyFragment.class;
				break;
			case TERMS_AND_CONDITIONS:
				fragmentClass = TermsAndConditionsFragment.class;
				break;
			case ALARM_REMINDERS:
				fragmentClass = AlarmRemindersFragment.class;
				break;
			default:
				break;
		}

		return fragmentClass;
	}

	// Both home and family steps share the data bundle of the people step
	private Class<? extends OnboardingFragment> getStepBundleKey(OnboardingController.OnboardingStep step) {
		Class<? extends OnboardingFragment> key = null;

		if (step == OnboardingController.OnboardingStep.HOME_AND_FAMILY_PEOPLE  ||
				step == OnboardingController.OnboardingStep.HOME_AND_FAMILY_PROPERTY) {
			key = getFragmentClass(OnboardingController.OnboardingStep.HOME_AND_FAMILY_PEOPLE);
		} else {
			key = getFragmentClass(step);
		}

		return key;
	}

	private void switchTab(OnboardingFragment.StepCategory stepCategory) {
		// Tabs before the current category are shown as checked and tabs after it as unchecked;
		// for example, PROFILE_SETUP gives checked, selected, unchecked, and MARKETING marks all
		// three as checked.
		switch (stepCategory) {
			case GETTING_STARTED:
				gettingStartedTab.setTabState(OnboardingTab.TabState.SELECTED);
				profileStartupTab.setTabState(OnboardingTab.TabState.UNCHECKED);
				remindersTab.setTabState(OnboardingTab.TabState.UNCHECKED);

				break;
			case PROFILE_SETUP:
				gettingStartedTab.setTabState(OnboardingTab.TabState.CHECKED);
				profileStartupTab.setTabState(OnboardingTab.TabState.SELECTED);
				remindersTab.setTabState(OnboardingTab.TabState.UNCHECKED);

				break;
			case REMINDERS:
				gettingStartedTab.setTabState(OnboardingTab.TabState.CHECKED);
				profileStartupTab.setTabState(OnboardingTab.TabState.CHECKED);
				remindersTab.setTabState(OnboardingTab.TabState.SELECTED);

				break;
			case MARKETING:
				gettingStartedTab.setTabState(OnboardingTab.TabState.CHECKED);
				profileStartupTab.setTabState(OnboardingTab.TabState.CHECKED);
				remindersTab.setTabState(OnboardingTab.TabState.CHECKED);

				break;
		}
	}

	/**
	 * Always returns a non-null Bundle: a clone of the stored one, or an empty one, so callers can
	 * call getString without a null check and cannot change the stored entry through the returned
	 * object.
	 */
	public Bundle getStepBundle(OnboardingController.OnboardingStep step) {
		Bundle stepBundle = new Bundle();
		Class<? extends OnboardingFragment> key = getStepBundleKey(step);

		if (key != null) {
			Bundle tempBundle = fragmentBundleMap.get(key);

			if (tempBundle != null) {
				stepBundle = (Bundle) tempBundle.clone();
			}
		}

		return stepBundle;
	}

	public void hideHeaderFooter() {
		LinearLayout bottomContainer = (LinearLayout) findViewById(R.id.bottom_container);
		bottomContainer.setVisibility(View.GONE);
		LinearLayout topContainer = (LinearLayout) findViewById(R.id.top_container);
		topContainer.setVisibility(View.GONE);
	}

	public void showHeaderFooter() {
		LinearLayout bottomContainer = (LinearLayout) findViewById(R.id.bottom_container);
		bottomContainer.setVisibility(View.VISIBLE);
		LinearLayout topContainer = (LinearLayout) findViewById(R.id.top_container);
		topContainer.setVisibility(View.VISIBLE);
	}

	@Override
	public void onStepBusy() {
		// Called by a fragment when it starts work; the wait dialog is shown or its text updated.
		progressDialogProxy.updateProgressDialog(this.getResources().getString(R.string.please_wait));
	}

	@Override
	public void onStepNotBusy() {
		// While isSaving is true the dialog is left up, because the save's completion or error
		// callback is what closes it.
		if (isSaving) {
			// Keep the dialog up while a save is in progress
		} else {
			progressDialogProxy.dismissProgressDialog();
		}
	}

	/**
	 * Returns false whenever either argument is null, including while firstStep has not yet been
	 * assigned.
	 */
	private boolean isFirstStep(OnboardingController.OnboardingStep step) {
		boolean isFirst = false;

		if (firstStep != null && step != null) {
			if (step == firstStep) {
				isFirst = true;
			} else {
				isFirst = false;
			}
		}

		return isFirst;
	}

	private void setBackNavigationEnabled(boolean enabled) {
		// INVISIBLE rather than GONE keeps the back control's space, so the other navigation
		// controls do not shift.
		findViewById(R.id.nav_back).setVisibility((enabled) ? View.VISIBLE : View.INVISIBLE);
	}

	@Subscribe
	public void onLossOfNetwork(LossOfNetworkEvent lossOfNetworkEvent) {
		Log.d(TAG, "LossOfNetwork detected.. Launching NetworkDisconnectDialogActivity.");
		// Each loss-of-network event received while resumed starts the disconnect dialog activity
		// again.
		Intent intent = new Intent(this, NetworkDisconnectedDialogActivity.class);
		startActivity(intent);
	}

	protected SharedPreferences getSharedPreference() {
		return PelreVelApplication.getInstance().getApplicationPreferences();
	}

	// Collects the registration values gathered across the onboarding steps
	@Override
	public Map<String, String> getRegistrationInfo() {
		Map<String, String> registrationInfo = new HashMap<String, String>();

		// A missing username is sent as an empty string rather than null.
		registrationInfo.put("username", getSharedPreference().getString("username", ""));

		// The password entered on the change-password step takes priority; if that step stored
		// none, the password passed in from the welcome screen is used.
		String newPassword = getStepBundle(OnboardingController.OnboardingStep.CHANGE_PASSWORD).getString("password");

		if (newPassword == null) {
			newPassword = getRegisteredPassword();
		}

		registrationInfo.put("newpassword", newPassword);

		// Values absent from a step's bundle are put into the map as null.
		Bundle bundle = getStepBundle(OnboardingController.OnboardingStep.SECURITY_QUESTION);
		registrationInfo.put("secretquestion", bundle.getString("question"));
		registrationInfo.put("secretanswer", bundle.getString("answer"));

		registrationInfo.put("passcode", getStepBundle(OnboardingController.OnboardingStep.MONITORING_PASSCODE).getString("passcode"));
		registrationInfo.put("crossStreet", getStepBundle(OnboardingController.OnboardingStep.MONITORING_ADDRESS_INTERSECTION).getString("cross_street"));

		return registrationInfo;
	}
}
