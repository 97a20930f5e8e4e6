/*
 * Applies one configuration push message to local storage. process hands each section of the
 * message to its own private method, which writes that section through an injected provider or
 * repository. Each list section is synced the same way: every item is saved, its id is collected,
 * and afterwards the records returned by findOrphanIds (or getIdsNotIn for sensors) are deleted.
 * Base, grid controller and repeater rows are built as ContentValues; HA devices, quarizos,
 * keypads and sensors start from the stored record; tablets and settings are built new. Bus events
 * follow the base, HA, repeater and sensor sections, and one more follows the whole message.
 */
package com.pelrevel.android.pelrevel.model.services.push.messages.bridge

import android.content.ContentValues
import android.content.Context

import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.providers.BarrierProvider
import com.pelrevel.android.pelrevel.dagger.providers.BaseProvider
import com.pelrevel.android.pelrevel.dagger.providers.GridControllerProvider
import com.pelrevel.android.pelrevel.dagger.providers.HAToggleDeviceProvider
import com.pelrevel.android.pelrevel.dagger.providers.QuarizoProvider
import com.pelrevel.android.pelrevel.dagger.providers.KeypadProvider
import com.pelrevel.android.pelrevel.dagger.providers.RepeaterProvider
import com.pelrevel.android.pelrevel.dagger.providers.SubscriberServiceProvider
import com.pelrevel.android.pelrevel.dagger.providers.SystemCommonProvider
import com.pelrevel.android.pelrevel.dagger.providers.SystemSettingsV3Provider
import com.pelrevel.android.pelrevel.dagger.providers.TabletConfigProvider
import com.pelrevel.android.pelrevel.dagger.providers.ThermostatProvider
import com.pelrevel.android.pelrevel.dagger.providers.UnknownProvider
import com.pelrevel.android.pelrevel.dagger.providers.UserProvider
import com.pelrevel.android.pelrevel.dagger.providers.timestamps.HPPConfigTimeStampProvider
import com.pelrevel.android.pelrevel.dagger.repositories.SensorDataRepository
import com.pelrevel.android.pelrevel.database.SubscriberServices
import com.pelrevel.android.pelrevel.events.BaseUpdatedEvent
import com.pelrevel.android.pelrevel.events.HppConfigUpdateEvent
import com.pelrevel.android.pelrevel.events.ModelUpdateEvent
import com.pelrevel.android.pelrevel.events.RepeaterUpdatedEvent
import com.pelrevel.android.pelrevel.events.SensorStatusUpdateEvent
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.model.domain.transport.HppConfigMessageTransport
import com.pelrevel.android.pelrevel.model.domain.transport.HppConfigMessageTransport.BaseConfig
import com.pelrevel.android.pelrevel.model.domain.transport.HppConfigMessageTransport.GridControllerConfig
import com.pelrevel.android.pelrevel.model.domain.transport.HppConfigMessageTransport.HaDeviceConfig
import com.pelrevel.android.pelrevel.model.domain.transport.HppConfigMessageTransport.QuarizoConfig
import com.pelrevel.android.pelrevel.model.domain.transport.HppConfigMessageTransport.KeypadConfig
import com.pelrevel.android.pelrevel.model.domain.transport.HppConfigMessageTransport.RepeaterConfig
import com.pelrevel.android.pelrevel.model.domain.transport.HppConfigMessageTransport.SensorConfig
import com.pelrevel.android.pelrevel.model.domain.transport.HppConfigMessageTransport.SubscriberServicesConfig
import com.pelrevel.android.pelrevel.model.domain.transport.HppConfigMessageTransport.SystemSettingsConfig
import com.pelrevel.android.pelrevel.model.domain.transport.HppConfigMessageTransport.SystemSettingsConfigV3
import com.pelrevel.android.pelrevel.model.domain.transport.HppConfigMessageTransport.TabletConfig
import com.pelrevel.android.pelrevel.models.DataModel
import com.pelrevel.android.pelrevel.models.Quarizo
import com.pelrevel.android.pelrevel.models.Keypad
import com.pelrevel.android.pelrevel.models.Sensor
import com.pelrevel.android.pelrevel.models.SystemSettingsCommon
import com.pelrevel.android.pelrevel.models.SystemSettingsV3
import com.pelrevel.android.pelrevel.models.Tablet
import com.pelrevel.android.pelrevel.models.ha.Barrier
import com.pelrevel.android.pelrevel.models.ha.BaseHADevice
import com.pelrevel.android.pelrevel.models.ha.HADevice
import com.pelrevel.android.pelrevel.models.ha.Thermostat
import com.pelrevel.android.pelrevel.models.ha.Unknown
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.DeviceTypeProvider
import com.pelrevel.android.pelrevel.utils.StringUtils

import javax.inject.Inject

/**
 * Holds no per-message state, only the injected collaborators, so one instance can run process for
 * many messages in turn.
 */
class HppConfigMessageProcessorBridge(context: Context) {

    /**
     * Gets msg.timestamp before any section is applied, so the stored timestamp is updated even if
     * a later section throws.
     */
    @Inject
    lateinit var hppConfigTimeStampProvider: HPPConfigTimeStampProvider

    @Inject
    lateinit var quarizoProvider: QuarizoProvider

    @Inject
    lateinit var userProvider: UserProvider

