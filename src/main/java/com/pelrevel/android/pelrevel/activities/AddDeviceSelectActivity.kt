/*
 * Shows the device types a user can add, filtered from the injected provider by system version,
 * and sends a tap on one to the matching setup screen. onCreate injects dependencies, builds the
 * filtered list and, on a V4 system that systemStatusProvider reports as disconnected, appends an
 * extra smart home hub entry tagged -99. onItemClick dispatches on the tapped entry.
 * DeviceSelectionAdapter draws each entry and gives the -99 entry its own sticky header, while
 * every other entry gets an empty Space header.
 */
package com.pelrevel.android.pelrevel.activities

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.Space
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.providers.KeypadProvider
import com.pelrevel.android.pelrevel.dagger.providers.RepeaterProvider
import com.pelrevel.android.pelrevel.databinding.ActivitySelectTypeOfDeviceBinding
import com.pelrevel.android.pelrevel.databinding.ListItemDeviceAddBinding
import com.pelrevel.android.pelrevel.databinding.ViewDeviceHeaderBinding
import com.pelrevel.android.pelrevel.extensions.setAccessibilityActionFromResource
import com.pelrevel.android.pelrevel.fragments.MessageDialogFragment
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.models.add_device.DeviceType
import com.pelrevel.android.pelrevel.models.ha.HADeviceType
import com.pelrevel.android.pelrevel.utils.DeviceTypeProvider
import com.pelrevel.android.pelrevel.utils.SmartHomeHubSetupController
import com.pelrevel.phone.R
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter
import javax.inject.Inject

class AddDeviceSelectActivity : BaseActivity(), AdapterView.OnItemClickListener {
    companion object {
        const val DEFAULT_ID = 0
    }

    private lateinit var binding: ActivitySelectTypeOfDeviceBinding

    /**
     * Filled by PelreVelApplication.appComponent.inject in onCreate; reading any of these three
     * fields before that throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var deviceTypeProvider: DeviceTypeProvider
    @Inject
    lateinit var keypadProvider: KeypadProvider
    @Inject
    lateinit var repeaterProvider: RepeaterProvider

    override val toolbarTitle: String
        get() = getString(R.string.add_device)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PelreVelApplication.appComponent.inject(this)
        binding = ActivitySelectTypeOfDeviceBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.navTitle?.setText(R.string.add_device)
        binding.backButton?.setOnClickListener { onBackPressed() }
        binding.headerTitle.setText(R.string.select_type_of_security_device)
        binding.headerDescription.setText(R.string.what_kind_of_device_are_you_setting_up)

        // Wrapping the provider's list in a new ArrayList lets the loop below remove entries
        // without changing the provider's own collection.
        val deviceTypes = ArrayList(deviceTypeProvider.deviceTypes)

        // Keep only security devices other than repeaters. Also filter based on system version
        deviceTypes.indices.reversed().forEach {
            // Indices run from last to first, so removeAt only shifts entries that have already
            // been checked and none is skipped.
            val deviceType = deviceTypes[it]
            if (deviceType.isSecurityDevice && deviceType.rootName != "Repeater") {
                val isV4FlowDevice = deviceType.deviceTypeId == 15
                // The && binds tighter than ||. For example, on a V4 system an entry with id 3 is
                // removed and id 15 is kept, while on a V3 system id 15 is removed. If neither
                // flag is set, every security entry passes.
                if (ApplicationStateManager.sharedInstance.isV4System && !isV4FlowDevice ||
                    ApplicationStateManager.sharedInstance.systemStatusProvider.find().isV3 && isV4FlowDevice
                ) {
                    deviceTypes.removeAt(it)
                }
            } else {
                deviceTypes.removeAt(it)
            }
        }

        if (ApplicationStateManager.sharedInstance.isV4System) {
            if (systemStatusProvider.find().isSystemDisconnected) {
                // The -99 passed here is the value onItemClick and getHeaderId test to recognise
                // this entry. Because it is added last, it sits after all filtered entries and
                // under its own header.
                val smartHomeHubDeviceType = HADeviceType(
                    "security",
                    -1,
                    -99,
                    getString(R.string.smart_home_hub)
                )
                deviceTypes.add(smartHomeHubDeviceType)
            }
        }

        val adapter = DeviceSelectionAdapter(deviceTypes)
        binding.listView.adapter = adapter
        binding.listView.setOnItemClickListener(this)

    }

    override fun onItemClick(adapterView: AdapterView<*>, view: View, position: Int, id: Long) {
        // A second tap that lands after finish() would otherwise start another setup screen.
        if (isFinishing) {
            return
        }
        // The cast holds because DeviceSelectionAdapter.getItem returns entries of the
        // HADeviceType list.
        val item = adapterView.adapter.getItem(position) as HADeviceType

        // The hub entry opens SmartHomeHubReplaceActivity at the PLACE_SMART_HOME_HUB step,
        // passing the step under the "stepKey" extra.
        if (item.deviceTypeId == -99) {
            val key = SmartHomeHubSetupController.SmartHomeHubSetupStep.PLACE_SMART_HOME_HUB
            val intent = Intent(
                this@AddDeviceSelectActivity, SmartHomeHubReplaceActivity::class.java
            )
            intent.putExtra("stepKey", key)
            startActivity(intent)
            finish()
        } else {
            // If the id is unknown, deviceType is null, the automation test is false, and matching
            // moves on to the later branches.
            val deviceType = deviceTypeProvider.getByDeviceTypeId(item.deviceTypeId)

            // Branches are tested top to bottom and only the first match runs, so an automation
            // type is never treated as a keypad or repeater.
            when {
                deviceType?.type == "automation" -> {
                    AddHaDeviceProgressActivity.start(this@AddDeviceSelectActivity, item.deviceTypeId)
                    finish()
                }
                deviceTypeProvider.getDeviceTypeId2("Keypad") == item.deviceTypeId -> {
                    val keypads = keypadProvider.findAll()

                    // Restrict Number of Keypads Setup to Maximum Allotment
                    if (keypads.size >= resources.getInteger(R.integer.add_keypad_max_keypads_allowed)) {
                        MessageDialogFragment.show(
                            this,
                            0,
                            null,
                            getString(R.string.add_keypad_error_keypad_count_exceeded_limit)
                        )
                    } else {
                        AddDeviceProgressActivity.start(this@AddDeviceSelectActivity, item.rootName)
                        finish()
                    }
                }
                // Matching here goes through typesByRootName by the item's rootName, not by id. A
                // missing key yields null and the test is false.
                deviceTypeProvider.typesByRootName[item.rootName]?.rootName == "Blue Keypad" -> {
                    AddV4DeviceActivity.launchWithoutDeviceId(
                        activity = this@AddDeviceSelectActivity,
                        deviceType = DeviceType.BlueKeypad(),
                        toolbarTitle = getString(R.string.title_add_security_device)
                    )
                    finish()
                }
                deviceTypeProvider.getDeviceTypeId2("Repeater") == item.deviceTypeId -> {
                    val repeaters = repeaterProvider.findAll()

                    // Restrict Number of Repeaters Setup to Maximum Allotment
                    if (repeaters.size >= resources.getInteger(R.integer.add_repeater_max_repeaters_allowed)) {
                        MessageDialogFragment.show(
                            this,
                            0,
                            null,
                            getString(R.string.add_repeater_error_repeater_count_exceeded_limit)
                        )
                    } else {
                        AddDeviceProgressActivity.start(this@AddDeviceSelectActivity, item.rootName)
                        finish()
                    }
                }
                deviceTypeProvider.typesByRootName[item.rootName]?.rootName == "Keychain" -> {
                    // Unlike the other launch branches, this one does not call finish, so this
                    // screen remains beneath the new one.
                    AddV4DeviceActivity.launchWithoutDeviceId(
                        activity = this,
                        deviceType = DeviceType.KeychainRemote(),
                        toolbarTitle = getString(R.string.add_keychain_remote)
                    )
                }
                else -> {
                    // Any type not matched above goes through the generic add flow, keyed by
                    // rootName.
                    AddDeviceProgressActivity.start(this@AddDeviceSelectActivity, item.rootName)
                    finish()
                }
            }
        }
    }

    /**
     * Holds the list built in onCreate and never changes it, so positions stay stable for
     * onItemClick.
     */
    private class DeviceSelectionAdapter(val deviceTypes: ArrayList<HADeviceType>) : BaseAdapter(), StickyListHeadersAdapter {
        override fun getCount(): Int {
            return deviceTypes.size
        }

