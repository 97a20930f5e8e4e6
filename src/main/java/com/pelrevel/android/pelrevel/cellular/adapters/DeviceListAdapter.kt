/*
 * Fills a sticky-header device list in which each ProvidesDeviceHealth in devices becomes one row,
 * and getHeaderId sorts rows into sections whose titles getHeaderView picks from the same ids.
 * getView binds a name, a status line, a main icon and up to two status icons. It first picks
 * status text by device type, then lets the camera, base, controller and repeater branches
 * overwrite that text and the icon visibility. The caller must set devices, systemStatus and
 * gsmStatus before rows bind, and selectedId with selectedDeviceType marks the highlighted row on
 * large screens. Camera rows read signal strength from cameraPalpitationTracker and start tracking
 * every camera that is bound.
 */
package com.pelrevel.android.pelrevel.cellular.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.palpitate.CameraPalpitationTracker
import com.pelrevel.android.pelrevel.database.DeviceType
import com.pelrevel.android.pelrevel.database.SubscriberServices
import com.pelrevel.android.pelrevel.databinding.MasterSettingsDeviceBinding
import com.pelrevel.android.pelrevel.databinding.ViewDeviceHeaderBinding
import com.pelrevel.android.pelrevel.interfaces.ProvidesDeviceHealth
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.model.GsmStatus
import com.pelrevel.android.pelrevel.models.Camera
import com.pelrevel.android.pelrevel.models.CameraSignalStrength
import com.pelrevel.android.pelrevel.models.CameraState
import com.pelrevel.android.pelrevel.models.GridController
import com.pelrevel.android.pelrevel.models.Repeater
import com.pelrevel.android.pelrevel.models.SystemStatus
import com.pelrevel.android.pelrevel.models.ha.BaseHADevice
import com.pelrevel.android.pelrevel.models.ha.Unknown
import com.pelrevel.android.pelrevel.utils.DeviceTypeProvider
import com.pelrevel.android.pelrevel.utils.GCTypeHelper
import com.pelrevel.android.pelrevel.utils.StringUtils
import com.pelrevel.android.pelrevel.utils.wifi.WifiUtils
import com.pelrevel.phone.R
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter
import java.text.DecimalFormat