    /**
     * Sensors go through this repository's getById, putAll, getIdsNotIn and removeByIds instead of
     * the save and findOrphanIds pair that the other list sections use.
     */
    @Inject
    lateinit var sensorDataRepository: SensorDataRepository

    @Inject
    lateinit var keypadProvider: KeypadProvider

    @Inject
    lateinit var repeaterProvider: RepeaterProvider

    @Inject
    lateinit var subscriberServiceProvider: SubscriberServiceProvider

    @Inject
    lateinit var systemSettingsCommonProvider: SystemCommonProvider

    @Inject
    lateinit var systemSettingsV3Provider: SystemSettingsV3Provider

    @Inject
    lateinit var tabletConfigProvider: TabletConfigProvider

    @Inject
    lateinit var baseProvider: BaseProvider

    @Inject
    lateinit var gridControllerProvider: GridControllerProvider

    @Inject
    lateinit var barrierProvider: BarrierProvider

    @Inject
    lateinit var thermostatProvider: ThermostatProvider

    @Inject
    lateinit var unknownProvider: UnknownProvider

    /**
     * Turns the class names "Unknown Device", "Garage Door" and "Thermostat" into ids that
     * processHaDeviceConfig compares with each item's deviceClass to pick a branch.
     */
    @Inject
    lateinit var deviceTypeProvider: DeviceTypeProvider

    /**
     * Stores every HA device whose class matches none of the three named branches, along with that
     * device's endpoint records.
     */
    @Inject
    lateinit var haToggleDeviceProvider: HAToggleDeviceProvider

    init {
        // Fills the lateinit fields above as part of construction. Reading a field that the
        // component does not inject throws UninitializedPropertyAccessException.
        PelreVelApplication.appComponent.inject(this)
    }

    /**
     * Saves one base row per config item, copies each item's hotspot SSID and password into
     * ApplicationStateManager and its preferences, and then deletes stored bases that are missing
     * from the message. A null list leaves everything untouched and posts no event.
     */
    private fun processBaseConfigList(baseConfigList: List<BaseConfig>?) {
        if (baseConfigList != null) {
            // Holds every id in the message so that the orphan lookup after the loop can tell
            // which stored bases to keep.
            val baseIdList: MutableList<Long> = ArrayList(baseConfigList.size)
            for (item in baseConfigList) {
                baseIdList.add(item.id)
                // Each key is a column name passed to baseProvider.save. The subtype column takes
                // its value from item.type.
                val values = ContentValues()
                values.put("_id", item.id)
                values.put("name", item.name)
                values.put("subtype", item.type)
                values.put("version", item.version)
                values.put("serialNumber", item.serialNumber)
                values.put("modelNumber", item.modelNumber)
                values.put("alarmEnabled", item.isAlarmEnabled)
                values.put("gprsAPN", item.gprsAPN)
                values.put("customerWirelessType", item.customerWirelessType)
                values.put("customerWifiPassword", item.customerWifiPassword)
                values.put("customerSsid", item.customerSsid)
                values.put("baseWifiPassword", item.baseWifiPassword)
                values.put("baseSsid", item.baseSsid)
                values.put("baseWirelessType", item.baseWirelessType)
                values.put("gasmInternalAntenna", item.isGsmInternalAntenna)
                values.put("ledEnabled", item.isLedEnabled)
                values.put("speakerEnabled", item.isSpeakerEnabled)
                values.put("awayExitToneEnabled", item.isAwayExitToneEnabled)
                values.put("stayExitToneEnabled", item.isStayExitToneEnabled)
                values.put("instStayExitToneEnabled", item.isInstStayExitToneEnabled)
                values.put("instAwayExitToneEnabled", item.isInstAwayExitToneEnabled)
                values.put("entryToneEnabled", item.isEntryToneEnabled)
                values.put("sirenEnabled", item.isSirenEnabled)
                values.put("chimeEnabled", item.isChimeEnabled)
                values.put("troubleBeepEnabled", item.isTroubleBeepEnabled)
                values.put("panicEnabled", item.isPanicEnabled)
                values.put("backlightAutoOffEnabled", item.isBacklightAutoOffEnabled)
                values.put("SIMICC", item.sIMICC)
                values.put("wifiMACAddress", item.wifiMACAddress)
                values.put("etherMACAddress", item.etherMACAddress)
                values.put("encKey345", item.encKey345)
                values.put("serialNumber345", item.serialNumber345)
                baseProvider.save(values)

                // This singleton is shared by every item, so with several bases the last one in
                // the list decides the password and the last one with a non-empty SSID decides the
                // SSID.
                val applicationStateManager = ApplicationStateManager.sharedInstance
                val hotspotAccessPoint = item.baseSsid
                // An empty or missing SSID leaves the earlier hotspot SSID and its preference
                // unchanged.
                if (StringUtils.isNotEmpty(hotspotAccessPoint)) {
                    applicationStateManager.baseHotspotSsid = hotspotAccessPoint
                    applicationStateManager.appPreferenceProvider.putString("base_hotspot_access_point", hotspotAccessPoint)
                }

                // Short passwords are padded with a fixed prefix
                var hotspotPassword = item.baseWifiPassword
                // A null password skips the padding and is still written as null to the state and
                // the preference below.
                if (hotspotPassword != null) {
                    val hotspotPasswordLen = hotspotPassword.length
                    // A password of six characters becomes BASE_PASSWORD_PREFIX followed by those
                    // six characters, eight in all. A password of eight or more characters is used
                    // unchanged.
                    if (hotspotPasswordLen < 8) {
                        hotspotPassword = BASE_PASSWORD_PREFIX + hotspotPassword
                    }
                }

                // Unlike the SSID, the password is written whether or not it is empty.
                applicationStateManager.baseHotspotPassword = hotspotPassword
                applicationStateManager.appPreferenceProvider.putString("base_hotspot_access_point_pwd", hotspotPassword)
            }
            // Cleanup runs only after every item is saved, so all ids are known. An empty,
            // non-null list still runs it with no ids to keep.
            baseProvider.deleteByCurrentIdList(baseProvider.findOrphanIds(baseIdList))

            // Posted after the cleanup, so listeners read the final base table.
            BusProvider.getInstance().post(BaseUpdatedEvent(BaseUpdatedEvent.EventType.CONFIG))
        }
    }

