/*
 * Shows a list of equipment categories the user may add and routes a tapped category to its add
 * flow or to an explanatory dialog. `onCreate` injects dependencies, picks the categories from
 * subscription state and subscriber service flags, and hands them to the inner adapter.
 * `onItemClick` reads the chosen category back from that adapter by position. The `blueOnly` flag
 * comes from the launching intent the first time and from saved state after recreation, and it is
 * forwarded only to the camera flow.
 */
package com.pelrevel.android.pelrevel.activities

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.providers.AlertProvider
import com.pelrevel.android.pelrevel.dagger.providers.CameraProvider
import com.pelrevel.android.pelrevel.dagger.providers.SubscriberServiceProvider
import com.pelrevel.android.pelrevel.databinding.ActivityAddEquipmentSelectBinding
import com.pelrevel.android.pelrevel.databinding.SbListItemSimpleWithIconBinding
import com.pelrevel.android.pelrevel.fragments.MessageDialogFragment
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.utils.DeviceTypeProvider
import com.pelrevel.phone.R
import javax.inject.Inject

class AddEquipmentSelectionActivity : BaseActivity(), AdapterView.OnItemClickListener {

    private lateinit var binding: ActivityAddEquipmentSelectBinding
    /**
     * Set once in `onCreate`, written back in `onSaveInstanceState`, and passed on only when
     * CAMERAS is chosen.
     */
    private var blueOnly: Boolean = false

    @Inject
    internal lateinit var alertProvider: AlertProvider

    @Inject
    internal lateinit var subscriberServiceProvider: SubscriberServiceProvider

    @Inject
    internal lateinit var cameraProvider: CameraProvider

    @Inject
    internal lateinit var deviceTypeProvider: DeviceTypeProvider

    /**
     * Declaration order matters, because `values()` in `onCreate` lists categories in this order
     * when every category is offered.
     */
    enum class EquipmentType(@StringRes val textResId: Int, @StringRes val contentDescription: Int){
        CAMERAS(R.string.cameras, R.string.cameras_content_description),
        CHIMES_REPEATERS(R.string.camera_hub_chimes_and_repeaters, R.string.chimes_and_repeaters_content_description),
        LOCK(R.string.locks, R.string.locks_content_description),
        LIGHTS_APPLIANCES(R.string.lights_and_appliances, R.string.lights_and_appliances_content_description),
        THERMOSTATS(R.string.thermostats, R.string.thermostats_content_description),
        GARAGE_DOOR(R.string.garage_door_controllers, R.string.garage_door_controllers_content_description),
        SENSORS(R.string.sensors, R.string.sensors_content_description),
        SECURITY_DEVICES(R.string.security_devices, R.string.security_devices_content_description),
        SECURITY_SYSTEM(R.string.security_system, R.string.security_system_content_description);

