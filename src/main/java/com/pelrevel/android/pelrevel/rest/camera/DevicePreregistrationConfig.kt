/*
 * Builds the nested request object for preregistering devices by MAC address. The constructor
 * creates PreregConfig, copies the account number into both it and its container, then appends one
 * MacAddress entry per argument.
 */
package com.pelrevel.android.pelrevel.rest.camera

import com.google.gson.annotations.SerializedName

class DevicePreregistrationConfig(accountNumber: Int, vararg macAddresses: String?) {
    @SerializedName("preregConfig")
    val preregConfig: PreregConfig

    class PreregConfig {
        @SerializedName("accountNumber")
        var accountNumber: Int = 0

        @SerializedName("cameraPreregConfigContainer")
        var cameraPreregConfigContainer: CameraPreregConfigContainer

        class CameraPreregConfigContainer {
            @SerializedName("accountNumber")
            var accountNumber: Int = 0

            @SerializedName("cameraPreregConfigList")
            var cameraPreregConfigList: MutableList<MacAddress> = ArrayList()

            class MacAddress(@field:SerializedName("macAddress") var macAddress: String?)

            /**
             * Appends in argument order without removing duplicates, and a null argument becomes
             * an entry whose macAddress is null. For (42, "m1", "m2") the list ends as [m1, m2]
             * under account 42.
             */
            fun add(vararg macAddresses: String?) {
                for (macAddress: String? in macAddresses) {
                    cameraPreregConfigList.add(MacAddress(macAddress))
                }
            }
        }

        init {
            this.cameraPreregConfigContainer = CameraPreregConfigContainer()
        }
    }

    init {
        preregConfig = PreregConfig()
        preregConfig.accountNumber = accountNumber
        preregConfig.cameraPreregConfigContainer.accountNumber = accountNumber
        preregConfig.cameraPreregConfigContainer.add(*macAddresses)
    }
}
