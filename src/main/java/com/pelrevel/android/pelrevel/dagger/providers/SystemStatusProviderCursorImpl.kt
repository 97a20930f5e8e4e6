/*
 * Reads the single system-state row from a content provider into a cached SystemStatus, writes
 * changes back, and announces changes on the event bus. save inserts or updates the row and then
 * calls notifyIfSystemStatusChanged, which reloads through loadStatus and fromCursor, compares the
 * result with the cache, pushes arm state changes to ArmStateInfoProvider and posts
 * SystemStatusUpdatedEvent. The cache starts as null, so reset or a notify call must run before
 * find or isContractSigningRequired. The caller must assign context before any method that
 * queries, since it is lateinit.
 */
package com.pelrevel.android.pelrevel.dagger.providers

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabaseCorruptException
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.api.PelreVelApi
import com.pelrevel.android.pelrevel.database.SystemStateProvider.SystemState
import com.pelrevel.android.pelrevel.events.DatabaseErrorEvent
import com.pelrevel.android.pelrevel.events.PanicAlarmEvent
import com.pelrevel.android.pelrevel.events.push.SystemStatusUpdatedEvent
import com.pelrevel.android.pelrevel.extensions.trimWhitespace
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.models.SystemStatus
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.StringUtils
import javax.inject.Inject

class SystemStatusProviderCursorImpl : SystemStatusProvider, ConnectionInfoProvider.ClientConnectionChangeListener {

    /**
     * Cached status, replaced only by reset and by notifyIfSystemStatusChanged when the reloaded
     * row differs; the getters below read this cache rather than the database.
     */
    var systemStatus: SystemStatus? = null
    lateinit var context: Context

    @Inject lateinit var armStateInfoProvider: ArmStateInfoProvider
    @Inject lateinit var connectionInfoProvider: ConnectionInfoProvider

    init {
        // Injection runs in the constructor so armStateInfoProvider and connectionInfoProvider are
        // set before any status is loaded.
        PelreVelApplication.appComponent.inject(this)
    }

    companion object {
        @JvmStatic
        fun fromCursor(cursor: Cursor): SystemStatus{
            var armState = cursor.getString(cursor.getColumnIndex("armState"))

            // A null armState falls back to the UNKNOWN arm string, and futureArmState below does
            // the same.
            if(armState == null) {
                armState = PelreVelApi.ArmState.UNKNOWN.armState
            }

            var futureArmState = cursor.getString(cursor.getColumnIndex("futureArmState"))

            if(futureArmState == null) {
                futureArmState = PelreVelApi.ArmState.UNKNOWN.armState
            }

            var alarmState = cursor.getString(cursor.getColumnIndex("alarmState"))
            if(alarmState == null) {
                // A null alarmState becomes the text of AlarmState.NONE.
                alarmState = PelreVelApi.AlarmState.NONE.toString()
            }

            val alwaysArmState = cursor.getInt(cursor.getColumnIndex("alwaysArmState"))
            val isConnected: String = cursor.getString(cursor.getColumnIndexOrThrow("isConnectedOrConnecting")) ?: ""
            val entryExitDelay = cursor.getInt(cursor.getColumnIndexOrThrow("entryOrExitDelay"))
            val mustChangePassword: String = cursor.getString(cursor.getColumnIndexOrThrow("mustChangePassword")) ?: ""
            val isHPPLocal: String = cursor.getString(cursor.getColumnIndexOrThrow("isHppLocal")) ?: ""
            val isHPPActivated: String  = cursor.getString(cursor.getColumnIndexOrThrow("isHppActivated")) ?: ""
            val isExitDelayStarted: String  = cursor.getString(cursor.getColumnIndexOrThrow("isExitDelayStarted")) ?: ""
            val monitoringState = cursor.getInt(cursor.getColumnIndexOrThrow("monitoringState"))
            val isSelfMonitored: String  = cursor.getString(cursor.getColumnIndexOrThrow("isSelfMonitored")) ?: ""
            val isMaintenanceMode: String  = cursor.getString(cursor.getColumnIndexOrThrow("isMaintenanceMode")) ?: ""
            val isPracticeMode: String  = cursor.getString(cursor.getColumnIndexOrThrow("isPracticeMode")) ?: ""
            val contractExists: String  = cursor.getString(cursor.getColumnIndexOrThrow("contractExists")) ?: ""
            val contractSigned: String  = cursor.getString(cursor.getColumnIndexOrThrow("contractSigned")) ?: ""
            val isRetail: String  = cursor.getString(cursor.getColumnIndexOrThrow("isRetail")) ?: ""
            val isRegistered: String  = cursor.getString(cursor.getColumnIndexOrThrow("isregistered")) ?: ""
            val isTosSigned: String  = cursor.getString(cursor.getColumnIndexOrThrow("isTosSigned")) ?: ""
            val isSystemSetupStage = cursor.getInt(cursor.getColumnIndexOrThrow("systemSetupStage"))
            val isTestMode: String  = cursor.getString(cursor.getColumnIndexOrThrow("testMode")) ?: ""
            val isLocalAlarm : String = cursor.getString(cursor.getColumnIndex("isLocalAlarm")) ?: ""
            val localIP : String = cursor.getString(cursor.getColumnIndex("localIp")) ?: ""
            val disarmMethod = cursor.getInt(cursor.getColumnIndexOrThrow("lastDisarmMethod"))
            val phoneDisconnect : String = cursor.getString(cursor.getColumnIndexOrThrow("phonedisconnect")) ?: ""
            val networkString : String = cursor.getString(cursor.getColumnIndexOrThrow("networkConnectionType")) ?: ""
            val wifiRssi = cursor.getInt(cursor.getColumnIndexOrThrow("wifiRSSI"))
            val hppZwaveNodeId = cursor.getInt(cursor.getColumnIndexOrThrow("hppZwaveNodeId"))
            val sysNodeId = cursor.getInt(cursor.getColumnIndexOrThrow("sysNodeId"))
            val isAllowLearnMode: String  = cursor.getString(cursor.getColumnIndexOrThrow("isLearnModeAllowed")) ?: ""
            val hppVersion = cursor.getInt(cursor.getColumnIndex("hppVersion"))
            val baseUpgrading = cursor.getInt(cursor.getColumnIndex("baseUpgrading"))
            val endTestTime = cursor.getLong(cursor.getColumnIndexOrThrow("endTestTime"))
            // passCode gets no default and may stay null.
            val passCode = cursor.getString(cursor.getColumnIndexOrThrow("passCode"))

            // Arguments are positional, so their order must follow the SystemStatus constructor
            // exactly; one position always receives a fixed true, whatever the row holds.
            return SystemStatus(
                    armState,
                    futureArmState,
                    alarmState,
                    alwaysArmState,
                    isConnected.equals("1"),
                    mustChangePassword.equals("1"),
                    isHPPLocal.equals("1"),
                    isHPPActivated.equals("1"),
                    entryExitDelay,
                    isExitDelayStarted.equals("1"),
                    monitoringState,
                    isSelfMonitored.equals("1"),
                    isMaintenanceMode.equals("1"),
                    isPracticeMode.equals("1"),
                    contractExists.equals("1"),
                    contractSigned.equals("1"),
                    isRetail.equals("1"),
                    isRegistered.equals("1"),
                    isTosSigned.equals("1"),
                    isSystemSetupStage,
                    isTestMode.equals("zoneFinder"),
                    isLocalAlarm.equals("1"),
                    localIP,
                    disarmMethod,
                    phoneDisconnect.equals("1"),
                    true,
                    networkString,
                    wifiRssi,
                    hppZwaveNodeId,
                    sysNodeId,
                    isAllowLearnMode.equals("1"),
                    hppVersion,
                    baseUpgrading > 0,
                    endTestTime,
                    passCode
            )
        }
    }

