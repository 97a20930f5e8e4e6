/*
 * Shows one alert's details as readable sentences, for the alert whose id comes from the fragment
 * arguments. Each time the fragment resumes, and on each update event for the same alert,
 * refreshView reads the stored alert, wraps it in a new AlertConfiguration held by
 * navigationController, and fills in the name, the enabled switch, a timeframe sentence, a "via"
 * users line, a trigger sentence and a camera actions line. Colored spans and clickable parts are
 * added only for alerts that are not system generated. The fragment listens for bus events only
 * between onResume and onPause. In that window, delete and update events for the same alert either
 * toggle the delete progress overlay, re-render the view or ask for the details pane to be
 * removed. The switch listener and the delete dialog listener both act through the same
 * navigationController configuration that the last refresh built.
 */
package com.pelrevel.android.pelrevel.fragments.Alert

import android.content.Intent
import android.os.Bundle
import android.text.Spanned
import android.text.SpannableString
import android.text.format.DateFormat
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton

import androidx.fragment.app.Fragment

import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.activities.AlertWizardActivity
import com.pelrevel.android.pelrevel.activities.SwipeBackActivity
import com.pelrevel.android.pelrevel.dagger.providers.AlertProvider
import com.pelrevel.android.pelrevel.dagger.providers.CameraProvider
import com.pelrevel.android.pelrevel.dagger.providers.ConnectionInfoProvider
import com.pelrevel.android.pelrevel.dagger.providers.UserProvider
import com.pelrevel.android.pelrevel.databinding.FragmentAlertOverviewBinding
import com.pelrevel.android.pelrevel.events.AlertDeletedEvent
import com.pelrevel.android.pelrevel.events.AlertUpdatedEvent
import com.pelrevel.android.pelrevel.events.SettingsEvents
import com.pelrevel.android.pelrevel.extensions.lifecycleViewBinding
import com.pelrevel.android.pelrevel.fragments.GeneralDialog
import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.manager.NetworkConnectionManager
import com.pelrevel.android.pelrevel.models.Alert
import com.pelrevel.android.pelrevel.models.Camera
import com.pelrevel.android.pelrevel.models.Sensor
import com.pelrevel.android.pelrevel.models.User
import com.pelrevel.android.pelrevel.models.alerts.AlertConfiguration
import com.pelrevel.android.pelrevel.models.alerts.AlertNavigationController
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.DateUtils
import com.pelrevel.android.pelrevel.utils.TriggerType
import com.pelrevel.android.pelrevel.views.DTVTextView
import com.pelrevel.phone.R

import javax.inject.Inject

class AlertOverviewFragment : Fragment() {

    //region Params
    @Inject lateinit var alertProvider: AlertProvider

    /**
     * These localized words are cached in onCreate and stay null until then. refreshView uses them
     * both to build sentences and to find where to place color spans.
     */
    var betweenText: String? = null
    @Inject lateinit var cameraProvider: CameraProvider
    @Inject lateinit var connectionInfoProvider: ConnectionInfoProvider
    var andText: String? = null
    var occursText: String? = null
    var doesNotOccurText: String? = null        //Trigger occurs text for the DTVTextView
    var whenText: String? = null
    var byText: String? = null
    var willText: String? = null
    /**
     * refreshView replaces its configuration on every run. EnabledSwitchListener and
     * DeleteAlertDialogListener read that configuration later, so they always act on the most
     * recently rendered alert.
     */
    var navigationController: AlertNavigationController? = null  //initialized in onCreate()
    /**
     * This is assigned in onCreateView. refreshView uses it, and refreshView first runs from
     * onResume, after the view exists.
     */
    lateinit var deleteButton: DTVTextView
    /**
     * This is created once per view in onCreateView. Every refresh reattaches this same instance
     * to the settings switch.
     */
    var enabledSwitchListener: EnabledSwitchListener? = null

    @Inject lateinit var userProvider: UserProvider

    //View binding
    private val binding by lifecycleViewBinding { FragmentAlertOverviewBinding.inflate(layoutInflater) }

    /**
     * Injection happens when the object is constructed rather than in a lifecycle callback.
     * Because of that, the providers can be used from onCreate onward.
     */
    init {
        PelreVelApplication.appComponent.inject(this)
    }

