/*
 * Models a base unit for Gson, combining settings read from JSON with runtime status held in
 * @Transient fields, which Gson skips by default. The status fields feed the private isBaseError
 * and isBaseWarning checks. Those two decide health, and health in turn chooses deviceIconId and
 * problemIconId. problemText and textColorResId read the same flags directly, and problemText also
 * reads gsmStatus for cellular conditions. Most interface properties are computed getters with
 * empty setters, so assigning to them has no effect; isTroubled is a real field. equals and
 * hashCode cover both the serialized fields and the transient status fields.
 */
package com.pelrevel.android.pelrevel.models

import com.google.gson.annotations.SerializedName
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.database.DeviceType
import com.pelrevel.android.pelrevel.interfaces.AnnunciationCapable
import com.pelrevel.android.pelrevel.interfaces.ProvidesDeviceHealth
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.model.GsmStatus
import com.pelrevel.android.pelrevel.utils.DeviceInfo.Health
import com.pelrevel.android.pelrevel.utils.Logging
import com.pelrevel.android.pelrevel.utils.StringUtils
import com.pelrevel.phone.R

class Base : ProvidesDeviceHealth, AnnunciationCapable {

	@SerializedName("id")
	override var id: Long = 0

	@SerializedName("name")
	override var name = ""

	@SerializedName("type")
	override var type: Int = 0

	@SerializedName("version")
	var version: String? = null

	@SerializedName("serialNumber")
	var serialNumber: String? = null

	@SerializedName("modelNumber")
	var modelNumber: String? = null

	@SerializedName("alarmEnabled")
	var isAlarmEnabled = false

	@SerializedName("gprsAPN")
	var gprsApn: String? = null

	/**
	 * Raw integer taken straight from the "customerWirelessType" key; nothing in this class
	 * converts it to or from networkEncryptionType.
	 */
	@SerializedName("customerWirelessType")
	var serializedCustomerWirlessType: Int = 0

	/**
	 * Transient, so it is never read from or written to JSON, yet it still takes part in equals,
	 * hashCode and toString.
	 */
	@Transient
	var networkEncryptionType: NetworkEncryptionType? = null

	@SerializedName("customerWifiPassword")
	var customerWifiPassword: String? = null

	@SerializedName("customerSsid")
	var customerSsid: String? = null

	@SerializedName("baseWifiPassword")
	var baseWifiPassword: String? = null

	@SerializedName("baseSsid")
	var baseSsid: String? = null

	@SerializedName("baseWirelessType")
	var baseWirelessType: Int = 0

	@SerializedName("gsmInternalAntenna")
	var isGsmInternalAntenna: Boolean = false

	@SerializedName("serialNumber345")
	var serialNumber345: Long = 0

	@SerializedName("encKey345")
	var encKey345: Long = 0

	@SerializedName("stayExitToneEnabled")
	var isStayExitToneEnabled: Boolean = false

	@SerializedName("awayExitToneEnabled")
	var isAwayExitToneEnabled: Boolean = false

	@SerializedName("instStayExitToneEnabled")
	var isInstStayExitToneEnabled: Boolean = false

	@SerializedName("instAwayExitToneEnabled")
	var isInstAwayExitToneEnabled: Boolean = false

	@SerializedName("entryToneEnabled")
	var isEntryToneEnabled: Boolean = false

	@SerializedName("sirenEnabled")
	var isSirenEnabled: Boolean = false

	@SerializedName("chimeEnabled")
	var isChimeEnabled: Boolean = false

	@SerializedName("troubleBeepEnabled")
	var isTroubleBeepEnabled: Boolean = false

	@SerializedName("ledEnabled")
	var isLedEnabled: Boolean = false

	@SerializedName("speakerEnabled")
	var isSpeakerEnabled: Boolean = false

	/**
	 * These two flags are left out of JSON like the other transient fields, but equals and
	 * hashCode still compare them.
	 */
	@Transient
	var isBacklightAutoOffEnabled: Boolean = false

	@Transient
	var isPanicEnabled: Boolean = false

	@SerializedName("SIMICC")
	var simicc: String? = null

	@SerializedName("wifiMACAddress")
	var wifiMACAddress: String? = null

