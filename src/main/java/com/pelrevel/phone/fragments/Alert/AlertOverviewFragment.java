/*
 * Shows one alert as tappable sentences and lets the user enable, edit or delete it.
 * onActivityCreated wraps the alert stored in the fragment arguments in an AlertConfiguration and
 * places it in the injected AlertNavigationController. Every section builder and listener reads
 * that shared configuration. refreshViews rebuilds four sentences: timeframe, delivery methods,
 * trigger and camera action. Tapping a phrase opens AlertWizardActivity at the matching step. The
 * enabled switch sends changes to the server through the ApiServiceHelper. From onCreate to
 * onDestroy the fragment listens on the BusProvider bus, so it redraws when alerts change and
 * leaves the screen when this alert is deleted.
 */
package com.pelrevel.phone.fragments.Alert;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ScrollView;
import android.widget.Switch;

import butterknife.InjectView;
import butterknife.Views;

import com.pelrevel.phone.PelreVelApplication;
import com.pelrevel.phone.R;
import com.pelrevel.phone.activities.AlertNavActivity;
import com.pelrevel.phone.activities.AlertWizardActivity;
import com.pelrevel.phone.activities.SettingsActivity;
import com.pelrevel.phone.activities.SwipeBackActivity;
import com.pelrevel.phone.api.ApiServiceHelper;
import com.pelrevel.phone.dagger.providers.DataBus;
import com.pelrevel.phone.events.SettingsEvents;
import com.pelrevel.phone.fragments.GeneralDialog;
import com.pelrevel.phone.fragments.SettingsFragment;
import com.pelrevel.phone.models.Alert;
import com.pelrevel.phone.models.Camera;
import com.pelrevel.phone.models.Notification;
import com.pelrevel.phone.models.Sensor;
import com.pelrevel.phone.models.alerts.AlertConfiguration;
import com.pelrevel.phone.models.alerts.AlertNavigationController;
import com.pelrevel.phone.utils.BusProvider;
import com.pelrevel.phone.utils.DateUtils;
import com.pelrevel.phone.utils.SensorTypeHelper;
import com.pelrevel.phone.views.DTVSentenceTextView;
import com.pelrevel.phone.views.DTVTextView;
import com.squareup.otto.Subscribe;

import java.util.List;

import javax.inject.Inject;

public class AlertOverviewFragment extends Fragment {
	final static String TAG = AlertOverviewFragment.class.getCanonicalName();
	/**
	 * Views.inject fills these in onCreateView; each is null before then.
	 */
	@InjectView(R.id.alertNameDTVNormalTextView) protected DTVTextView alertNameDTVTextView;
    @InjectView(R.id.enabled_switch) protected ViewGroup enabledSwitch;
    @InjectView(R.id.settings_switch) protected Switch settingsSwitch;
	@InjectView(R.id.deleteButton) protected Button deleteButton;
	@InjectView(R.id.editButton) protected Button editButton;
	@InjectView(R.id.timeframeDTVNormalTextView) protected DTVTextView timeframeDTVTextView;
	@InjectView(R.id.viaDTVNormalTextView) protected DTVTextView viaDTVTextView;
	@InjectView(R.id.whenTextView) protected DTVSentenceTextView whenTextView;
	@InjectView(R.id.cameraActionTitleDTVNormalTextView) protected DTVTextView cameraActionTitleDTVTextView;
	@InjectView(R.id.cameraActionTextView) protected DTVSentenceTextView cameraActionTextView;
	@InjectView(R.id.alertScrollView) protected ScrollView alertScrollView;
	@InjectView(R.id.invalidAlertContentViewGroup) protected ViewGroup invalidAlertContentViewGroup;

