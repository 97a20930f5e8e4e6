/*
 * Applies a global status push message to preferences and to the system-state content provider.
 * process saves the IAN when one is present and sets armState to UNKNOWN when there is no
 * connection. It then writes one ContentValues set of flags taken from the message to the
 * system-state URI, and finally calls notifyIfSystemStatusChanged. The three providers are
 * injected in init, so they are set before process can be called.
 */
package com.pelrevel.android.pelrevel.model.services.push.messages.bridge

import android.content.ContentValues
import android.content.Context
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.api.PelreVelApi
import com.pelrevel.android.pelrevel.dagger.providers.ConnectionInfoProvider
import com.pelrevel.android.pelrevel.dagger.providers.SystemStatusProvider
import com.pelrevel.android.pelrevel.database.SystemStateProvider
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.model.domain.transport.GlobalStatusTransport
import com.pelrevel.android.pelrevel.rest.system.SystemSetupStageRequest
import com.pelrevel.android.pelrevel.settings.AppPreferenceProvider
import com.pelrevel.android.pelrevel.utils.Logging
import javax.inject.Inject

/*
 * This will apply global status push messages to the stored system state
 */
class GlobalStatusMessageProcessorBridge(context: Context) {
    @Inject
    lateinit var appPreferenceProvider: AppPreferenceProvider

    @Inject
    lateinit var connectionInfoProvider: ConnectionInfoProvider

    @Inject
    lateinit var systemStatusProvider: SystemStatusProvider

    /**
     * The key string is used exactly as written here, so any reader of this value must use the
     * same spelling.
     */
    private fun writeAccountNumberToSharedPrefs(ian: Long) {
        appPreferenceProvider.putLong("account_nnumber", ian)
    }

    fun process(globalStatus: GlobalStatusTransport?) {
        // When the message is null, the method returns before any write, so preferences and stored
        // state stay as they were.
        if (globalStatus == null) {
            Logging.e(TAG, "Global Status message could not be serialized. Ignoring...")
            return
        }

        // Setting account number
        val ian = globalStatus.getIan()
        if (ian != null) {
            Logging.v(TAG, "Received an IAN in global status.")
            // store in Shared Pref
            writeAccountNumberToSharedPrefs(ian)
        } else {
            Logging.v(TAG, "Received no IAN in global status.")
        }

        // With no connection, armState gets UNKNOWN in its own update. The main update below has
        // no armState column, so it leaves this value in place.
        if (connectionInfoProvider.isNoConnection) {
            // push on the content resolver.
            val cv: ContentValues = ContentValues()
            cv.put("armState", PelreVelApi.ArmState.UNKNOWN.toString())
            PelreVelApplication.instance.contentResolver.update(
                SystemStateProvider.SystemState.CONTENT_URI,
                cv, null, null
            )
        }

        // Self Monitor set to true if in practice or current Monitor State is 11, 9 or 8
        val selfMonitorSet: Boolean =
            globalStatus.getMonitoringState() != null
            && (globalStatus.isInPractice ||
             globalStatus.getMonitoringState() == 11 ||
            globalStatus.getMonitoringState() == 9 ||
             globalStatus.getMonitoringState() == 8 )

        // update system state
        val cv: ContentValues = ContentValues()
        // hppVersion is written only when it is above zero, so a version of 0 keeps the stored
        // one. Every other column is written each time. isSelfMonitored is true for monitoring
        // state 9 even when not in practice. It is false when the monitoring state is null, even
        // in practice.
        if (globalStatus.hppVersion > 0)
            cv.put("hppVersion", globalStatus.hppVersion)
        cv.put("isConnectedOrConnecting", globalStatus.isHppConnected)
        cv.put("monitoringState", globalStatus.getMonitoringState())
        cv.put("isPracticeMode", globalStatus.isInPractice)
        cv.put("isSelfMonitored", selfMonitorSet)
        cv.put("contractExists", globalStatus.doesContractExist())
        cv.put("contractSigned", globalStatus.isContractSigned)
        // A setup stage equal to the COMPLETE stage value marks the system registered even when
        // isRegistered is false.
        cv.put("isregistered",(globalStatus.isRegistered || globalStatus.systemSetupStage == SystemSetupStageRequest.Stage.COMPLETE.stage))
        cv.put("systemSetupStage", globalStatus.systemSetupStage)
        // This column comes from ApplicationStateManager's current state, not from the push
        // message.
        cv.put("isHppLocal", ApplicationStateManager.sharedInstance.isMonitorOnCurrentAccount)
        cv.put("isHppActivated", globalStatus.isHppActivated)
        cv.put("isRetail", globalStatus.isRetail)

        cv.put("baseUpgrading", globalStatus.isBaseFirmwareUpgrading)
        PelreVelApplication.instance.contentResolver.update(
            SystemStateProvider.SystemState.CONTENT_URI,
            cv, null, null
        )

        // Update system status
        systemStatusProvider.notifyIfSystemStatusChanged()
    }

    companion object {
        private const val TAG = "push"

    }

    init {
        PelreVelApplication.appComponent.inject(this)
    }
}