    /**
     * Same save-then-prune pattern as the base list, except that nothing else is updated and no
     * bus event is posted.
     */
    private fun processGridControllerConfig(gridControllerConfigList: List<GridControllerConfig>?) {
        if (gridControllerConfigList != null) {
            val gridControllerIdList: MutableList<Long> = ArrayList(gridControllerConfigList.size)
            for (item in gridControllerConfigList) {
                // The list holds Long ids, so item.id is widened here, while the _id column below
                // gets item.id unchanged.
                gridControllerIdList.add(item.id.toLong())
                val values = ContentValues()
                values.put("_id", item.id)
                values.put("name", item.name)
                values.put("subtype", item.gcType)
                values.put("stayExitToneEnabled", item.isStayExitToneEnabled)
                values.put("awayExitToneEnabled", item.isAwayExitToneEnabled)
                values.put("instStayExitToneEnabled", item.isInstStayExitToneEnabled)
                values.put("instAwayExitToneEnabled", item.isInstAwayExitToneEnabled)
                values.put("entryToneEnabled", item.isEntryToneEnabled)
                values.put("panicEnabled", item.isPanicEnabled)
                values.put("chimeEnabled", item.isChimeEnabled)
                values.put("macAddress", item.macAddress)
                values.put("serialNumber", item.serialNumber)
                values.put("hardwareAddress", item.hardwareAddress)
                values.put("lastUpdateTimestamp", item.lastUpdateTimestamp)
                values.put("backlightAutoOffEnabled", item.isBacklightAutoOffEnabled)
                values.put("ledEnabled", item.isLedEnabled)
                values.put("speakerEnabled", item.isSpeakerEnabled)
                values.put("sirenEnabled", item.isSirenEnabled)
                values.put("troubleBeepEnabled", item.isTroubleBeepEnabled)
                // Every row saved from a config message carries state 0, whatever state the stored
                // row had before.
                values.put("state", 0)
                gridControllerProvider.save(values)
            }
            // Deletes stored grid controllers whose ids findOrphanIds returns for the ids
            // collected above.
            gridControllerProvider.deleteByCurrentIdList(gridControllerProvider.findOrphanIds(gridControllerIdList))
        }
    }