	/**
	 * Localized phrase fragments, loaded in onActivityCreated because getString needs an attached
	 * fragment. The sentence builders append them and also search for them when placing colour
	 * spans and click targets, so they must be set before refreshViews runs.
	 */
	protected String BETWEEN;
	protected String AND;
	protected String TRIGGER;
	protected String OCCURS;
	protected String DOES_NOT_OCCUR;
	protected String WHEN;
	protected String BY;
	protected String WILL;
	@Inject
	protected AlertNavigationController navigationController;
	@Inject protected DataBus dataBus;
	/**
	 * Taken from the application at construction time. setApiHelper can replace it, and the
	 * enabled-switch listener uses whatever value is current when the switch changes.
	 */
	protected ApiServiceHelper apiHelper = PelreVelApplication.getInstance().getApiServiceHelper();
	
    /**
     * Field initializers run before the constructor body. An override of getStep1OnClickListener
     * therefore runs before injection and before any subclass fields are set.
     */
    protected OnClickListener step1Click = getStep1OnClickListener();
	/**
	 * Each stepNClick listener only opens the wizard at one fixed step through goToStep.
	 */
	private OnClickListener step2Click = new OnClickListener() {
		@Override
		public void onClick(View v) {
			goToStep(AlertWizardActivity.Step.STEP2_TRIGGER);
		}
	};
	private OnClickListener step3Click = new OnClickListener() {
		@Override
		public void onClick(View v) {
			goToStep(AlertWizardActivity.Step.STEP3_DETAILS);
		}
	};
	private OnClickListener step4Click = new OnClickListener() {
		@Override
		public void onClick(View v) {
			goToStep(AlertWizardActivity.Step.STEP4_CAMERA_ACTION);
		}
	};
	private OnClickListener step5Click = new OnClickListener() {
		@Override
		public void onClick(View v) {
			goToStep(AlertWizardActivity.Step.STEP5_NOTIFICATIONS);
		}
	};
    //---------------- Constructors and Inject ----------------
	public AlertOverviewFragment() {
		// This fills the @Inject fields after all field initializers, including
		// switchChangedListener below, have already run.
		PelreVelApplication.getInstance().inject(this);
	}

