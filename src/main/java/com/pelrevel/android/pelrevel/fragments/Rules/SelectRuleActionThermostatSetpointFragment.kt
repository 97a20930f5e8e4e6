/*
 * Lets the user choose heat or cool and step that set point's temperature, then reports it as a
 * rule action. onCreateView injects the providers and looks up the thermostat by the "id"
 * argument. It loads or defaults the cool and heat set points, and binds the spinner and the up
 * and down buttons. The spinner decides which set point is shown and which one the done button
 * sends. The host activity must implement AddRulesConfigurationListener.
 */
package com.pelrevel.android.pelrevel.fragments.Rules

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.fragment.app.Fragment
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.providers.RuleProvider
import com.pelrevel.android.pelrevel.dagger.providers.ThermostatProvider
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.hadevice.OpMode
import com.pelrevel.android.pelrevel.databinding.FragmentRulesSelectThermostatSetpointBinding
import com.pelrevel.android.pelrevel.extensions.lifecycleViewBinding
import com.pelrevel.android.pelrevel.interfaces.AddRulesConfigurationListener
import com.pelrevel.android.pelrevel.models.ha.Thermostat
import com.pelrevel.android.pelrevel.models.ha.ThermostatSetPoint
import com.pelrevel.android.pelrevel.utils.Logging
import com.pelrevel.phone.R
import javax.inject.Inject

class SelectRuleActionThermostatSetpointFragment : Fragment() {

    companion object {
        const val TAG = "SelectRuleActionThermostatSetpointFragment"
    }

    /**
     * Injected in onCreateView, so it is unavailable before then.
     */
    @Inject
    lateinit var ruleProvider: RuleProvider

    @Inject
    lateinit var thermostatProvider: ThermostatProvider

    /**
     * The binding inflates with the fragment's own layoutInflater. The container is not used.
     */
    val binding by lifecycleViewBinding { FragmentRulesSelectThermostatSetpointBinding.inflate(layoutInflater) }

    private var thermostat: Thermostat?  = null
    /**
     * Edited in place by clickListener. Stays null when no thermostat is found.
     */
    var coolSetPoint: ThermostatSetPoint? = null
    var heatSetPoint: ThermostatSetPoint? = null

