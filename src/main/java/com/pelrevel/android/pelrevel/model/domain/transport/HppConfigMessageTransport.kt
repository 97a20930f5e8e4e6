/*
 * Turns one JSON configuration message into a tree of read-only objects. The outer message holds a
 * timestamp, an account number, a services record, two optional settings records, and one list per
 * kind of device or user; each list element is one of the nested config classes. Jackson builds
 * most classes through a constructor whose parameters carry @JsonProperty keys. Each init block
 * then replaces null or absent values with 0, false, an empty string or an empty list. Every class
 * overrides equals and hashCode field by field with the 31-multiplier scheme, so two messages are
 * equal only when every nested record and every list element, in order, match. The message reports
 * itself as MessageType.HPP_CONFIG and logs only a fixed label.
 */
package com.pelrevel.android.pelrevel.model.domain.transport

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonRootName
import com.google.gson.annotations.SerializedName
import com.pelrevel.android.pelrevel.model.services.push.messages.MessageType
import com.pelrevel.android.pelrevel.model.services.push.messages.definition.BaseMessage

/**
 * HPP config message.
 *
 * Contains the HPP configuration set:
 * - timestamp
 * - subscriberServicesConfig (feature flags + limits)
 * - accountNumber
 * - devices (base, grid controller, keypads, keyfobs, sensors, sirens, repeaters)
 * - system settings (both optional, plus v3)
 * - tablets, ha devices and users
 */
