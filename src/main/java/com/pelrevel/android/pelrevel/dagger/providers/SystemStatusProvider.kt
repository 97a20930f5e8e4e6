/*
 * Declares the contract for reading, reloading and updating the system status, querying its local
 * IP, contract and alarm state, and broadcasting status changes and panic alarms.
 */
package com.pelrevel.android.pelrevel.dagger.providers

import android.content.ContentValues
import com.pelrevel.android.pelrevel.models.SystemStatus

interface SystemStatusProvider
{
    fun find(): SystemStatus
    fun setSystemStage(stage: Int)
    fun reset()
    fun setMustChangePassword(mustChangePassword: Boolean)
    fun save(values: ContentValues?)
    fun getLocalIP(): String?

    fun hasLocalIP(): Boolean
    fun isContractSigningRequired(): Boolean

    fun isEitherEntryExitDelayAlarmTriggered(): Boolean

    fun notifyIfSystemStatusChanged()

    fun dispatchPanicAlarmEvent()
}
