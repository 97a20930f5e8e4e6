/*
 * A process-wide singleton that maps type names to numeric type ids, and ids to their JSON keys,
 * read from a bundled JSON asset. The first getSharedInstance call creates the instance and parses
 * sharedresources/gcTypes.json, and later calls return the same object. It also tells which
 * settings switches apply to a type id.
 */
package com.pelrevel.android.pelrevel.utils

import android.util.Log
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.pelrevel.android.pelrevel.PelreVelApplication
import java.io.IOException
import java.io.InputStream

class GCTypeHelper private constructor() {

    /**
     * The key is nullable because textValue gives null when typeName is missing or not a string.
     */
    val typeIdByName = HashMap<String?, Int>()

    /**
     * Holds the top-level JSON key of each entry, indexed by that entry's typeId.
     */
    private val descriptionById = HashMap<Int, String>()

    // Drawable ids cached per type id (GridController)
    val typeNames = HashMap<Int, Int>()

    val typeDescriptions = HashMap<Int, Int>()

    /**
     * Only the console type (1) has a backlight setting.
     */
    fun isBacklightOnSwitchDisplayed(gcTypeId: Int): Boolean {
        return gcTypeId == 1
    }

    /**
     * Consoles (1) and handsets (2) have a panic button setting.
     */
    fun isPanicEnableSwitchDisplayed(gcTypeId: Int): Boolean {
        return gcTypeId == 1 || gcTypeId == 2
    }

    companion object {
        private var instance: GCTypeHelper? = null

        // getSharedInstance never gives null: the instance is assigned before parsing.
        val sharedInstance: GCTypeHelper
            /**
             * JvmName keeps this getter from clashing with the getSharedInstance() function on the
             * JVM.
             */
            @JvmName("requireSharedInstance") get() = getSharedInstance()!!

        /**
         * Synchronized makes the create-and-parse step run once even when several threads call it
         * first.
         */
        @Synchronized
        fun getSharedInstance(): GCTypeHelper? {
            if (instance == null) {
                instance = GCTypeHelper()
                try {
                    val objectMapper = ObjectMapper()
                    objectMapper.configure(
                        DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES,
                        false
                    )
                    val fileName = "sharedresources/gcTypes.json"
                    val assetInputStream: InputStream =
                        PelreVelApplication.instance.applicationContext.assets.open(fileName)
                    val json = objectMapper.readValue(assetInputStream, JsonNode::class.java)
                    Log.d(Logging.LOG_TAG, json.toString())
                    // Each top-level field is one type. For example, {"K": {"typeId": 3,
                    // "typeName": "N"}} gives typeIdByName["N"] = 3 and descriptionById[3] = "K".
                    // A later entry with the same id or name overwrites an earlier one.
                    for (it in json.fields()) {
                        val localizedDictionary = it.value
                        val key = it.key
                        // findPath searches the whole entry subtree; a missing typeId yields a
                        // missing node whose intValue is 0.
                        val typeId: Int = localizedDictionary.findPath("typeId").intValue()
                        val typeName: String = localizedDictionary.findPath("typeName").textValue()
                        instance!!.typeIdByName[typeName] = typeId
                        instance!!.descriptionById[typeId] = key
                    }
                } catch (jsonException: IOException) {
                    // The instance is already assigned, so after a failure it stays empty or
                    // partly filled, and the asset is not read again.
                    Log.e(Logging.LOG_TAG, jsonException.toString())
                }
            }
            return instance
        }
    }

}