class DeviceListAdapter(
    private val cameraPalpitationTracker: CameraPalpitationTracker,
    private val deviceTypeProvider: DeviceTypeProvider
)
    : BaseAdapter(), StickyListHeadersAdapter {

    /**
     * Rows are shown in array order, and the sticky-header list draws one header per run of
     * adjacent rows with the same header id, so each section's devices need to sit together.
     */
    var devices: Array<ProvidesDeviceHealth> = emptyArray()
    /**
     * Read by BASE and CONTROLLER rows, so it must be set before such a row is bound.
     */
    lateinit var systemStatus: SystemStatus
    /**
     * Read only by BASE rows, whose gsmSignalBars chooses the cellular icon.
     */
    lateinit var gsmStatus: GsmStatus
    /**
     * The row is drawn selected only when both this id and selectedDeviceType match the device;
     * the defaults of 0 and null match nothing of a known type.
     */
    var selectedId: Long = 0
    var selectedDeviceType: DeviceType? = null

    /**
     * Gives at most three fraction digits and drops trailing zeros: 2.0 shows as "2" and 1.23456
     * as "1.235".
     */
    private val decimalFormat = DecimalFormat("#.###")

    override fun getCount(): Int {
        return devices.size
    }

    // The header id selects the section title shown by getHeaderView
    override fun getHeaderId(position: Int): Long {
        // For HADEVICE rows the type is compared in order with ids looked up by name on each call,
        // and the first match wins. HA devices that match none of them get 1, and every type not
        // listed, such as KEYPAD or BASE, gets 3.
        return when (devices[position].deviceType) {
            DeviceType.CAMERA -> 0L
            DeviceType.REPEATER, DeviceType.CAMERA_HUB -> 7L
            DeviceType.HADEVICE -> when (devices[position].type) {
                deviceTypeProvider.getDeviceTypeId2("Door Lock") -> 2L
                deviceTypeProvider.getDeviceTypeId2("Thermostat") -> 5L
                deviceTypeProvider.getDeviceTypeId2("Garage Door") -> 6L
                else -> 1L
            }
            DeviceType.SENSOR -> 4L
            else -> 3L
        }
    }

    override fun getHeaderView(position: Int, convertView: View?, parent: ViewGroup): View {
        val context = parent.context
        val binding: ViewDeviceHeaderBinding

        if (convertView == null) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.view_device_header, parent, false)
            binding = ViewDeviceHeaderBinding.bind(view)
        } else {
            binding = ViewDeviceHeaderBinding.bind(convertView)
        }

        // Each id from getHeaderId needs a case here; an id without one gives a header with empty
        // text.
        val headerText = when (getHeaderId(position).toInt()) {
            0 -> context.getString(R.string.cameras)
            7 -> context.getString(R.string.camera_hub_chimes_and_repeaters)
            1 -> context.getString(R.string.lights_and_appliances)
            3 -> context.getString(R.string.security_devices)
            4 -> context.getString(R.string.sensors)
            2 -> context.getString(R.string.locks)
            5 -> context.getString(R.string.thermostats)
            6 -> context.getString(R.string.garage_doors)
            else -> ""
        }

        binding.headerTextView.text = headerText
        return binding.root
    }

    override fun getItem(position: Int): Any {
        return devices[position]
    }

    override fun getItemId(position: Int): Long {
        // The position is the id, so ids change when the array is reordered.
        return position.toLong()
    }

    /**
     * convertView may hold a row bound earlier to another device, so the text, colour and icon
     * states are assigned again on each call instead of relying on layout defaults.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val binding: MasterSettingsDeviceBinding
        val device: ProvidesDeviceHealth
        if (convertView == null) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.master_settings_device, parent, false)
            binding = MasterSettingsDeviceBinding.bind(view)
        } else {
            binding = MasterSettingsDeviceBinding.bind(convertView)
        }

        device = devices[position]

        if (ApplicationStateManager.getSharedInstance().isLargeScreen) {
            // Selection is set only on large screens; on other screens a recycled row keeps
            // whatever selected state it had.
            binding.root.isSelected = (selectedId == device.id && selectedDeviceType == device.deviceType)
        }
        binding.settingsDeviceListNameTv.text = device.name

        val tv = binding.settingsDeviceListTypeTv
        // First pass at the status text. KEYPAD, QUARIZO and SENSOR show problemText when it is
        // non-empty and otherwise "online". BASE shows "offline" when systemStatus reports a
        // disconnect, before it looks at problemText. Types not listed start with empty text.
        val text = when (device.deviceType) {
            DeviceType.KEYPAD -> {
                if (StringUtils.isNotEmpty(device.problemText)) device.problemText else getStringById(R.string.online)
            }
            DeviceType.QUARIZO -> {
                if (StringUtils.isNotEmpty(device.problemText)) device.problemText else getStringById(R.string.online)
            }
            DeviceType.SENSOR -> {
                if (StringUtils.isNotEmpty(device.problemText)) device.problemText else getStringById(R.string.online)
            }
            DeviceType.BASE -> {
                if (systemStatus.isSystemDisconnected) {
                    getStringById(R.string.offline)
                }
                else if (StringUtils.isNotEmpty(device.problemText)) device.problemText else getStringById(R.string.online)
            }
            DeviceType.HADEVICE -> {
                // A metered HA device that is not lost shows its reading, for example value 12.5
                // with unit W, formatted by energy_usage_value_unit.
                if (device is BaseHADevice && !device.isLost && device.isMeterAvailable) {
                    val value = decimalFormat.format(device.meter?.value)
                    val unit = device.meter?.unit
                    PelreVelApplication.getInstance().getString(R.string.energy_usage_value_unit, value, unit)
                }
                else if (device is BaseHADevice && !device.isLost && (deviceTypeProvider.getDeviceTypeId2("Unknown Device") == device.deviceClass)) {
                    val unknownDevice = device as BaseHADevice
                    val builder = StringBuilder()
                    if ((unknownDevice as Unknown).isHumiditySupported) builder.append(PelreVelApplication.getInstance().getString(R.string.humidity_param, unknownDevice.humidity.toString() + "  %"))
                    if ((unknownDevice as Unknown).isTemperatureSupported) {
                        val temperatureText = PelreVelApplication.getInstance().getString(R.string.param_fahrenheit, unknownDevice.temperature.toString())
                        if (builder.isNotEmpty()) builder.append("\n")
                        builder.append(PelreVelApplication.getInstance().getString(R.string.temperature_param, temperatureText))
                    }
                    builder.toString()
                }
                else {device.problemText}
            }
            else -> ""
        }

        // Empty text hides the line. The type-specific branches below can show it again with their
        // own text.
        if (StringUtils.isNullOrEmpty(text)) {
            tv.visibility = View.GONE
        }
        else {
            tv.visibility = View.VISIBLE
            tv.text = text
        }

        val context = parent.context
        // Default colour from the device; a camera that is upgrading firmware is turned orange
        // further down.
        tv.setTextColor(ContextCompat.getColor(context, device.textColorResId))

        val iv = binding.iconImageView
        iv.setImageResource(device.deviceIconId)

        val ivsecondIcon = binding.type2IconImageView
        val ivfirstIcon = binding.typeIconImageView

        // Camera and camera-hub rows are cast to Camera, and this branch sets the first icon, the
        // status text, the icon tint and tracking.
        if(device.deviceType == DeviceType.CAMERA || device.deviceType == DeviceType.CAMERA_HUB) {
            val camera = device as Camera

            // A connected camera shows its link type, while a disconnected or updating camera
            // shows the Wi-Fi-offline icon in the first slot.
            if (camera.isConnected && camera.stateEnum != CameraState.UPGRADING_FIRMWARE) {
                if (camera.isWireless) {
                    val cameraId = camera.modelId.toInt()
                    // The cache is keyed by modelId truncated to Int. When it holds no entry yet,
                    // both status icons stay hidden until a later bind finds one.
                    val cameraSignalStrength: CameraSignalStrength? =
                        cameraPalpitationTracker.signalStrengthCache.get(cameraId, null)
                    if (cameraSignalStrength != null) {
                        val resId = cameraSignalStrength.smallIconResourceId
                        ivfirstIcon.visibility = View.VISIBLE
                        ivfirstIcon.setImageResource(resId)
                        ivsecondIcon.visibility = View.GONE
                    } else {
                        ivfirstIcon.visibility = View.GONE
                        ivsecondIcon.visibility = View.GONE
                    }
                } else if (camera.isWired) {
                    ivfirstIcon.setImageResource(R.drawable.ic_ethernet)
                    ivfirstIcon.visibility = View.VISIBLE
                    ivsecondIcon.visibility = View.GONE
                }
            } else {
                ivfirstIcon.visibility = View.VISIBLE
                ivfirstIcon.setImageResource(R.drawable.ic_wifi_offline)
                ivsecondIcon.visibility = View.GONE
            }

            if (camera.stateEnum == CameraState.UPGRADING_FIRMWARE) {
                tv.setTextColor(ContextCompat.getColor(tv.context, R.color.text_orange))
            }

            // An idle camera that shows battery displays the battery level, unless the level is
            // -1, in which case it falls back to the state text like every other camera state.
            if (camera.shouldShowBattery() && camera.stateEnum == CameraState.IDLE) {
                tv.visibility = View.VISIBLE
                tv.text =
                    if (camera.batteryLevel != -1)
                        tv.context.getString(
                            R.string.battery_level,
                            camera.batteryLevel
                        )
                    else
                        tv.context.getString(camera.cameraStateStringResId)
            } else {
                tv.visibility = View.VISIBLE
                tv.text = tv.context.getString(camera.cameraStateStringResId)
            }

            // Tints the drawable that was just set on the main icon: black while the camera is
            // connected, the offline colour otherwise.
            val drawable = iv.drawable
            DrawableCompat.setTint(
                drawable,
                ContextCompat.getColor(
                    iv.context,
                    if (camera.isConnected) R.color.ls_black else R.color.device_icon_offline_color
                )
            )
            // Runs on every bind of a camera row, including rebinds of the same camera.
            cameraPalpitationTracker.startTracking(camera)
        }
        else if(device.deviceType == DeviceType.BASE) {
            // The second slot shows the cellular bars only when bars are known and the subscriber
            // service has GSM as primary or backup; in every other case it is hidden.
            val signalBars = gsmStatus.gsmSignalBars
            if(signalBars != null) {
                val subscriberService: SubscriberServices? = ApplicationStateManager.getSharedInstance().subscriberServiceProvider.find()
                if (subscriberService?.isGsmprimary == true || subscriberService?.isGsmbackup == true) {
                    val iconResource =
                        WifiUtils.getCellularIconResource(signalBars)
                    ivsecondIcon.visibility = View.VISIBLE
                    ivsecondIcon.setImageResource(iconResource)
                }
                else {
                    ivsecondIcon.visibility = View.GONE
                }
            }
            else {
                ivsecondIcon.visibility = View.GONE
            }

            // The first slot shows Wi-Fi strength or ethernet, and it is hidden when the system is
            // disconnected or neither link type is set.
            if (systemStatus.isConnected) {
                if (systemStatus.isWireless) {
                    val signalRssi: Number? = systemStatus.wifiRSSI
                    if (signalRssi != null) {
                        // The RSSI is truncated to Int, divided by 100 and scaled by 3, then
                        // truncated again: 70 gives 2.1 and then 2, 34 gives 1, and 33 gives 0.
                        val strength = (3 * (signalRssi.toInt() / 100.0)).toInt()
                        val resId = WifiUtils.getSignalIconResource(strength)
                        ivfirstIcon.visibility = View.VISIBLE
                        ivfirstIcon.setImageResource(resId)
                    }
                } else if (systemStatus.isWired) {
                    ivfirstIcon.visibility = View.VISIBLE
                    ivfirstIcon.setImageResource(R.drawable.ic_ethernet)
                }
                else {
                    ivfirstIcon.visibility = View.GONE
                }
            }
            else {
                ivfirstIcon.visibility = View.GONE
            }
        }
        else if(device.deviceType == DeviceType.CONTROLLER && device is GridController) {
            val helper = GCTypeHelper.sharedInstance
            // Only type 5 gets the ethernet icon, and only while systemStatus is connected.
            if (device.type == 5) {
                if (systemStatus.isConnected) {
                    ivfirstIcon.visibility = View.VISIBLE
                    ivfirstIcon.setImageResource(R.drawable.ic_ethernet)
                } else {
                    ivfirstIcon.visibility = View.GONE
                }
                ivsecondIcon.visibility = View.GONE
            }
            else {
                ivfirstIcon.visibility = View.GONE
                // INVISIBLE keeps the second slot's space in the row, unlike GONE.
                ivsecondIcon.visibility = View.INVISIBLE
            }

            if(device.problemText.isNotEmpty()) {
                tv.text = device.problemText
                tv.visibility = View.VISIBLE
            } else {
                tv.visibility = View.GONE
            }
        }
        else if(device.deviceType == DeviceType.REPEATER) {
            // Repeaters always show the status line, with problemText when it is present and
            // otherwise "online".
            val remoteLink = device as Repeater
            if(remoteLink.problemText.isNotEmpty()) {
                tv.text = remoteLink.problemText
            } else {
                tv.text = parent.context.getString(R.string.online)
            }
            tv.visibility = View.VISIBLE
            ivfirstIcon.visibility = View.GONE
        } else {
            // Every other type shows no first icon and keeps an empty space for the second one.
            ivfirstIcon.visibility = View.GONE
            ivsecondIcon.visibility = View.INVISIBLE
        }

        return binding.root
    }

    companion object {
        /**
         * Resolves strings through the application instance rather than the row's context.
         */
        private fun getStringById(id: Int): String {
            return PelreVelApplication.getInstance().getString(id)
        }
    }
}