	@SerializedName("etherMACAddress")
	var etherMACAddress: String? = null

	/**
	 * Runtime cellular module state. When it is null, every cellular branch in problemText and
	 * isBaseWarning is skipped.
	 */
	@Transient
	var gsmStatus: GsmStatus? = null

	/**
	 * Always false and the setter drops the value, so tamper never adds to isBaseError and never
	 * changes textColorResId.
	 */
	override var isTampered: Boolean
		get() {
			return false
		}
		set(value) {}

	/**
	 * Mirrors jammed345. Assigning isJammed does nothing, so set jammed345 to mark the base as
	 * jammed.
	 */
	override var isJammed: Boolean
		get() {
			return jammed345
		}
		set(value) {}

	@Transient
	var isLowBattery = false

	@Transient
	var isNoAc = false

	/**
	 * Unlike most overridden properties here, this one is a backing field, so assignments stick.
	 */
	@Transient
	override var isTroubled = false

	@Transient
	var jammed345: Boolean = false

	/**
	 * Error outranks warning. For example, jammed345 = true together with isLowBattery = true
	 * gives ERROR, not WARNING.
	 */
	override var health: Health
		get() {
			return if (isBaseError) {
				Health.ERROR
			} else if (isBaseWarning) {
				Health.WARNING
			} else {
				Health.NOMINAL
			}
		}
		set(value) {}

	/**
	 * The text is rebuilt from string resources on every read, which needs
	 * PelreVelApplication.context to be set. Assignments are ignored.
	 */
	override var problemText: String
		get() {
			var text: String

			// Base conditions are checked in a fixed priority, and only the first match is shown.
			// With isNoAc and isLowBattery both true, the text is no_ac_power.
			text = if (isTroubled) {
				PelreVelApplication.context.getString(R.string.offline)
			} else if (isJammed) {
				PelreVelApplication.context.getString(R.string.jammed_signal)
			} else if (isNoAc) {
				PelreVelApplication.context.getString(R.string.no_ac_power)
			} else if (isLowBattery) {
				PelreVelApplication.context.getString(R.string.battery_low)
			} else {
				""
			}
			// Cellular conditions are only looked at when no base condition matched, so an offline
			// base never shows a SIM message.
			if ((text == "") && gsmStatus != null) {
				// module statuses 0 and 1 report no cellular problem
				when (gsmStatus!!.moduleStatus) {
					// For these statuses the text stays empty and only a log line is written,
					// using TAG.
					0, 1 -> Logging.w(TAG, "the android app was able to communicate with the gsm module successfully?")
					else -> if (gsmStatus?.isNoSimCard!!) {
						text = if (ApplicationStateManager.sharedInstance.hasSignedTerms()) {
							PelreVelApplication.context.getString(R.string.cellular_signal_lost)
						} else {
							PelreVelApplication.context.getString(R.string.cellular_backup_signal_lost)
						}
					} else if (gsmStatus?.isSimNotActive == true) {
						text = if (ApplicationStateManager.sharedInstance.hasSignedTerms()) {
							PelreVelApplication.context.getString(R.string.cellular_signal_lost)
						}
						else if (ApplicationStateManager.sharedInstance.isV4System) {
							PelreVelApplication.context.getString(R.string.online_sim_pending_activation)
						}
						else {
							PelreVelApplication.context.getString(R.string.cellular_backup_signal_lost)
						}
					} else if (gsmStatus?.isSimLocked == true) {
						text = if (ApplicationStateManager.sharedInstance.hasSignedTerms()) {
							PelreVelApplication.context.getString(R.string.cellular_signal_lost)
						} else {
							PelreVelApplication.context.getString(R.string.cellular_backup_signal_lost)
						}
					} else if (gsmStatus?.isNoService == true) {
						text = if (ApplicationStateManager.sharedInstance.hasSignedTerms()) {
							PelreVelApplication.context.getString(R.string.cellular_signal_lost)
						} else {
							PelreVelApplication.context.getString(R.string.cellular_backup_signal_lost)
						}
					} else if (gsmStatus?.isInvalidApn == true) {
						text = if (ApplicationStateManager.sharedInstance.hasSignedTerms()) {
							PelreVelApplication.context.getString(R.string.cellular_signal_lost)
						} else {
							PelreVelApplication.context.getString(R.string.cellular_backup_signal_lost)
						}
					} else if (gsmStatus?.isLowSignal == true) {
						// Low signal is the one case that uses the "low" strings instead of the
						// "lost" strings.
						text = if (ApplicationStateManager.sharedInstance.hasSignedTerms()) {
							PelreVelApplication.context.getString(R.string.low_cellular_signal)
						} else {
							PelreVelApplication.context.getString(R.string.low_cellular_backup)
						}
					} else if (gsmStatus?.moduleStatus == 2) {
						text = if (ApplicationStateManager.sharedInstance.hasSignedTerms()) {
							PelreVelApplication.context.getString(R.string.cellular_signal_lost)
						} else {
							PelreVelApplication.context.getString(R.string.cellular_backup_signal_lost)
						}
					}
				}
			}
			// Returns an empty string when nothing applies. That includes gsmStatus being null or
			// reporting status 0 or 1.
			return text
		}
		set(value) {}

