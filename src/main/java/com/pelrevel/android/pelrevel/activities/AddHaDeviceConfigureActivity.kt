/*
 * Lets the user personalize a newly added home-automation device. onCreate finds the device by an
 * id taken from the saved state or the intent. It derives a display name and a starting picker
 * icon from the device's type, and shows an icon gallery when that type has more than one icon.
 * While pendingName is non-empty, a save is treated as pending: onResume and every
 * ModelUpdateEvent call finishIfSaved, which opens settings and finishes once the stored device's
 * name and icon equal deviceName and iconId. A matching PushApiFailureEvent instead clears
 * pendingName, posts SetConfigFailedEvent and re-enables the form.
 */
package com.pelrevel.android.pelrevel.activities

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.adapters.HADeviceIconAdapter
import com.pelrevel.android.pelrevel.dagger.providers.HADeviceProvider
import com.pelrevel.android.pelrevel.dagger.services.SettingsEventHandler
import com.pelrevel.android.pelrevel.database.DeviceType
import com.pelrevel.android.pelrevel.databinding.ActivityHaAddDeviceConfigureBinding
import com.pelrevel.android.pelrevel.events.ModelUpdateEvent
import com.pelrevel.android.pelrevel.events.SetConfigFailedEvent
import com.pelrevel.android.pelrevel.events.push.PushApiFailureEvent
import com.pelrevel.android.pelrevel.helpers.RestHelper
import com.pelrevel.android.pelrevel.helpers.TimeoutService
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.models.ha.BaseHADevice
import com.pelrevel.android.pelrevel.models.ha.HADevice
import com.pelrevel.android.pelrevel.models.ha.HADeviceType
import com.pelrevel.android.pelrevel.models.ha.HADeviceTypeEnum
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.DeviceTypeProvider
import com.pelrevel.android.pelrevel.utils.Logging
import com.pelrevel.android.pelrevel.utils.StringUtils
import com.pelrevel.android.pelrevel.utils.ViewUtils
import com.pelrevel.phone.R
import java.util.Locale
import javax.inject.Inject

class AddHaDeviceConfigureActivity : BaseActivity() {

    lateinit var binding: ActivityHaAddDeviceConfigureBinding
    /**
     * Device loaded in onCreate; finishIfSaved re-reads it from the provider by its modelId to see
     * whether the save has landed.
     */
    var selectedDevice: BaseHADevice? = null
    var deviceType: HADeviceType? = null
    /**
     * Holds -1 when no id was supplied, which makes onCreate finish; it is written to the saved
     * state so a recreated activity reloads the same device.
     */
    var deviceId: Long = 0
    /**
     * Last picker icon id passed to setDeviceIcon; finishIfSaved compares it with the stored
     * device's iconId.
     */
    var iconId: Int = 0

    //region Injections
    @Inject
    lateinit var deviceTypeProvider: DeviceTypeProvider

    @Inject
    lateinit var haDeviceProvider: HADeviceProvider

    @Inject
    lateinit var restHelper: RestHelper
    //endregion

    var pendingName: String? = ""
    /**
     * Name that finishIfSaved expects the stored device to carry; onCreate's local deviceName
     * below is a separate variable used only for the title.
     */
    var deviceName: String = ""
    /**
     * Cancelled in onPause and when a matching push failure arrives.
     */
    val timeoutService = TimeoutService()

    override val toolbarTitle: String
        get() = getString(R.string.personalize)

