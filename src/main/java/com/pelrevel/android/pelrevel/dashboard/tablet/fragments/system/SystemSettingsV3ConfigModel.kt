/*
 * Wraps the common and V3 settings into one object for Gson, producing JSON shaped as
 * systemSettingsUpdate holding systemSettingsConfig and systemSettingsConfigV3. Both payloads are
 * built once, in the constructor.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.system

import com.google.gson.annotations.SerializedName
import com.pelrevel.android.pelrevel.models.SystemSettingsCommon
import com.pelrevel.android.pelrevel.models.SystemSettingsV3
import com.pelrevel.android.pelrevel.rest.system.SystemSettingsCommonPayload
import com.pelrevel.android.pelrevel.rest.system.SystemSettingsV3Payload

class SystemSettingsV3ConfigModel(systemSettingsCommon: SystemSettingsCommon, systemSettingsConfigV3: SystemSettingsV3) {
    @SerializedName("systemSettingsUpdate")
    private var settingsUpdate = SystemSettingsUpdate(
        systemSettingsCommon.createPayload(),
        systemSettingsConfigV3.createPayload()
    )

    /**
     * Its two fields are serialized under the names given in the annotations.
     */
    inner class SystemSettingsUpdate(@SerializedName("systemSettingsConfig")
                              private var commonPayload: SystemSettingsCommonPayload,
                              @SerializedName("systemSettingsConfigV3")
                              private var v3Payload: SystemSettingsV3Payload
    )
}