	override var textColorResId: Int
		get() {
			// Because isTampered is always false, the highlight colour in practice means jammed
			// and not offline. For example, troubled plus jammed gives the secondary colour.
			return if (!isTroubled && (isTampered || isJammed)) {
				R.color.device_tampered_d22900
			} else {
				R.color.secondary_sidebar_light_text
			}
		}
		set(value) {}

	override var deviceIconId: Int
		get() {
			// The V4 check comes first, so a V4 system shows its own icon even when health is
			// ERROR.
			return if (ApplicationStateManager.sharedInstance.isV4System) {
				R.drawable.ic_base_v4_lite
			} else if (health === Health.ERROR) {
				R.drawable.ic_s30_error
			} else {
				R.drawable.ic_s30
			}
		}
		set(value) {}

	override var problemIconId: Int
		get() {
			// WARNING always maps to the low-battery icon, even when the warning comes from the
			// cellular module rather than the battery. NOMINAL returns 0, meaning no icon.
			return if (health == Health.WARNING) {
				R.drawable.ic_sysstatus_low_battery
			} else if (health === Health.ERROR) {
				R.drawable.ic_sysstatus_error
			} else {
				0
			}
		}
		set(value) {}

	/**
	 * Low battery is not counted here, so it can only ever raise a warning.
	 */
	private val isBaseError: Boolean
		get() {
			return isJammed || isTroubled || isTampered || isNoAc
		}

	private val isBaseWarning: Boolean
		get() {
			// Low battery wins outright. After that, gsmStatus null, status 0 or status 1 give no
			// warning, and status 2 always warns. Any other status warns only if a SIM or signal
			// flag is set; for example, status 3 with isLowSignal true gives WARNING.
			return if (isLowBattery) {
				true
			} else (gsmStatus != null) && when (gsmStatus?.let { it.moduleStatus }) {
				null -> false
				0 -> false
				1 -> false
				2 -> true
				else -> gsmStatus?.let { it.isLowSignal } == true || gsmStatus?.let { it.isNoSimCard } == true ||
						gsmStatus?.let { it.isSimNotActive } == true || gsmStatus?.let { it.isNoService } == true ||
						gsmStatus?.let { it.isInvalidApn } == true || gsmStatus?.let { it.isSimLocked } == true
			}
		}

	/**
	 * Fixed at BASE; the setter ignores its argument.
	 */
	override var deviceType: DeviceType
		get() {
			return DeviceType.BASE
		}
		set(value) {}

	fun hasCustomerSsid(): Boolean {
		// True only when customerSsid is non-null and StringUtils.isBlank does not report it
		// blank.
		return !StringUtils.isBlank(customerSsid)
	}

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		// Comparing exact classes means an instance of any other class, even one built from the
		// same JSON, is never equal.
		if (other == null || javaClass != other.javaClass) return false

		other as Base