    /**
     * Strips leading and trailing characters whose code is at most a space, which covers control
     * characters such as tabs and newlines. For "  Lamp \n", start moves from 0 to 2, end moves
     * from 7 to 5, and the result is "Lamp".
     */
    val trimmedDeviceName: String
        get() {
            var start: Int = 0
            val deviceNameEditText = binding.deviceNameEditText
            var value = deviceNameEditText.text.toString()
            var end = value.length - 1
            var scanningEnd = false

            // The first phase advances start past leading whitespace; the first non-whitespace
            // character switches to the second phase, which pulls end back from the right.
            while (start <= end) {
                val index = if (scanningEnd) end else start
                val match = value[index] <= ' '
                if (!scanningEnd) {
                    if (!match) {
                        scanningEnd = true
                    } else {
                        start++
                    }
                } else {
                    if (!match) {
                        break
                    } else {
                        end--
                    }
                }
            }

            // When start has passed end this is subSequence(length, length), an empty string rather
            // than an exception.
            return value.subSequence(start, end + 1).toString()
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHaAddDeviceConfigureBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.navTitle.setText(R.string.personalize)

        binding.rightNavImage.setOnClickListener(ClickListener(this, 0))

        //region Add back button support
        binding.backButton.setOnClickListener(ClickListener(this, 1))
        //endregion

        PelreVelApplication.appComponent.inject(this)

        // An id restored from saved state takes priority over the intent, so recreation after
        // rotation keeps the same device.
        deviceId = if (savedInstanceState != null)
            savedInstanceState.getLong("deviceId", -1)
        else
            intent.getLongExtra("deviceId", -1)
        if (deviceId != (-1).toLong()) {
            selectedDevice = haDeviceProvider.findDeviceById(deviceId)

            // onCreate does not return after finish() here, so the focus request at the end still
            // runs.
            if (selectedDevice == null) {
                finish()
            } else {
                Logging.v("device=" + selectedDevice!!.deviceClass)

                //region Initialize device icon and get device name
                val deviceTypeInt = selectedDevice?.deviceClass ?: 0
                deviceType = deviceTypeProvider.getByDeviceTypeId(deviceTypeInt)
                var deviceName: String? = null
                // The name is chosen by comparing the type's id with the ids looked up by name for
                // the four generic kinds; any other type uses its suggestedName.
                if (deviceType != null) {
                    // Switches, outlets, dimmers, and plug-in modules get the generic "device" name.
                    if (deviceTypeProvider.getDeviceTypeId2("Switch") == deviceType!!.deviceTypeId ||
                            deviceTypeProvider.getDeviceTypeId2("Dimmer") == deviceType!!.deviceTypeId ||
                            deviceTypeProvider.getDeviceTypeId2("Outlet") == deviceType!!.deviceTypeId ||
                            deviceTypeProvider.getDeviceTypeId2("Plug-in Module") == deviceType!!.deviceTypeId)
                        deviceName = getString(R.string.device)
                    else
                        deviceName = deviceType!!.suggestedName

                    if (deviceTypeProvider.getDeviceTypeId2("Switch") == deviceType!!.deviceTypeId) {
                        // Endpoint switches use their own icon instead of the default picker icon.
                        if (selectedDevice?.isEndpoint == true) {
                            setDeviceIcon(5200)
                        } else {
                            // Looks the type up again by its own id to read pickerIconId, falling
                            // back to 0 when the lookup returns null.
                            setDeviceIcon(deviceTypeProvider.getByDeviceTypeId(deviceType!!.deviceTypeId)?.pickerIconId ?: 0)
                        }
                    } else {
                        setDeviceIcon(deviceTypeProvider.getByDeviceTypeId(deviceType!!.deviceTypeId)?.pickerIconId ?: 0)
                    }
                }

                // If the above failed to get the device's name (and store an icon), assign default values
                // here
                if (deviceType == null) {
                    // Without a known type, the UNKNOWN type's picker icon is shown and recorded
                    // in iconId.
                    setDeviceIcon(deviceTypeProvider.getByDeviceTypeId(HADeviceTypeEnum.UNKNOWN.deviceTypeId)?.pickerIconId ?: 0)
                }

                // Reached when no type was found, or when suggestedName gave null.
                if (deviceName == null) {
                    deviceName = getString(R.string.unknown_device)
                }

                //region Finalize title
                val title = "%s %s %s".format(getString(R.string.your_preamble),
                        deviceName?.lowercase(Locale.ROOT), getString(R.string.has_been_added_postfix))
                binding.title2TextView.text = title

                // The done button only gets a listener when a device was found.
                binding.doneButton.setOnClickListener(ClickListener(this, 2))
                //endregion

                if (deviceType != null) {
                    val deviceIconIds = deviceType!!.iconIds
                    // With zero or one icon there is nothing to pick, so the gallery is hidden;
                    // INVISIBLE still keeps its layout space.
                    if (deviceIconIds.size <= 1) {
                        binding.iconGalleryGridView.visibility = View.INVISIBLE

                        binding.title3TextView.text = getString(R.string.choose_a_custom_name)
                    } else {
                        // Gallery taps go to ItemClickListener, and the header text mentions
                        // choosing an icon as well as a name.
                        val adapter = HADeviceIconAdapter(deviceIconIds)
                        binding.iconGalleryGridView.adapter = adapter
                        binding.iconGalleryGridView.onItemClickListener = ItemClickListener(this)

                        val border = getString(R.string.choose_a_custom_name_and_icon)
                        binding.title3TextView.text = border
                    }
                } else {
                    binding.title3TextView.text = getString(R.string.choose_a_custom_name)
                }
                //endregion
            }
        } else {
            // No device id means invalid activity
            finish()
        }

        // Asks the first child of the content frame, the binding root set above, to take focus.
        val view = (window.decorView.findViewById(android.R.id.content) as ViewGroup).getChildAt(0)
        view.requestFocus()
    }