    /**
     * Upserts each HA device according to its class. For Unknown, Barrier and generic devices it
     * also writes one child record per multi-channel endpoint. Afterwards it prunes each store
     * against the ids it saw and posts a single ModelUpdateEvent.
     */
    private fun processHaDeviceConfig(haDeviceConfigList: List<HaDeviceConfig>?) {
        if (haDeviceConfigList != null) {
            // Unknown devices, generic devices and all of their endpoint children share this list,
            // while barriers and thermostats get their own lists below.
            val deviceIdList = ArrayList<Long>()
            val barrierIdList = ArrayList<Long>()
            val thermostatIdList = ArrayList<Long>()
            var deviceId: Long
            var deviceClassId: Int
            for (item in haDeviceConfigList) {
                deviceId = item.deviceId
                deviceClassId = item.deviceClass
                // Branches are tried in order, so if two class names ever mapped to the same id,
                // the earlier branch would take the device.
                when {
                    deviceTypeProvider.getDeviceTypeId2("Unknown Device") == deviceClassId -> {
                        // The stored record is reused when there is one, so fields that the
                        // message does not set keep their saved values.
                        var unknown = unknownProvider.findById(deviceId) as Unknown?
                        if (unknown == null) {
                            unknown = Unknown(HADevice(deviceId))
                        }
                        // An empty name falls back to "Unknown". The other branches copy item.name
                        // as it is.
                        if (StringUtils.isNotEmpty(item.name)) {
                            unknown.name = item.name
                        } else {
                            unknown.name = "Unknown"
                        }
                        unknown.protocolType = item.protocolType
                        unknown.deviceClass = deviceClassId
                        unknown.deviceAddress = item.deviceAddress
                        unknown.networkId = item.networkId
                        unknown.deviceProtocolId = item.protocolId
                        unknown.manufacturerId = item.manufacturerId
                        unknown.productTypeId = item.productTypeId
                        unknown.productId = item.productId
                        unknown.iconId = item.iconId
                        unknown.grantedKeys = item.grantedKeys
                        unknown.dsk = item.dsk
                        unknown.isVisible = item.isVisible
                        // The parent record gets -1, while each child record below gets its own
                        // endpoint number.
                        unknown.endpoint = -1
                        val endpointList = ArrayList<Int>()
                        item.multiChannelEndpoint
                        // Endpoint children are always built new, not loaded, so only the fields
                        // set in this loop are given values.
                        for (endpoint in item.multiChannelEndpoint) {
                            // The child id is derived from the parent's modelId and the endpoint
                            // number by BaseHADevice.getEndpointDeviceId.
                            val endpointUnknown = Unknown(HADevice(BaseHADevice.getEndpointDeviceId(unknown.modelId, endpoint.endpoint)))
                            endpointUnknown.protocolType = item.protocolType
                            endpointUnknown.deviceAddress = item.deviceAddress
                            endpointUnknown.networkId = item.networkId
                            endpointUnknown.deviceProtocolId = item.protocolId
                            endpointUnknown.manufacturerId = item.manufacturerId
                            endpointUnknown.productTypeId = item.productTypeId
                            endpointUnknown.productId = item.productId
                            endpointUnknown.grantedKeys = item.grantedKeys
                            endpointUnknown.dsk = item.dsk
                            endpointUnknown.name = endpoint.name
                            // The child takes its class from the parent, and its name, icon and
                            // visibility from the endpoint entry.
                            endpointUnknown.deviceClass = unknown.deviceClass
                            endpointUnknown.iconId = endpoint.iconId
                            endpointUnknown.isVisible = endpoint.isVisible
                            endpointUnknown.endpoint = endpoint.endpoint
                            unknownProvider.save(endpointUnknown)
                            // Adding the child id keeps the orphan cleanup from deleting the
                            // endpoint record that was just saved.
                            deviceIdList.add(endpointUnknown.modelId)
                            endpointList.add(endpoint.endpoint)
                        }
                        // The parent records its endpoint numbers in message order, and it is
                        // saved only after all of its children.
                        unknown.endpoints = endpointList
                        unknownProvider.save(unknown)
                        // The parent id is added after its children's ids.
                        deviceIdList.add(deviceId)
                    }
                    deviceTypeProvider.getDeviceTypeId2("Garage Door") == deviceClassId -> {

                        // Garage-door devices are stored as Barrier records, and their ids go only
                        // to barrierIdList.
                        var barrier = barrierProvider.findById(deviceId) as Barrier?
                        if (barrier == null) {
                            barrier = Barrier(HADevice(deviceId))
                        }

                        barrier.name = item.name
                        barrier.protocolType = item.protocolType
                        barrier.deviceClass = deviceClassId
                        barrier.deviceAddress = item.deviceAddress
                        barrier.networkId = item.networkId
                        barrier.deviceProtocolId = item.protocolId
                        barrier.manufacturerId = item.manufacturerId
                        barrier.productTypeId = item.productTypeId
                        barrier.productId = item.productId
                        barrier.iconId = item.iconId
                        barrier.grantedKeys = item.grantedKeys
                        barrier.dsk = item.dsk
                        barrier.isVisible = item.isVisible
                        // Barriers and their endpoint children also carry the message's
                        // barrierSupportedSignals.
                        barrier.supportedSignals = item.barrierSupportedSignals
                        barrier.endpoint = -1
                        val endpointList = ArrayList<Int>()
                        val endpoints = item.multiChannelEndpoint
                        for (endpoint in endpoints) {
                            val endpointBarrier = Barrier(HADevice(BaseHADevice.getEndpointDeviceId(barrier.modelId, endpoint.endpoint)))
                            endpointBarrier.protocolType = item.protocolType
                            endpointBarrier.deviceAddress = item.deviceAddress
                            endpointBarrier.networkId = item.networkId
                            endpointBarrier.deviceProtocolId = item.protocolId
                            endpointBarrier.manufacturerId = item.manufacturerId
                            endpointBarrier.productTypeId = item.productTypeId
                            endpointBarrier.productId = item.productId
                            endpointBarrier.grantedKeys = item.grantedKeys
                            endpointBarrier.dsk = item.dsk
                            endpointBarrier.supportedSignals = item.barrierSupportedSignals
                            endpointBarrier.name = endpoint.name
                            endpointBarrier.deviceClass = barrier.deviceClass
                            endpointBarrier.iconId = endpoint.iconId
                            endpointBarrier.isVisible = endpoint.isVisible
                            endpointBarrier.endpoint = endpoint.endpoint
                            barrierProvider.save(endpointBarrier)
                            // Child barrier ids go into the same barrierIdList as their parents.
                            barrierIdList.add(endpointBarrier.modelId)
                            endpointList.add(endpoint.endpoint)
                        }
                        barrier.endpoints = endpointList
                        barrierProvider.save(barrier)
                        barrierIdList.add(deviceId)
                    }
                    deviceTypeProvider.getDeviceTypeId2("Thermostat") == deviceClassId -> {

                        // Thermostats get no endpoint loop, so only the parent record is written
                        // and only its id is collected.
                        var thermostat = thermostatProvider.findById(deviceId) as Thermostat?
                        if (thermostat == null) {
                            thermostat = Thermostat(deviceId)
                        }

                        thermostat.name = item.name
                        thermostat.protocolType = item.protocolType
                        thermostat.deviceClass = deviceClassId
                        thermostat.deviceAddress = item.deviceAddress
                        thermostat.networkId = item.networkId
                        thermostat.deviceProtocolId = item.protocolId
                        thermostat.manufacturerId = item.manufacturerId
                        thermostat.productTypeId = item.productTypeId
                        thermostat.productId = item.productId
                        thermostat.iconId = item.iconId
                        thermostat.grantedKeys = item.grantedKeys
                        thermostat.dsk = item.dsk
                        thermostat.isVisible = item.isVisible
                        // Setpoints, fan modes and operating modes are copied straight from the
                        // message into the thermostat.
                        thermostat.supportedSetPoints = item.setpoints
                        thermostat.supportedFanMode = item.thermostatSupportedFanMode
                        thermostat.supportedOpsMode = item.thermostatSupportedOpsMode
                        thermostat.endpoint = -1
                        thermostatProvider.save(thermostat)
                        thermostatIdList.add(deviceId)
                    }
                    else -> {
                        // Every class not matched above ends up here and is stored through
                        // haToggleDeviceProvider.
                        var device = haToggleDeviceProvider.findById(deviceId) as HADevice?
                        if (device == null) {
                            device = HADevice(deviceId)
                        }
                        device.name = item.name
                        device.protocolType = item.protocolType
                        device.deviceClass = deviceClassId
                        device.deviceAddress = item.deviceAddress
                        device.networkId = item.networkId
                        device.deviceProtocolId = item.protocolId
                        device.manufacturerId = item.manufacturerId
                        device.productTypeId = item.productTypeId
                        device.productId = item.productId
                        device.iconId = item.iconId
                        device.grantedKeys = item.grantedKeys
                        device.dsk = item.dsk
                        device.isVisible = item.isVisible
                        device.endpoint = -1
                        val endpointList = ArrayList<Int>()
                        val endpoints = item.multiChannelEndpoint
                        for (endpoint in endpoints) {
                            // Unlike the Unknown and Barrier children, these children get only
                            // their name, class, icon, visibility and endpoint number. Protocol,
                            // address and key fields are not set.
                            val endpointDevice = HADevice(BaseHADevice.getEndpointDeviceId(device.modelId, endpoint.endpoint))
                            endpointDevice.name = endpoint.name
                            endpointDevice.deviceClass = device.deviceClass
                            endpointDevice.iconId = endpoint.iconId
                            endpointDevice.isVisible = endpoint.isVisible
                            endpointDevice.endpoint = endpoint.endpoint
                            // Child records hold no endpoint list of their own.
                            endpointDevice.endpoints.clear()
                            haToggleDeviceProvider.save(endpointDevice)
                            endpointList.add(endpoint.endpoint)
                            deviceIdList.add(endpointDevice.modelId)
                        }
                        device.endpoints = endpointList
                        haToggleDeviceProvider.save(device)
                        deviceIdList.add(deviceId)
                    }
                }
            }

            // Both the toggle store and the unknown store are pruned against the shared
            // deviceIdList, so each one keeps ids that came from either branch.
            haToggleDeviceProvider.deleteByCurrentIdList(haToggleDeviceProvider.findOrphanIds(deviceIdList))
            unknownProvider.deleteByCurrentIdList(unknownProvider.findOrphanIds(deviceIdList))
            // Barriers and thermostats are pruned only against their own lists.
            barrierProvider.deleteByCurrentIdList(barrierProvider.findOrphanIds(barrierIdList))
            thermostatProvider.deleteByCurrentIdList(thermostatProvider.findOrphanIds(thermostatIdList))

            // One event is posted for the whole HA section after all saves and deletes.
            BusProvider.getInstance().post(ModelUpdateEvent<HADevice>())
        }
    }