		// Every serialized and transient field is compared, and gsmStatus is compared with its own
		// equals. A field added to one of equals or hashCode must be added to the other, or equal
		// objects could hash differently.
		if (id != other.id) return false
		if (type != other.type) return false
		if (isAlarmEnabled != other.isAlarmEnabled) return false
		if (serializedCustomerWirlessType != other.serializedCustomerWirlessType) return false
		if (baseWirelessType != other.baseWirelessType) return false
		if (isGsmInternalAntenna != other.isGsmInternalAntenna) return false
		if (serialNumber345 != other.serialNumber345) return false
		if (encKey345 != other.encKey345) return false
		if (isStayExitToneEnabled != other.isStayExitToneEnabled) return false
		if (isAwayExitToneEnabled != other.isAwayExitToneEnabled) return false
		if (isInstStayExitToneEnabled != other.isInstStayExitToneEnabled) return false
		if (isInstAwayExitToneEnabled != other.isInstAwayExitToneEnabled) return false
		if (isEntryToneEnabled != other.isEntryToneEnabled) return false
		if (isSirenEnabled != other.isSirenEnabled) return false
		if (isChimeEnabled != other.isChimeEnabled) return false
		if (isTroubleBeepEnabled != other.isTroubleBeepEnabled) return false
		if (isLedEnabled != other.isLedEnabled) return false
		if (isSpeakerEnabled != other.isSpeakerEnabled) return false
		if (jammed345 != other.jammed345) return false
		if (isLowBattery != other.isLowBattery) return false
		if (isNoAc != other.isNoAc) return false
		if (isTroubled != other.isTroubled) return false
		if (isBacklightAutoOffEnabled != other.isBacklightAutoOffEnabled) return false
		if (isPanicEnabled != other.isPanicEnabled) return false
		if (name != other.name) return false
		if (version != other.version) return false
		if (serialNumber != other.serialNumber) return false
		if (modelNumber != other.modelNumber) return false
		if (gprsApn != other.gprsApn) return false
		if (customerWifiPassword != other.customerWifiPassword) return false
		if (customerSsid != other.customerSsid) return false
		if (baseWifiPassword != other.baseWifiPassword) return false
		if (baseSsid != other.baseSsid) return false
		if (simicc != other.simicc) return false
		if (wifiMACAddress != other.wifiMACAddress) return false
		if (etherMACAddress != other.etherMACAddress) return false
		if (gsmStatus != other.gsmStatus) return false
		if (networkEncryptionType != other.networkEncryptionType) return false

