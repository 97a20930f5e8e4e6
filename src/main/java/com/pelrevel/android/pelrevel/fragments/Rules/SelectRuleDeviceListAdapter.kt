/*
 * Adapts a list of device-health items for a StickyListHeaders list, placing each device under a
 * category header. The caller fills items, which drives the row count, rows and headers.
 * getHeaderId maps each item to a category id from 0 to 6, and getHeaderView turns that id into a
 * heading string. Rows show the device name and icon, hide the type text and type icons, and carry
 * a spoken description built from the name.
 */
package com.pelrevel.android.pelrevel.fragments.Rules

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import androidx.fragment.app.FragmentActivity
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.database.DeviceType
import com.pelrevel.android.pelrevel.databinding.MasterSettingsDeviceBinding
import com.pelrevel.android.pelrevel.databinding.ViewDeviceHeaderRuleBinding
import com.pelrevel.android.pelrevel.interfaces.ProvidesDeviceHealth
import com.pelrevel.android.pelrevel.utils.DeviceTypeProvider
import com.pelrevel.phone.R
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter
import javax.inject.Inject

class SelectRuleDeviceListAdapter(activity: FragmentActivity) : BaseAdapter(), StickyListHeadersAdapter {

    @Inject
    lateinit var deviceTypeProvider: DeviceTypeProvider

    private val inflater: LayoutInflater = LayoutInflater.from(activity)
    /**
     * Replacing this list does not notify the adapter, so the caller must call
     * notifyDataSetChanged afterwards.
     */
    var items: List<ProvidesDeviceHealth> = emptyList()

    init {
        // Injection in init makes deviceTypeProvider ready before any header id is computed.
        PelreVelApplication.getAppComponent().inject(this)
    }

    override fun getCount(): Int {
        return items.size
    }

    /**
     * Items sharing an id are grouped under one header, so the list should be ordered by these ids
     * for each category to show once.
     */
    override fun getHeaderId(position: Int): Long {
        val item = this.items[position]
        return when (item.deviceType) {
            DeviceType.CAMERA -> 0
            // HA devices are split by their type id. For example, an item whose type equals the id
            // found for "Door Lock" gets 2 and the locks header, while any unmatched HA type gets
            // 1.
            DeviceType.HADEVICE -> {
                when (item.type) {
                    // Each of these lookups runs once for every header id request.
                    deviceTypeProvider.getDeviceTypeId2("Door Lock") -> 2L
                    deviceTypeProvider.getDeviceTypeId2("Thermostat") -> 5L
                    deviceTypeProvider.getDeviceTypeId2("Garage Door") -> 6L
                    else -> 1L
                }
            }
            DeviceType.SENSOR -> 4
            else -> 3
        }
    }

    override fun getHeaderView(position: Int, convertView: View?, parent: ViewGroup): View {
        val binding: ViewDeviceHeaderRuleBinding = if (convertView == null) {
            ViewDeviceHeaderRuleBinding.bind(inflater.inflate(R.layout.view_device_header_rule, parent, false))
        } else {
            ViewDeviceHeaderRuleBinding.bind(convertView)
        }
        val view = binding.getRoot()
        binding.headerTextView.let {
            // Headers are skipped by accessibility services, so only the rows below are read out.
            binding.rootView.importantForAccessibility = ViewGroup.IMPORTANT_FOR_ACCESSIBILITY_NO
            // Ids outside 0 to 6 match no branch, and a recycled header would keep its old text.
            when (getHeaderId(position).toInt()) {
                0 -> it.text = parent.context.getString(R.string.cameras)
                1 -> it.text = parent.context.getString(R.string.lights_and_appliances)
                2 -> it.text = parent.context.getString(R.string.locks)
                3 -> it.text = parent.context.getString(R.string.security_devices)
                4 -> it.text = parent.context.getString(R.string.sensors)
                5 -> it.text = parent.context.getString(R.string.thermostats)
                6 -> it.text = parent.context.getString(R.string.garage_doors)
            }
        }
        return view
    }

    override fun getItem(position: Int): Any {
        return items[position]
    }

    override fun getItemId(position: Int): Long {
        // Row ids come from the device's own id rather than its position.
        return items[position].id
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val masterSettingsDeviceBinding: MasterSettingsDeviceBinding = if (convertView == null) {
            MasterSettingsDeviceBinding.bind(inflater.inflate(R.layout.master_settings_device, parent, false))
        } else {
            MasterSettingsDeviceBinding.bind(convertView)
        }
        val view = masterSettingsDeviceBinding.getRoot()
        val device = items[position]
        val deviceName = device.name
        masterSettingsDeviceBinding.settingsDeviceListNameTv.let {
            it.text = deviceName
            masterSettingsDeviceBinding.settingsDeviceListTypeTv.visibility = View.GONE
            masterSettingsDeviceBinding.iconImageView.setImageResource(device.deviceIconId)
            masterSettingsDeviceBinding.typeIconImageView.visibility = View.GONE
            masterSettingsDeviceBinding.type2IconImageView.visibility = View.GONE
            masterSettingsDeviceBinding.rootView.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
            (masterSettingsDeviceBinding.rootView as View).contentDescription = view.context.getString(R.string.add_rule_prefix_cont_desc, it.text)
        }
        return view
    }

    companion object
}