        /**
         * The `when` below is used as an expression, so it must cover every constant, and a new
         * constant fails to compile until it gets an icon here.
         */
        @get:DrawableRes
        val imageResId: Int
            get() {
                return when (this) {
                    CAMERAS -> R.drawable.ic_indoor_camera
                    CHIMES_REPEATERS -> R.drawable.ic_chimer
                    LIGHTS_APPLIANCES -> R.drawable.ic_bulb_off
                    LOCK -> R.drawable.ic_lock
                    GARAGE_DOOR -> R.drawable.ic_garage_door
                    SECURITY_DEVICES -> R.drawable.ic_entry_keypad
                    SECURITY_SYSTEM -> R.drawable.ic_base
                    SENSORS -> R.drawable.ic_sysstatus_sensortype_4
                    THERMOSTATS -> R.drawable.ic_thermostat
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAddEquipmentSelectBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Injection has to come before the `subscriberServiceProvider.find()` call below, since
        // reading an uninitialized `lateinit` property throws.
        PelreVelApplication.appComponent.inject(this)

        // Saved state wins over the intent, so recreation keeps the value, and a missing extra
        // defaults to false.
        blueOnly = if (savedInstanceState != null) savedInstanceState.getBoolean(BLUE_ONLY)
        else intent.getBooleanExtra(BLUE_ONLY, false)

        val state = ApplicationStateManager.getSharedInstance()
        if (!state.isLargeScreen) {
            // These binding properties are nullable, so the `?.` calls do nothing on layouts that
            // lack these views.
            binding.headerContent?.visibility= View.GONE
        }

        binding.rightNavImage?.visibility = View.GONE
        binding.navTitle?.setText(R.string.add_device)
        binding.backButton?.setOnClickListener(BackClickListener(this))
        val subscriberServices = subscriberServiceProvider.find()
        val adapter = AddDeviceAdapter()
        val typeList = ArrayList<EquipmentType>()

        // An inactive subscription is checked first and yields three fixed categories whatever the
        // services are. If the subscription is active but `find()` returns null, the list stays
        // empty. For example, V3 with light automation and a burglary alarm service gives all nine
        // categories minus SECURITY_SYSTEM, eight rows in declaration order.
        if (state.isSubscriptionInactive) {
            typeList.add(EquipmentType.CAMERAS)
            typeList.add(EquipmentType.CHIMES_REPEATERS)
            typeList.add(EquipmentType.SECURITY_SYSTEM)
        }
        else if(subscriberServices != null) {
            if(state.isV3OrHigher) {
                if (subscriberServices.isLightAutomation) {
                    val list = EquipmentType.values().toMutableList()
                    // This makes a second `find()` call, and `== true` treats a null result the
                    // same as false, so SECURITY_SYSTEM is kept in that case.
                    if (subscriberServiceProvider.find()?.isBurglaryAlarmService == true) {
                        list.remove(EquipmentType.SECURITY_SYSTEM)
                    }
                    typeList.addAll(list)
                } else {
                    typeList.add(EquipmentType.CAMERAS)
                    typeList.add(EquipmentType.CHIMES_REPEATERS)
                    typeList.add(EquipmentType.SECURITY_DEVICES)
                    typeList.add(EquipmentType.SENSORS)
                }
            }
            else{
                typeList.add(EquipmentType.CAMERAS)
                typeList.add(EquipmentType.SECURITY_SYSTEM)
            }
        }

        // This must be assigned before the adapter is attached, because `getCount` reads the
        // `lateinit` list as soon as the list view queries it.
        adapter.typeList = typeList

        binding.listView.adapter = adapter
        binding.listView.onItemClickListener = this
    }

    override val toolbarTitle: String get() = getString(R.string.add_device)

    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        // The cast holds because `AddDeviceAdapter.getItem` returns entries of `typeList`.
        val equipmentType = parent.adapter.getItem(position) as AddEquipmentSelectionActivity.EquipmentType
        when (equipmentType) {
            EquipmentType.CAMERAS -> startActivity(
                    Intent(this@AddEquipmentSelectionActivity,
                            AddCameraTypeSelectionActivity::class.java)
                            .putExtra(BLUE_ONLY, blueOnly))

            EquipmentType.SECURITY_SYSTEM-> {
                // The preference flag is written before the security system flow starts, so it is
                // already stored when that activity launches.
                ApplicationStateManager.getSharedInstance().getAppPreferenceProvider().putBoolean("addingBaseFromCameraOnly", true)
                startActivity(Intent(this@AddEquipmentSelectionActivity, SelectSecuritySystemTypeActivity::class.java))
            }

            // Sensors need V3 or higher and a count below the integer resource limit. With a limit
            // of 3 and 3 sensors present, `3 < 3` fails and the limit dialog appears instead.
            EquipmentType.SENSORS ->  if(ApplicationStateManager.getSharedInstance().isV3OrHigher) {

                if (sensorProvider.getAllSensors().size < resources.getInteger(R.integer.add_sensor_max_sensors_allowed)) {
                    startActivity(Intent(this@AddEquipmentSelectionActivity, AddSensorSelectActivity::class.java))
                } else {
                    MessageDialogFragment.show(this@AddEquipmentSelectionActivity, 0, null, resources.getString(R.string.add_sensor_max_sensors_exceeded_limit))
                }
            } else{
                MessageDialogFragment.show(this@AddEquipmentSelectionActivity, 0, null, getString(R.string.add_sensors_from_app_not_supported_desc))
            }

            // The same V3 gate applies here, but there is no count limit for security devices.
            EquipmentType.SECURITY_DEVICES -> if(ApplicationStateManager.getSharedInstance().isV3OrHigher) {
                startActivity(Intent(this, AddDeviceSelectActivity::class.java))
            } else{
                MessageDialogFragment.show(this@AddEquipmentSelectionActivity, 0, null, getString(R.string.add_security_device_app_not_supported_desc))
            }

            EquipmentType.CHIMES_REPEATERS -> startActivity(Intent(this@AddEquipmentSelectionActivity, AddChimeRepeaterTypeSelectionActivity::class.java))
            // The four home-automation categories go through `addHaDevice`, each passing a fixed
            // type name string.
            EquipmentType.LIGHTS_APPLIANCES -> addHaDevice("Switch")
            EquipmentType.LOCK -> addHaDevice("Door Lock")
            EquipmentType.GARAGE_DOOR -> addHaDevice("Garage Door")
            EquipmentType.THERMOSTATS -> addHaDevice("Thermostat")
        }
    }

