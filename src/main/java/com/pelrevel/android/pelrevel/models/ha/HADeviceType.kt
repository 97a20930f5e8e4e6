/*
 * Describes one kind of home-automation device: display order, suggested and root names, message
 * texts and keys, and icons, plus two flags that classify the device by its type string.
 */
package com.pelrevel.android.pelrevel.models.ha

data class HADeviceType @JvmOverloads constructor(var type: String = "",
                        var orderSequence: Int = 0,
                        var deviceTypeId: Int = 0,
                        var suggestedName: String = "",
                        var rootName: String = "",
                        var initialMessage: String = "",
                        var heardMessage: String = "",
                        var addedMessage: String = "",
                        var addConfigMessageKey: String = "",
                        var configListMessageKey: String = "",
                        var pickerIconId: Int = 0,
                        var iconIds: List<Int> = ArrayList(0)) {

    // Fixed at construction time from the initial type
    val isAutomationDevice: Boolean = DEVICE_TYPE_AUTOMATION.equals(type, ignoreCase = true)

    /**
     * Unlike isAutomationDevice, this is recomputed on each read and is a case-sensitive substring
     * test, so "home-security" counts but "Security" does not.
     */
    val isSecurityDevice: Boolean
        get() = type.contains(DEVICE_TYPE_SECURITY)

    companion object {

        const val DEVICE_TYPE_AUTOMATION = "automation"
        const val DEVICE_TYPE_SECURITY = "security"
    }
}