    /**
     * Returns the first row as a SystemStatus, or a default SystemStatus() when the cursor is null
     * or empty. isSystemDisconnected is true only when the base connection and the row's connected
     * flag are both false; for example, base false with row false gives true, and either one true
     * gives false.
     */
    fun loadStatus(): SystemStatus {

        // LIMIT 1 is appended to the sort order, so only the row with the lowest _id comes back;
        // use closes the cursor whether or not a row is found.
        val cursor = context.contentResolver.query(SystemState.CONTENT_URI, null, null, null, "_id LIMIT 1")
        val status = cursor?.use {
            if (it.moveToFirst()) {
                fromCursor(it)
            } else null
        }

        val systemStatus: SystemStatus

        if (null != status) {
            val connectionType = status.isConnected

            status.isSystemDisconnected =
                    !connectionInfoProvider.isConnectedViaBase && !connectionType
            systemStatus = status
        } else {
            systemStatus = SystemStatus()
        }

        return systemStatus
    }

    /**
     * Posts a new PanicAlarmEvent on every call and does not read or change the stored status.
     */
    override fun dispatchPanicAlarmEvent() {
        val event = PanicAlarmEvent()
        BusProvider.post(event)
    }

    override fun find(): SystemStatus {
        // Throws NullPointerException if no status has been loaded yet.
        return systemStatus!!
    }

    /**
     * Returns "" when nothing is cached or the cached IP is empty or null, and otherwise returns
     * the trimmed cached IP; it never queries the database.
     */
    override fun getLocalIP(): String {
        val status = this.systemStatus
        return when {
            status == null -> {
                ""
            }
            status.localIp?.length == 0 -> {
                ""
            }
            else -> {
                status.localIp?.let { it.trimWhitespace() } ?: ""
            }
        }
    }

    override fun hasLocalIP(): Boolean {
        // True only when a status is cached and its localIp is neither null nor empty.
        return this.systemStatus != null &&
                !StringUtils.isNullOrEmpty(this.systemStatus?.localIp)
    }

