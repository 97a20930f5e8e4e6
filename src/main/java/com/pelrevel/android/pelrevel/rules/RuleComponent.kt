/*
 * Bundles the rule components, keeping the fixed ones as properties and looking up sensor and HA
 * device components by integer key in two maps.
 */
package com.pelrevel.android.pelrevel.rules

class RuleComponent(
    private val sensorComponentMap: Map<Int, RuleSensorComponent>,
    private val haDevicesComponentMap: Map<Int, RuleHaDevicesComponent>,
    val cameraComponent: RuleCameraComponent,
    val systemComponent: RuleSystemComponent,
    val quarizoComponent: RuleQuarizoComponent,
    val repeaterComponent: RuleRepeaterComponent,
    val keypadComponent: RuleKeypadComponent,
    val baseComponent: RuleBaseComponent
) {
    /**
     * Returns null when the map has no component for that key.
     */
    fun findSensorComponent(sensorTypeId: Int): RuleSensorComponent? = sensorComponentMap[sensorTypeId]

    fun findHaDeviceComponent(deviceClass: Int): RuleHaDevicesComponent? = haDevicesComponentMap[deviceClass]
}