	CompoundButton.OnCheckedChangeListener switchChangedListener = getEnabledSwitchListener();
	public static AlertOverviewFragment newInstance(Alert alert) {
		AlertOverviewFragment f = new AlertOverviewFragment();
		Bundle args = new Bundle();
		// The arguments Bundle must be attached before setAlert, because setAlert writes the alert
		// into getArguments(). Keeping the alert in arguments lets getAlert still find it when the
		// system re-creates the fragment.
		f.setArguments(args);
		f.setAlert(alert);
		return f;
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts until onDestroy, so the @Subscribe methods can fire while the views
        // are absent.
        BusProvider.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
    }

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_alert_overview, container, false);

		// Binds the @InjectView fields through AlertOverviewFragment$$ViewInjector.
		Views.inject(this, rootView);
		DTVTextView headerTextView = (DTVTextView) rootView.findViewById(R.id.text_setting_header);
		// The shared settings header inside this layout is blanked and then hidden, so only the
		// alert's own name view shows a title.
		headerTextView.setText("");
		(rootView.findViewById(R.id.settings_header_layout)).setVisibility(View.GONE);

		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// A fresh configuration is built on every activity creation from the Parcelable alert in
		// the arguments. It replaces any configuration already in the controller.
		navigationController.setConfiguration(new AlertConfiguration(
                navigationController.getTriggerHelper(),
				getAlert(),
                navigationController.getDataBus(),
                navigationController.getSensorProvider(),
				navigationController.getCameraORMProvider()
		));
		BETWEEN = getString(R.string.between);
		AND = getString(R.string.and);
		TRIGGER = getString(R.string.trigger);
		OCCURS = getString(R.string.occurs);
		DOES_NOT_OCCUR = getString(R.string.doesNotOccur);
		WHEN = getString(R.string.when);
		BY = getString(R.string.by);
		WILL = getString(R.string.will);
		// Must come after the phrase strings above, because the section builders append them and
		// search for them.
		refreshViews();
	}

    /**
     * Safe to call repeatedly: each call rebinds the delete and edit listeners and rebuilds the
     * switch state from the current configuration. For an invalid alert only the invalid-content
     * group stays visible, and the section sentences are not rebuilt.
     */
    private void refreshViews() {
        AlertConfiguration alertConfiguration = navigationController.getConfiguration();
        alertNameDTVTextView.setText(alertConfiguration.getAlertName());
        setupEnabledSwitch();
        deleteButton.setOnClickListener(getDeleteClickListener());
        editButton.setOnClickListener(getEditAlertClickListener());

        if(navigationController.getConfiguration().isAlertValid()) {
            showValidAlertViews();
            setupTimeframeContent();
            setupViaContent();
            setupTriggerContent();
            setupCameraActionContent();
        } else {
            showInvalidAlertViews();
        }
    }

    protected void showValidAlertViews() {
        alertNameDTVTextView.setVisibility(View.VISIBLE);
        invalidAlertContentViewGroup.setVisibility(View.GONE);
        alertScrollView.setVisibility(View.VISIBLE);
        enabledSwitch.setVisibility(View.VISIBLE);
    }

    protected void showInvalidAlertViews() {
        alertNameDTVTextView.setVisibility(View.GONE);
        invalidAlertContentViewGroup.setVisibility(View.VISIBLE);
        // INVISIBLE, not GONE, so the scroll view keeps its layout space while hidden.
        alertScrollView.setVisibility(View.INVISIBLE);
        enabledSwitch.setVisibility(View.GONE);
    }

    //---------------- TIMEFRAME SECTION ----------------
    protected void setupTimeframeContent() {
        AlertConfiguration alertConfiguration = navigationController.getConfiguration();
        String dayString;
        String hourString = null;
        // With the always flag set, hourString stays null, so the sentence is the intro text plus
        // the "always" text only.
        if (alertConfiguration.getAlways()){
            dayString = getString(R.string.always);
        }
        else {
            dayString = getDayString(alertConfiguration);
            // All-day text is used when the flag is set, when both hours are 0, or when the start
            // hour is negative. For example, start 0 and end 0 reads as all day instead of a
            // range.
            if (alertConfiguration.getAllDay() || (alertConfiguration.getStartTimeHour() == 0 &&
                    alertConfiguration.getEndTimeHour() == 0) || alertConfiguration.getStartTimeHour() < 0){
                hourString = getString(R.string.allDay);
            } else {
                // Example: start 9 and end 17 give BETWEEN, the converted 9, AND and the converted
                // 17, joined by single spaces.
                StringBuilder hourStringBuf = new StringBuilder(BETWEEN).append(" ");
                hourStringBuf.append(DateUtils.convert24To12HourTime(alertConfiguration.getStartTimeHour())).append(" ");
                hourStringBuf.append(AND).append(" ");
                hourStringBuf.append(DateUtils.convert24To12HourTime(alertConfiguration.getEndTimeHour()));
                hourString = hourStringBuf.toString();
            }
        }

        StringBuilder timeframeBuf = new StringBuilder(getString(R.string.you_will_be_alerted)).append(" ");
        // getDayString returns null when no weekday flag is set, so the day part can be absent.
        if (dayString != null) {
            timeframeBuf.append(dayString);
        }

        if (hourString!=null){
            timeframeBuf.append(" ").append(hourString);
        }
        String timeframeString = timeframeBuf.toString();

        // Spans are placed at the first occurrence of each part within the full sentence. The day
        // and hour parts are coloured, and then BETWEEN and AND are recoloured with the secondary
        // colour.
        Spannable sb = new SpannableString(timeframeString);
        if (dayString != null) {
            sb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.ls_lighter_blue)),
                    timeframeString.indexOf(dayString),
                    timeframeString.indexOf(dayString) + dayString.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (hourString!=null) {
            sb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.ls_lighter_blue)),
                    timeframeString.indexOf(hourString),
                    timeframeString.indexOf(hourString) + hourString.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Only the range form contains BETWEEN; the all-day text skips the extra recolouring.
            if (hourString.contains(BETWEEN)) {
                sb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.secondary_sidebar_light_text)),
                        timeframeString.indexOf(BETWEEN),
                        timeframeString.indexOf(BETWEEN) + BETWEEN.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                sb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.secondary_sidebar_light_text)),
                        timeframeString.indexOf(AND),
                        timeframeString.indexOf(AND) + AND.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        timeframeDTVTextView.setText(sb);
        // Tapping the timeframe opens the wizard at the timeframe step. It builds the intent
        // itself instead of using goToStep, with the same effect.
        timeframeDTVTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent wizardIntent = new Intent(getActivity(), AlertWizardActivity.class);
                wizardIntent.putExtra("launchStep", AlertWizardActivity.Step.STEP6_TIMEFRAME);
                startActivity(wizardIntent);
            }
        });
    }

    //---------------- VIA SECTION ----------------
    protected void setupViaContent() {
        AlertConfiguration alertConfiguration = navigationController.getConfiguration();
        String viaString = getViaString(alertConfiguration);
        // getViaString never returns null; an empty result means no delivery method, and the line
        // is then hidden.
        if (viaString != null && viaString.length() > 0){
            StringBuilder viaBuf = new StringBuilder(getString(R.string.via)).append(" ");
            viaBuf.append(viaString);
            String fullViaString = viaBuf.toString();

            Spannable sb = new SpannableString(fullViaString);
            sb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.ls_lighter_blue)),
                    fullViaString.indexOf(viaString),
                    fullViaString.indexOf(viaString) + viaString.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viaDTVTextView.setText(sb);
            viaDTVTextView.setOnClickListener(step5Click);
            viaDTVTextView.setVisibility(View.VISIBLE);
        }
        else {
            viaDTVTextView.setVisibility(View.GONE);
        }
    }

    //---------------- TRIGGER SECTION ----------------
    protected void setupTriggerContent() {
        AlertConfiguration alertConfiguration = navigationController.getConfiguration();
        // The sentence is built as WHEN, then the trigger part, then an occurs or does-not-occur
        // phrase. Each tappable phrase is recorded so the phrase can be linked to its wizard step.
        StringBuilder triggerBuf = new StringBuilder(WHEN).append(" ");
        String trigger = "";
        String user = null;
        String occursOrDoesntOccurTrigger = null;
        boolean occursOrDoesntOccurLink = true;
        OnClickListener listener = step2Click;
        // There is no default branch. A trigger type not listed here appends nothing, leaves
        // trigger empty and keeps the occurs link enabled.
        switch(alertConfiguration.getTriggerType()) {
            case SENSOR:
                Sensor sensor = alertConfiguration.getSensor();
                triggerBuf.append(sensor.getName());
                triggerBuf.append(" ").append(getString(R.string.trigger));
                trigger = sensor.getName();
                // Motion and glass-break sensors get a fixed OCCURS ending with no link, as the
                // alarm and trouble types do.
                if (SensorTypeHelper.getInstance().isMotionSensor(sensor.getType()) ||
                        SensorTypeHelper.getInstance().isGlassbreak(sensor.getType())){
                    occursOrDoesntOccurLink = false;
                }
                break;
            case USER:
                // For user triggers the trigger name opens step 3, and the user name added below
                // opens step 2.
                listener = step3Click;
                trigger = alertConfiguration.getAlertTrigger().getTriggerName();
                triggerBuf.append(alertConfiguration.getAlertTrigger().getTriggerName());
                if (alertConfiguration.getUser() != null){
                    triggerBuf.append(" ").append(BY).append(" ");
                    triggerBuf.append(alertConfiguration.getUser().getName());
                    user = alertConfiguration.getUser().getName();
                }
                break;
            case ALARM:
                trigger = alertConfiguration.getAlertTrigger().getTriggerName();
                triggerBuf.append(alertConfiguration.getAlertTrigger().getTriggerName());
                occursOrDoesntOccurLink = false;
                break;
            case DEVICE_TROUBLE:
            case SENSOR_TROUBLE:
            case CELLULAR_TROUBLE:
            case BROADBAND_TROUBLE:
            case PHONELINE_TROUBLE:
                trigger = alertConfiguration.getAlertTrigger().getTriggerName();
                triggerBuf.append(alertConfiguration.getAlertTrigger().getTriggerName());
                occursOrDoesntOccurLink = false;
                // Trouble triggers link their name back to category selection in step 1.
                listener = step1Click;
                break;
        }
        if (occursOrDoesntOccurLink){
            // A null getOccurs counts as false. For example, an unset flag yields DOES_NOT_OCCUR,
            // which is then linked to step 3.
            triggerBuf.append(" ").append((alertConfiguration.getOccurs() != null && alertConfiguration.getOccurs()) ? OCCURS : DOES_NOT_OCCUR);
            occursOrDoesntOccurTrigger = (alertConfiguration.getOccurs() != null && alertConfiguration.getOccurs()) ? OCCURS : DOES_NOT_OCCUR;
        }else {
            triggerBuf.append(" ").append(OCCURS);
        }
        String fullTriggerString = triggerBuf.toString();

        whenTextView.setText(fullTriggerString);
        // Passes each tappable phrase with its listener to DTVSentenceTextView. The trigger phrase
        // is always passed, even when it is empty.
        whenTextView.setClickListener(trigger, listener);
        if(user != null) {
            whenTextView.setClickListener(user, step2Click);
        }
        if(occursOrDoesntOccurTrigger != null) {
            whenTextView.setClickListener(occursOrDoesntOccurTrigger, step3Click);
        }

    }

    /**
     * The step reaches AlertWizardActivity as the "launchStep" extra; every wizard entry point in
     * this fragment uses that key.
     */
    private void goToStep (AlertWizardActivity.Step step) {
        Intent wizardIntent = new Intent(getActivity(), AlertWizardActivity.class);
        wizardIntent.putExtra("launchStep", step);
        startActivity(wizardIntent);
    }

    /**
     * Called from a field initializer before the constructor body runs; see the note on
     * step1Click.
     */
    protected View.OnClickListener getStep1OnClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToStep(AlertWizardActivity.Step.STEP1_CATEGORY);
            }
        };
    }

    //---------------- CAMERA ACTION SECTION ----------------
    protected void setupCameraActionContent() {
        AlertConfiguration alertConfiguration = navigationController.getConfiguration();
        // A null camera hides both the camera title and the camera sentence.
        Camera thisCamera = alertConfiguration.getSelectedCamera();
        if (thisCamera!=null){
            cameraActionTitleDTVTextView.setVisibility(View.VISIBLE);
            cameraActionTextView.setVisibility(View.VISIBLE);
            // A true trigger action type means the camera records video; false means it takes a
            // photo. The sentence reads camera name, WILL, then the action, and only the camera
            // name is tappable.
            String action = getString(thisCamera.getTriggerActionType()?R.string.record_video:R.string.take_photo);
            StringBuilder cameraBuf = new StringBuilder(thisCamera.getName()).append(" ");
            cameraBuf.append(WILL).append(" ");
            cameraBuf.append(action);
            String fullCameraString = cameraBuf.toString();

            cameraActionTextView.setText(fullCameraString);
            cameraActionTextView.setClickListener(thisCamera.getName(), step4Click);
        }
        else {
            cameraActionTitleDTVTextView.setVisibility(View.GONE);
            cameraActionTextView.setVisibility(View.GONE);
        }
    }

    //---------------- Utils ----------------
    protected String getDayString(AlertConfiguration alertConfiguration) {
        // Returns null when the always flag is set or when no weekday flag is set. Otherwise it
        // returns the chosen days from Monday to Sunday, joined by ", ". For example, Monday and
        // Friday give "Monday, Friday". The day names are fixed English text and do not come from
        // resources.
        String dayString = null;
        if(!alertConfiguration.getAlways()) {
            StringBuilder dayBuf = new StringBuilder();
            if (alertConfiguration.getMonday()) {
                dayBuf.append("Monday");
            }
            if (alertConfiguration.getTuesday()) {
                if (dayBuf.length() > 0){
                    dayBuf.append(", ");
                }
                dayBuf.append("Tuesday");
            }
            if (alertConfiguration.getWednesday()){
                if (dayBuf.length() > 0){
                    dayBuf.append(", ");
                }
                dayBuf.append("Wednesday");
            }
            if (alertConfiguration.getThursday()){
                if (dayBuf.length() > 0){
                    dayBuf.append(", ");
                }
                dayBuf.append("Thursday");
            }
            if (alertConfiguration.getFriday()){
                if (dayBuf.length() > 0){
                    dayBuf.append(", ");
                }
                dayBuf.append("Friday");
            }
            if (alertConfiguration.getSaturday()){
                if (dayBuf.length() > 0){
                    dayBuf.append(", ");
                }
                dayBuf.append("Saturday");
            }
            if (alertConfiguration.getSunday()) {
                if (dayBuf.length() > 0){
                    dayBuf.append(", ");
                }
                dayBuf.append("Sunday");
            }
            if(dayBuf.length() > 0) {
                dayString = dayBuf.toString();
            }
        }
        return dayString;
    }

    protected String getViaString(AlertConfiguration alertConfiguration) {
        // The data bus filters notification methods by the four per-method flags. Only the methods
        // it returns are named.
        List<Notification> notifications = navigationController.getDataBus().getAllEnabledNotificationMethods(
                alertConfiguration.getSendAlertToNotificationMethod1(),
                alertConfiguration.getSendAlertToNotificationMethod2(),
                alertConfiguration.getSendAlertToNotificationMethod3(),
                alertConfiguration.getSendAlertToNotificationMethod4()
        );
        StringBuilder viaBuf = new StringBuilder();
        // When home alerts are on, the home-alert text comes first, and each nickname after it is
        // preceded by ", ".
        if (alertConfiguration.getSendHomeAlert()){
            viaBuf.append(getString(R.string.alert_home_alert));
        }
        for (Notification notification : notifications) {
            if (viaBuf.length() > 0) {
                viaBuf.append(", ");
            }
            viaBuf.append(notification.getNickName());
        }
        return viaBuf.toString();
    }

    private void setupEnabledSwitch() {
        AlertConfiguration alertConfiguration = navigationController.getConfiguration();
        // The change listener is removed before setChecked, so showing the stored state does not
        // fire a server update. It is then put back, wrapped, for real user changes.
        settingsSwitch.setOnCheckedChangeListener(null);
        settingsSwitch.setChecked(alertConfiguration.isEnabled());
        settingsSwitch.setOnCheckedChangeListener(new SettingsFragment.DebouncedOnSwitchChangeListener(switchChangedListener));
        // Turns swipe-back off while a finger is on the switch and back on at release or cancel,
        // so dragging the switch is not taken as a swipe. Returning false leaves the touch to the
        // switch itself.
        settingsSwitch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                SwipeBackActivity activity;
                // A host that is not a SwipeBackActivity fails the cast, and the touch is then
                // passed on without changing swipe state.
                try {
                    activity = (SwipeBackActivity) getActivity();
                } catch(Throwable e) {
                    return false;
                }
                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    activity.setSwipeEnabled(false);
                } else if (action == MotionEvent.ACTION_UP ||
                        action == MotionEvent.ACTION_CANCEL) {
                    activity.setSwipeEnabled(true);
                }

                return false;
            }
        });
    }
    protected CompoundButton.OnCheckedChangeListener getEnabledSwitchListener() {
        return new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AlertConfiguration alertConfiguration = navigationController.getConfiguration();
                // The new state is stored in the shared configuration before it is sent. An alert
                // with a selected camera is saved as a camera trigger; any other alert goes
                // through the plain configuration update.
                alertConfiguration.setEnabled(isChecked);
                if (alertConfiguration.getSelectedCamera() != null) {
                    alertConfiguration.sendCameraTriggerSaveToServer(getActivity(), apiHelper);
                }
                else {
                    alertConfiguration.sendAlertConfigurationUpdateToServer(getActivity(), apiHelper);
                }
            }
        };
    }
	//---------------- Setters and Getters ----------------
	private Alert getAlert() {
		// Reads the Parcelable that setAlert stored under "alert".
		return getArguments().getParcelable("alert");
	}
	private void setAlert(Alert alert) {
		getArguments().putParcelable("alert", alert);
	}

	//---------------- Alert Delete Event Handling ----------------

	@Subscribe
	public void onAlertDeletedEvent(SettingsEvents.AlertDeletedEvent alertDeletedEvent) {
		// Only a deletion of the alert shown here matters, and only while the fragment is
		// attached.
		if(alertDeletedEvent.getDeletedAlert().equals(getAlert()) && isAdded()) {
            if (getActivity() instanceof SettingsActivity) {
                // In the settings screen the details pane switches to AlertIconFragment.
                // commitAllowingStateLoss lets the transaction go through even if the event
                // arrives after the activity has saved its state.
                getFragmentManager().beginTransaction().replace(R.id.details_fragment, new AlertIconFragment()).commitAllowingStateLoss();
            } else if (getActivity() instanceof AlertNavActivity) {
                ((AlertNavActivity) getActivity()).showNavMenu();
            }
        }
	}

    @Subscribe
    public void onAlertsChangedEvent(SettingsEvents.AlertsChangedEvent event) {
        // Rebuilds every section from the configuration already held by the controller; the
        // configuration is not re-created from the arguments.
        refreshViews();
    }

	public void setApiHelper(ApiServiceHelper apiHelper) {
		// Replaces the helper used by later switch changes; listeners already created read this
		// field when they run.
		this.apiHelper = apiHelper;
	}

    protected void createConfirmationDialogForDeletingAlert() {
        // The delete button only opens this confirmation; the delete itself happens in the dialog
        // listener.
        GeneralDialog.createGeneralDialog(getActivity(), "Are you sure you want to delete this alert?", "Delete Alert",
                getDeleteAlertDialogListener(), true);
    }

    protected View.OnClickListener getDeleteClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createConfirmationDialogForDeletingAlert();
            }
        };
    }

    protected GeneralDialog.DialogListener getDeleteAlertDialogListener() {
        return new GeneralDialog.DialogListener() {
            @Override
            public void OnConfirmClicked() {
                // The navigation menu is shown before the delete request is started. Cancelling
                // the dialog changes nothing.
                if(getActivity() instanceof AlertNavActivity) {
                    ((AlertNavActivity) getActivity()).showNavMenu();
                }
                // Sends the delete request to the server through the controller. In a settings
                // host the screen changes later, when the alert-deleted event reaches
                // onAlertDeletedEvent.
                navigationController.deleteAlertFromServer();
            }

            @Override
            public void OnCancelClicked() {
            }
        };
    }

    protected View.OnClickListener getEditAlertClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent wizardIntent = new Intent(getActivity(), AlertWizardActivity.class);
                // Edit opens the wizard at its preparation step instead of at a specific section.
                wizardIntent.putExtra("launchStep", AlertWizardActivity.Step.STEP_PREPARE);
                startActivity(wizardIntent);
            }
        };
    }
}