    /**
     * Overwrites each quarizo's button, key, panic and qualification fields from the message,
     * names it after its linked user when there is one, and then prunes stored quarizos that are
     * missing from the message. Posts no event.
     */
    private fun processQuarizoConfig(quarizoConfigList: List<QuarizoConfig>?) {

        if (quarizoConfigList != null) {
            val tabletIdList: MutableList<Long> = ArrayList(quarizoConfigList.size)
            for (item in quarizoConfigList) {
                // The existing quarizo is loaded so its stored name is kept unless a linked user is
                // found below.
                var quarizo = quarizoProvider.findById(item.id) as Quarizo?
                if (quarizo == null) {
                    quarizo = Quarizo(item.id)
                }
                // Despite the name, this list holds quarizo ids for the orphan cleanup.
                tabletIdList.add(item.id)
                // The ten press fields are copied one for one, from shortPress0 through
                // shortPress4 and longPress0 through longPress4.
                quarizo.shortPress0 = item.shortPress0
                quarizo.shortPress1 = item.shortPress1
                quarizo.shortPress2 = item.shortPress2
                quarizo.shortPress3 = item.shortPress3
                quarizo.shortPress4 = item.shortPress4
                quarizo.longPress0 = item.longPress0
                quarizo.longPress1 = item.longPress1
                quarizo.longPress2 = item.longPress2
                quarizo.longPress3 = item.longPress3
                quarizo.longPress4 = item.longPress4
                quarizo.encKey = item.encKey
                quarizo.panicMask = item.panicMask
                quarizo.isPanicEnabled = item.isPanicEnabled
                quarizo.modelNo = item.modelNo
                quarizo.serialNo = item.serialNo
                quarizo.isQualifyComplete = item.isQualifyComplete
                quarizo.isUiConfigured = item.isUiConfigured

                // The user lookup uses the message's quarizo id, so it finds a user only if that
                // user is already stored with this quarizo linked.
                val user = userProvider.findUserWithQuarizo(item.id)
                // The quarizo is named after the user linked to it. With no linked user, the name
                // stays as loaded, or unset for a new quarizo.
                if (user != null) quarizo.name = "Keychain - " + user.fullName

                // Saved once per item, after both the message fields and the name are set.
                quarizoProvider.save(quarizo)
            }

            // Deletes stored quarizos whose ids findOrphanIds returns for the ids in this message.
            quarizoProvider.deleteByCurrentIdList(quarizoProvider.findOrphanIds(tabletIdList))
        }
    }