		return true
	}

	override fun hashCode(): Int {
		// Folds the 64-bit id into 32 bits by XORing the high half into the low half. For id =
		// 0x1_0000_0002, id ushr 32 = 1, the XOR gives 0x1_0000_0003, and toInt keeps 3.
		var result = (id xor (id ushr 32)).toInt()
		// Each step multiplies by 31 and adds the next field's hash. Int overflow simply wraps
		// around, and null fields count as 0.
		result = 31 * result + name.hashCode()
		result = 31 * result + type
		result = 31 * result + (version?.hashCode() ?: 0)
		result = 31 * result + (serialNumber?.hashCode() ?: 0)
		result = 31 * result + (modelNumber?.hashCode() ?: 0)
		result = 31 * result + (if (isAlarmEnabled) 1 else 0)
		result = 31 * result + (gprsApn?.hashCode() ?: 0)
		result = 31 * result + serializedCustomerWirlessType
		result = 31 * result + (customerWifiPassword?.hashCode() ?: 0)
		result = 31 * result + (customerSsid?.hashCode() ?: 0)
		result = 31 * result + (baseWifiPassword?.hashCode() ?: 0)
		result = 31 * result + (baseSsid?.hashCode() ?: 0)
		result = 31 * result + baseWirelessType
		result = 31 * result + (if (isGsmInternalAntenna) 1 else 0)
		// The same 64-to-32-bit fold is used for both Long fields.
		result = 31 * result + (serialNumber345 xor (serialNumber345 ushr 32)).toInt()
		result = 31 * result + (encKey345 xor (encKey345 ushr 32)).toInt()
		result = 31 * result + (if (isStayExitToneEnabled) 1 else 0)
		result = 31 * result + (if (isAwayExitToneEnabled) 1 else 0)
		result = 31 * result + (if (isInstStayExitToneEnabled) 1 else 0)
		result = 31 * result + (if (isInstAwayExitToneEnabled) 1 else 0)
		result = 31 * result + (if (isEntryToneEnabled) 1 else 0)
		result = 31 * result + (if (isSirenEnabled) 1 else 0)
		result = 31 * result + (if (isChimeEnabled) 1 else 0)
		result = 31 * result + (if (isTroubleBeepEnabled) 1 else 0)
		result = 31 * result + (if (isLedEnabled) 1 else 0)
		result = 31 * result + (if (isSpeakerEnabled) 1 else 0)
		result = 31 * result + (simicc?.hashCode() ?: 0)
		result = 31 * result + (wifiMACAddress?.hashCode() ?: 0)
		result = 31 * result + (etherMACAddress?.hashCode() ?: 0)
		result = 31 * result + (if (jammed345) 1 else 0)
		result = 31 * result + (if (isLowBattery) 1 else 0)
		result = 31 * result + (if (isNoAc) 1 else 0)
		result = 31 * result + (if (isTroubled) 1 else 0)
		result = 31 * result + (if (isBacklightAutoOffEnabled) 1 else 0)
		result = 31 * result + (if (isPanicEnabled) 1 else 0)
		result = 31 * result + (gsmStatus?.hashCode() ?: 0)
		result = 31 * result + (networkEncryptionType?.hashCode() ?: 0)
		return result
	}

	/**
	 * Each field is written on its own indented line, with string fields wrapped in single quotes.
	 * Null fields print as null. Unlike equals, this output leaves out gsmStatus's details beyond
	 * its own toString.
	 */
	override fun toString(): String {
		return ("Base{" +
				"id=" + id +
				", \n            name='" + name + '\'' +
				", \n            type=" + type +
				", \n            version='" + version + '\'' +
				", \n            serialNumber='" + serialNumber + '\'' +
				", \n            modelNumber='" + modelNumber + '\'' +
				", \n            alarmEnabled=" + isAlarmEnabled +
				", \n            gprsApn='" + gprsApn + '\'' +
				", \n            serializedCustomerWirlessType=" + serializedCustomerWirlessType +
				", \n            networkEncryptionType=" + networkEncryptionType +
				", \n            customerWifiPassword='" + customerWifiPassword + '\'' +
				", \n            customerSsid='" + customerSsid + '\'' +
				", \n            baseWifiPassword='" + baseWifiPassword + '\'' +
				", \n            baseSsid='" + baseSsid + '\'' +
				", \n            baseWirelessType=" + baseWirelessType +
				", \n            gsmInternalAntenna=" + isGsmInternalAntenna +
				", \n            serialNumber345=" + serialNumber345 +
				", \n            encKey345=" + encKey345 +
				", \n            stayExitToneEnabled=" + isStayExitToneEnabled +
				", \n            awayExitToneEnabled=" + isAwayExitToneEnabled +
				", \n            instStayExitToneEnabled=" + isInstStayExitToneEnabled +
				", \n            instAwayExitToneEnabled=" + isInstAwayExitToneEnabled +
				", \n            entryToneEnabled=" + isEntryToneEnabled +
				", \n            sirenEnabled=" + isSirenEnabled +
				", \n            chimeEnabled=" + isChimeEnabled +
				", \n            troubleBeepEnabled=" + isTroubleBeepEnabled +
				", \n            ledEnabled=" + isLedEnabled +
				", \n            speakerEnabled=" + isSpeakerEnabled +
				", \n            backlightAutoOffEnabled=" + isBacklightAutoOffEnabled +
				", \n            panicEnabled=" + isPanicEnabled +
				", \n            simicc='" + simicc + '\'' +
				", \n            wifiMACAddress='" + wifiMACAddress + '\'' +
				", \n            etherMACAddress='" + etherMACAddress + '\'' +
				", \n            jammed345=" + jammed345 +
				", \n            lowBattery=" + isLowBattery +
				", \n            noAc=" + isNoAc +
				", \n            troubled=" + isTroubled +
				", \n            gsmStatus=" + gsmStatus +
				'}').trimIndent()
	}

	/**
	 * Log tag that problemText passes to Logging.w when the module reports status 0 or 1.
	 */
	companion object {
		@Transient
		val TAG = "provider"
	}
}
