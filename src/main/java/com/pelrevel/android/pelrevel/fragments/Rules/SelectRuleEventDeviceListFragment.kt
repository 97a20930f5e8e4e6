/*
 * Shows the devices that can start a rule in a sticky-header list, and passes the tapped one to
 * the host activity through AddRulesConfigurationListener. onCreateView injects the providers,
 * builds the list with collectDevices, hands it to a SelectRuleDeviceListAdapter and keeps it in
 * devices so a tap can be mapped back to its device. Each report carries the "position" argument
 * from newInstance, a type label and two device values. onAttach fails early when the host
 * activity is not a listener. Both the class and collectDevices are open, and collectDevices
 * leaves out cameras when running as SelectRulePreconditionDeviceListFragment.
 */
package com.pelrevel.android.pelrevel.fragments.Rules

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.providers.BarrierProvider
import com.pelrevel.android.pelrevel.dagger.providers.BaseProvider
import com.pelrevel.android.pelrevel.dagger.providers.CameraProvider
import com.pelrevel.android.pelrevel.dagger.providers.HAToggleDeviceProvider
import com.pelrevel.android.pelrevel.dagger.providers.QuarizoProvider
import com.pelrevel.android.pelrevel.dagger.providers.KeypadProvider
import com.pelrevel.android.pelrevel.dagger.providers.RepeaterProvider
import com.pelrevel.android.pelrevel.dagger.providers.RuleProvider
import com.pelrevel.android.pelrevel.dagger.providers.SensorProvider
import com.pelrevel.android.pelrevel.dagger.providers.ThermostatProvider
import com.pelrevel.android.pelrevel.dagger.providers.UnknownProvider
import com.pelrevel.android.pelrevel.database.DeviceType
import com.pelrevel.android.pelrevel.databinding.FragmentRulesSelectDeviceBinding
import com.pelrevel.android.pelrevel.extensions.lifecycleViewBinding
import com.pelrevel.android.pelrevel.interfaces.AddRulesConfigurationListener
import com.pelrevel.android.pelrevel.interfaces.ProvidesDeviceHealth
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.models.comparators.ProvidesDeviceHealthComparator
import com.pelrevel.android.pelrevel.models.ha.BaseHADevice
import com.pelrevel.android.pelrevel.utils.Logging
import se.emilsjolander.stickylistheaders.StickyListHeadersListView
import java.util.Collections
import javax.inject.Inject

open class SelectRuleEventDeviceListFragment : Fragment() {

    @Inject
    lateinit var cameraProvider: CameraProvider

    @Inject
    lateinit var sensorProvider: SensorProvider

    @Inject
    lateinit var baseProvider: BaseProvider

    @Inject
    lateinit var keypadProvider: KeypadProvider

    @Inject
    lateinit var quarizoProvider: QuarizoProvider
    
    @Inject
    lateinit var repeaterProvider: RepeaterProvider

    @Inject
    lateinit var haToggleDeviceProvider: HAToggleDeviceProvider

    @Inject
    lateinit var thermostatProvider: ThermostatProvider

    @Inject
    lateinit var barrierProvider: BarrierProvider

    @Inject
    lateinit var unknownProvider: UnknownProvider

    @Inject
    lateinit var ruleProvider: RuleProvider

    /**
     * Orders the devices within each group that collectDevices sorts.
     */
    val comparator = ProvidesDeviceHealthComparator()

    /**
     * The click listener reads this list by row position, so it must hold rows in the same order
     * as the adapter's items.
     */
    var devices : MutableList<ProvidesDeviceHealth> = mutableListOf()

    private val binding by lifecycleViewBinding { FragmentRulesSelectDeviceBinding.inflate(layoutInflater) }

    var listView : StickyListHeadersListView? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Injection has to happen before collectDevices runs, because reading a lateinit provider
        // before it is set throws UninitializedPropertyAccessException.
        PelreVelApplication.appComponent.inject(this)

        listView = binding.stickyHeaderListView

        var adapter = SelectRuleDeviceListAdapter(requireActivity())

        val allDevices = collectDevices()

        devices = allDevices
        adapter.items = devices
        adapter.notifyDataSetChanged()

        listView?.setAdapter(adapter)

        binding.addDeviceBtn.setOnClickListener(RuleFragmentClickListener(10, this))