    override fun isContractSigningRequired(): Boolean {
        val status = this.systemStatus
        // Requires a contract to exist and not be signed; throws NullPointerException when no
        // status is cached.
        return status!!.isContractExists && !status.isContractSigned
    }

    override fun isEitherEntryExitDelayAlarmTriggered(): Boolean {
        // Queries the table instead of the cache, with a selection such as armState = 'X' OR ...
        // built from the entry delay, exit delay and alarmed constants. The result is true if any
        // row matches.
        val selection = StringBuilder().append("armState").append(" = '")
                .append(PelreVelApi.ArmState.ENTRY_DELAY).append("' OR ")
                .append("armState").append(" = '")
                .append(PelreVelApi.ArmState.EXIT_DELAY).append("' OR ")
                .append("armState").append(" = '")
                .append(PelreVelApi.ArmState.ALARMED).append("'").toString()
        val alarmCursor = context.contentResolver.query(SystemState.CONTENT_URI, SystemState.ALARM_COLUMNS,
                selection, null, null)
        try {
            alarmCursor?.use {
                // Returning from inside use still closes the cursor before the method exits.
                if (it.count > 0) {
                    return true
                }
            }
        } catch (e: SQLiteDatabaseCorruptException) {
            // On corruption raised while the cursor is read, the method reports a database error,
            // resets the system and then returns false.
            BusProvider.post(DatabaseErrorEvent())
            ApplicationStateManager.sharedInstance.systemReset()
        }
        return false
    }

    /**
     * Synchronized so concurrent saves cannot interleave the compare-and-replace of the cache or
     * post the same change twice.
     */
    @Synchronized
    override fun notifyIfSystemStatusChanged() {
        val systemStatus = loadStatus()
        // The comparison uses equals. Because the cache starts as null, the first call always
        // replaces it and posts.
        if (systemStatus != this.systemStatus) {
            this.systemStatus = systemStatus

            // Immediately update ArmStateInfoProvider.

            armStateInfoProvider.let { armStateInfoProvider ->

                val newArmState = PelreVelApi.ArmState.fromArmString(systemStatus.armState)
                // The provider's fields are updated at once on the calling thread; listeners
                // receive the captured old and new values later.
                val oldArmState = armStateInfoProvider.armState

                // Compares by identity, so a notification is posted only when fromArmString yields
                // a different instance.
                if (oldArmState !== newArmState) {
                    armStateInfoProvider.armState = newArmState
                    // Listeners run on the main handler's thread after this method has returned.
                    ArmStateInfoProvider.mainHandler.post {
                        armStateInfoProvider.notifyArmStateChanged(oldArmState, newArmState)
                    }
                }
            }

            armStateInfoProvider.let { armStateInfoProvider ->

                val newFutureArmState = PelreVelApi.ArmState.fromArmString(systemStatus.futureArmState)
                val oldFutureArmState = armStateInfoProvider.futureArmState
                if (oldFutureArmState !== newFutureArmState) {
                    armStateInfoProvider.futureArmState = newFutureArmState
                    ArmStateInfoProvider.mainHandler.post {
                        armStateInfoProvider.notifyFutureArmStateChanged(oldFutureArmState, newFutureArmState)
                    }
                }
            }

            // The event carries the newly cached status.
            BusProvider.post(SystemStatusUpdatedEvent(this.systemStatus))
        }
    }

    override fun onConnectionChanged(currentConnectionType: ConnectionInfoProvider.ConnectionType) {
        // Re-posts the cached status, which may be null, without reloading it.
        // isSystemDisconnected therefore still reflects the base connection at the last load.
        BusProvider.post(SystemStatusUpdatedEvent(systemStatus))
    }

    override fun reset() {
        // Reloads the cache without comparing it or posting any event.
        systemStatus = loadStatus()
    }

    /**
     * Checks for an existing row with the same LIMIT 1 query. If one exists, every row is updated
     * with the given values, since the selection is null; otherwise the values are inserted as a
     * new row. Listeners are then notified through notifyIfSystemStatusChanged.
     */
    override fun save(values: ContentValues?) {

        val uri = SystemState.CONTENT_URI
        val cursor = context.contentResolver.query(uri, null, null, null,
                "_id LIMIT 1")

        if (null != cursor && cursor.count > 0) {
            context.contentResolver.update(uri, values, null, null)
        } else {
            context.contentResolver.insert(uri, values)
        }
        cursor?.close()
        // Reloading after the write is what makes cached readers and bus subscribers see the
        // change.
        notifyIfSystemStatusChanged()
    }

    override fun setMustChangePassword(mustChangePassword: Boolean) {
        val initialValues = ContentValues()
        // Each single-column setter goes through save, so it also triggers the change check and
        // its events.
        initialValues.put("mustChangePassword", mustChangePassword)
        save(initialValues)
    }

    override fun setSystemStage(stage: Int) {
        val initialValues = ContentValues()
        initialValues.put("systemSetupStage", stage)
        save(initialValues)
    }

}
