/*
 * Runs the alert wizard step where the user chooses a trigger category from eight buttons, each
 * paired with a TriggerType. onCreateView reads the type already in the navigation controller's
 * configuration, sets the step's completion state from it and pairs each button with a drawable in
 * iconResourceMap. It then calls setupTypeButton for each button, which highlights the one
 * matching the saved type and attaches the click listener. Finally it hides the soft keyboard.
 */
package com.pelrevel.android.pelrevel.fragments.Alert

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.ui.listeners.ViewClickListener
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.databinding.FragmentAlertTriggerCategoryBinding
import com.pelrevel.android.pelrevel.extensions.lifecycleViewBinding
import com.pelrevel.android.pelrevel.models.TriggerHelper
import com.pelrevel.android.pelrevel.models.alerts.AlertNavigationController
import com.pelrevel.android.pelrevel.utils.TriggerType
import com.pelrevel.android.pelrevel.views.DTVTextView
import com.pelrevel.phone.R
import javax.inject.Inject

class AlertTriggerCategoryFragment : Fragment() {

    //region injected dependencies
    @Inject
    lateinit var triggerHelper: TriggerHelper
    //endregion

    var triggerType: TriggerType? = null
    /**
     * Nullable, and every use is null-safe. Without a controller the buttons still show, but no
     * type is preselected and the step state does not change.
     */
    var navigationController: AlertNavigationController? = null

    /**
     * Pairs each button with its drawable. Nothing in this class reads it back.
     */
    val iconResourceMap = HashMap<DTVTextView, Int>()
    val binding by lifecycleViewBinding { FragmentAlertTriggerCategoryBinding.inflate(layoutInflater) }

    init {
        PelreVelApplication.getAppComponent().inject(this)
    }

    /**
     * Set only when a button matches the saved type during setup, so it stays null when no type
     * was chosen yet.
     */
    var selectedButton: TextView? = null

    /**
     * triggerType must be read before the setupTypeButton calls, since each call compares its
     * button's type against it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        triggerType = navigationController?.configuration?.triggerType

        navigationController?.markStepIncomplete()
        if (triggerType != null) {
            navigationController?.markStepComplete()
        }
        iconResourceMap[binding.btnTriggerSensor] = R.drawable.alert_sensor
        iconResourceMap[binding.btnTriggerAlarm] = R.drawable.alert_alarm
        iconResourceMap[binding.btnTriggerArmDisarm] = R.drawable.alert_arm_disarm
        iconResourceMap[binding.btnTriggerDeviceTrouble] = R.drawable.alert_device_trouble
        iconResourceMap[binding.btnTriggerSensorTrouble] = R.drawable.alert_sensor_trouble
        iconResourceMap[binding.btnTriggerCellularTrouble] = R.drawable.alert_cellular_trouble
        iconResourceMap[binding.btnTriggerBroadbandTrouble] = R.drawable.alert_broadband_trouble
        iconResourceMap[binding.btnTriggerPhoneLineTrouble] = R.drawable.alert_phoneline_trouble

        setupTypeButton(binding.btnTriggerSensor, TriggerType.SENSOR)
        setupTypeButton(binding.btnTriggerAlarm, TriggerType.ALARM)
        setupTypeButton(binding.btnTriggerArmDisarm, TriggerType.USER)
        setupTypeButton(binding.btnTriggerDeviceTrouble, TriggerType.DEVICE_TROUBLE)
        setupTypeButton(binding.btnTriggerSensorTrouble, TriggerType.SENSOR_TROUBLE)
        setupTypeButton(binding.btnTriggerCellularTrouble, TriggerType.CELLULAR_TROUBLE)
        setupTypeButton(binding.btnTriggerBroadbandTrouble, TriggerType.BROADBAND_TROUBLE)
        setupTypeButton(binding.btnTriggerPhoneLineTrouble, TriggerType.PHONELINE_TROUBLE)

        // Closes any keyboard left open for this window by a previous step.
        val inputMethodManager = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(binding.root.windowToken, 0)

        return binding.root
    }

    /**
     * Only ever adds the selected background and never clears it. For example, a saved type of
     * USER highlights btnTriggerArmDisarm.
     */
    fun setupTypeButton(btnTriggerType: DTVTextView, type: TriggerType) {
        if (triggerType != null && type == triggerType) {
            selectedButton = btnTriggerType
            btnTriggerType.setBackgroundResource(R.drawable.sb_bg_white_selected)
        }

        // Selects the clicked trigger type with its trigger (the alarm and trouble types have one)
        // and marks the step as done
        btnTriggerType.setOnClickListener(ViewClickListener(11, this, type))
    }
}
