/*
 * Handles a registration request when the app runs as a tablet. It marks the initial master code
 * as unconfirmed. Then, if the message's serial is empty, "0" or this device's serial, it blanks
 * the uuid on the config stored for this device and resets the system. If no config is stored yet,
 * the first call only records the message and sets isPendingProcess. A later reprocess then
 * finishes the work with a new Tablet(0L).
 */
package com.pelrevel.android.pelrevel.model.services.push.messages.bridge

import android.content.ContentResolver
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.providers.TabletConfigProvider
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.model.services.push.messages.RegistrationRequestMessage
import com.pelrevel.android.pelrevel.models.Tablet
import com.pelrevel.android.pelrevel.utils.StringUtils
import com.pelrevel.android.pelrevel.utils.SystemUtils
import javax.inject.Inject

open class RegistrationRequestMessageProcessorBridge {

    @Inject
    lateinit var tabletConfigProvider: TabletConfigProvider

    init {
        inject()
    }

    private fun inject() {
        PelreVelApplication.appComponent.inject(this)
    }

    val contentResolver: ContentResolver
        get() = PelreVelApplication.instance.applicationContext.contentResolver

    /**
     * return true if the result is pending
     */
    var isPendingProcess: Boolean = false
        private set

    private var registrationRequestMessage: RegistrationRequestMessage? = null
    /**
     * The message is kept before any check so reprocess can replay it, and the preference write
     * happens on every tablet call, pending or not.
     */
    fun process(registrationRequestMessage: RegistrationRequestMessage) {
        this.registrationRequestMessage = registrationRequestMessage

        val appState = ApplicationStateManager.sharedInstance
        if (appState.isTablet) {
            val prefs = appState.appPreferenceProvider
            prefs.putBoolean("initialMasterCodeConfirmed", false)

            var uuid = registrationRequestMessage.serialNumber
            val expectedUuid = SystemUtils.getDeviceSerial()

            if (StringUtils.isNullOrEmpty(uuid) || uuid == "0" || uuid == expectedUuid) {
                var config = tabletConfigProvider.getBySerialNumber(expectedUuid)
                if (config == null && !this.isPendingProcess) {
                    this.isPendingProcess = true
                    return
                }
                if (config == null) {
                    config = Tablet(0L)
                }

                uuid = ""
                config.uuid = uuid
                tabletConfigProvider.save(config)
                appState.systemReset()
            }
        }
    }

    /**
     * If the flag is still set from a deferred call, a missing config now falls through to
     * Tablet(0L) instead of deferring again. Either way the flag ends cleared, and nothing happens
     * when no message was saved.
     */
    fun reprocess() {
        val message = registrationRequestMessage
        if (message != null) {
            process(message)
            this.isPendingProcess = false
        }
    }

    fun reset() {
        this.isPendingProcess = false
        registrationRequestMessage = null
    }

    companion object {
        private val TAG: String = "push"
    }
}