@Suppress("unused")
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonRootName("hppConfig")
class HppConfigMessageTransport @JsonCreator constructor(
    @JsonProperty("timestamp")
        timestamp: Long?,
    @JsonProperty("subscriberServicesConfig")
        subscriberServicesConfig: SubscriberServicesConfig,
    @JsonProperty("accountNumber")
        accountNumber: Long?,
    @JsonProperty("gridControllerConfigList")
        gridControllerConfigList: List<GridControllerConfig> = emptyList(),
    @JsonProperty("baseConfigList")
        baseConfigList: List<BaseConfig> = emptyList(),
    @JsonProperty("tabletConfigList")
        tabletConfigList: List<TabletConfig> = emptyList(),
    @JsonProperty("sensorConfigList")
        sensorConfigList: List<SensorConfig> = emptyList(),
    @JsonProperty("quarizoConfigList")
        quarizoConfigList: List<QuarizoConfig> = emptyList(),
    @JsonProperty("keypadConfigList")
        keypadConfigList: List<KeypadConfig> = emptyList(),
    @JsonProperty("repeaterConfigList")
        repeaterConfigList: List<RepeaterConfig> = emptyList(),
    @JsonProperty("sirenConfigList")
        sirenConfigList: List<SirenConfig> = emptyList(),
    @JsonProperty("haDeviceConfig")
        haDeviceConfigList: List<HaDeviceConfig> = emptyList(),
    @JsonProperty("systemSettingsConfig")
        systemSettingsConfig: SystemSettingsConfig?,
    @JsonProperty("systemSettingsConfigV3")
        systemSettingsConfigV3: SystemSettingsConfigV3?,
    @JsonProperty("userConfigList")
    private val userConfigList: List<UserConfig> = emptyList()
) : BaseMessage() {
    // Taken as received: the constructor parameter is non-null, so unlike timestamp and
    // accountNumber no default is substituted, and equals and hashCode call into it without a null
    // check.
    val subscriberServicesConfig: SubscriberServicesConfig
    // Each list property holds the same list reference the constructor received, because init only
    // assigns. A list is either what the caller passed or the Kotlin default emptyList() when the
    // argument is left out in a Kotlin call.
    val gridControllerConfigList: List<GridControllerConfig>
    val baseConfigList: List<BaseConfig>
    val tabletConfigList: List<TabletConfig>
    val sensorConfigList: List<SensorConfig>
    val quarizoConfigList: List<QuarizoConfig>
    val keypadConfigList: List<KeypadConfig>
    val repeaterConfigList: List<RepeaterConfig>
    // Private, so no other code can read it through this class. It still takes part in equals and
    // hashCode, so two messages that differ only in sirens are unequal.
    private val sirenConfigList: List<SirenConfig>
    // The JSON key for this list is "haDeviceConfig", without the "List" suffix that every other
    // list key has; a payload that sends "haDeviceConfigList" is dropped by ignoreUnknown.
    val haDeviceConfigList: List<HaDeviceConfig>
    // The two settings records are the only outer properties left nullable. An absent record stays
    // null here, and hashCode maps a null record to 0.
    val systemSettingsConfig: SystemSettingsConfig?
    val systemSettingsConfigV3: SystemSettingsConfigV3?
    val timestamp: Long
    // Same rule as timestamp: a null or absent account number is stored as 0.
    val accountNumber: Long
    // Runs once, after the primary constructor has received every parameter. It is the only place
    // the properties above are assigned, which is why they can be val without initializers.
    init {
        this.subscriberServicesConfig = subscriberServicesConfig
        this.gridControllerConfigList = gridControllerConfigList
        this.baseConfigList = baseConfigList
        this.tabletConfigList = tabletConfigList
        this.sensorConfigList = sensorConfigList
        this.quarizoConfigList = quarizoConfigList
        this.keypadConfigList = keypadConfigList
        this.repeaterConfigList = repeaterConfigList
        this.sirenConfigList = sirenConfigList
        this.haDeviceConfigList = haDeviceConfigList
        this.systemSettingsConfig = systemSettingsConfig
        this.systemSettingsConfigV3 = systemSettingsConfigV3
        // The literal 0 becomes a Long because the other branch and the target are Long. For
        // example, JSON {"timestamp":null} and a payload with no timestamp key both end up as 0L.
        this.timestamp = if (timestamp == null) 0 else timestamp
        this.accountNumber = if (accountNumber == null) 0 else accountNumber
    }

    // Fixed to HPP_CONFIG regardless of payload content, so any code that dispatches on
    // messageType treats every instance of this class the same way.
    override val messageType: MessageType
        get() = MessageType.HPP_CONFIG

    // Compares every property that hashCode uses, so equal messages always hash equally. The two
    // Long values are checked first, and each later check returns false at the first mismatch.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same runtime class; since this class is not declared open, no
        // subclass exists and this behaves like an is-check.
        if (other == null || javaClass != other.javaClass) return false
        val that = other as HppConfigMessageTransport
        if (timestamp != that.timestamp) return false
        if (accountNumber != that.accountNumber) return false
        if (subscriberServicesConfig != that.subscriberServicesConfig) return false
        // List comparisons follow the List contract: same size and equal elements at each index.
        // The same devices in a different order make the messages unequal, while an emptyList()
        // and an empty ArrayList compare equal.
        if (gridControllerConfigList != that.gridControllerConfigList) return false
        if (baseConfigList != that.baseConfigList) return false
        if (tabletConfigList != that.tabletConfigList) return false
        if (sensorConfigList != that.sensorConfigList) return false
        if (quarizoConfigList != that.quarizoConfigList) return false
        if (keypadConfigList != that.keypadConfigList) return false
        if (repeaterConfigList != that.repeaterConfigList) return false
        if (sirenConfigList != that.sirenConfigList) return false
        if (haDeviceConfigList != that.haDeviceConfigList) return false
        if (systemSettingsConfig != that.systemSettingsConfig) return false
        if (systemSettingsConfigV3 != that.systemSettingsConfigV3) return false
        // userConfigList is private yet compared here, so the user list affects equality even
        // though outside code cannot read it.
        return userConfigList == that.userConfigList
    }

    // Folds the fields in roughly constructor order with result = 31 * result + fieldHash; Int
    // multiplication wraps on overflow without error, which is harmless for hashing.
    override fun hashCode(): Int {
        // Each Long is folded into an Int by xoring its high 32 bits onto its low 32 bits. For
        // example, timestamp 5 gives 5, but 4294967297 (high word 1, low word 1) gives 0, because
        // the two halves cancel.
        var result = (timestamp xor (timestamp ushr 32)).toInt()
        result = 31 * result + subscriberServicesConfig.hashCode()
        // For accountNumber -1, the value shifted right unsigned by 32 is 4294967295; xor with -1
        // leaves only the high word set, and toInt keeps the low 32 bits, so the term is 0.
        result = 31 * result + (accountNumber xor (accountNumber ushr 32)).toInt()
        result = 31 * result + gridControllerConfigList.hashCode()
        result = 31 * result + baseConfigList.hashCode()
        result = 31 * result + tabletConfigList.hashCode()
        result = 31 * result + sensorConfigList.hashCode()
        result = 31 * result + quarizoConfigList.hashCode()
        result = 31 * result + keypadConfigList.hashCode()
        result = 31 * result + repeaterConfigList.hashCode()
        result = 31 * result + sirenConfigList.hashCode()
        result = 31 * result + haDeviceConfigList.hashCode()
        // A null settings record adds 0 here, so a message with both settings records absent
        // differs in hash from one with records present only through these two terms.
        result = 31 * result + (systemSettingsConfig?.hashCode() ?: 0)
        result = 31 * result + (systemSettingsConfigV3?.hashCode() ?: 0)
        result = 31 * result + userConfigList.hashCode()
        return result
    }

    // Returns a constant, so a log line built from this method carries none of the account,
    // device, key or user fields the message holds.
    override fun toLogString(): String {
        return "HPP config message"
    }

    // One home-automation device entry. Numeric and boolean parameters are non-null and stored as
    // given, while every String and ArrayList parameter is nullable and replaced by "" or a new
    // empty ArrayList when null.
    @JsonIgnoreProperties(ignoreUnknown = true)
    class HaDeviceConfig(
        @JsonProperty("name")
        name: String?,
        @JsonProperty("protocolType")
        protocolType: Int,
        @JsonProperty("deviceAddress")
        deviceAddress: String?,
        @JsonProperty("networkId")
        networkId: Long,
        @JsonProperty("protocolId")
        protocolId: String?,
        @JsonProperty("manufacturerId")
        manufacturerId: Long,
        @JsonProperty("productTypeId")
        productTypeId: String?,
        @JsonProperty("productId")
        productId: Int,
        @JsonProperty("iconId")
        iconId: Int,
        @JsonProperty("productName")
        productName: String?,
        @JsonProperty("deviceClass")
        deviceClass: Int,
        @JsonProperty("deviceId")
        deviceId: Long,
        @JsonProperty("visible")
        visible: Boolean,
        @JsonProperty("grantedKeys")
        grantedKeys: Int,
        @JsonProperty("dsk")
        dsk: String?,
        @JsonProperty("barrierSupportedSignals")
        barrierSupportedSignals: ArrayList<Int>?,
        @JsonProperty("setpoints")
        setpoints: ArrayList<Int>?,
        @JsonProperty("thermostatSupportedFanMode")
        thermostatSupportedFanMode: ArrayList<Int>?,
        @JsonProperty("thermostatSupportedOpsMode")
        thermostatSupportedOpsMode: ArrayList<Int>?,
        @JsonProperty("multiChannelEndpoint")
        multiChannelEndpoint: ArrayList<MultiChannelEndpointConfig>?
    ) {
        /**
         * These Int and Long properties come straight from non-null constructor parameters, with
         * no defaulting step in init.
         */
        val protocolType: Int
        val networkId: Long
        val manufacturerId: Long
        val productId: Int
        val iconId: Int
        val deviceClass: Int
        val deviceId: Long
        val grantedKeys: Int
        /**
         * These strings are never null after construction, because init maps each null input to
         * "".
         */
        val name: String
        val deviceAddress: String
        val protocolId: String
        val productTypeId: String
        /**
         * Private and read only by equals and hashCode, so two devices that differ only in product
         * name are unequal, even though callers cannot see the value.
         */
        private val productName: String
        val dsk: String
        val isVisible: Boolean
        /**
         * Mutable ArrayList types, exposed as val: the reference cannot be replaced, but a caller
         * holding the list can still add or remove elements. Doing so changes this object's equals
         * and hashCode results afterwards.
         */
        val barrierSupportedSignals: ArrayList<Int>
        val setpoints: ArrayList<Int>
        val thermostatSupportedFanMode: ArrayList<Int>
        val thermostatSupportedOpsMode: ArrayList<Int>
        val multiChannelEndpoint: ArrayList<MultiChannelEndpointConfig>

        /**
         * Assigns each property once. Nullable strings fall back to "" and nullable lists to a
         * fresh empty ArrayList; primitive parameters are copied unchanged.
         */
        init {
            this.name = if (name == null) "" else name
            this.protocolType = protocolType
            this.deviceAddress = if (deviceAddress == null) "" else deviceAddress
            this.networkId = networkId
            this.protocolId = if (protocolId == null) "" else protocolId
            this.manufacturerId = manufacturerId
            this.productTypeId = if (productTypeId == null) "" else productTypeId
            this.productId = productId
            this.productName = if (productName == null) "" else productName
            this.deviceClass = deviceClass
            this.deviceId = deviceId
            this.iconId = iconId
            this.grantedKeys = grantedKeys
            this.dsk = if (dsk == null) "" else dsk
            // The JSON key and parameter are "visible" but the property is isVisible, following
            // the Kotlin convention for boolean getters; equals and hashCode use the property.
            isVisible = visible
            // ArrayList(0) makes a new empty list with zero initial capacity for each null
            // argument, so two devices never share one default list instance.
            this.barrierSupportedSignals = barrierSupportedSignals ?: ArrayList(0)
            this.setpoints = setpoints ?: ArrayList(0)
            this.thermostatSupportedFanMode = thermostatSupportedFanMode ?: ArrayList(0)
            this.thermostatSupportedOpsMode = thermostatSupportedOpsMode ?: ArrayList(0)
            this.multiChannelEndpoint = multiChannelEndpoint ?: ArrayList(0)
        }

        /**
         * Checks all nine numeric and boolean fields before the six strings and five lists, so a
         * mismatch in a cheap field returns before any string or list comparison runs.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || javaClass != other.javaClass) return false
            val that = other as HaDeviceConfig
            if (protocolType != that.protocolType) return false
            if (networkId != that.networkId) return false
            if (manufacturerId != that.manufacturerId) return false
            if (productId != that.productId) return false
            if (deviceClass != that.deviceClass) return false
            if (deviceId != that.deviceId) return false
            if (iconId != that.iconId) return false
            if (grantedKeys != that.grantedKeys) return false
            if (isVisible != that.isVisible) return false
            if (name != that.name) return false
            if (deviceAddress != that.deviceAddress) return false
            if (protocolId != that.protocolId) return false
            if (productTypeId != that.productTypeId) return false
            if (productName != that.productName) return false
            if (dsk != that.dsk) return false
            // The four Int lists compare element by element in order. A null input and an empty
            // JSON array both become empty ArrayLists, so they compare equal here.
            if (barrierSupportedSignals != that.barrierSupportedSignals) return false
            if (setpoints != that.setpoints) return false
            if (thermostatSupportedFanMode != that.thermostatSupportedFanMode) return false
            if (thermostatSupportedOpsMode != that.thermostatSupportedOpsMode) return false
            // Endpoint lists are compared with List equality, which calls equals on each
            // MultiChannelEndpointConfig pair.
            return multiChannelEndpoint == that.multiChannelEndpoint
        }

        /**
         * Builds the hash from the same twenty fields that equals compares. It starts from
         * name.hashCode() with no null check, which holds because init never leaves name null.
         */
        override fun hashCode(): Int {
            var result = name.hashCode()
            result = 31 * result + protocolType
            result = 31 * result + deviceAddress.hashCode()
            // The three Long fields are folded with the high-word xor; for example, networkId 1
            // gives 1, and networkId 4294967296 gives 1 as well.
            result = 31 * result + (networkId xor (networkId ushr 32)).toInt()
            result = 31 * result + protocolId.hashCode()
            result = 31 * result + (manufacturerId xor (manufacturerId ushr 32)).toInt()
            result = 31 * result + productTypeId.hashCode()
            result = 31 * result + productId
            result = 31 * result + productName.hashCode()
            result = 31 * result + deviceClass
            result = 31 * result + (deviceId xor (deviceId ushr 32)).toInt()
            result = 31 * result + iconId
            result = 31 * result + grantedKeys
            result = 31 * result + dsk.hashCode()
            // Booleans contribute 1 or 0 rather than Boolean.hashCode(), whose values are 1231 and
            // 1237; the result is still consistent with equals.
            result = 31 * result + if (isVisible) 1 else 0
            result = 31 * result + barrierSupportedSignals.hashCode()
            result = 31 * result + setpoints.hashCode()
            result = 31 * result + thermostatSupportedFanMode.hashCode()
            result = 31 * result + thermostatSupportedOpsMode.hashCode()
            result = 31 * result + multiChannelEndpoint.hashCode()
            return result
        }

        class MultiChannelEndpointConfig {
            /**
             * Declared without an initializer, so the init block below must assign it; until a
             * deserializer writes a value it holds "".
             */
            @SerializedName("name")
            @JsonProperty("name")
            val name: String

            /**
             * Public to read but private to set, so only this class, or a deserializer writing
             * through reflection, can change it after construction. It starts at 0.
             */
            @SerializedName("endpoint")
            @JsonProperty("endpoint")
            var endpoint = 0
                private set

            @SerializedName("genericDeviceClass")
            @JsonProperty("genericDeviceClass")
            var genericDeviceClass = 0
                private set

            @SerializedName("specificDeviceClass")
            @JsonProperty("specificDeviceClass")
            var specificDeviceClass = 0
                private set

            @SerializedName("iconId")
            @JsonProperty("iconId")
            var iconId = 0
                private set

            /**
             * The JSON key is "visible" while the Kotlin property is isVisible; the annotations
             * pin the key, so the property name does not leak into the JSON.
             */
            @SerializedName("visible")
            @JsonProperty("visible")
            var isVisible = false
                private set

            /**
             * Nullable and null by default, unlike the list properties of HaDeviceConfig, so
             * readers must handle null when the JSON key is absent.
             */
            @SerializedName("commands")
            @JsonProperty("commands")
            var commands: List<Int>? = null
                private set

            /**
             * Runs on construction and gives name its only code-side value, "".
             */
            init {
                name = ""
            }
        }
    }

    // One quarizo. The five short-press and five long-press slots are stored as separate Int
    // fields, numbered 0 to 4, each defaulting to 0 when absent.
    @JsonIgnoreProperties(ignoreUnknown = true)
    class QuarizoConfig(
        @JsonProperty("userCodeIndex")
        userCodeIndex: Int?,
        @JsonProperty("shortPress0")
        shortPress0: Int?,
        @JsonProperty("shortPress1")
        shortPress1: Int?,
        @JsonProperty("shortPress2")
        shortPress2: Int?,
        @JsonProperty("shortPress3")
        shortPress3: Int?,
        @JsonProperty("shortPress4")
        shortPress4: Int?,
        @JsonProperty("longPress0")
        longPress0: Int?,
        @JsonProperty("longPress1")
        longPress1: Int?,
        @JsonProperty("longPress2")
        longPress2: Int?,
        @JsonProperty("longPress3")
        longPress3: Int?,
        @JsonProperty("longPress4")
        longPress4: Int?,
        @JsonProperty("panicMask")
        panicMask: Int?,
        @JsonProperty("encKey")
        encKey: Long?,
        @JsonProperty("panicEnabled")
        panicEnabled: Boolean?,
        @JsonProperty("modelNo")
        modelNo: Long?,
        @JsonProperty("id")
        id: Long,
        @JsonProperty("serialNo")
        serialNo: Long?,
        @JsonProperty("qualifyComplete")
        qualifyComplete: Boolean?,
        @JsonProperty("uiConfigured")
        uiConfigured: Boolean?
    ) {
        /**
         * Each Int property below is non-null, because init maps a null parameter to 0.
         */
        val userCodeIndex: Int
        val shortPress0: Int
        val shortPress1: Int
        val shortPress2: Int
        val shortPress3: Int
        val shortPress4: Int
        val longPress0: Int
        val longPress1: Int
        val longPress2: Int
        val longPress3: Int
        val longPress4: Int
        val panicMask: Int
        /**
         * encKey is a Long, and a null input becomes 0L, so an entry without a key reads the same
         * as one whose key is literally 0.
         */
        val encKey: Long
        val isPanicEnabled: Boolean
        val modelNo: Long
        /**
         * The only parameter without a nullable type, so it has no default and init copies it
         * unchanged.
         */
        val id: Long

        val serialNo: Long
        val isQualifyComplete: Boolean
        val isUiConfigured: Boolean

        /**
         * Assigns every property once. Numbers fall back to 0 and panicEnabled falls back to
         * false; the two flags below follow the rule in their own comment.
         */
        init {
            this.userCodeIndex = if (userCodeIndex == null) 0 else userCodeIndex
            this.shortPress0 = if (shortPress0 == null) 0 else shortPress0
            this.shortPress1 = if (shortPress1 == null) 0 else shortPress1
            this.shortPress2 = if (shortPress2 == null) 0 else shortPress2
            this.shortPress3 = if (shortPress3 == null) 0 else shortPress3
            this.shortPress4 = if (shortPress4 == null) 0 else shortPress4
            this.longPress0 = if (longPress0 == null) 0 else longPress0
            this.longPress1 = if (longPress1 == null) 0 else longPress1
            this.longPress2 = if (longPress2 == null) 0 else longPress2
            this.longPress3 = if (longPress3 == null) 0 else longPress3
            this.longPress4 = if (longPress4 == null) 0 else longPress4
            this.panicMask = if (panicMask == null) 0 else panicMask
            this.encKey = if (encKey == null) 0 else encKey
            isPanicEnabled = if (panicEnabled == null) false else panicEnabled
            this.modelNo = if (modelNo == null) 0 else modelNo
            this.id = id
            this.serialNo = if (serialNo == null) 0 else serialNo
            // A quarizo whose payload omits these flags counts as qualified and configured.
            isQualifyComplete = if (qualifyComplete == null) true else qualifyComplete
            isUiConfigured = if (uiConfigured == null) true else uiConfigured
        }

        /**
         * Uses an is-check where most siblings compare javaClass; QuarizoConfig is not open, so
         * the two approaches accept the same objects here.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is QuarizoConfig) return false
            if (userCodeIndex != other.userCodeIndex) return false
            if (shortPress0 != other.shortPress0) return false
            if (shortPress1 != other.shortPress1) return false
            if (shortPress2 != other.shortPress2) return false
            if (shortPress3 != other.shortPress3) return false
            if (shortPress4 != other.shortPress4) return false
            if (longPress0 != other.longPress0) return false
            if (longPress1 != other.longPress1) return false
            if (longPress2 != other.longPress2) return false
            if (longPress3 != other.longPress3) return false
            if (longPress4 != other.longPress4) return false
            if (panicMask != other.panicMask) return false
            if (encKey != other.encKey) return false
            if (isPanicEnabled != other.isPanicEnabled) return false
            if (modelNo != other.modelNo) return false
            if (id != other.id) return false
            if (serialNo != other.serialNo) return false
            // Returns false when the UI flags differ, and otherwise the result of comparing the
            // qualify flags, so both flags must match for equality.
            return if (isUiConfigured != other.isUiConfigured) false else isQualifyComplete == other.isQualifyComplete
        }

        /**
         * Follows the same field list as equals. For an entry whose JSON held only id 0, every
         * term is 0 until the two flags that default to true: qualify gives 31*0+1 = 1, and the UI
         * flag gives 31*1+1 = 32.
         */
        override fun hashCode(): Int {
            var result = userCodeIndex
            result = 31 * result + shortPress0
            result = 31 * result + shortPress1
            result = 31 * result + shortPress2
            result = 31 * result + shortPress3
            result = 31 * result + shortPress4
            result = 31 * result + longPress0
            result = 31 * result + longPress1
            result = 31 * result + longPress2
            result = 31 * result + longPress3
            result = 31 * result + longPress4
            result = 31 * result + panicMask
            // Long fields are folded by xoring the high word onto the low word; an encKey of 0
            // contributes 0.
            result = 31 * result + (encKey xor (encKey ushr 32)).toInt()
            result = 31 * result + if (isPanicEnabled) 1 else 0
            result = 31 * result + (modelNo xor (modelNo ushr 32)).toInt()
            result = 31 * result + (id xor (id ushr 32)).toInt()
            result = 31 * result + (serialNo xor (serialNo ushr 32)).toInt()
            result = 31 * result + if (isQualifyComplete) 1 else 0
            return 31 * result + if (isUiConfigured) 1 else 0
        }
    }

    // One repeater entry. Every parameter is nullable and defaults to 0, "" or false, and the JSON
    // modelNo arrives as an Int but is stored as a Long.
    @JsonIgnoreProperties(ignoreUnknown = true)
    class RepeaterConfig(
        @JsonProperty("id")
        id: Long?,
        @JsonProperty("name")
        name: String?,
        @JsonProperty("type")
        type: Int?,
        @JsonProperty("modelNo")
        modelNo: Int?,
        @JsonProperty("encKey")
        encKey: Long?,
        @JsonProperty("serialNo")
        serialNo: Long?,
        @JsonProperty("sirenEnabled")
        sirenEnabled: Boolean?,
        @JsonProperty("doorChimeEnabled")
        doorChimeEnabled: Boolean?,
        @JsonProperty("entryDelaySoundEnabled")
        entryDelaySoundEnabled: Boolean?,
        @JsonProperty("exitAwaySoundEnabled")
        exitAwaySoundEnabled: Boolean?,
        @JsonProperty("exitStaySoundEnabled")
        exitStaySoundEnabled: Boolean?,
        @JsonProperty("repeatBroadcastEnabled")
        repeatBroadcastEnabled: Boolean?
    ) {
        val id: Long
        /**
         * Typed String? but never null after init, which maps null to ""; the nullable type only
         * makes callers and hashCode handle a case that cannot arise.
         */
        val name: String?
        val type: Int
        /**
         * Widened from the Int parameter so this class exposes modelNo as a Long, like the other
         * device classes.
         */
        val modelNo: Long
        val encKey: Long
        val serialNo: Long
        val isSirenEnabled: Boolean
        val isDoorChimeEnabled: Boolean
        val isEntryDelaySoundEnabled: Boolean
        val isExitAwaySoundEnabled: Boolean
        val isExitStaySoundEnabled: Boolean
        val isRepeatBroadcastEnabled: Boolean

        init {
            this.id = if (id == null) 0 else id
            this.name = if (name == null) "" else name
            this.type = if (type == null) 0 else type
            // toLong sign-extends, so a JSON modelNo of 7 becomes 7L and -1 becomes -1L; a null
            // input becomes 0L.
            this.modelNo = if (modelNo == null) 0 else modelNo.toLong()
            this.encKey = if (encKey == null) 0 else encKey
            this.serialNo = if (serialNo == null) 0 else serialNo
            // Every repeater flag defaults to false when the key is absent or null.
            isSirenEnabled = if (sirenEnabled == null) false else sirenEnabled
            isDoorChimeEnabled = if (doorChimeEnabled == null) false else doorChimeEnabled
            isEntryDelaySoundEnabled = if (entryDelaySoundEnabled == null) false else entryDelaySoundEnabled
            isExitAwaySoundEnabled = if (exitAwaySoundEnabled == null) false else exitAwaySoundEnabled
            isExitStaySoundEnabled = if (exitStaySoundEnabled == null) false else exitStaySoundEnabled
            isRepeatBroadcastEnabled = if (repeatBroadcastEnabled == null) false else repeatBroadcastEnabled
        }

        /**
         * Compares the numeric and boolean fields first and the name last; the exact-class check
         * admits only RepeaterConfig itself, since the class is not open.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || javaClass != other.javaClass) return false
            val that = other as RepeaterConfig
            if (id != that.id) return false
            if (type != that.type) return false
            if (modelNo != that.modelNo) return false
            if (encKey != that.encKey) return false
            if (serialNo != that.serialNo) return false
            if (isSirenEnabled != that.isSirenEnabled) return false
            if (isDoorChimeEnabled != that.isDoorChimeEnabled) return false
            if (isEntryDelaySoundEnabled != that.isEntryDelaySoundEnabled) return false
            if (isExitAwaySoundEnabled != that.isExitAwaySoundEnabled) return false
            if (isExitStaySoundEnabled != that.isExitStaySoundEnabled) return false
            // If the repeat-broadcast flags differ the result is false; otherwise equality depends
            // on the names alone.
            return if (isRepeatBroadcastEnabled != that.isRepeatBroadcastEnabled) false else name == that.name
        }

        /**
         * Starts from the folded id; for example, id 3 gives 3, then name adds 31*3 +
         * name.hashCode().
         */
        override fun hashCode(): Int {
            var result = (id xor (id ushr 32)).toInt()
            // The null branch yields 0 but is never taken after init, which always stores a
            // non-null name.
            result = 31 * result + (name?.hashCode() ?: 0)
            result = 31 * result + type
            result = 31 * result + (modelNo xor (modelNo ushr 32)).toInt()
            result = 31 * result + (encKey xor (encKey ushr 32)).toInt()
            result = 31 * result + (serialNo xor (serialNo ushr 32)).toInt()
            result = 31 * result + if (isSirenEnabled) 1 else 0
            result = 31 * result + if (isDoorChimeEnabled) 1 else 0
            result = 31 * result + if (isEntryDelaySoundEnabled) 1 else 0
            result = 31 * result + if (isExitAwaySoundEnabled) 1 else 0
            result = 31 * result + if (isExitStaySoundEnabled) 1 else 0
            return 31 * result + if (isRepeatBroadcastEnabled) 1 else 0
        }
    }

    // One sensor entry with zone, reporting and sound settings. Every parameter is nullable and is
    // defaulted to 0, false or "" by init.
    @JsonIgnoreProperties(ignoreUnknown = true)
    class SensorConfig(
        @JsonProperty("entryDelay")
        entryDelay: Int?,
        @JsonProperty("monitorStay")
        monitorStay: Boolean?,
        @JsonProperty("convenience")
        convenience: Boolean?,
        @JsonProperty("courtesyCall")
        courtesyCall: Boolean?,
        @JsonProperty("localAlarm")
        localAlarm: Boolean?,
        @JsonProperty("crossZone")
        crossZone: Boolean?,
        @JsonProperty("swingBypass")
        swingBypass: Boolean?,
        @JsonProperty("encKey")
        encKey: Long?,
        @JsonProperty("qualifyComplete")
        qualifyComplete: Boolean?,
        @JsonProperty("uiConfigured")
        uiConfigured: Boolean?,
        @JsonProperty("sirenEnabled")
        sirenEnabled: Boolean?,
        @JsonProperty("chimeEnabled")
        chimeEnabled: Boolean?,
        @JsonProperty("triggering")
        triggering: Int?,
        @JsonProperty("modelNo")
        modelNo: Long?,
        @JsonProperty("status")
        status: String?,
        @JsonProperty("name")
        name: String?,
        @JsonProperty("id")
        id: Int?,
        @JsonProperty("serialNo")
        serialNo: Long?,
        @JsonProperty("sensorType")
        sensorType: Int?,
        @JsonProperty("dialerDelay")
        dialerDelay: Boolean?,
        @JsonProperty("fireVerify")
        fireVerify: Boolean?,
        @JsonProperty("restoreReport")
        restoreReport: Boolean?,
        @JsonProperty("placement")
        placement: Int?
    ) {
        // Plain Int, non-null, with 0 standing for an absent entry delay.
        val entryDelay: Int
        val isMonitorStay: Boolean
        val isConvenience: Boolean
        val isCourtesyCall: Boolean
        val isLocalAlarm: Boolean
        val isCrossZone: Boolean
        val isSwingBypass: Boolean
        val encKey: Long
        val isQualifyComplete: Boolean
        val isUiConfigured: Boolean
        val isSirenEnabled: Boolean
        val isChimeEnabled: Boolean
        val triggering: Int
        val modelNo: Long
        // Typed String? but always assigned a non-null value, because init maps null to "".
        val status: String?
        val name: String
        // The sensor id here is an Int, whereas repeater, keypad, base and tablet ids are Longs
        // and grid controller and siren ids are Ints.
        val id: Int
        val serialNo: Long
        val sensorType: Int
        val isDialerDelay: Boolean
        val isFireVerify: Boolean
        val isRestoreReport: Boolean
        val placement: Int

        // Every flag defaults to false, including qualifyComplete and uiConfigured, which default
        // to true in QuarizoConfig and KeypadConfig.
        init {
            // Null numbers become 0 and null strings become "", so an empty JSON object yields a
            // sensor whose values are all 0, false or "".
            this.entryDelay = if (entryDelay == null) 0 else entryDelay
            isMonitorStay = if (monitorStay == null) false else monitorStay
            isConvenience = if (convenience == null) false else convenience
            isCourtesyCall = if (courtesyCall == null) false else courtesyCall
            isLocalAlarm = if (localAlarm == null) false else localAlarm
            isCrossZone = if (crossZone == null) false else crossZone
            isSwingBypass = if (swingBypass == null) false else swingBypass
            this.encKey = if (encKey == null) 0 else encKey
            isQualifyComplete = if (qualifyComplete == null) false else qualifyComplete
            isUiConfigured = if (uiConfigured == null) false else uiConfigured
            isSirenEnabled = if (sirenEnabled == null) false else sirenEnabled
            isChimeEnabled = if (chimeEnabled == null) false else chimeEnabled
            this.triggering = if (triggering == null) 0 else triggering
            this.modelNo = if (modelNo == null) 0 else modelNo
            // An absent status becomes "", so equals cannot tell an absent status from an empty
            // one.
            this.status = if (status == null) "" else status
            this.name = if (name == null) "" else name
            this.id = if (id == null) 0 else id
            this.serialNo = if (serialNo == null) 0 else serialNo
            this.sensorType = if (sensorType == null) 0 else sensorType
            isDialerDelay = if (dialerDelay == null) false else dialerDelay
            isFireVerify = if (fireVerify == null) false else fireVerify
            isRestoreReport = if (restoreReport == null) false else restoreReport
            this.placement = if (placement == null) 0 else placement
        }

        // Checks the twenty-one non-string fields in declaration order and leaves the two strings
        // for the final return.
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || javaClass != other.javaClass) return false
            val that = other as SensorConfig
            if (entryDelay != that.entryDelay) return false
            if (isMonitorStay != that.isMonitorStay) return false
            if (isConvenience != that.isConvenience) return false
            if (isCourtesyCall != that.isCourtesyCall) return false
            if (isLocalAlarm != that.isLocalAlarm) return false
            if (isCrossZone != that.isCrossZone) return false
            if (isSwingBypass != that.isSwingBypass) return false
            if (encKey != that.encKey) return false
            if (isQualifyComplete != that.isQualifyComplete) return false
            if (isUiConfigured != that.isUiConfigured) return false
            if (isSirenEnabled != that.isSirenEnabled) return false
            if (isChimeEnabled != that.isChimeEnabled) return false
            if (triggering != that.triggering) return false
            if (modelNo != that.modelNo) return false
            if (id != that.id) return false
            if (serialNo != that.serialNo) return false
            if (sensorType != that.sensorType) return false
            if (isDialerDelay != that.isDialerDelay) return false
            if (isFireVerify != that.isFireVerify) return false
            if (isRestoreReport != that.isRestoreReport) return false
            if (placement != that.placement) return false
            // Returns false when status differs; otherwise equality rests on name.
            return if (status != that.status) false else name == that.name
        }

        // Hashes the same twenty-three fields as equals. For a sensor built from an empty JSON
        // object, every field is 0, false or "", and "".hashCode() is 0, so the result is 0.
        override fun hashCode(): Int {
            var result = entryDelay
            result = 31 * result + if (isMonitorStay) 1 else 0
            result = 31 * result + if (isConvenience) 1 else 0
            result = 31 * result + if (isCourtesyCall) 1 else 0
            result = 31 * result + if (isLocalAlarm) 1 else 0
            result = 31 * result + if (isCrossZone) 1 else 0
            result = 31 * result + if (isSwingBypass) 1 else 0
            result = 31 * result + (encKey xor (encKey ushr 32)).toInt()
            result = 31 * result + if (isQualifyComplete) 1 else 0
            result = 31 * result + if (isUiConfigured) 1 else 0
            result = 31 * result + if (isSirenEnabled) 1 else 0
            result = 31 * result + if (isChimeEnabled) 1 else 0
            result = 31 * result + triggering
            result = 31 * result + (modelNo xor (modelNo ushr 32)).toInt()
            // The null branch can never be taken, because status is never null after init; it
            // contributes "".hashCode(), which is 0, for an absent status.
            result = 31 * result + (status?.hashCode() ?: 0)
            result = 31 * result + name.hashCode()
            result = 31 * result + id
            result = 31 * result + (serialNo xor (serialNo ushr 32)).toInt()
            result = 31 * result + sensorType
            result = 31 * result + if (isDialerDelay) 1 else 0
            result = 31 * result + if (isFireVerify) 1 else 0
            result = 31 * result + if (isRestoreReport) 1 else 0
            return 31 * result + placement
        }
    }

    // One grid controller entry. Its three identifying strings and its name default to "", its
    // numbers to 0 and its seventeen feature and tone flags to false.
    @JsonIgnoreProperties(ignoreUnknown = true)
    class GridControllerConfig(
        @JsonProperty("serialNumber")
        serialNumber: String?,
        @JsonProperty("hardwareAddress")
        hardwareAddress: String?,
        @JsonProperty("macAddress")
        macAddress: String?,
        @JsonProperty("gcType")
        gcType: Int?,
        @JsonProperty("lastUpdateTimestamp")
        lastUpdateTimestamp: Long?,
        @JsonProperty("backlightAutoOffEnabled")
        backlightAutoOffEnabled: Boolean?,
        @JsonProperty("panicEnabled")
        panicEnabled: Boolean?, @JsonProperty("type")
        type: Int?,
        @JsonProperty("name")
        name: String?,
        @JsonProperty("id")
        id: Int?,
        @JsonProperty("sirenEnabled")
        sirenEnabled: Boolean?,
        @JsonProperty("chimeEnabled")
        chimeEnabled: Boolean?,
        @JsonProperty("ledEnabled")
        ledEnabled: Boolean?,
        @JsonProperty("speakerEnabled")
        speakerEnabled: Boolean?,
        @JsonProperty("stayExitToneEnabled")
        stayExitToneEnabled: Boolean?,
        @JsonProperty("awayExitToneEnabled")
        awayExitToneEnabled: Boolean?,
        @JsonProperty("instStayExitToneEnabled")
        instStayExitToneEnabled: Boolean?,
        @JsonProperty("instAwayExitToneEnabled")
        instAwayExitToneEnabled: Boolean?,
        @JsonProperty("entryToneEnabled")
        entryToneEnabled: Boolean?,
        @JsonProperty("troubleBeepEnabled")
        troubleBeepEnabled: Boolean?
    ) {
        // The three identifying strings are non-null after init and are compared last in equals.
        val serialNumber: String
        val hardwareAddress: String
        val macAddress: String
        val gcType: Int
        // Stored as a Long; null maps to 0, so a controller that never reported an update time
        // reads as 0.
        val lastUpdateTimestamp: Long
        val isBacklightAutoOffEnabled: Boolean
        val isPanicEnabled: Boolean
        val type: Int
        val name: String
        val id: Int
        val isSirenEnabled: Boolean
        val isChimeEnabled: Boolean
        val isLedEnabled: Boolean
        val isSpeakerEnabled: Boolean
        val isStayExitToneEnabled: Boolean
        val isAwayExitToneEnabled: Boolean
        val isInstStayExitToneEnabled: Boolean
        val isInstAwayExitToneEnabled: Boolean
        val isEntryToneEnabled: Boolean
        val isTroubleBeepEnabled: Boolean

        // Assigns each property once, from its parameter or the fallback, in constructor order.
        init {
            this.serialNumber = if (serialNumber == null) "" else serialNumber
            this.hardwareAddress = if (hardwareAddress == null) "" else hardwareAddress
            this.macAddress = if (macAddress == null) "" else macAddress
            this.gcType = if (gcType == null) 0 else gcType
            this.lastUpdateTimestamp = if (lastUpdateTimestamp == null) 0 else lastUpdateTimestamp
            isBacklightAutoOffEnabled = if (backlightAutoOffEnabled == null) false else backlightAutoOffEnabled
            isPanicEnabled = if (panicEnabled == null) false else panicEnabled
            this.type = if (type == null) 0 else type
            this.name = if (name == null) "" else name
            this.id = if (id == null) 0 else id
            isSirenEnabled = if (sirenEnabled == null) false else sirenEnabled
            isChimeEnabled = if (chimeEnabled == null) false else chimeEnabled
            isLedEnabled = if (ledEnabled == null) false else ledEnabled
            isSpeakerEnabled = if (speakerEnabled == null) false else speakerEnabled
            isStayExitToneEnabled = if (stayExitToneEnabled == null) false else stayExitToneEnabled
            isAwayExitToneEnabled = if (awayExitToneEnabled == null) false else awayExitToneEnabled
            isInstStayExitToneEnabled = if (instStayExitToneEnabled == null) false else instStayExitToneEnabled
            isInstAwayExitToneEnabled = if (instAwayExitToneEnabled == null) false else instAwayExitToneEnabled
            isEntryToneEnabled = if (entryToneEnabled == null) false else entryToneEnabled
            isTroubleBeepEnabled = if (troubleBeepEnabled == null) false else troubleBeepEnabled
        }

        // Compares numbers and flags before strings; because the class is not open, the
        // exact-class check and an is-check accept the same objects.
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || javaClass != other.javaClass) return false
            val that = other as GridControllerConfig
            if (gcType != that.gcType) return false
            if (lastUpdateTimestamp != that.lastUpdateTimestamp) return false
            if (isBacklightAutoOffEnabled != that.isBacklightAutoOffEnabled) return false
            if (isPanicEnabled != that.isPanicEnabled) return false
            if (type != that.type) return false
            if (id != that.id) return false
            if (isSirenEnabled != that.isSirenEnabled) return false
            if (isChimeEnabled != that.isChimeEnabled) return false
            if (isLedEnabled != that.isLedEnabled) return false
            if (isSpeakerEnabled != that.isSpeakerEnabled) return false
            if (isStayExitToneEnabled != that.isStayExitToneEnabled) return false
            if (isAwayExitToneEnabled != that.isAwayExitToneEnabled) return false
            if (isInstStayExitToneEnabled != that.isInstStayExitToneEnabled) return false
            if (isInstAwayExitToneEnabled != that.isInstAwayExitToneEnabled) return false
            if (isEntryToneEnabled != that.isEntryToneEnabled) return false
            if (isTroubleBeepEnabled != that.isTroubleBeepEnabled) return false
            // The string comparisons run only after every primitive field has matched.
            if (serialNumber != that.serialNumber) return false
            if (hardwareAddress != that.hardwareAddress) return false
            // Returns false when the MAC addresses differ; otherwise the names decide.
            return if (macAddress != that.macAddress) false else name == that.name
        }

        // Covers all twenty fields that equals compares. For example, a serialNumber "A" (hash 65)
        // with every other field defaulted gives 65 * 31^19 wrapped to Int, since the later terms
        // add only zeros.
        override fun hashCode(): Int {
            var result = serialNumber.hashCode()
            result = 31 * result + hardwareAddress.hashCode()
            result = 31 * result + macAddress.hashCode()
            result = 31 * result + gcType
            result = 31 * result + (lastUpdateTimestamp xor (lastUpdateTimestamp ushr 32)).toInt()
            result = 31 * result + if (isBacklightAutoOffEnabled) 1 else 0
            result = 31 * result + if (isPanicEnabled) 1 else 0
            result = 31 * result + type
            result = 31 * result + name.hashCode()
            result = 31 * result + id
            result = 31 * result + if (isSirenEnabled) 1 else 0
            result = 31 * result + if (isChimeEnabled) 1 else 0
            result = 31 * result + if (isLedEnabled) 1 else 0
            result = 31 * result + if (isSpeakerEnabled) 1 else 0
            result = 31 * result + if (isStayExitToneEnabled) 1 else 0
            result = 31 * result + if (isAwayExitToneEnabled) 1 else 0
            result = 31 * result + if (isInstStayExitToneEnabled) 1 else 0
            result = 31 * result + if (isInstAwayExitToneEnabled) 1 else 0
            result = 31 * result + if (isEntryToneEnabled) 1 else 0
            return 31 * result + if (isTroubleBeepEnabled) 1 else 0
        }
    }

    // One tablet entry. Several display and chime settings are private and are read only by equals
    // and hashCode.
    @JsonIgnoreProperties(ignoreUnknown = true)
    class TabletConfig(
        @JsonProperty("uuid")
        uuid: String?,
        @JsonProperty("macAddress")
        macAddress: String?,
        @JsonProperty("sleep")
        sleep: Boolean?,
        @JsonProperty("displayScreenSaver")
        displayScreenSaver: Boolean?,
        @JsonProperty("screenSaverTimeout")
        screenSaverTimeout: Int?,
        @JsonProperty("speechEnabled")
        speechEnabled: Boolean?,
        @JsonProperty("entryDelayChimeSound")
        entryDelayChimeSound: Int?,
        @JsonProperty("exitDelayChimeSound")
        exitDelayChimeSound: Int?,
        @JsonProperty("registered")
        registered: Boolean?,
        @JsonProperty("name")
        name: String?,
        @JsonProperty("id")
        id: Long?,
        @JsonProperty("enabled")
        enabled: Boolean?,
        @JsonProperty("serialNo")
        serialNo: String?,
        @JsonProperty("siren")
        siren: Boolean?,
        @JsonProperty("chime")
        chime: Boolean?
    ) {
        /**
         * uuid, macAddress, name and serialNo are typed String? yet are never null after init,
         * which maps null to "".
         */
        val uuid: String?
        val macAddress: String?
        val isSleep: Boolean
        /**
         * These five properties are private: invisible to callers, but still compared and hashed,
         * so two tablets differing only in screen-saver or chime settings are unequal.
         */
        private val isDisplayScreenSaver: Boolean
        private val screenSaverTimeout: Int
        private val isSpeechEnabled: Boolean
        private val entryDelayChimeSound: Int
        private val exitDelayChimeSound: Int
        val isRegistered: Boolean
        val name: String?
        val id: Long
        val isEnabled: Boolean
        val serialNo: String?
        val isSiren: Boolean
        val isChime: Boolean

        /**
         * Sets each property once; strings fall back to "", numbers to 0 and flags to false.
         */
        init {
            this.uuid = if (uuid == null) "" else uuid
            this.macAddress = if (macAddress == null) "" else macAddress
            // Uses the elvis operator where its neighbours use if/else; the result is the same,
            // with false for a null sleep value.
            isSleep = sleep ?: false
            isDisplayScreenSaver = if (displayScreenSaver == null) false else displayScreenSaver
            this.screenSaverTimeout = if (screenSaverTimeout == null) 0 else screenSaverTimeout
            isSpeechEnabled = if (speechEnabled == null) false else speechEnabled
            this.entryDelayChimeSound = if (entryDelayChimeSound == null) 0 else entryDelayChimeSound
            this.exitDelayChimeSound = if (exitDelayChimeSound == null) 0 else exitDelayChimeSound
            isRegistered = if (registered == null) false else registered
            this.name = if (name == null) "" else name
            // A null id becomes 0L.
            this.id = if (id == null) 0 else id
            isEnabled = if (enabled == null) false else enabled
            this.serialNo = if (serialNo == null) "" else serialNo
            isSiren = if (siren == null) false else siren
            isChime = if (chime == null) false else chime
        }

        /**
         * Compares flags and numbers first, then the four strings; the last two are combined in
         * the return.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || javaClass != other.javaClass) return false
            val that = other as TabletConfig
            if (isSleep != that.isSleep) return false
            if (isDisplayScreenSaver != that.isDisplayScreenSaver) return false
            if (screenSaverTimeout != that.screenSaverTimeout) return false
            if (isSpeechEnabled != that.isSpeechEnabled) return false
            if (entryDelayChimeSound != that.entryDelayChimeSound) return false
            if (exitDelayChimeSound != that.exitDelayChimeSound) return false
            if (isRegistered != that.isRegistered) return false
            if (id != that.id) return false
            if (isEnabled != that.isEnabled) return false
            if (isSiren != that.isSiren) return false
            if (isChime != that.isChime) return false
            if (uuid != that.uuid) return false
            if (macAddress != that.macAddress) return false
            // Returns false when the names differ; otherwise the serial numbers decide.
            return if (name != that.name) false else serialNo == that.serialNo
        }

        /**
         * Every string term goes through ?.hashCode() ?: 0, but since none can be null after init,
         * an absent string and "" both contribute 0, and a default tablet hashes to 0.
         */
        override fun hashCode(): Int {
            var result = (uuid?.hashCode() ?: 0)
            result = 31 * result + (macAddress?.hashCode() ?: 0)
            result = 31 * result + if (isSleep) 1 else 0
            result = 31 * result + if (isDisplayScreenSaver) 1 else 0
            result = 31 * result + screenSaverTimeout
            result = 31 * result + if (isSpeechEnabled) 1 else 0
            result = 31 * result + entryDelayChimeSound
            result = 31 * result + exitDelayChimeSound
            result = 31 * result + if (isRegistered) 1 else 0
            result = 31 * result + (name?.hashCode() ?: 0)
            // id is folded high word into low; for example, id 4294967296 contributes 1.
            result = 31 * result + (id xor (id ushr 32)).toInt()
            result = 31 * result + if (isEnabled) 1 else 0
            result = 31 * result + (serialNo?.hashCode() ?: 0)
            result = 31 * result + if (isSiren) 1 else 0
            return 31 * result + if (isChime) 1 else 0
        }
    }

    // One siren entry. Only id, name and four sound flags are public; the model number, key,
    // serial number and remaining flags are private but take part in equality.
    @JsonIgnoreProperties(ignoreUnknown = true)
    class SirenConfig(
        @JsonProperty("id")
        id: Int?,
        @JsonProperty("name")
        name: String?,
        @JsonProperty("modelNo")
        modelNo: Long?,
        @JsonProperty("encryptionKey")
        encryptionKey: Long?,
        @JsonProperty("serialNo")
        serialNo: Long?,
        @JsonProperty("alarmEnabled")
        alarmEnabled: Boolean?,
        @JsonProperty("sirenEnabled")
        sirenEnabled: Boolean?,
        @JsonProperty("chimeEnabled")
        chimeEnabled: Boolean?,
        @JsonProperty("entryToneEnabled")
        entryToneEnabled: Boolean?,
        @JsonProperty("exitToneEnabled")
        exitToneEnabled: Boolean?,
        @JsonProperty("entryDelaySoundEnabled")
        entryDelaySoundEnabled: Boolean?,
        @JsonProperty("exitAwaySoundEnabled")
        exitAwaySoundEnabled: Boolean?,
        @JsonProperty("exitStaySoundEnabled")
        exitStaySoundEnabled: Boolean?
    ) {
        /**
         * An Int id that is 0 when the JSON omits it.
         */
        val id: Int
        val name: String?
        private val modelNo: Long
        /**
         * The JSON key here is "encryptionKey", while the other device classes use "encKey"; a
         * payload sending "encKey" for a siren is ignored and the field stays 0.
         */
        private val encryptionKey: Long
        private val serialNo: Long
        private val isAlarmEnabled: Boolean
        val isSirenEnabled: Boolean
        val isChimeEnabled: Boolean
        val isEntryToneEnabled: Boolean
        private val isExitToneEnabled: Boolean
        private val isEntryDelaySoundEnabled: Boolean
        private val isExitAwaySoundEnabled: Boolean
        private val isExitStaySoundEnabled: Boolean

        /**
         * Every numeric input defaults to 0, name to "" and every flag to false.
         */
        init {
            this.id = if (id == null) 0 else id
            this.name = if (name == null) "" else name
            this.modelNo = if (modelNo == null) 0 else modelNo
            this.encryptionKey = if (encryptionKey == null) 0 else encryptionKey
            this.serialNo = if (serialNo == null) 0 else serialNo
            isAlarmEnabled = if (alarmEnabled == null) false else alarmEnabled
            isSirenEnabled = if (sirenEnabled == null) false else sirenEnabled
            isChimeEnabled = if (chimeEnabled == null) false else chimeEnabled
            isEntryToneEnabled = if (entryToneEnabled == null) false else entryToneEnabled
            isExitToneEnabled = if (exitToneEnabled == null) false else exitToneEnabled
            isEntryDelaySoundEnabled = if (entryDelaySoundEnabled == null) false else entryDelaySoundEnabled
            isExitAwaySoundEnabled = if (exitAwaySoundEnabled == null) false else exitAwaySoundEnabled
            isExitStaySoundEnabled = if (exitStaySoundEnabled == null) false else exitStaySoundEnabled
        }

        /**
         * Private fields are compared alongside public ones, so a siren's equality depends on
         * values callers cannot read.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || javaClass != other.javaClass) return false
            val that = other as SirenConfig
            if (id != that.id) return false
            if (modelNo != that.modelNo) return false
            if (encryptionKey != that.encryptionKey) return false
            if (serialNo != that.serialNo) return false
            if (isAlarmEnabled != that.isAlarmEnabled) return false
            if (isSirenEnabled != that.isSirenEnabled) return false
            if (isChimeEnabled != that.isChimeEnabled) return false
            if (isEntryToneEnabled != that.isEntryToneEnabled) return false
            if (isExitToneEnabled != that.isExitToneEnabled) return false
            if (isEntryDelaySoundEnabled != that.isEntryDelaySoundEnabled) return false
            if (isExitAwaySoundEnabled != that.isExitAwaySoundEnabled) return false
            // Returns false when the exit-stay flags differ; otherwise the names decide.
            return if (isExitStaySoundEnabled != that.isExitStaySoundEnabled) false else name == that.name
        }

        /**
         * Starts from the raw id, so for example id 2 with every other field defaulted and an
         * empty name gives 2 * 31^12 wrapped to Int.
         */
        override fun hashCode(): Int {
            var result = id
            result = 31 * result + (name?.hashCode() ?: 0)
            result = 31 * result + (modelNo xor (modelNo ushr 32)).toInt()
            result = 31 * result + (encryptionKey xor (encryptionKey ushr 32)).toInt()
            result = 31 * result + (serialNo xor (serialNo ushr 32)).toInt()
            result = 31 * result + if (isAlarmEnabled) 1 else 0
            result = 31 * result + if (isSirenEnabled) 1 else 0
            result = 31 * result + if (isChimeEnabled) 1 else 0
            result = 31 * result + if (isEntryToneEnabled) 1 else 0
            result = 31 * result + if (isExitToneEnabled) 1 else 0
            result = 31 * result + if (isEntryDelaySoundEnabled) 1 else 0
            result = 31 * result + if (isExitAwaySoundEnabled) 1 else 0
            return 31 * result + if (isExitStaySoundEnabled) 1 else 0
        }
    }

    // One keypad entry. Unlike most flags in this message, five keypad flags default to true when
    // absent: the two shared with QuarizoConfig plus keypress, microphone and wake-on-proximity.
    @JsonIgnoreProperties(ignoreUnknown = true)
    class KeypadConfig(
        @JsonProperty("id")
        id: Long?,
        @JsonProperty("name")
        name: String?,
        @JsonProperty("modelNo")
        modelNo: Long?,
        @JsonProperty("encKey")
        encKey: Long?,
        @JsonProperty("serialNo")
        serialNo: Long?,
        @JsonProperty("panicEnabled")
        panicEnabled: Boolean?,
        @JsonProperty("forceBypass")
        forceBypass: Boolean?,
        @JsonProperty("doorChimeEnabled")
        doorChimeEnabled: Boolean?,
        @JsonProperty("entryDelaySoundEnabled")
        entryDelaySoundEnabled: Boolean?,
        @JsonProperty("exitAwaySoundEnabled")
        exitAwaySoundEnabled: Boolean?,
        @JsonProperty("exitStaySoundEnabled")
        exitStaySoundEnabled: Boolean?,
        @JsonProperty("sirenEnabled")
        sirenEnabled: Boolean?,
        @JsonProperty("qualifyComplete")
        qualifyComplete: Boolean?,
        @JsonProperty("uiConfigured")
        uiConfigured: Boolean?,
        @JsonProperty("keypress")
        keypress: Boolean?,
        @JsonProperty("microphone")
        microphone: Boolean?,
        @JsonProperty("wakeDisplayWhenNearby")
        wakeDisplayWhenNearby: Boolean?,
        @JsonProperty("speakerVolume")
        speakerVolume: Int?,
        @JsonProperty("screenBrightness")
        screenBrightness: Int?,
        @JsonProperty("buttonBrightness")
        buttonBrightness: Int?,
        @JsonProperty("slashBrightness")
        slashBrightness: Int?
    ) {
        // The id is a Long here, while SensorConfig uses an Int id.
        val id: Long
        val name: String
        val modelNo: Long
        val encKey: Long
        val serialNo: Long
        val isPanicEnabled: Boolean
        val isForceBypass: Boolean
        val isDoorChimeEnabled: Boolean
        val isEntryDelaySoundEnabled: Boolean
        val isExitAwaySoundEnabled: Boolean
        val isExitStaySoundEnabled: Boolean
        val isSirenEnabled: Boolean
        val isQualifyComplete: Boolean
        val isUiConfigured: Boolean
        // These three flags default to true when the payload omits them, so only an explicit false
        // turns them off.
        val isKeypress: Boolean
        val isMicrophone: Boolean
        val isWakeDisplayWhenNearby: Boolean
        val speakerVolume: Int
        val screenBrightness: Int
        val buttonBrightness: Int
        val slashBrightness: Int

        // Sets each property once in parameter order; flags default to false except the five
        // listed on the class.
        init {
            this.id = if (id == null) 0 else id
            this.name = if (name == null) "" else name
            this.modelNo = if (modelNo == null) 0 else modelNo
            this.encKey = if (encKey == null) 0 else encKey
            this.serialNo = if (serialNo == null) 0 else serialNo
            isPanicEnabled = if (panicEnabled == null) false else panicEnabled
            isForceBypass = if (forceBypass == null) false else forceBypass
            isDoorChimeEnabled = if (doorChimeEnabled == null) false else doorChimeEnabled
            isEntryDelaySoundEnabled = if (entryDelaySoundEnabled == null) false else entryDelaySoundEnabled
            isExitAwaySoundEnabled = if (exitAwaySoundEnabled == null) false else exitAwaySoundEnabled
            isExitStaySoundEnabled = if (exitStaySoundEnabled == null) false else exitStaySoundEnabled
            isSirenEnabled = if (sirenEnabled == null) false else sirenEnabled
            // The qualify and UI flags follow the same true-by-default rule as QuarizoConfig and
            // the opposite rule from SensorConfig.
            isQualifyComplete = if (qualifyComplete == null) true else qualifyComplete
            isUiConfigured = if (uiConfigured == null) true else uiConfigured
            // keypress, microphone and wakeDisplayWhenNearby fall back to true, so an old payload
            // that lacks these keys leaves all three features on.
            isKeypress = if (keypress == null) true else keypress
            isMicrophone = if (microphone == null) true else microphone
            isWakeDisplayWhenNearby = if (wakeDisplayWhenNearby == null) true else wakeDisplayWhenNearby
            // Volume and brightness levels fall back to 0; the code applies no range check, so any
            // Int from the payload is stored as is.
            this.speakerVolume = if (speakerVolume == null) 0 else speakerVolume
            this.screenBrightness = if (screenBrightness == null) 0 else screenBrightness
            this.buttonBrightness = if (buttonBrightness == null) 0 else buttonBrightness
            this.slashBrightness = if (slashBrightness == null) 0 else slashBrightness
        }

        // Uses an is-check instead of comparing classes; since KeypadConfig is not open, this
        // accepts exactly the same objects.
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is KeypadConfig) return false
            if (id != other.id) return false
            if (modelNo != other.modelNo) return false
            if (encKey != other.encKey) return false
            if (serialNo != other.serialNo) return false
            if (isPanicEnabled != other.isPanicEnabled) return false
            if (isForceBypass != other.isForceBypass) return false
            if (isDoorChimeEnabled != other.isDoorChimeEnabled) return false
            if (isEntryDelaySoundEnabled != other.isEntryDelaySoundEnabled) return false
            if (isExitAwaySoundEnabled != other.isExitAwaySoundEnabled) return false
            if (isExitStaySoundEnabled != other.isExitStaySoundEnabled) return false
            if (isSirenEnabled != other.isSirenEnabled) return false
            if (isQualifyComplete != other.isQualifyComplete) return false
            if (isUiConfigured != other.isUiConfigured) return false
            if (isKeypress != other.isKeypress) return false
            if (isMicrophone != other.isMicrophone) return false
            if (isWakeDisplayWhenNearby != other.isWakeDisplayWhenNearby) return false
            if (speakerVolume != other.speakerVolume) return false
            if (screenBrightness != other.screenBrightness) return false
            if (buttonBrightness != other.buttonBrightness) return false
            // Returns false when slashBrightness differs; otherwise the names decide.
            return if (slashBrightness != other.slashBrightness) false else name == other.name
        }

        // For a keypad built from an empty JSON object, the terms stay 0 until the five true
        // flags: the running value becomes 1, 32, 993, 30784 and then 954305, after which the four
        // zero levels only multiply it by 31.
        override fun hashCode(): Int {
            var result = (id xor (id ushr 32)).toInt()
            result = 31 * result + name.hashCode()
            result = 31 * result + (modelNo xor (modelNo ushr 32)).toInt()
            result = 31 * result + (encKey xor (encKey ushr 32)).toInt()
            result = 31 * result + (serialNo xor (serialNo ushr 32)).toInt()
            result = 31 * result + if (isPanicEnabled) 1 else 0
            result = 31 * result + if (isForceBypass) 1 else 0
            result = 31 * result + if (isDoorChimeEnabled) 1 else 0
            result = 31 * result + if (isEntryDelaySoundEnabled) 1 else 0
            result = 31 * result + if (isExitAwaySoundEnabled) 1 else 0
            result = 31 * result + if (isExitStaySoundEnabled) 1 else 0
            result = 31 * result + if (isSirenEnabled) 1 else 0
            result = 31 * result + if (isQualifyComplete) 1 else 0
            result = 31 * result + if (isUiConfigured) 1 else 0
            result = 31 * result + if (isKeypress) 1 else 0
            result = 31 * result + if (isMicrophone) 1 else 0
            result = 31 * result + if (isWakeDisplayWhenNearby) 1 else 0
            result = 31 * result + speakerVolume
            result = 31 * result + screenBrightness
            result = 31 * result + buttonBrightness
            return 31 * result + slashBrightness
        }
    }

    // The base unit entry: identity, network and wireless credentials, sound flags and hardware
    // addresses. Every string defaults to "", every number to 0 and every flag to false.
    @JsonIgnoreProperties(ignoreUnknown = true)
    class BaseConfig(
        @JsonProperty("serialNumber")
        serialNumber: String?,
        @JsonProperty("version")
        version: String?,
        @JsonProperty("alarmEnabled")
        alarmEnabled: Boolean?,
        @JsonProperty("gprsAPN")
        gprsAPN: String?,
        @JsonProperty("customerWirelessType")
        customerWirelessType: Int?,
        @JsonProperty("customerWifiPassword")
        customerWifiPassword: String?,
        @JsonProperty("customerSsid")
        customerSsid: String?,
        @JsonProperty("baseWifiPassword")
        baseWifiPassword: String?,
        @JsonProperty("baseSsid")
        baseSsid: String?,
        @JsonProperty("baseWirelessType")
        baseWirelessType: Int?,
        @JsonProperty("gsmInternalAntenna")
        gsmInternalAntenna: Boolean?,
        @JsonProperty("panicEnabled")
        panicEnabled: Boolean?,
        @JsonProperty("serialNumber345")
        serialNumber345: Long?,
        @JsonProperty("encKey345")
        encKey345: Long?,
        @JsonProperty("type")
        type: Int?,
        @JsonProperty("modelNumber")
        modelNumber: String?,
        @JsonProperty("name")
        name: String?,
        @JsonProperty("id")
        id: Long?,
        @JsonProperty("sirenEnabled")
        sirenEnabled: Boolean?,
        @JsonProperty("chimeEnabled")
        chimeEnabled: Boolean?,
        @JsonProperty("ledEnabled")
        ledEnabled: Boolean?,
        @JsonProperty("speakerEnabled")
        speakerEnabled: Boolean?,
        @JsonProperty("stayExitToneEnabled")
        stayExitToneEnabled: Boolean?,
        @JsonProperty("awayExitToneEnabled")
        awayExitToneEnabled: Boolean?,
        @JsonProperty("instStayExitToneEnabled")
        instStayExitToneEnabled: Boolean?,
        @JsonProperty("instAwayExitToneEnabled")
        instAwayExitToneEnabled: Boolean?,
        @JsonProperty("entryToneEnabled")
        entryToneEnabled: Boolean?,
        @JsonProperty("troubleBeepEnabled")
        troubleBeepEnabled: Boolean?,
        @JsonProperty("backlightAutoOffEnabled")
        backlightAutoOffEnabled: Boolean?,
        @JsonProperty("etherMACAddress")
        etherMACAddress: String?,
        @JsonProperty("SIMICC")
        simIcc: String?,
        @JsonProperty("wifiMACAddress")
        wifiMACAddress: String?
    ) {
        // The string properties of this class are typed String? but are never null after init; the
        // null branches in hashCode exist only because of the declared types.
        val name: String?
        val id: Long
        val type: Int
        // version and modelNumber are kept as strings, unlike the Long modelNo of other devices,
        // so equals compares them textually.
        val version: String?
        val serialNumber: String?
        val modelNumber: String?
        val isAlarmEnabled: Boolean
        // gprsAPN is read from the JSON key "gprsAPN", whose case must match exactly.
        val gprsAPN: String?
        val customerWirelessType: Int
        // Wireless credentials are stored as plain strings and compared in equals; toLogString on
        // the outer message never prints them.
        val customerWifiPassword: String?
        val customerSsid: String?
        val baseWifiPassword: String?
        val baseSsid: String?
        val baseWirelessType: Int
        val isGsmInternalAntenna: Boolean
        val isPanicEnabled: Boolean
        // serialNumber345 and encKey345 are Longs read from keys of the same names, defaulting to
        // 0 when absent.
        val serialNumber345: Long
        val encKey345: Long
        val isSirenEnabled: Boolean
        val isChimeEnabled: Boolean
        val isLedEnabled: Boolean
        val isSpeakerEnabled: Boolean
        val isStayExitToneEnabled: Boolean
        val isAwayExitToneEnabled: Boolean
        val isInstStayExitToneEnabled: Boolean
        val isInstAwayExitToneEnabled: Boolean
        val isEntryToneEnabled: Boolean
        val isTroubleBeepEnabled: Boolean
        val isBacklightAutoOffEnabled: Boolean
        // The three hardware strings read from the keys "etherMACAddress", "SIMICC" and
        // "wifiMACAddress".
        val etherMACAddress: String?
        val sIMICC: String?
        val wifiMACAddress: String?

        init {
            // Assigns in property order rather than parameter order; each assignment is
            // independent, so the order has no effect.
            this.name = if (name == null) "" else name
            this.id = if (id == null) 0 else id
            this.type = if (type == null) 0 else type
            this.version = if (version == null) "" else version
            this.serialNumber = if (serialNumber == null) "" else serialNumber
            this.modelNumber = if (modelNumber == null) "" else modelNumber
            isAlarmEnabled = if (alarmEnabled == null) false else alarmEnabled
            this.gprsAPN = if (gprsAPN == null) "" else gprsAPN
            this.customerWirelessType = if (customerWirelessType == null) 0 else customerWirelessType
            this.customerWifiPassword = if (customerWifiPassword == null) "" else customerWifiPassword
            this.customerSsid = if (customerSsid == null) "" else customerSsid
            this.baseWifiPassword = if (baseWifiPassword == null) "" else baseWifiPassword
            this.baseSsid = if (baseSsid == null) "" else baseSsid
            this.baseWirelessType = if (baseWirelessType == null) 0 else baseWirelessType
            isGsmInternalAntenna = if (gsmInternalAntenna == null) false else gsmInternalAntenna
            isPanicEnabled = if (panicEnabled == null) false else panicEnabled
            this.serialNumber345 = if (serialNumber345 == null) 0 else serialNumber345
            this.encKey345 = if (encKey345 == null) 0 else encKey345
            isSirenEnabled = if (sirenEnabled == null) false else sirenEnabled
            isChimeEnabled = if (chimeEnabled == null) false else chimeEnabled
            isLedEnabled = if (ledEnabled == null) false else ledEnabled
            isSpeakerEnabled = if (speakerEnabled == null) false else speakerEnabled
            isStayExitToneEnabled = if (stayExitToneEnabled == null) false else stayExitToneEnabled
            isAwayExitToneEnabled = if (awayExitToneEnabled == null) false else awayExitToneEnabled
            isInstStayExitToneEnabled = if (instStayExitToneEnabled == null) false else instStayExitToneEnabled
            isInstAwayExitToneEnabled = if (instAwayExitToneEnabled == null) false else instAwayExitToneEnabled
            isEntryToneEnabled = if (entryToneEnabled == null) false else entryToneEnabled
            isTroubleBeepEnabled = if (troubleBeepEnabled == null) false else troubleBeepEnabled
            isBacklightAutoOffEnabled = if (backlightAutoOffEnabled == null) false else backlightAutoOffEnabled
            this.etherMACAddress = if (etherMACAddress == null) "" else etherMACAddress
            // The constructor parameter is simIcc while the property is sIMICC; the value is read
            // from the JSON key "SIMICC", and null becomes "".
            sIMICC = if (simIcc == null) "" else simIcc
            this.wifiMACAddress = if (wifiMACAddress == null) "" else wifiMACAddress
        }

        // The parameter is named o instead of other; the logic matches the sibling classes:
        // identity, then exact class, then field by field.
        override fun equals(o: Any?): Boolean {
            if (this === o) return true
            if (o == null || javaClass != o.javaClass) return false
            val that = o as BaseConfig
            if (id != that.id) return false
            if (type != that.type) return false
            if (isAlarmEnabled != that.isAlarmEnabled) return false
            if (customerWirelessType != that.customerWirelessType) return false
            if (baseWirelessType != that.baseWirelessType) return false
            if (isGsmInternalAntenna != that.isGsmInternalAntenna) return false
            if (isPanicEnabled != that.isPanicEnabled) return false
            if (serialNumber345 != that.serialNumber345) return false
            if (encKey345 != that.encKey345) return false
            if (isSirenEnabled != that.isSirenEnabled) return false
            if (isChimeEnabled != that.isChimeEnabled) return false
            if (isLedEnabled != that.isLedEnabled) return false
            if (isSpeakerEnabled != that.isSpeakerEnabled) return false
            if (isStayExitToneEnabled != that.isStayExitToneEnabled) return false
            if (isAwayExitToneEnabled != that.isAwayExitToneEnabled) return false
            if (isInstStayExitToneEnabled != that.isInstStayExitToneEnabled) return false
            if (isInstAwayExitToneEnabled != that.isInstAwayExitToneEnabled) return false
            if (isEntryToneEnabled != that.isEntryToneEnabled) return false
            if (isTroubleBeepEnabled != that.isTroubleBeepEnabled) return false
            if (isBacklightAutoOffEnabled != that.isBacklightAutoOffEnabled) return false
            // The eleven strings are compared after all nineteen non-string fields.
            if (name != that.name) return false
            if (version != that.version) return false
            if (serialNumber != that.serialNumber) return false
            if (modelNumber != that.modelNumber) return false
            if (gprsAPN != that.gprsAPN) return false
            if (customerWifiPassword != that.customerWifiPassword) return false
            if (customerSsid != that.customerSsid) return false
            if (baseWifiPassword != that.baseWifiPassword) return false
            if (baseSsid != that.baseSsid) return false
            if (etherMACAddress != that.etherMACAddress) return false
            if (sIMICC != that.sIMICC) return false
            return wifiMACAddress == that.wifiMACAddress
        }

        // Hashes all thirty fields in declaration order; the null-safe string terms always take
        // the hashCode branch, because no string is null after init.
        override fun hashCode(): Int {
            var result = (name?.hashCode() ?: 0)
            result = 31 * result + (id xor (id ushr 32)).toInt()
            result = 31 * result + type
            result = 31 * result + (version?.hashCode() ?: 0)
            result = 31 * result + (serialNumber?.hashCode() ?: 0)
            result = 31 * result + (modelNumber?.hashCode() ?: 0)
            result = 31 * result + if (isAlarmEnabled) 1 else 0
            result = 31 * result + (gprsAPN?.hashCode() ?: 0)
            result = 31 * result + customerWirelessType
            result = 31 * result + (customerWifiPassword?.hashCode() ?: 0)
            result = 31 * result + (customerSsid?.hashCode() ?: 0)
            result = 31 * result + (baseWifiPassword?.hashCode() ?: 0)
            result = 31 * result + (baseSsid?.hashCode() ?: 0)
            result = 31 * result + baseWirelessType
            result = 31 * result + if (isGsmInternalAntenna) 1 else 0
            result = 31 * result + if (isPanicEnabled) 1 else 0
            result = 31 * result + (serialNumber345 xor (serialNumber345 ushr 32)).toInt()
            result = 31 * result + (encKey345 xor (encKey345 ushr 32)).toInt()
            result = 31 * result + if (isSirenEnabled) 1 else 0
            result = 31 * result + if (isChimeEnabled) 1 else 0
            result = 31 * result + if (isLedEnabled) 1 else 0
            result = 31 * result + if (isSpeakerEnabled) 1 else 0
            result = 31 * result + if (isStayExitToneEnabled) 1 else 0
            result = 31 * result + if (isAwayExitToneEnabled) 1 else 0
            result = 31 * result + if (isInstStayExitToneEnabled) 1 else 0
            result = 31 * result + if (isInstAwayExitToneEnabled) 1 else 0
            result = 31 * result + if (isEntryToneEnabled) 1 else 0
            result = 31 * result + if (isTroubleBeepEnabled) 1 else 0
            result = 31 * result + if (isBacklightAutoOffEnabled) 1 else 0
            result = 31 * result + (etherMACAddress?.hashCode() ?: 0)
            // An absent SIMICC gives "", whose hash is 0, the same contribution a null would give.
            result = 31 * result + (sIMICC?.hashCode() ?: 0)
            return 31 * result + (wifiMACAddress?.hashCode() ?: 0)
        }
    }

    // One user entry; the user's code is held as a String and defaults to "".
    @JsonIgnoreProperties(ignoreUnknown = true)
    class UserConfig(
        @JsonProperty("name")
        name: String?,
        @JsonProperty("id")
        id: Int?,
        @JsonProperty("userType")
        userType: Int?,
        @JsonProperty("code")
        code: String?
    ) {
        /**
         * All four properties are non-null after init, so equals and hashCode handle them without
         * null checks.
         */
        val name: String
        val id: Int
        val userType: Int
        val code: String

        /**
         * name and code fall back to "", and id and userType to 0.
         */
        init {
            this.name = if (name == null) "" else name
            this.id = if (id == null) 0 else id
            this.userType = if (userType == null) 0 else userType
            this.code = if (code == null) "" else code
        }

        /**
         * Compares the two Ints before the two strings.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || javaClass != other.javaClass) return false
            val that = other as UserConfig
            if (id != that.id) return false
            if (userType != that.userType) return false
            if (name != that.name) return false
            return code == that.code
        }

        /**
         * For example, name "", id 2, userType 1 and code "": 0, then 31*0+2 = 2, then 31*2+1 =
         * 63, then 31*63+0 = 1953.
         */
        override fun hashCode(): Int {
            var result = name.hashCode()
            result = 31 * result + id
            result = 31 * result + userType
            result = 31 * result + code.hashCode()
            return result
        }
    }

    // The first optional settings record. It is present only if the payload contains
    // "systemSettingsConfig"; inside it, every value defaults to false, 0 or "".
    @JsonIgnoreProperties(ignoreUnknown = true)
    class SystemSettingsConfig(
        @JsonProperty("autoArmedStay")
        autoArmedStay: Boolean?,
        @JsonProperty("dialDelay")
        dialDelay: Int?,
        @JsonProperty("celsius")
        celsius: Boolean?,
        @JsonProperty("exitDelay")
        exitDelay: Int?,
        @JsonProperty("oneTouchArming")
        oneTouchArming: Boolean?,
        @JsonProperty("preDialDigits")
        preDialDigits: String?,
        @JsonProperty("noPhoneLine")
        noPhoneLine: Boolean?,
        @JsonProperty("exitRestart")
        exitRestart: Boolean?,
        @JsonProperty("remoteArmExitDelayEnabled")
        remoteArmExitDelayEnabled: Boolean?,
        @JsonProperty("swingerBypassEnabled")
        swingerBypassEnabled: Boolean?,
        @JsonProperty("suppressAbortAnnunciation")
        suppressAbortAnnunciation: Boolean?,
        @JsonProperty("suppressCancelAnnunciation")
        suppressCancelAnnunciation: Boolean?,
        @JsonProperty("configVersion")
        configVersion: Int?,
        @JsonProperty("hppMonitored")
        hppMonitored: Boolean?,
        @JsonProperty("troubleSilenceStart")
        troubleSilenceStart: Int?,
        @JsonProperty("troubleSilenceEnd")
        troubleSilenceEnd: Int?,
        @JsonProperty("callWaitingDefeat")
        callWaitingDefeat: String?
    ) {
        /**
         * Delays and trouble-silence bounds are plain Ints with no range check; 0 stands for an
         * absent value.
         */
        val isAutoArmedStay: Boolean
        val dialDelay: Int
        val isCelsius: Boolean
        val exitDelay: Int
        val isOneTouchArming: Boolean
        /**
         * preDialDigits and callWaitingDefeat are strings defaulting to "" and are compared last
         * in equals.
         */
        val preDialDigits: String
        val isNoPhoneLine: Boolean
        val isExitRestart: Boolean
        val isRemoteArmExitDelayEnabled: Boolean
        val isSwingerBypassEnabled: Boolean
        val isSuppressAbortAnnunciation: Boolean
        val isSuppressCancelAnnunciation: Boolean
        /**
         * configVersion defaults to 0 when absent, and equals compares it like any other field.
         */
        val configVersion: Int
        val isHppMonitored: Boolean
        /**
         * The silence start and end are stored as given; nothing here orders them or checks that
         * start precedes end.
         */
        val troubleSilenceStart: Int
        val troubleSilenceEnd: Int
        val callWaitingDefeat: String

        /**
         * Sets each property once from its parameter or its fallback.
         */
        init {
            isAutoArmedStay = if (autoArmedStay == null) false else autoArmedStay
            this.dialDelay = if (dialDelay == null) 0 else dialDelay
            isCelsius = if (celsius == null) false else celsius
            this.exitDelay = if (exitDelay == null) 0 else exitDelay
            isOneTouchArming = if (oneTouchArming == null) false else oneTouchArming
            this.preDialDigits = if (preDialDigits == null) "" else preDialDigits
            isNoPhoneLine = if (noPhoneLine == null) false else noPhoneLine
            isExitRestart = if (exitRestart == null) false else exitRestart
            isRemoteArmExitDelayEnabled = if (remoteArmExitDelayEnabled == null) false else remoteArmExitDelayEnabled
            isSwingerBypassEnabled = if (swingerBypassEnabled == null) false else swingerBypassEnabled
            isSuppressAbortAnnunciation = if (suppressAbortAnnunciation == null) false else suppressAbortAnnunciation
            isSuppressCancelAnnunciation = if (suppressCancelAnnunciation == null) false else suppressCancelAnnunciation
            this.configVersion = if (configVersion == null) 0 else configVersion
            isHppMonitored = if (hppMonitored == null) false else hppMonitored
            this.troubleSilenceStart = if (troubleSilenceStart == null) 0 else troubleSilenceStart
            this.troubleSilenceEnd = if (troubleSilenceEnd == null) 0 else troubleSilenceEnd
            this.callWaitingDefeat = if (callWaitingDefeat == null) "" else callWaitingDefeat
        }

        /**
         * Checks the fifteen non-string fields before the two strings.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || javaClass != other.javaClass) return false
            val that = other as SystemSettingsConfig
            if (isAutoArmedStay != that.isAutoArmedStay) return false
            if (dialDelay != that.dialDelay) return false
            if (isCelsius != that.isCelsius) return false
            if (exitDelay != that.exitDelay) return false
            if (isOneTouchArming != that.isOneTouchArming) return false
            if (isNoPhoneLine != that.isNoPhoneLine) return false
            if (isExitRestart != that.isExitRestart) return false
            if (isRemoteArmExitDelayEnabled != that.isRemoteArmExitDelayEnabled) return false
            if (isSwingerBypassEnabled != that.isSwingerBypassEnabled) return false
            if (isSuppressAbortAnnunciation != that.isSuppressAbortAnnunciation) return false
            if (isSuppressCancelAnnunciation != that.isSuppressCancelAnnunciation) return false
            if (configVersion != that.configVersion) return false
            if (isHppMonitored != that.isHppMonitored) return false
            if (troubleSilenceStart != that.troubleSilenceStart) return false
            if (troubleSilenceEnd != that.troubleSilenceEnd) return false
            // Both strings must match; && stops at the first mismatch.
            return preDialDigits == that.preDialDigits && callWaitingDefeat == that.callWaitingDefeat
        }

        /**
         * Starts from the first flag as 1 or 0 and folds the remaining sixteen fields in
         * declaration order.
         */
        override fun hashCode(): Int {
            var result = if (isAutoArmedStay) 1 else 0
            result = 31 * result + dialDelay
            result = 31 * result + if (isCelsius) 1 else 0
            result = 31 * result + exitDelay
            result = 31 * result + if (isOneTouchArming) 1 else 0
            result = 31 * result + preDialDigits.hashCode()
            result = 31 * result + if (isNoPhoneLine) 1 else 0
            result = 31 * result + if (isExitRestart) 1 else 0
            result = 31 * result + if (isRemoteArmExitDelayEnabled) 1 else 0
            result = 31 * result + if (isSwingerBypassEnabled) 1 else 0
            result = 31 * result + if (isSuppressAbortAnnunciation) 1 else 0
            result = 31 * result + if (isSuppressCancelAnnunciation) 1 else 0
            result = 31 * result + configVersion
            result = 31 * result + if (isHppMonitored) 1 else 0
            result = 31 * result + troubleSilenceStart
            result = 31 * result + troubleSilenceEnd
            return 31 * result + callWaitingDefeat.hashCode()
        }
    }

    // The second optional settings record, present only under "systemSettingsConfigV3". Its flags
    // default to false, its numbers to 0 and its strings to "".
    @JsonIgnoreProperties(ignoreUnknown = true)
    class SystemSettingsConfigV3(
        @JsonProperty("chimeIndicator")
        chimeIndicator: Boolean?,
        @JsonProperty("debugSensorBurstLogging")
        debugSensorBurstLogging: Boolean?,
        @JsonProperty("frequentCommTest")
        frequentCommTest: Boolean?,
        @JsonProperty("skipPstn")
        skipPstn: Boolean?,
        @JsonProperty("batteryStatus")
        batteryStatus: Boolean?,
        @JsonProperty("deactivateDisconnectDays")
        deactivateDisconnectDays: Int?,
        @JsonProperty("troubleSilenceHours")
        troubleSilenceHours: Int?,
        @JsonProperty("crossZoneTime")
        crossZoneTime: Int?,
        @JsonProperty("powerFailDelay")
        powerFailDelay: Int?,
        @JsonProperty("resetMin")
        resetMin: Int?,
        @JsonProperty("resetSwing")
        resetSwing: Boolean?,
        @JsonProperty("swingTrips")
        swingTrips: Int?,
        @JsonProperty("runAwayThreshold")
        runAwayThreshold: Int?,
        @JsonProperty("hcsSmsGwPhone")
        hcsSmsGwPhone: String?,
        @JsonProperty("dialAttempts")
        dialAttempts: Int?,
        @JsonProperty("commTestFrequency")
        commTestFrequency: Int?,
        @JsonProperty("csAcctPrefix")
        csAcctPrefix: String?,
        @JsonProperty("csAcctNumber")
        csAcctNumber: String?,
        @JsonProperty("csPhoneNumber")
        csPhoneNumber: String?,
        @JsonProperty("hcsServer1")
        hcsServer1: String?,
        @JsonProperty("hcsServer2")
        hcsServer2: String?
    ) {
        // The numeric settings are plain Ints taken as given, with no range or unit checks; 0
        // marks an absent value.
        val isChimeIndicator: Boolean
        val isDebugSensorBurstLogging: Boolean
        val isFrequentCommTest: Boolean
        val isSkipPstn: Boolean
        val isBatteryStatus: Boolean
        val deactivateDisconnectDays: Int
        val troubleSilenceHours: Int
        val crossZoneTime: Int
        val powerFailDelay: Int
        val resetMin: Int
        val isResetSwing: Boolean
        val swingTrips: Int
        val runAwayThreshold: Int
        // hcsSmsGwPhone and the cs and hcsServer strings are stored verbatim and default to "".
        val hcsSmsGwPhone: String
        val dialAttempts: Int
        val commTestFrequency: Int
        val csAcctPrefix: String
        val csAcctNumber: String
        val csPhoneNumber: String
        val hcsServer1: String
        val hcsServer2: String

        // Sets each property once; the two assignments split across lines behave the same as the
        // one-line ones.
        init {
            this.isChimeIndicator = if (chimeIndicator == null) false else chimeIndicator
            // A null debug flag reads as false, so the flag is on only when the payload sends true
            // explicitly.
            this.isDebugSensorBurstLogging =
                if (debugSensorBurstLogging == null) false else debugSensorBurstLogging
            this.isFrequentCommTest = if (frequentCommTest == null) false else frequentCommTest
            this.isSkipPstn = if (skipPstn == null) false else skipPstn
            this.isBatteryStatus = if (batteryStatus == null) false else batteryStatus
            this.deactivateDisconnectDays =
                if (deactivateDisconnectDays == null) 0 else deactivateDisconnectDays
            this.troubleSilenceHours = if (troubleSilenceHours == null) 0 else troubleSilenceHours
            this.crossZoneTime = if (crossZoneTime == null) 0 else crossZoneTime
            this.powerFailDelay = if (powerFailDelay == null) 0 else powerFailDelay
            this.resetMin = if (resetMin == null) 0 else resetMin
            this.isResetSwing = if (resetSwing == null) false else resetSwing
            this.swingTrips = if (swingTrips == null) 0 else swingTrips
            this.runAwayThreshold = if (runAwayThreshold == null) 0 else runAwayThreshold
            this.hcsSmsGwPhone = if (hcsSmsGwPhone == null) "" else hcsSmsGwPhone
            this.dialAttempts = if (dialAttempts == null) 0 else dialAttempts
            this.commTestFrequency = if (commTestFrequency == null) 0 else commTestFrequency
            this.csAcctPrefix = if (csAcctPrefix == null) "" else csAcctPrefix
            this.csAcctNumber = if (csAcctNumber == null) "" else csAcctNumber
            this.csPhoneNumber = if (csPhoneNumber == null) "" else csPhoneNumber
            this.hcsServer1 = if (hcsServer1 == null) "" else hcsServer1
            this.hcsServer2 = if (hcsServer2 == null) "" else hcsServer2
        }

        // Compares the thirteen non-string fields in declaration order, then the six strings.
        override fun equals(o: Any?): Boolean {
            if (this === o) return true
            if (o == null || javaClass != o.javaClass) return false
            val that = o as SystemSettingsConfigV3
            if (isChimeIndicator != that.isChimeIndicator) return false
            if (isDebugSensorBurstLogging != that.isDebugSensorBurstLogging) return false
            if (isFrequentCommTest != that.isFrequentCommTest) return false
            if (isSkipPstn != that.isSkipPstn) return false
            if (isBatteryStatus != that.isBatteryStatus) return false
            if (deactivateDisconnectDays != that.deactivateDisconnectDays) return false
            if (troubleSilenceHours != that.troubleSilenceHours) return false
            if (crossZoneTime != that.crossZoneTime) return false
            if (powerFailDelay != that.powerFailDelay) return false
            if (resetMin != that.resetMin) return false
            if (isResetSwing != that.isResetSwing) return false
            if (swingTrips != that.swingTrips) return false
            if (runAwayThreshold != that.runAwayThreshold) return false
            if (dialAttempts != that.dialAttempts) return false
            if (commTestFrequency != that.commTestFrequency) return false
            if (hcsSmsGwPhone != that.hcsSmsGwPhone) return false
            if (csAcctPrefix != that.csAcctPrefix) return false
            if (csAcctNumber != that.csAcctNumber) return false
            if (csPhoneNumber != that.csPhoneNumber) return false
            // Returns false when hcsServer1 differs; otherwise the second server string decides.
            return if (hcsServer1 != that.hcsServer1) false else hcsServer2 == that.hcsServer2
        }

        // Covers the same nineteen fields as equals, so equal records always hash equally.
        override fun hashCode(): Int {
            var result = if (isChimeIndicator) 1 else 0
            result = 31 * result + if (isDebugSensorBurstLogging) 1 else 0
            result = 31 * result + if (isFrequentCommTest) 1 else 0
            result = 31 * result + if (isSkipPstn) 1 else 0
            result = 31 * result + if (isBatteryStatus) 1 else 0
            result = 31 * result + deactivateDisconnectDays
            result = 31 * result + troubleSilenceHours
            result = 31 * result + crossZoneTime
            result = 31 * result + powerFailDelay
            result = 31 * result + resetMin
            result = 31 * result + if (isResetSwing) 1 else 0
            result = 31 * result + swingTrips
            result = 31 * result + runAwayThreshold
            result = 31 * result + hcsSmsGwPhone.hashCode()
            result = 31 * result + dialAttempts
            result = 31 * result + commTestFrequency
            result = 31 * result + csAcctPrefix.hashCode()
            result = 31 * result + csAcctNumber.hashCode()
            result = 31 * result + csPhoneNumber.hashCode()
            result = 31 * result + hcsServer1.hashCode()
            return 31 * result + hcsServer2.hashCode()
        }
    }

    // The required services record. Each feature flag defaults to false, and the media storage
    // limit defaults to 0 when absent.
    @JsonIgnoreProperties(ignoreUnknown = true)
    class SubscriberServicesConfig(
        @JsonProperty("homeConnect")
        homeConnect: Boolean?,
        @JsonProperty("homeAlert")
        homeAlert: Boolean?,
        @JsonProperty("weather")
        weather: Boolean?,
        @JsonProperty("fireAlarm")
        fireAlarm: Boolean?,
        @JsonProperty("medicalAlarm")
        medicalAlarm: Boolean?,
        @JsonProperty("professionalMonitoring")
        professionalMonitoring: Boolean?,
        @JsonProperty("mobileDevice")
        mobileDevice: Boolean?,
        @JsonProperty("cameraEnabled")
        cameraEnabled: Boolean?,
        @JsonProperty("cameraAdvanced")
        cameraAdvanced: Boolean?,
        @JsonProperty("lightAutomation")
        lightAutomation: Boolean?,
        @JsonProperty("burglaryAlarmService")
        burglaryAlarmService: Boolean?,
        @JsonProperty("mediaStorageLimit")
        mediaStorageLimit: Long?,
        @JsonProperty("gsmbackup")
        gsmBackup: Boolean?,
        @JsonProperty("gsmprimary")
        gsmPrimary: Boolean?
    ) {
        /**
         * All thirteen flags are false unless the payload sends true.
         */
        val isHomeConnect: Boolean
        val isHomeAlert: Boolean
        val isWeather: Boolean
        val isFireAlarm: Boolean
        val isMedicalAlarm: Boolean
        val isProfessionalMonitoring: Boolean
        val isMobileDevice: Boolean
        val isCameraEnabled: Boolean
        val isCameraAdvanced: Boolean
        val isLightAutomation: Boolean
        val isBurglaryAlarmService: Boolean
        /**
         * A Long limit; null becomes 0L, so an absent limit cannot be told apart from an explicit
         * 0.
         */
        val mediaStorageLimit: Long
        val isGsmBackup: Boolean
        val isGsmPrimary: Boolean

        /**
         * Assigns every property once, mapping nulls to false or 0.
         */
        init {
            this.isHomeConnect = if (homeConnect == null) false else homeConnect
            this.isHomeAlert = if (homeAlert == null) false else homeAlert
            this.isWeather = if (weather == null) false else weather
            this.isFireAlarm = if (fireAlarm == null) false else fireAlarm
            this.isMedicalAlarm = if (medicalAlarm == null) false else medicalAlarm
            this.isProfessionalMonitoring =
                if (professionalMonitoring == null) false else professionalMonitoring
            this.isMobileDevice = if (mobileDevice == null) false else mobileDevice
            this.isCameraEnabled = if (cameraEnabled == null) false else cameraEnabled
            this.isCameraAdvanced = if (cameraAdvanced == null) false else cameraAdvanced
            this.isLightAutomation = if (lightAutomation == null) false else lightAutomation
            this.isBurglaryAlarmService =
                if (burglaryAlarmService == null) false else burglaryAlarmService
            // The GSM flags come from the all-lowercase JSON keys "gsmbackup" and "gsmprimary",
            // while the properties use camel case.
            this.mediaStorageLimit = if (mediaStorageLimit == null) 0 else mediaStorageLimit
            this.isGsmBackup = if (gsmBackup == null) false else gsmBackup
            this.isGsmPrimary = if (gsmPrimary == null) false else gsmPrimary
        }

        /**
         * Compares the eleven service flags in order, then the storage limit and the two GSM flags
         * in the final return.
         */
        override fun equals(o: Any?): Boolean {
            if (this === o) return true
            if (o == null || javaClass != o.javaClass) return false
            val that = o as SubscriberServicesConfig
            if (isHomeConnect != that.isHomeConnect) return false
            if (isHomeAlert != that.isHomeAlert) return false
            if (isWeather != that.isWeather) return false
            if (isFireAlarm != that.isFireAlarm) return false
            if (isMedicalAlarm != that.isMedicalAlarm) return false
            if (isProfessionalMonitoring != that.isProfessionalMonitoring) return false
            if (isMobileDevice != that.isMobileDevice) return false
            if (isCameraEnabled != that.isCameraEnabled) return false
            if (isCameraAdvanced != that.isCameraAdvanced) return false
            if (isLightAutomation != that.isLightAutomation) return false
            if (isBurglaryAlarmService != that.isBurglaryAlarmService) return false
            // If the limits differ the result is false. Otherwise the else branch covers the whole
            // && expression on the next line, so both GSM flags must match for a true result.
            return if (mediaStorageLimit != that.mediaStorageLimit) false else isGsmBackup == that.isGsmBackup
                && isGsmPrimary == that.isGsmPrimary
        }

        /**
         * Folds the fourteen fields with the 31 multiplier. For example, a record whose only true
         * flag is gsmBackup reaches 1 at that step, and the last step gives 31*1+0 = 31.
         */
        override fun hashCode(): Int {
            var result = if (isHomeConnect) 1 else 0
            result = 31 * result + if (isHomeAlert) 1 else 0
            result = 31 * result + if (isWeather) 1 else 0
            result = 31 * result + if (isFireAlarm) 1 else 0
            result = 31 * result + if (isMedicalAlarm) 1 else 0
            result = 31 * result + if (isProfessionalMonitoring) 1 else 0
            result = 31 * result + if (isMobileDevice) 1 else 0
            result = 31 * result + if (isCameraEnabled) 1 else 0
            result = 31 * result + if (isCameraAdvanced) 1 else 0
            result = 31 * result + if (isLightAutomation) 1 else 0
            result = 31 * result + if (isBurglaryAlarmService) 1 else 0
            // The storage limit is folded high word into low; for example, 1073741824 contributes
            // 1073741824, since its high word is 0.
            result = 31 * result + (mediaStorageLimit xor (mediaStorageLimit ushr 32)).toInt()
            result = 31 * result + if (isGsmBackup) 1 else 0
            result = 31 * result + if (isGsmPrimary) 1 else 0
            // Returns after the gsmPrimary step.
            return result
        }
    }
}