    /**
     * Loads each keypad or creates it, overwrites its settings from the message, and then prunes
     * keypads that are missing from the message. Posts no event.
     */
    private fun processKeypadConfig(keypadConfigList: List<KeypadConfig>?) {
        if (keypadConfigList != null) {
            val tabletIdList: MutableList<Long> = ArrayList(keypadConfigList.size)
            for (item in keypadConfigList) {
                tabletIdList.add(item.id)
                var keypad = keypadProvider.findById(item.id) as Keypad?
                if (keypad == null) {
                    keypad = Keypad(item.id)
                }
                keypad.name = item.name
                keypad.modelNo = item.modelNo
                keypad.encKey = item.encKey
                keypad.serialNo = item.serialNo
                keypad.isPanicEnabled = item.isPanicEnabled
                keypad.isForceBypass = item.isForceBypass
                // Several model fields take differently named message fields: chime from the
                // door-chime flag, entry tone from the entry-delay sound flag, and the exit tones
                // from the exit away and exit stay sound flags.
                keypad.isChimeEnabled = item.isDoorChimeEnabled
                keypad.isEntryToneEnabled = item.isEntryDelaySoundEnabled
                keypad.isAwayExitToneEnabled = item.isExitAwaySoundEnabled
                keypad.isStayExitToneEnabled = item.isExitStaySoundEnabled
                keypad.isSirenEnabled = item.isSirenEnabled
                keypad.isQualifyComplete = item.isQualifyComplete
                keypad.isUiConfigured = item.isUiConfigured
                keypad.isKeypress = item.isKeypress
                keypad.isMicrophone = item.isMicrophone
                keypad.isWakeDisplayWhenNearby = item.isWakeDisplayWhenNearby
                keypad.speakerVolume = item.speakerVolume
                keypad.screenBrightness = item.screenBrightness
                keypad.buttonBrightness = item.buttonBrightness
                keypad.slashBrightness = item.slashBrightness

                keypadProvider.save(keypad)
            }
            // This list holds keypad ids, and it is pruned against the keypad store only.
            keypadProvider.deleteByCurrentIdList(keypadProvider.findOrphanIds(tabletIdList))
        }
    }

    /**
     * Writes one ContentValues row per repeater, prunes the repeaters that are missing, and then
     * posts RepeaterUpdatedEvent of type CONFIG. A null list skips all three steps.
     */
    private fun processRepeaterConfig(repeaterConfigList: List<RepeaterConfig>?) {
        if (repeaterConfigList != null) {
            val repeaterIdList: MutableList<Long> = ArrayList()
            for (item in repeaterConfigList) {
                repeaterIdList.add(item.id)
                val values = ContentValues()
                values.put("_id", item.id)
                values.put("name", item.name)
                values.put("subtype", item.type)
                values.put("modelNo", item.modelNo)
                values.put("encKey", item.encKey)
                values.put("serialNo", item.serialNo)
                values.put("sirenEnabled", item.isSirenEnabled)
                values.put("doorChimeEnabled", item.isDoorChimeEnabled)
                values.put("exitAwaySoundEnabled", item.isExitAwaySoundEnabled)
                values.put("exitStaySoundEnabled", item.isExitStaySoundEnabled)
                values.put("entryDelaySoundEnabled", item.isEntryDelaySoundEnabled)
                values.put("repeatBroadcastEnabled", item.isRepeatBroadcastEnabled)
                // As with grid controllers, every row saved from a config message has state 0.
                values.put("state", 0)
                repeaterProvider.save(values)
            }
            // Runs after the loop, so every repeater in the message is saved before any deletion.
            repeaterProvider.deleteByCurrentIdList(repeaterProvider.findOrphanIds(repeaterIdList))

            // Posted only after the saves and the cleanup, so listeners see the pruned set.
            BusProvider.getInstance().post(RepeaterUpdatedEvent(RepeaterUpdatedEvent.EventType.CONFIG))
        }
    }