        /**
         * StickyListHeaders groups neighbouring rows that share a header id. All ordinary rows
         * share 0, and only the -99 hub row gets 1.
         */
        override fun getHeaderId(position: Int): Long {
            return when {
                deviceTypes[position].deviceTypeId == -99 -> 1L
                else -> 0L
            }
        }

        /**
         * A recycled header view may be of either kind. Header 0 needs a Space, and header 1
         * inflates a fresh layout when convertView is null or a Space, and otherwise rebinds the
         * view passed in. For example, a Space recycled into the hub row is replaced by an
         * inflated header.
         */
        override fun getHeaderView(position: Int, convertView: View?, parent: ViewGroup): View? {
            val headerId = getHeaderId(position).toInt()
            var formedHeaderView = convertView
            when (headerId) {
                0 -> { // Empty Space to remove header(s)
                    if (formedHeaderView !is Space) {
                        formedHeaderView = Space(parent.context)
                    }
                }
                1 -> {
                    val binding = if (formedHeaderView == null || formedHeaderView is Space) {
                        val view = LayoutInflater.from(parent.context).inflate(
                            R.layout.view_device_header, parent, false
                        )
                        formedHeaderView = view
                        ViewDeviceHeaderBinding.bind(view)
                    } else {
                        ViewDeviceHeaderBinding.bind(formedHeaderView!!)
                    }

                    val header = parent.context.getString(R.string.replace_security_device)
                    binding.headerTextView.text = header
                }
            }
            return formedHeaderView
        }

        override fun getItem(position: Int): Any {
            return deviceTypes[position]
        }

        /**
         * Returning deviceTypeId means the id argument of onItemClick equals the entry's
         * deviceTypeId, which is -99 for the hub row.
         */
        override fun getItemId(position: Int): Long {
            return deviceTypes[position].deviceTypeId.toLong()
        }

        /**
         * A recycled convertView is rebound rather than inflated again. Its text is always
         * overwritten, so no stale name from an earlier row remains.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val binding = if (convertView == null) {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.list_item_device_add, parent, false
                )
                ListItemDeviceAddBinding.bind(view)
            } else {
                ListItemDeviceAddBinding.bind(convertView)
            }
            val addItemTextView = binding.deviceAddItemTv
            val deviceType = deviceTypes[position]
            addItemTextView.text = deviceType.suggestedName
            // Expose the add action to accessibility services
            addItemTextView.setAccessibilityActionFromResource(R.string.add_device_action_content_desc)
            return binding.root
        }
    }

}