    /**
     * These shared listener instances are reused across refreshes for the clickable parts of the
     * trigger and camera sentences. The integer is handed to AlertOverviewClickListener unchanged.
     */
    val triggerClickListener = AlertOverviewClickListener(this, 6)
    val defaultClickListener = AlertOverviewClickListener(this, 0)
    val userClickListener = AlertOverviewClickListener(this, 1)
    val cameraClickListener = AlertOverviewClickListener(this, 2)

    /**
     * While a finger is on the settings switch, swipe-back on the host activity is turned off:
     * ACTION_DOWN disables it, and ACTION_UP or ACTION_CANCEL re-enables it.
     */
    private val swipeBypassTouchListener = object : View.OnTouchListener {
        override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
            val activity: SwipeBackActivity?
            try {
                // The nullable cast yields null when the fragment is detached, and it throws when
                // the host is some other activity type. The catch handles that second case.
                activity = getActivity() as SwipeBackActivity?
            }catch (e: Throwable) {
                //Host activity can't be used for swipe-back control; leave the event alone
                return false
            }
            when(motionEvent.action) {
                MotionEvent.ACTION_DOWN ->
                    if (activity != null) {
                        activity.swipeBackEnabled = false
                    }
                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_CANCEL ->
                    if (activity != null) {
                        activity.swipeBackEnabled = true
                    }
                else -> {}
            }
            // Returning false does not consume the event, so the switch still receives the touch
            // and toggles normally.
            return false
        }
    }
    //endregion
    //region Fragment lifecycle management
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //Initialize navigation controller
        navigationController = AlertNavigationController()

        // Resource lookups need an attached context, which is why these run in onCreate rather
        // than in the field initializers.
        betweenText = getString(R.string.between)
        andText = getString(R.string.and)
        getString(R.string.trigger)
        occursText = getString(R.string.occurs)
        doesNotOccurText = getString(R.string.doesNotOccur)
        whenText = getString(R.string.`when`)
        byText = getString(R.string.by)
        willText = getString(R.string.will)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is produced by lifecycleViewBinding from layoutInflater. The delete button
        // lives inside the footer layout included in that binding.
        deleteButton = binding.footerDelete.deleteText
        deleteButton.setText(R.string.remove_alert)
        enabledSwitchListener = EnabledSwitchListener(this)
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        // After unregistering, bus events posted while the fragment is paused are not delivered.
        // onResume makes up for this by re-reading the alert.
        BusProvider.getInstance().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        BusProvider.getInstance().register(this)

        // refreshView runs after registering, so any change to the stored alert during the pause
        // is picked up. Events posted from this point on also reach the fragment.
        refreshView()
    }
    //endregion
    //region Helpers
    val alertId: Long?
        get() {
            // This is null only when there are no arguments at all. If arguments exist but have no
            // "id" key, Bundle.getLong returns 0, which is then used as the id.
            val args = arguments
            return args?.getLong("id")
        }

    /**
     * This returns the "any user" string when the configuration allows any user. Otherwise it
     * returns the full names of the non-null users joined by ", ". For example, users A, null, B
     * give "A, B", and an empty list gives an empty string.
     */
    private fun describeUsers(alertConfig: AlertConfiguration) : String {
        var userDescription = ""
        if (alertConfig.isArmDisarmAlertForAnyUser) {
            userDescription = getString(R.string.any_user)
        }
        else {
            //Build list of users
            for (alertUser in alertConfig.users) {
                if (alertUser != null) {
                    // Emptiness is checked with isBlank. So if the first name is only whitespace,
                    // the next name replaces it instead of being appended after a comma.
                    if (userDescription.isBlank()) {
                        userDescription = alertUser.fullName
                    } else {
                        userDescription = userDescription + ", " + alertUser.fullName
                    }
                }
            }
        }
        return userDescription
    }

    /**
     * The wizard opens at the given step, with the current alertId so it edits this alert. The
     * click listeners call this method.
     */
    fun launchWizard(step: AlertWizardActivity.Step) {
        val intent = Intent(activity, AlertWizardActivity::class.java)
        intent.putExtra("launchStep", step)
        intent.putExtra("alertId", alertId)
        startActivity(intent)
    }

    /**
     * This is the only place the overview UI is built. It is called from onResume and from
     * onAlertUpdatedEvent when the updated id matches.
     */
    private fun refreshView() {
        val storedAlert = alertId?.let { alertProvider.alertDataRepository.getById(it) }
        val alert = if (storedAlert != null) Alert(storedAlert) else null
        // This becomes true only when a stored alert was found and the id is non-null. If it stays
        // false, the details pane is asked to close at the end of the method.
        var alertShown = false
        if (alert != null) {
            // A fresh configuration is built from the alert on each refresh, replacing the one the
            // switch and delete listeners would otherwise edit.
            navigationController?.configuration = AlertConfiguration(alert)

            //Set up alert name
            binding.alertNameDTVNormalTextView.setText(alert.name)

            //Build settings switch
            val alertConfiguration = navigationController?.configuration
            if (alertConfiguration != null) {
                if (alertConfiguration.isSystemGenerated) {
                    // For system-generated alerts the listener is removed, so the switch state can
                    // never reach the server. In the valid case the switch is hidden further down.
                    binding.settingsSwitch.setOnCheckedChangeListener(null)
                } else {
                    // The listener is detached before isChecked is set, so loading the stored
                    // state does not trigger onCheckedChanged and resend the configuration.
                    binding.settingsSwitch.setOnCheckedChangeListener(null)
                    binding!!.settingsSwitch.isChecked = alertConfiguration.isEnabled
                    binding!!.settingsSwitch.setOnCheckedChangeListener(enabledSwitchListener)

                    //Keep swipe-back from acting while the switch is touched
                    binding!!.settingsSwitch.setOnTouchListener(
                        swipeBypassTouchListener
                    )
                }
            }

            // The comment's value 3 and the edit button's value 4 are passed straight to
            // AlertOverviewClickListener. Fresh instances are created on every refresh.
            deleteButton.setOnClickListener(
                AlertOverviewClickListener(
                    this,
                    3
                )
            ) //3 = delete button
            binding.editButton.setOnClickListener(AlertOverviewClickListener(this, 4))

            //Configure the alert from the triggered server definition alert
            alertConfiguration?.configureAlert(alert)

            if (alertConfiguration != null) {
                if (alertConfiguration.isAlertValid) {
                    binding.alertNameDTVNormalTextView.visibility = View.VISIBLE
                    binding.invalidAlertContentViewGroup.visibility = View.GONE
                    binding.alertScrollView.visibility = View.VISIBLE

                    //Set up visibility based on system generated
                    if (alertConfiguration.isSystemGenerated) {
                        binding!!.enabledSwitch.visibility = View.GONE
                        // INVISIBLE hides the delete button while keeping its space in the footer.
                        // GONE would remove that space.
                        deleteButton.visibility = View.INVISIBLE
                    } else {
                        binding!!.enabledSwitch.visibility = View.VISIBLE
                        deleteButton.visibility = View.VISIBLE
                    }

                    // The device's 24-hour setting decides whether hours are shown as raw numbers
                    // or passed through DateUtils.formatClock.
                    val is24Hour = DateFormat.is24HourFormat(activity)
                    var timeframeSpannable: String? = null
                    if (alertConfiguration != null) {
                        //region "between X:00am and Y:00pm"
                        //Days of week - Always
                        val dateText: String?
                        var timeText: String? = null

                        // When the alert is always active, dateText is the "always" string and
                        // timeText stays null. Otherwise the selected days are listed in
                        // Monday-to-Sunday order. For example, monday and friday give "Monday,
                        // Friday", and no days selected gives null.
                        if (alertConfiguration.isAlways) {
                            dateText = getString(R.string.always)
                        } else {
                            dateText = if (!alertConfiguration.isAlways) {
                                val days = StringBuilder()
                                if (alertConfiguration.monday)
                                    days.append("Monday")
                                if (alertConfiguration.tuesday) {
                                    if (days.length > 0)
                                        days.append(", ")
                                    days.append("Tuesday")
                                }
                                if (alertConfiguration.wednesday) {
                                    if (days.length > 0)
                                        days.append(", ")
                                    days.append("Wednesday")
                                }
                                if (alertConfiguration.thursday) {
                                    if (days.length > 0)
                                        days.append(", ")
                                    days.append("Thursday")
                                }
                                if (alertConfiguration.friday) {
                                    if (days.length > 0)
                                        days.append(", ")
                                    days.append("Friday")
                                }
                                if (alertConfiguration.saturday) {
                                    if (days.length > 0)
                                        days.append(", ")
                                    days.append("Saturday")
                                }
                                if (alertConfiguration.sunday) {
                                    if (days.length > 0)
                                        days.append(", ")
                                    days.append("Sunday")
                                }
                                if (days.length > 0)
                                    days.toString()
                                else
                                    null
                            } else
                                null

                            //Time of day - 24-hour or 12-hour clock
                            timeText = if (!alertConfiguration.anytime &&
                                (alertConfiguration.startTimeHour != 0 || alertConfiguration.endTimeHour != 0) &&
                                alertConfiguration.startTimeHour >= 0
                            ) {
                                val startTime = if (is24Hour)
                                    alertConfiguration.startTimeHour
                                else
                                    DateUtils.formatClock(alertConfiguration.startTimeHour, -1)
                                val endTime = if (is24Hour)
                                    alertConfiguration.endTimeHour
                                else
                                    DateUtils.formatClock(alertConfiguration.endTimeHour, -1)
                                betweenText + " " + startTime + " " +
                                        andText + " " + endTime
                            } else {
                                getString(R.string.allDay)
                            }
                        }

                        val youWillBeAlerted = getString(R.string.you_will_be_alerted)
                        // The timeframe sentence is the "you will be alerted" text followed by the
                        // day list and the time text, each preceded by a space and skipped when
                        // null.
                        val timeframeFormatted = StringBuilder(youWillBeAlerted)
                        if (dateText != null) {
                            timeframeFormatted.append(" ")
                            timeframeFormatted.append(dateText)
                        }

                        if (timeText != null) {
                            timeframeFormatted.append(" ")
                            timeframeFormatted.append(timeText)
                        }

                        timeframeSpannable = timeframeFormatted.toString()
                        // Span bounds come from the first occurrence of each piece within the
                        // final sentence. The pieces are therefore located by text, not by a
                        // tracked offset.
                        val timeframeSpannableBuilder = SpannableString(timeframeSpannable)

                        //Set color of days, if not system generated
                        if (dateText != null && !alertConfiguration.isSystemGenerated) {
                            val timeframeTextColor = resources.getColor(R.color.sb_ocean_blue)
                            val timeframeSpan: ForegroundColorSpan = ForegroundColorSpan(timeframeTextColor)
                            timeframeSpannableBuilder.setSpan(
                                timeframeSpan,
                                timeframeSpannable.indexOf(dateText),
                                timeframeSpannable.indexOf(dateText) + dateText.length,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }

                        //Set legends if it is specific times of day
                        if (timeText != null) {
                            //Color of actionText
                            val actionTextColor = resources.getColor(R.color.sb_ocean_blue)
                            val timeTextSpan = ForegroundColorSpan(actionTextColor)
                            timeframeSpannableBuilder.setSpan(
                                timeTextSpan,
                                timeframeSpannable.indexOf(timeText),
                                timeframeSpannable.indexOf(timeText) + timeText.length,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )

                            // Inside a time range, the connecting "between" and "and" words get
                            // their own span color, separate from the hours.
                            if (timeText.contains(betweenText!!)) {
                                //Color of timeText for "between"
                                val betweenTextColor = resources.getColor(R.color.sb_626264)
                                val betweenColorSpan = ForegroundColorSpan(betweenTextColor)
                                timeframeSpannableBuilder.setSpan(
                                    betweenColorSpan,
                                    timeframeSpannable.indexOf(betweenText!!),
                                    timeframeSpannable.indexOf(betweenText!!) + betweenText!!.length,
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                                //Color of timeText for "and"
                                val andTextColor = resources.getColor(R.color.sb_626264)
                                val andColorSpan = ForegroundColorSpan(andTextColor)
                                timeframeSpannableBuilder.setSpan(
                                    andColorSpan,
                                    timeframeSpannable.indexOf(andText!!),
                                    timeframeSpannable.indexOf(andText!!) + andText!!.length,
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                            }
                        }
                        binding!!.timeframeDTVNormalTextView.setText(timeframeSpannableBuilder)

                        // The timeframe sentence is clickable only for user-editable alerts.
                        // System-generated alerts stay read-only here.
                        if (!alertConfiguration.isSystemGenerated) {
                            binding!!.timeframeDTVNormalTextView.setOnClickListener(
                                AlertOverviewClickListener(this, 5)
                            )
                        }
                    }
                    //endregion
                    //region "via <users>"
                    //Build list of users
                    val userDescBuilder = StringBuilder()
                    // The "via" line joins the full names from getAlertUserList. When the list is
                    // null or empty, the whole line is hidden.
                    val users: List<User>? = alertConfiguration.getAlertUserList()
                    if (users != null) {
                        for (user in users) {
                            if (userDescBuilder.length > 0)
                                userDescBuilder.append(", ")
                            userDescBuilder.append(user.fullName)
                        }
                    }

                    val userDescription = userDescBuilder.toString()
                    var userFormatted: String? = null

                    if (userDescription.length > 0) {
                        userFormatted = getString(R.string.via) + " " + userDescription
                        val userBuilder =
                            SpannableString(userFormatted)

                        //Set color of users
                        val actionTextColor = resources.getColor(R.color.sb_ocean_blue)
                        val actionTextSpan = ForegroundColorSpan(actionTextColor)

                        // Only the names are colored. The "via" prefix keeps the view's default
                        // color.
                        userBuilder.setSpan(
                            actionTextSpan,
                            userFormatted.indexOf(userDescription),
                            userFormatted.indexOf(userDescription) + userDescription.length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        binding!!.viaDTVNormalTextView.setText(userBuilder)
                        binding.viaDTVNormalTextView.setVisibility(View.VISIBLE)
                    } else
                        binding.viaDTVNormalTextView.setVisibility(View.GONE)
                    //endregion

                    //region "when Z sensor trigger occurs"
                    val triggerBuilder = StringBuilder(whenText!!)
                    triggerBuilder.append(" ")

                    //Trigger breakdown type Sensor, Mode, User, System
                    var triggerDescription: String? = null
                    // Any exception while describing the trigger leaves triggerDescription null.
                    // The third line of the content description then stays empty, while the other
                    // sections are still rendered.
                    try {
                        val triggerType = alertConfiguration.triggerType
                        var triggerOptionText: String? = null
                        val clickListener: AlertOverviewClickListener
                        var optionString: String? = null
                        var triggerStateString: String? = null
                        var userSelected = false
                        when (triggerType) {
                            TriggerType.SENSOR -> {
                                val sensors = alertConfiguration.sensors
                                triggerBuilder.append(joinSensorNames(sensors))
                                triggerBuilder.append(" ")
                                triggerBuilder.append(getString(R.string.trigger))
                                triggerOptionText = joinSensorNames(sensors)
                                // For sensor triggers, the occurs or does-not-occur choice is
                                // shown only when the navigation controller would not skip the
                                // details step for these sensors. If there is no controller, it is
                                // shown.
                                userSelected =
                                    if (navigationController != null) !navigationController!!.shouldSkipDetails(
                                        sensors
                                    ) else true
                                clickListener = defaultClickListener
                            }
                            TriggerType.ALARM -> {
                                triggerOptionText = alertConfiguration.alertTrigger?.triggerName
                                triggerBuilder.append(alertConfiguration.alertTrigger?.triggerName)
                                clickListener = triggerClickListener
                            }
                            TriggerType.USER -> {
                                triggerOptionText = alertConfiguration.alertTrigger?.triggerName
                                triggerBuilder.append(alertConfiguration.alertTrigger?.triggerName)
                                // A "by <users>" clause is added only when the user list is
                                // non-null. The same text is kept as optionString so it can be
                                // made clickable.
                                if (alertConfiguration.users != null) {
                                    triggerBuilder.append(" ")
                                    triggerBuilder.append(byText)
                                    triggerBuilder.append(" ")
                                    triggerBuilder.append(describeUsers(alertConfiguration))
                                    optionString = describeUsers(alertConfiguration)
                                }
                                userSelected = true
                                clickListener = userClickListener
                            }
                            TriggerType.DEVICE_TROUBLE, TriggerType.SENSOR_TROUBLE, TriggerType.CELLULAR_TROUBLE, TriggerType.BROADBAND_TROUBLE, TriggerType.PHONELINE_TROUBLE -> {
                                triggerOptionText = alertConfiguration.alertTrigger?.triggerName
                                triggerBuilder.append(alertConfiguration.alertTrigger?.triggerName)
                                clickListener = triggerClickListener
                            }

                            else -> {
                                // For unhandled trigger types, no subject is added to the
                                // sentence. The clickable option text is empty and the occurs
                                // state is still shown.
                                triggerOptionText = ""
                                userSelected = true
                                clickListener = defaultClickListener
                            }
                        }


                        // When userSelected is true, the configuration's occurs flag chooses
                        // between occurs and does-not-occur, and that word becomes clickable. When
                        // it is false, the text always reads "occurs" and no state link is added.
                        if (userSelected) {
                            if (alertConfiguration != null) {
                                if (alertConfiguration.occurs == true) {
                                    triggerStateString = occursText

                                } else {
                                    triggerStateString = doesNotOccurText

                                }
                            }
                            triggerBuilder.append(" ")
                            triggerBuilder.append(if (alertConfiguration?.occurs == true) occursText else doesNotOccurText)    //Set whether trigger occurs or does not occur label
                        } else {

                            triggerBuilder.append(" ")
                            triggerBuilder.append(occursText)    //Set whether trigger occurs or does not occur label
                        }

                        triggerDescription = triggerBuilder.toString()
                        binding!!.whenTextView.text = triggerDescription

                        //Assign listener to details
                        if (alertConfiguration != null && !alertConfiguration!!.isSystemGenerated) {
                            binding!!.whenTextView.setClickListener(triggerOptionText, clickListener)
                            if (optionString != null)
                                binding!!.whenTextView.setClickListener(
                                    optionString,
                                    defaultClickListener
                                )
                            //Set occurs label
                            if (triggerStateString != null)
                                binding!!.whenTextView.setClickListener(
                                    triggerStateString,
                                    userClickListener
                                )
                        }
                    } catch (e: Exception) {
                        //Trigger description is left out of the content description
                        triggerDescription = null
                    }
                    // Accessibility text is the timeframe, "via" and trigger sentences on separate
                    // lines, without the color spans.
                    binding!!.alertDescriptionLayout.contentDescription = StringBuilder()
                        .append(timeframeSpannable).append("\n")
                        .append(userFormatted ?: "").append("\n")
                        .append(triggerDescription ?: "").toString()
                    //endregion

                    //region "Camera One will Take Photo(s), Camera 2..."
                    val cameras = if (alertConfiguration != null)
                        if (alertConfiguration.isAllCameras())
                            cameraProvider.findAllCameras()
                        else
                            alertConfiguration.selectedCameras
                    else
                        emptyList<Camera>()
                    if (cameras != null && cameras.size > 0) {
                        binding!!.cameraActionTitleDTVNormalTextView.setVisibility(View.VISIBLE)
                        binding!!.cameraActionTextView.setVisibility(View.VISIBLE)
                        val cameraBuilder = StringBuilder()
                        for (camera in cameras) {
                            if (cameraBuilder!!.length > 0)
                                cameraBuilder!!.append(", ")

                            // A triggerActionType of 1 is shown as "record video", and any other
                            // value as "take photo". For example, this gives "Front will Take
                            // Photo" for one camera, with further cameras joined by ", ".
                            val action = if (camera.triggerActionType == 1)
                                getString(R.string.record_video)
                            else
                                getString(R.string.take_photo)
                            cameraBuilder!!.append(camera.name)
                            cameraBuilder!!.append(" ")
                            cameraBuilder!!.append(willText)
                            cameraBuilder!!.append(" ")
                            cameraBuilder!!.append(action)
                        }

                        binding!!.cameraActionTextView.text = cameraBuilder.toString()
                        binding!!.cameraActionTextView.setContentDescription(cameraBuilder.toString())
                        //assign listeners for camera clicks
                        for (camera in cameras) {
                            // Each camera name becomes a clickable part that uses the shared
                            // cameraClickListener.
                            binding!!.cameraActionTextView.setClickListener(
                                camera.name,
                                cameraClickListener
                            )
                        }
                    } else {
                        binding!!.cameraActionTitleDTVNormalTextView.setVisibility(View.GONE)
                        binding!!.cameraActionTextView.setVisibility(View.GONE)
                    }
                    //endregion
                } else {
                    // For an invalid alert, the name and the switch are hidden and the
                    // invalid-content group is shown. The scroll view is only made invisible, so
                    // it keeps its layout space.
                    binding!!.alertNameDTVNormalTextView.visibility = View.GONE
                    binding!!.invalidAlertContentViewGroup.visibility = View.VISIBLE
                    binding!!.alertScrollView.visibility = View.INVISIBLE
                    binding!!.enabledSwitch.visibility = View.GONE
                }
            }

            val id = alertId
            if (id != null) {
                // The delete progress overlay stays visible as long as ApplicationStateManager's
                // timeoutServices holds an entry for this alert id. This lets a re-rendered view
                // keep showing the overlay.
                if (ApplicationStateManager.sharedInstance.timeoutServices.get(id) != null) {
                    binding.deleteProgressLayout.visibility = View.VISIBLE
                } else {
                    binding.deleteProgressLayout.visibility = View.GONE
                }
                alertShown = true
            }
        }

        //No alert to show for this id
        if (!alertShown) {
            // Asks the host to close the details pane when no stored alert matches the id or there
            // is no id.
            BusProvider.getInstance().post(SettingsEvents.RemoveDetailsEvent())
        }
    }
    //endregion
    //region Event handlers
    @Subscribe
    fun onAlertDeleteFailedEvent(deleteFailed: SettingsEvents.AlertDeleteFailedEvent) {
        // The delete started and failed events carry an alert id. Only events for the alert shown
        // here toggle its progress overlay.
        val alertId = deleteFailed.alertId

        if (alertId == this.alertId) {
            binding.deleteProgressLayout.setVisibility(View.GONE)
        }
    }

    @Subscribe
    fun onAlertDeleteStartedEvent(deleteStarted: SettingsEvents.AlertDeleteStartedEvent) {
        val alertId = deleteStarted.alertId

        if (alertId == this.alertId) {
            binding.deleteProgressLayout.setVisibility(View.VISIBLE)
        }
    }

    @Subscribe
    fun onAlertDeletedEvent(alertDeletedEvent: AlertDeletedEvent) {
        // The isResumed check means only the currently visible overview asks for the details pane
        // to be removed when its alert is deleted.
        val id = alertDeletedEvent.deletedAlert.modelId
        if (id == alertId && isResumed) {
            BusProvider.getInstance().post(SettingsEvents.RemoveDetailsEvent())
        }
    }

    @Subscribe
    fun onAlertUpdatedEvent(updatedEvent: AlertUpdatedEvent) {
        val currAlertId = alertId
        // This local alertId shadows the property, so the property value is read into currAlertId
        // first.
        val alertId = updatedEvent.updatedAlert.modelId

        if (currAlertId == alertId) {
            refreshView()
        }
    }
    //endregion

    inner class EnabledSwitchListener(private val fragment: AlertOverviewFragment) :
        CompoundButton.OnCheckedChangeListener {

        override fun onCheckedChanged(
            compoundButton: CompoundButton,
            isChecked: Boolean
        ) {
            //Send this to the server
            val config = fragment.navigationController?.configuration

            // The enabled flag is set on the shared configuration before sending. Without a
            // configuration, nothing is sent and the switch keeps its new state.
            config?.isEnabled = isChecked
            if (config != null) {
                try {
                    config.sendAlertConfigurationToServer()
                } catch (t: IllegalStateException) {
                    //Restore the previous switch state without notifying this listener
                    compoundButton.setOnCheckedChangeListener(null)
                    compoundButton.setChecked(!isChecked)
                    compoundButton.setOnCheckedChangeListener(this)
                    ToastHelper.showWarningResource(R.string.failed_to_update_alert)
                }
            }

        }

    }

    companion object {
        /**
         * This joins sensor names with ", ". For example, Door and Window give "Door, Window". The
         * result is appended to the trigger sentence and also used as its clickable part.
         */
        fun joinSensorNames(sensors: List<Sensor>) : String {
            var sensorNames = ""
            for (sensor in sensors) {
                if (sensorNames == "")
                    sensorNames = sensor.name
                else
                    sensorNames = sensorNames + ", " + sensor.name
            }
            return sensorNames
        }
    }

    /**
     * This is a nested class rather than an inner one, so it reaches the fragment only through the
     * reference passed in.
     */
    class DeleteAlertDialogListener(private val fragment: AlertOverviewFragment) :
        GeneralDialog.DialogListener {

        override fun OnConfirmClicked() {
            // Deletion is attempted only when both the device network and connectionInfoProvider
            // report a connection. Each failed check shows its own warning toast.
            val hasInternetConnection = NetworkConnectionManager.instance.isConnected
            if (hasInternetConnection) {
                if (fragment.connectionInfoProvider.isConnected) {
                    val navigationController = fragment.navigationController
                    navigationController?.deleteAlertFromServer()
                } else {
                    ToastHelper.showWarning(fragment.getString(R.string.failed_to_communicate_with_server_please_try_again))
                }
            } else {
                ToastHelper.showWarning(fragment.getString(R.string.network_not_available))
            }
        }

        /**
         * Cancelling leaves the alert and the view untouched.
         */
        override fun OnCancelClicked() {
            //Do nothing
        }
    }
}