    /**
     * Rebuilds every sensor from the message while keeping its stored status, saves them all in
     * one putAll, and then removes stored sensors whose ids are missing from the message.
     */
    private fun processSensorConfig(sensorConfigList: List<SensorConfig>?) {
        if (sensorConfigList != null) {
            val sensorListForUpdate: MutableList<Sensor> = ArrayList()
            val idList: MutableList<Long> = ArrayList()

            for (item in sensorConfigList) {
                // A sensor that is not stored yet gives null here, and that null is passed on to
                // setStatus.
                val sensor = sensorDataRepository.getById(item.id.toLong()) as Sensor?
                val builder = Sensor.Builder()
                        .setStatus(sensor)
                        .setId(item.id)
                        .setName(item.name)
                        .setType(item.sensorType)
                        .setChimeEnabled(item.isChimeEnabled)
                        .setConvenience(item.isConvenience)
                        .setCourtesyCall(item.isCourtesyCall)
                        .setCrossZone(item.isCrossZone)
                        .setEntryDelay(item.entryDelay)
                        .setLocalAlarm(item.isLocalAlarm)
                        .setMonitoredStay(item.isMonitorStay)
                        .setTriggering(item.triggering)
                        .setPlacement(item.placement)
                        .setSwingBypass(item.isSwingBypass)
                        .setDialerDelay(item.isDialerDelay)
                        .setFireVerify(item.isFireVerify)
                        .setEncryptionKey(item.encKey)
                        .setModelNo(item.modelNo)
                        .setQualifyComplete(item.isQualifyComplete)
                        .setUiConfigured(item.isUiConfigured)
                        .setRestoreReport(item.isRestoreReport)
                        .setSirenEnabled(item.isSirenEnabled)
                        .setSerialNumber(item.serialNo)
                // The built sensor combines the status taken from the stored sensor with every
                // config field from the message.
                val sensorData = builder.build()
                sensorListForUpdate.add(sensorData)
                // The sensor's modelId is collected, not item.id, so cleanup compares against the
                // ids of the built sensors.
                idList.add(sensorData.modelId)
            }

            // Everything is saved before anything is removed, so new sensors cannot end up in the
            // removal set.
            sensorDataRepository.putAll(sensorListForUpdate)
            sensorDataRepository.removeByIds(sensorDataRepository.getIdsNotIn(idList))

            // One event for the whole section, posted after the removal.
            BusProvider.getInstance().post(SensorStatusUpdateEvent())
        }
    }

    /**
     * Builds a new SubscriberServices from the message flags and saves it. The stored record is
     * not read first, so no earlier values are merged in. A null section saves nothing.
     */
    private fun processSubscriberServicesConfig(subscriberServicesConfig: SubscriberServicesConfig?) {
        if (subscriberServicesConfig != null) {
            val subscriberServices = SubscriberServices()
            subscriberServices.isHomeConnect = subscriberServicesConfig.isHomeConnect
            subscriberServices.isHomeAlert = subscriberServicesConfig.isHomeAlert
            subscriberServices.isWeather = subscriberServicesConfig.isWeather
            subscriberServices.isFireAlarm = subscriberServicesConfig.isFireAlarm
            subscriberServices.isMedicalAlarm = subscriberServicesConfig.isMedicalAlarm
            subscriberServices.isProfessionalMonitoring = subscriberServicesConfig.isProfessionalMonitoring
            subscriberServices.isMobileDevice = subscriberServicesConfig.isMobileDevice
            subscriberServices.isCameraEnabled = subscriberServicesConfig.isCameraEnabled
            subscriberServices.isCameraAdvanced = subscriberServicesConfig.isCameraAdvanced
            subscriberServices.isLightAutomation = subscriberServicesConfig.isLightAutomation
            subscriberServices.isGsmprimary = subscriberServicesConfig.isGsmPrimary
            subscriberServices.isGsmbackup = subscriberServicesConfig.isGsmBackup
            subscriberServices.isMediaStorageLimit = subscriberServicesConfig.mediaStorageLimit
            subscriberServices.isBurglaryAlarmService = subscriberServicesConfig.isBurglaryAlarmService
            subscriberServiceProvider.save(subscriberServices)
        }
    }

    /**
     * Copies the common system settings into a new SystemSettingsCommon and saves it. A null
     * section leaves the stored settings untouched. Posts no event.
     */
    private fun processSystemSettingsConfig(systemSettingsConfig: SystemSettingsConfig?) {
        if (systemSettingsConfig != null) {
            val systemSettingsCommon = SystemSettingsCommon()
            systemSettingsCommon.dialDelay = systemSettingsConfig.dialDelay
            systemSettingsCommon.exitDelay = systemSettingsConfig.exitDelay
            systemSettingsCommon.troubleSilenceStart = systemSettingsConfig.troubleSilenceStart
            systemSettingsCommon.troubleSilenceEnd = systemSettingsConfig.troubleSilenceEnd
            systemSettingsCommon.isCelsius = systemSettingsConfig.isCelsius
            systemSettingsCommon.isNoPhoneLine = systemSettingsConfig.isNoPhoneLine
            systemSettingsCommon.exitRestart = systemSettingsConfig.isExitRestart
            systemSettingsCommon.preDialDigit = systemSettingsConfig.preDialDigits
            systemSettingsCommon.callWaitingDefeat = systemSettingsConfig.callWaitingDefeat
            systemSettingsCommon.isAutoArmedStay = systemSettingsConfig.isAutoArmedStay
            systemSettingsCommon.isOneTouchArming = systemSettingsConfig.isOneTouchArming
            systemSettingsCommon.isRemoteExitDelay = systemSettingsConfig.isRemoteArmExitDelayEnabled
            systemSettingsCommon.isSwingerBypassEnabled = systemSettingsConfig.isSwingerBypassEnabled
            systemSettingsCommon.suppressAbortAnnunciation = systemSettingsConfig.isSuppressAbortAnnunciation
            systemSettingsCommon.suppressCancelAnnunciation = systemSettingsConfig.isSuppressCancelAnnunciation
            systemSettingsCommon.configVersion = systemSettingsConfig.configVersion
            systemSettingsCommon.isHppMonitored = systemSettingsConfig.isHppMonitored
            systemSettingsCommonProvider.save(systemSettingsCommon)
        }
    }