    /**
     * Turns the name into an id with `getDeviceTypeId2` and passes that id to
     * `AddHaDeviceProgressActivity.start`.
     */
    private fun addHaDevice(name: String) {
        val deviceType = deviceTypeProvider.getDeviceTypeId2(name)
        AddHaDeviceProgressActivity.start(this@AddEquipmentSelectionActivity, deviceType)
    }

    /**
     * Declared as an inner class so it can call the activity's `getString` when binding rows.
     */
    inner class AddDeviceAdapter : BaseAdapter() {

        internal lateinit var typeList: ArrayList<AddEquipmentSelectionActivity.EquipmentType>

        override fun getCount(): Int = typeList.size

        override fun getItem(position: Int): Any = typeList[position]

        /**
         * Every id is 0, so click handling relies on `position` alone.
         */
        override fun getItemId(position: Int): Long = 0

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            // A recycled row is re-bound rather than inflated again. Every field is set below, so
            // no stale text, icon or background carries over.
            val binding = if (convertView == null) {
                SbListItemSimpleWithIconBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.sb_list_item_simple_with_icon, parent, false))
            } else {
                SbListItemSimpleWithIconBinding.bind(convertView)
            }

            val equipmentType = getItem(position) as AddEquipmentSelectionActivity.EquipmentType
            val text = getString(equipmentType.textResId)
            binding.label.text = text
            binding.iconImage.setImageResource(equipmentType.imageResId)

            // The background depends on where the row sits. A single row is fully rounded. With 3
            // rows, position 0 gets the top-rounded background, position 1 the plain one, and
            // position 2 the bottom-rounded one.
            val backgroundResId = if (position == 0) {
                if (count > 1)
                    R.drawable.sb_rounded_top_bg_white
                else R.drawable.sb_rounded_bg_white
            } else if (position == count - 1) {
                R.drawable.sb_rounded_bottom_bg_white
            } else
                R.drawable.sb_bg_white

            binding.root.setBackgroundResource(backgroundResId)
            val contentDescription = getString(equipmentType.contentDescription)
            // The row's content description comes from the enum's separate string, not from the
            // label text.
            binding.root.contentDescription = contentDescription
            return binding.root
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The flag is written before `super` so it is included in the bundle that `onCreate` later
        // reads.
        outState.putBoolean(BLUE_ONLY, blueOnly)
        super.onSaveInstanceState(outState)
    }

    companion object {
        /**
         * The same key names the incoming intent extra, the saved-state entry and the extra
         * forwarded to the camera flow.
         */
        const val BLUE_ONLY = "blueOnly"
    }
}