    private val modeChangeListener = object : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
            // Matches on the localized label text rather than the position, so the labels must
            // equal the strings added to dropDownMenu. Any other label leaves the visibility
            // unchanged.
            when(parent.adapter.getItem(position) as String) {
                getString(R.string.cool) -> {
                    binding.heatControlLayout.visibility = View.GONE
                    binding.coolControlLayout.visibility = View.VISIBLE
                }
                getString(R.string.heat) -> {
                    binding.heatControlLayout.visibility = View.VISIBLE
                    binding.coolControlLayout.visibility = View.GONE
                }
            }
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {
        }
    }

    // steps the heat and cool set points up or down by one degree
    private val clickListener = View.OnClickListener { view ->
        when (view.id) {
            // The steps have no bounds, so major can go below zero or past any limit.
            R.id.heatUpView -> heatSetPoint?.let { it.major = it.major + 1 }
            R.id.heatDownView -> heatSetPoint?.let { it.major = it.major - 1 }
            R.id.coolUpView -> coolSetPoint?.let { it.major = it.major + 1 }
            R.id.coolDownView -> coolSetPoint?.let { it.major = it.major - 1 }
        }
        // Both displays are refreshed after any click. A null set point would show as "null", but
        // clicks are only bound once both set points are non-null.
        binding.heatTempTextView.text = heatSetPoint?.major.toString()
        binding.coolTempTextView.text = coolSetPoint?.major.toString()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // Must run before thermostatProvider is used below.
        PelreVelApplication.getAppComponent().inject(this)

        binding.doneBtn.setOnClickListener {
            // Index 0 is heat, following the order of dropDownMenu; any other index sends the cool
            // set point. If no thermostat was found, both are null and nothing is sent.
            val setPoint = if (binding.modeSpinner.selectedItemPosition == 0) heatSetPoint else coolSetPoint
            // Sends the mode label string, not an OpMode value, as the last argument.
            setPoint?.let { (activity as? AddRulesConfigurationListener)?.onActionThermostatSetPointSelected(
                arguments?.getInt("position", 0) ?: 0,
                it.type, it.minor, it.major, it.scale, binding.modeSpinner.selectedItem as String
            ) }
        }

        // A missing "id" key reads as 0, and a null bundle also falls back to 0.
        val thermostatId = arguments?.getLong("id") ?: 0L
        // The provider's result must be a Thermostat or null. Any other type makes this cast
        // throw.
        thermostat = thermostatProvider.findById(thermostatId) as Thermostat?
        if (thermostat != null) {

            // The heat-then-cool order sets the indices that setSelection and the done button rely
            // on.
            val dropDownMenu = ArrayList<String>().apply {
                add(getString(R.string.heat))
                add(getString(R.string.cool))
            }

            dropDownMenu.let { list ->

                binding.modeSpinner.apply {

                    val adapter = ArrayAdapter(binding.root.context, R.layout.spinner_textview_right, list)
                    adapter.setDropDownViewResource(R.layout.spinner_textview_right)
                    setAdapter(adapter)

                    // A missing "type" key in an existing bundle reads as 0. OFF.ordinal is used
                    // only when there are no arguments.
                    val modeValue = arguments?.getInt("type") ?: OpMode.OFF.ordinal
                    val mode = OpMode.findByValue(modeValue)
                    // Only HEAT selects index 0. OFF, COOL or an unknown value all select cool.
                    setSelection(
                        if(mode == OpMode.HEAT) 0
                        else 1
                    )

                    // Attached after the initial selection has been set.
                    onItemSelectedListener = modeChangeListener
                }
            }

            coolSetPoint = thermostat?.getSetPoint(OpMode.COOL)
            heatSetPoint = thermostat?.getSetPoint(OpMode.HEAT)

            coolSetPoint?.let { setpoint ->

                binding.coolTempTextView.text = setpoint.major.toString()
                binding.coolTempDegreeTextView.text = "°"

            } ?: kotlin.run {

                if (Logging.LOG_LEVEL <= Log.ERROR) Log.e(TAG, "${TAG} missing cool set point, initializing...")

                // With no stored cool set point, one is created with major 72 and scale 1, so the
                // controls always have an object to edit.
                coolSetPoint = ThermostatSetPoint().apply {
                    type = OpMode.COOL.value
                    major = 72
                    scale = 1
                }

                binding.coolTempTextView.text = coolSetPoint?.major.toString()
                binding.coolTempDegreeTextView.text = "°"
            }

            heatSetPoint?.let { setpoint ->

                binding.heatTempTextView.text = setpoint.major.toString()
                binding.heatTempDegreeTextView.text = "°"

            } ?: kotlin.run {

                if (Logging.LOG_LEVEL <= Log.ERROR) Log.e(TAG, "${TAG} missing heat set point, initializing...")

                // The heat set point gets the same defaults as cool, with a HEAT type.
                heatSetPoint = ThermostatSetPoint().apply {
                    type = OpMode.HEAT.value
                    major = 72
                    scale = 1
                }

                binding.heatTempTextView.text = heatSetPoint?.major.toString()
                binding.heatTempDegreeTextView.text = "°"
            }

            // Bound only when a thermostat was found. Otherwise the buttons do nothing.
            binding.heatDownView.setOnClickListener(clickListener)
            binding.heatUpView.setOnClickListener(clickListener)

            binding.coolDownView.setOnClickListener(clickListener)
            binding.coolUpView.setOnClickListener(clickListener)

        } else {

            // Logs "null" for the id when there is no arguments bundle.
            arguments?.getLong("id").let {

                if (Logging.LOG_LEVEL <= Log.ERROR) Log.e(TAG, "${TAG} could not find a thermostat with id ${it}")
            }
        }

        return binding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Fails at attach time, before the done button can try to reach the listener.
        if (activity !is AddRulesConfigurationListener) {
            throw IllegalStateException("Activity must implement AddRulesConfigurationListener")
        }
    }
}