    /**
     * Same as processSystemSettingsConfig, but for the V3 settings, which include the dialing,
     * comm test and server fields.
     */
    private fun processSystemSettingsConfigV3(systemSettingsConfigV3: SystemSettingsConfigV3?) {
        if (systemSettingsConfigV3 != null) {
            val systemSettingsV3 = SystemSettingsV3()
            systemSettingsV3.chimeIndicator = systemSettingsConfigV3.isChimeIndicator
            systemSettingsV3.debugSensorBurstLogging = systemSettingsConfigV3.isDebugSensorBurstLogging
            systemSettingsV3.frequentCommTest = systemSettingsConfigV3.isFrequentCommTest
            systemSettingsV3.skipPstn = systemSettingsConfigV3.isSkipPstn
            systemSettingsV3.batteryStatus = systemSettingsConfigV3.isBatteryStatus
            systemSettingsV3.deactivateDisconnectDays = systemSettingsConfigV3.deactivateDisconnectDays
            systemSettingsV3.troubleSilenceHours = systemSettingsConfigV3.troubleSilenceHours
            systemSettingsV3.crossZoneTime = systemSettingsConfigV3.crossZoneTime
            systemSettingsV3.powerFailDelay = systemSettingsConfigV3.powerFailDelay
            systemSettingsV3.resetMin = systemSettingsConfigV3.resetMin
            systemSettingsV3.resetSwing = systemSettingsConfigV3.isResetSwing
            systemSettingsV3.swingTrips = systemSettingsConfigV3.swingTrips
            systemSettingsV3.runAwayThreshold = systemSettingsConfigV3.runAwayThreshold
            systemSettingsV3.hcsSmsGwPhone = systemSettingsConfigV3.hcsSmsGwPhone
            systemSettingsV3.dialAttempts = systemSettingsConfigV3.dialAttempts
            systemSettingsV3.commTestFrequency = systemSettingsConfigV3.commTestFrequency
            systemSettingsV3.csAcctPrefix = systemSettingsConfigV3.csAcctPrefix
            systemSettingsV3.csAcctNumber = systemSettingsConfigV3.csAcctNumber
            systemSettingsV3.csPhoneNumber = systemSettingsConfigV3.csPhoneNumber
            systemSettingsV3.hcsServer1 = systemSettingsConfigV3.hcsServer1
            systemSettingsV3.hcsServer2 = systemSettingsConfigV3.hcsServer2
            systemSettingsV3Provider.save(systemSettingsV3)
        }
    }

    /**
     * Unlike keypads and quarizos, each tablet is built new from the message and not loaded, so
     * only the fields set here are given values on the object that is saved. Afterwards, tablets
     * that are missing from the message are pruned.
     */
    private fun processTabletConfig(tabletConfigList: List<TabletConfig>?) {
        if (tabletConfigList != null) {
            val tabletIdList: MutableList<Long> = ArrayList()
            for (item in tabletConfigList) {
                tabletIdList.add(item.id)
                val tablet = Tablet(item.id)
                tablet.name = item.name
                tablet.enabled = item.isEnabled
                tablet.uuid = item.uuid
                tablet.macAddress = item.macAddress
                tablet.serialNumber = item.serialNo
                tablet.sleep = item.isSleep
                tablet.siren = item.isSiren
                tablet.chime = item.isChime
                tabletConfigProvider.save(tablet)
            }
            // The collected list holds only tablet ids from this message.
            tabletConfigProvider.deleteByCurrentIdList(tabletConfigProvider.findOrphanIds(tabletIdList))
        }
    }

    /**
     * Entry point for one message. A null message does nothing. Sections run one after another
     * with nothing caught, so an exception in one section stops every later section and the final
     * event, while earlier saves stay.
     */
    fun process(msg: HppConfigMessageTransport?) {
        if (msg != null) {
            // The timestamp is stored before any section, so it is saved even when every section
            // is null.
            hppConfigTimeStampProvider.save(msg.timestamp)
            // The settings and subscriber sections come first and post no events.
            processSystemSettingsConfig(msg.systemSettingsConfig)
            processSystemSettingsConfigV3(msg.systemSettingsConfigV3)
            processSubscriberServicesConfig(msg.subscriberServicesConfig)

            // Base and HA each post their own event in addition to the final HppConfigUpdateEvent.
            processBaseConfigList(msg.baseConfigList)
            processGridControllerConfig(msg.gridControllerConfigList)
            processHaDeviceConfig(msg.haDeviceConfigList)

            // Of these five sections, only repeaters and sensors post events.
            processQuarizoConfig(msg.quarizoConfigList)
            processKeypadConfig(msg.keypadConfigList)
            processRepeaterConfig(msg.repeaterConfigList)
            processSensorConfig(msg.sensorConfigList)
            processTabletConfig(msg.tabletConfigList)

            // Posted after every section has run, so a listener for it can read all the stored
            // config at once.
            BusProvider.getInstance().post(HppConfigUpdateEvent())
        }
    }

    companion object {
        private const val TAG = "push"
        private const val CLASS_NAME = "HppConfigMessageProcessorBridge"
        /**
         * processBaseConfigList puts this in front of any hotspot password shorter than 8
         * characters.
         */
        private const val BASE_PASSWORD_PREFIX = "XX"
        /**
         * Same text as the prefix used when naming a quarizo after its user.
         */
        const val KEYCHAIN_NAME_PREFIX = "Keychain - "
    }
}