        // Each branch reports the "position" argument (0 when the fragment has no arguments), a
        // type label and the device's id and type. For example, a keypad tapped in a fragment
        // created with newInstance(3) reports 3, "keypad" and that keypad's id and type.
        listView?.setOnItemClickListener { parent, view, position, id ->

            when(devices[position].deviceType) {
                DeviceType.CAMERA -> {
                    (activity as? AddRulesConfigurationListener)?.onEventDeviceSelected(arguments?.getInt("position", 0) ?: 0, "camera", devices[position].id, devices[position].type)
                }
                DeviceType.SENSOR -> {
                    (activity as? AddRulesConfigurationListener)?.onEventDeviceSelected(arguments?.getInt("position", 0) ?: 0, "sensor", devices[position].id, devices[position].type)
                }
                DeviceType.BASE -> {
                    (activity as? AddRulesConfigurationListener)?.onEventDeviceSelected(arguments?.getInt("position", 0) ?: 0, "base", devices[position].id, devices[position].type)
                }
                DeviceType.QUARIZO -> {
                    (activity as? AddRulesConfigurationListener)?.onEventDeviceSelected(arguments?.getInt("position", 0) ?: 0, "quarizo", devices[position].id, devices[position].type)
                }
                DeviceType.KEYPAD -> {
                    (activity as? AddRulesConfigurationListener)?.onEventDeviceSelected(arguments?.getInt("position", 0) ?: 0, "keypad", devices[position].id, devices[position].type)
                }
                DeviceType.REPEATER -> {
                    (activity as? AddRulesConfigurationListener)?.onEventDeviceSelected(arguments?.getInt("position", 0) ?: 0, "repeater", devices[position].id, devices[position].type)
                }
                DeviceType.HADEVICE -> {
                    // HA devices are cast to BaseHADevice so that modelId and deviceClass can be
                    // sent in place of id and type.
                    val device = devices[position] as BaseHADevice
                    (activity as? AddRulesConfigurationListener)?.onEventDeviceSelected(arguments?.getInt("position", 0) ?: 0, "ha", device.modelId, device.deviceClass)
                }
                else -> {
                    // Other device types are only logged, so the activity gets no callback for
                    // them.
                    Logging.v("unknown device type = ${devices[position].deviceType}")
                }
            }

        }

        // The empty-state layout is chosen once, from the list built at creation time.
        binding.noDevicesLayout.visibility = if (devices.isEmpty()) View.VISIBLE else View.GONE

        return binding.root
    }

    /**
     * Builds the list in a fixed group order: cameras, HA lights and unknown devices, HA locks,
     * base/repeater/keypad/quarizo, sensors, thermostats, barriers. Each group is sorted on its
     * own, so groups stay together. Sensors, thermostats and barriers keep the order their
     * providers return.
     */
    open fun collectDevices(): ArrayList<ProvidesDeviceHealth> {
        var all = mutableListOf<ProvidesDeviceHealth>()
        var special = mutableListOf<ProvidesDeviceHealth>()

        // The runtime type check lets the precondition subclass reuse this method while leaving
        // out every camera.
        if ((this is SelectRulePreconditionDeviceListFragment) == false) // don't show cameras at all
            all.addAll(cameraProvider.findAllCameras())

        // HA lights, unknown HA devices and locks are offered only while the subscription is
        // active, and only the ones marked visible.
        if (ApplicationStateManager.sharedInstance.isSubscriberActive()) {
            haToggleDeviceProvider.findLights().forEach {
                if (it.isVisible)
                    special.add(it)
            }
            (unknownProvider.findAll() as List<BaseHADevice>).forEach {
                if (it.isVisible)
                    special.add(it)
            }
            // Lights and unknown devices form one group, so the comparator mixes them together
            // instead of keeping them apart.
            Collections.sort(special, comparator)
            all.addAll(special)

            // A new list keeps the locks in their own sorted group after the lights.
            special = mutableListOf()
            haToggleDeviceProvider.findLocks().forEach {
                if (it.isVisible)
                    special.add(it)
            }
            Collections.sort(special, comparator)
            all.addAll(special)
        }

        // Resetting here stops a subscriber's locks from being added to the list a second time
        // with the next group.
        special = mutableListOf()

        special.addAll(baseProvider.findAll())
        special.addAll(repeaterProvider.findAll() as List<ProvidesDeviceHealth>)
        special.addAll(keypadProvider.findAll() as List<ProvidesDeviceHealth>)
        special.addAll(quarizoProvider.findAll() as List<ProvidesDeviceHealth>)
        Collections.sort(special, comparator)
        all.addAll(special)

        for (sensor in sensorProvider.getAllSensors()) {
            // A sensor is listed only when the rule component has an entry for its type that
            // offers events. A missing entry drops the sensor without any message.
            val component = ruleProvider.ruleComponent.findSensorComponent(sensor.type)
            if (component != null && component.events.isOptionAvailable)
                all.add(sensor)
        }

        if (ApplicationStateManager.sharedInstance.isSubscriberActive()) {
            // Thermostats are added without an isVisible filter, unlike the barriers that follow.
            all.addAll(thermostatProvider.findAll() as List<ProvidesDeviceHealth>)

            special = mutableListOf()
            (barrierProvider.findAll() as List<BaseHADevice>).forEach {
                if (it.isVisible)
                    special.add(it)
            }
            all.addAll(special)
        }

        // On the JVM mutableListOf creates an ArrayList, so this cast succeeds.
        return all as ArrayList<ProvidesDeviceHealth>
    }

    companion object {
        const val TAG = "SelectRuleEventDeviceListFragment"

        /**
         * Stores the rule position that the click listener reads back for every device it reports.
         */
        fun newInstance(
            position: Int
        ) = SelectRuleEventDeviceListFragment().apply {
            arguments = bundleOf(
                "position" to position
            )
        }

    }

    /**
     * Being final, this check stays in force in subclasses, so a host without the listener fails
     * here rather than the safe casts in the click handler silently skipping the callback.
     */
    final override fun onAttach(context: Context) {
        super.onAttach(context)

        // Activities containing this fragment must implement its callbacks.
        if (activity !is AddRulesConfigurationListener) {
            throw IllegalStateException("Activity must implement AddRulesConfigurationListener")
        }
    }
}
