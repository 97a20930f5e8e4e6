package com.pelrevel.android.pelrevel.models

import java.io.Serializable

/**
 * Mutable, Serializable record of a tablet device whose identity comes from modelId in DataModel.
 */
class Tablet(id: Long) : DataModel(id), Serializable {
    var name: String? = null
    var enabled = false
    var uuid: String? = null
    var macAddress: String? = null
    var sleep = false
    var serialNumber: String? = null
    var siren = false
    var chime = false

    /**
     * Copies field by field, so any new property has to be added here too. The unchecked cast
     * means callers must ask for Tablet or a supertype.
     */
    public override fun <T : DataModel> copy(): T {
        val tablet = Tablet(modelId)
        tablet.name = name
        tablet.enabled = enabled
        tablet.uuid = uuid
        tablet.macAddress = macAddress
        tablet.sleep = sleep
        tablet.serialNumber = serialNumber
        tablet.siren = siren
        tablet.chime = chime
        return tablet as T
    }

    /**
     * Puts every field on its own line and quotes the string-valued ones.
     */
    override fun toString() = ("Tablet{id=$modelId, \n" +
            "            name='$name', \n" +
            "            enabled=$enabled, \n" +
            "            uuid='$uuid', \n" +
            "            macAddress='$macAddress', \n" +
            "            sleep=$sleep, \n" +
            "            serialNumber='$serialNumber', \n" +
            "            siren=$siren, \n" +
            "            chime=$chime}").trimIndent()
}
