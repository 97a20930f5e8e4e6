/*
 * Wraps grid controller settings so Gson serializes them nested under a "gridControllerConfig"
 * key. The constructor passes each argument through its setter, and every setter writes one field
 * of the same GridControllerConfig instance, so setter calls made after construction change what
 * will be sent. The config starts from its defaults and the init block overwrites all twelve of
 * its fields.
 */
package com.pelrevel.android.pelrevel.rest.gridcontroller

import com.google.gson.annotations.SerializedName

class GridControllerModel(id: Long, panicEnabled: Boolean, type: Int, backlightAutoOffEnabled: Boolean, name: String?, instStayExitToneEnabled: Boolean, instAwayExitToneEnabled: Boolean, entryToneEnabled: Boolean, chimeEnabled: Boolean, troubleBeepEnabled: Boolean, stayExitToneEnabled: Boolean, awayExitToneEnabled: Boolean) {
    /**
     * Gson uses this name as the JSON key, so the body reads {"gridControllerConfig": {...}};
     * renaming the Kotlin property alone leaves the wire format unchanged.
     */
    @SerializedName(value = "gridControllerConfig")
    var gridController = GridControllerConfig()

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so this block runs
     * after gridController exists; moving it above that property would make the setters
     * dereference a still-null field.
     */
    init {
        setId(id)
        setPanicEnabled(panicEnabled)
        setType(type)
        setBacklightAutoOffEnabled(backlightAutoOffEnabled)
        setName(name)
        setInstStayExitToneEnabled(instStayExitToneEnabled)
        setInstAwayExitToneEnabled(instAwayExitToneEnabled)
        setEntryToneEnabled(entryToneEnabled)
        setChimeEnabled(chimeEnabled)
        setTroubleBeepEnabled(troubleBeepEnabled)
        setStayExitToneEnabled(stayExitToneEnabled)
        setAwayExitToneEnabled(awayExitToneEnabled)
    }

    fun setAwayExitToneEnabled(awayExitToneEnabled: Boolean) {
        gridController.awayExitToneEnabled = awayExitToneEnabled
    }

    fun setBacklightAutoOffEnabled(backlightAutoOffEnabled: Boolean) {
        gridController.backlightAutoOffEnabled = backlightAutoOffEnabled
    }

    fun setChimeEnabled(chimeEnabled: Boolean) {
        gridController.chimeEnabled = chimeEnabled
    }

    fun setEntryToneEnabled(entryToneEnabled: Boolean) {
        gridController.entryToneEnabled = entryToneEnabled
    }

    fun setId(id: Long) {
        gridController.id = id
    }

    fun setInstAwayExitToneEnabled(instAwayExitToneEnabled: Boolean) {
        gridController.instAwayExitToneEnabled = instAwayExitToneEnabled
    }

    fun setInstStayExitToneEnabled(instStayExitToneEnabled: Boolean) {
        gridController.instStayExitToneEnabled = instStayExitToneEnabled
    }

    /**
     * Null is accepted and stored as is.
     */
    fun setName(name: String?) {
        gridController.name = name
    }

    fun setPanicEnabled(panicEnabled: Boolean) {
        gridController.panicEnabled = panicEnabled
    }

    fun setStayExitToneEnabled(stayExitToneEnabled: Boolean) {
        gridController.stayExitToneEnabled = stayExitToneEnabled
    }

    fun setTroubleBeepEnabled(troubleBeepEnabled: Boolean) {
        gridController.troubleBeepEnabled = troubleBeepEnabled
    }

    fun setType(type: Int) {
        gridController.type = type
    }

    data class GridControllerConfig(
        var id: Long = 0,
        var panicEnabled: Boolean = false,
        var type: Int = 0,
        var backlightAutoOffEnabled: Boolean = false,
        var name: String? = null,
        var instStayExitToneEnabled: Boolean = false,
        var instAwayExitToneEnabled: Boolean = false,
        var entryToneEnabled: Boolean = false,
        var chimeEnabled: Boolean = false,
        var troubleBeepEnabled: Boolean = false,
        var stayExitToneEnabled: Boolean = false,
        var awayExitToneEnabled: Boolean = false
    )
}
