/*
 * Wraps one SystemSettingsCommon so that Gson serialises it as {"systemSettingsUpdate":
 * {"systemSettingsConfig": ...}}.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.system

import com.google.gson.annotations.SerializedName
import com.pelrevel.android.pelrevel.models.SystemSettingsCommon

class SystemSettingsConfigModel(systemSettingsConfig: SystemSettingsCommon) {
    /**
     * Gives the JSON its inner level; its only field is the config passed in.
     */
    inner class SystemSettingsUpdate(systemSettingsConfig: SystemSettingsCommon) {
        @SerializedName("systemSettingsConfig")
        private var systemSettingsConfig = systemSettingsConfig
    }

    /**
     * Built once from the constructor argument, which is the object's only state.
     */
    @SerializedName("systemSettingsUpdate")
    private val systemSettingsUpdate: SystemSettingsUpdate = SystemSettingsUpdate(systemSettingsConfig)
}
