/*
 * Loads the rule component state once, at construction, from a JSON asset and assembles it into
 * one RuleComponent. It also holds a replaceable list of rules that callers read through copies.
 * Sensor and HA device entries are keyed by integer ids, while cameras, system, quarizo, repeater,
 * keypad and base are single objects. Each component starts as a default instance and is replaced
 * as its parsing succeeds.
 */
package com.pelrevel.android.pelrevel.dagger.providers

import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.rules.Rule
import com.pelrevel.android.pelrevel.rules.RuleBaseComponent
import com.pelrevel.android.pelrevel.rules.RuleCameraComponent
import com.pelrevel.android.pelrevel.rules.RuleComponent
import com.pelrevel.android.pelrevel.rules.RuleHaDevicesComponent
import com.pelrevel.android.pelrevel.rules.RuleQuarizoComponent
import com.pelrevel.android.pelrevel.rules.RuleKeypadComponent
import com.pelrevel.android.pelrevel.rules.RuleRepeaterComponent
import com.pelrevel.android.pelrevel.rules.RuleSensorComponent
import com.pelrevel.android.pelrevel.rules.RuleSystemComponent
import java.io.IOException
import java.io.InputStream

class RuleProvider {
    /**
     * The stream is opened lazily inside init, which runs after ruleStatePath is assigned; an
     * eager initializer here would read the path before it is set.
     */
    private val resourceFileInputStream: Lazy<InputStream> = lazy {
        PelreVelApplication.instance.applicationContext.assets.open(ruleStatePath)
    }

    private val ruleStatePath: String = "sharedresources/ruleComponentState.json"

    var rules: List<Rule> = ArrayList(0)

    val ruleComponent: RuleComponent

    init {
        val sensorComponentMap: MutableMap<Int, RuleSensorComponent> = HashMap()
        val haDevicesComponentMap: MutableMap<Int, RuleHaDevicesComponent> = HashMap()
        var systemComponent = RuleSystemComponent()
        var cameraComponent = RuleCameraComponent()
        var quarizoComponent = RuleQuarizoComponent()
        var repeaterComponent = RuleRepeaterComponent()
        var keypadComponent = RuleKeypadComponent()
        var baseComponent = RuleBaseComponent()

        // Jackson's parse and mapping errors extend IOException, so they are caught too. A missing
        // sensors or haDevices key makes the lookup return null, and the following fields() call
        // then throws a NullPointerException that this handler does not catch.
        try {
            // Unknown JSON fields are ignored, so extra properties in the asset do not break
            // deserialization.
            val mapper = ObjectMapper().apply {
                this.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            }
            val rootNode = mapper.readValue(resourceFileInputStream.value, JsonNode::class.java)

            //Sensor component parsing
            val sensorComponentsNode = rootNode["sensors"].fields()
            while (sensorComponentsNode.hasNext()) {
                val sensorEntryMap = sensorComponentsNode.next()
                // Keys must be decimal integers; otherwise toInt throws NumberFormatException,
                // which the IOException handler does not catch.
                val id = sensorEntryMap.key.toInt()
                val sensorComponent = mapper.treeToValue(sensorEntryMap.value, RuleSensorComponent::class.java)
                sensorComponentMap[id] = sensorComponent
            }

            //Camera component parsing
            cameraComponent = mapper.treeToValue(rootNode["cameras"], RuleCameraComponent::class.java)

            //HA device component parsing
            val haComponentsNode = rootNode["haDevices"].fields()
            while (haComponentsNode.hasNext()) {
                val haDeviceEntry = haComponentsNode.next()
                val id = haDeviceEntry.key.toInt()
                val comp = mapper.treeToValue(haDeviceEntry.value, RuleHaDevicesComponent::class.java)
                // The map key is copied into deviceClass, overriding any value deserialized from
                // the entry.
                comp.deviceClass = id
                haDevicesComponentMap[id] = comp
            }

            //System component parsing
            systemComponent = mapper.treeToValue(rootNode["system"], RuleSystemComponent::class.java)

            //Quarizo component parsing
            quarizoComponent = mapper.treeToValue(rootNode["quarizo"], RuleQuarizoComponent::class.java)

            //Repeater component parsing
            repeaterComponent = mapper.treeToValue(rootNode["repeater"], RuleRepeaterComponent::class.java)

            //Keypad component parsing
            keypadComponent = mapper.treeToValue(rootNode["keypad"], RuleKeypadComponent::class.java)

            //Base component parsing
            baseComponent = mapper.treeToValue(rootNode["base"], RuleBaseComponent::class.java)

        } catch (it: IOException) {
            // Proceed with the components parsed so far, defaults for the rest
        }

        // Built after the try so that it is assigned even when parsing stopped partway.
        ruleComponent = RuleComponent(sensorComponentMap, haDevicesComponentMap, cameraComponent, systemComponent, quarizoComponent, repeaterComponent, keypadComponent, baseComponent)
    }

    fun getRule(ruleId: Int): Rule? {
        // Searches a snapshot and returns the first rule with that id, or null.
        return copyRules().find { it.id == ruleId }
    }

    /**
     * Copies under the instance lock, so callers can iterate or modify the result without touching
     * rules.
     */
    @Synchronized
    fun copyRules(): ArrayList<Rule> {
        return ArrayList(rules)
    }

    companion object
}