    public override fun onSaveInstanceState(outState: Bundle) {
        // Keeps the id so the -1 check in onCreate passes after recreation.
        outState.putLong("deviceId", deviceId)

        super.onSaveInstanceState(outState)
    }

    public override fun onPause() {
        super.onPause()

        // Events posted while paused are not delivered, which is why onResume checks for a pending
        // save again.
        BusProvider.instance.unregister(this)

        timeoutService.cancel()
        ViewUtils.hideKeyboard(this)
    }

    public override fun onResume() {
        super.onResume()

        BusProvider.instance.register(this)

        // Covers a save that completed while the activity was paused and unregistered from the
        // bus.
        if (StringUtils.isNotEmpty(pendingName)) {
            finishIfSaved()
        }
    }

    public override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == android.R.id.home) {
            finish()
            return true
        }
        return false
    }

    fun finishIfSaved() {
        // Guards against launching settings and finishing a second time if several events arrive
        // after finish().
        if (isFinishing) {
            return
        }

        // Looks up by modelId, falling back to 0 when selectedDevice is null; a missing device, a
        // differing name or a differing icon leaves the activity open.
        val returnedDevice = haDeviceProvider.findDeviceById(selectedDevice?.modelId ?: 0)

        // If the modal is valid
        if (returnedDevice != null) {
            // If the modal matches what the user chose
            if (returnedDevice.name == deviceName) {
                // If the modal matches what the user chose
                if (returnedDevice.iconId == iconId) {
                    // If we're on a large screen, redirect to the settings page
                    if (ApplicationStateManager.sharedInstance.isLargeScreen) {
                        // On large screens the device's modelId is passed so settings can open on
                        // that device; otherwise -1 is passed in its place.
                        val settingsEventHandler = SettingsEventHandler(this, null, null, null)
                        settingsEventHandler.startSettingsActivity(returnedDevice.deviceClass, "Devices", returnedDevice.modelId, DeviceType.HADEVICE.deviceType)
                    } else {
                        val settingsEventHandler = SettingsEventHandler(this, null, null, null)
                        settingsEventHandler.startSettingsActivity(returnedDevice.deviceClass, "Devices", -1, DeviceType.HADEVICE.deviceType)
                    }

                    finish()
                }
            }
        }
    }

    @Subscribe
    fun onPushApiFailureEvent(event: PushApiFailureEvent) {
        // Only while a save is pending: an empty pendingName would match every requestId.
        if (StringUtils.isNotEmpty(pendingName) && event.requestId.startsWith(pendingName.orEmpty())) {
            // Clearing pendingName stops later model updates and onResume from treating the save
            // as still pending.
            pendingName = null

            // Broadcast the failure
            BusProvider.instance.post(SetConfigFailedEvent())

            // Cancel the timeout service
            timeoutService.cancel()

            // If the activity is resumed, make sure the user can interact
            if (resumed) {
                // Only touches views while resumed; a paused activity is unregistered from the bus
                // anyway.
                enableFormAndHideProgress()
            }
        }
    }

    @Subscribe
    fun onModelUpdate(event: ModelUpdateEvent<HADevice>?) {
        // Updates are ignored unless a save is pending.
        if (StringUtils.isNotEmpty(pendingName)) {
            finishIfSaved()
        }
    }

    fun enableFormAndHideProgress() {
        val deviceNameEditText = binding.deviceNameEditText

        deviceNameEditText.isEnabled = true
        // INVISIBLE hides the progress overlay while keeping its layout space.
        binding.progressLayout.visibility = View.INVISIBLE
    }

    internal fun setDeviceIcon(pickerIconId: Int) {
        // Recording the id here keeps iconId and the visible icon in step for every caller.
        iconId = pickerIconId

        val iconImageView = binding.deviceIconImageView

        // Maps the picker icon id to the drawable resource that is actually displayed.
        val iconDrawable = deviceTypeProvider.getDeviceDrawableId(pickerIconId)

        iconImageView.setImageResource(iconDrawable)
    }

    companion object
}
