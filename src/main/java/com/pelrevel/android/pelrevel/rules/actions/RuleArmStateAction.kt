/*
 * Reads and writes an arm-state rule action as JSON with an enabled flag, a delay and an optional
 * arguments object, then turns it into an ArmStateAction that can be run. When arguments or the
 * arm type are missing, the getters supply defaults rather than null, so toActionable never sees a
 * null value. The arm type string is turned into an option through the rule provider's system
 * component before the action is built.
 */
package com.pelrevel.android.pelrevel.rules.actions

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.pelrevel.android.pelrevel.dagger.providers.RuleProvider
import com.pelrevel.android.pelrevel.rules.createrule.actionable.Actionable
import com.pelrevel.android.pelrevel.rules.createrule.actionable.ArmStateAction

@JsonIgnoreProperties(ignoreUnknown = true)
class RuleArmStateAction @JsonCreator constructor(
    @JsonProperty("enabled") enabled: Boolean,
    @JsonProperty("delay") delay: Int,
    @JsonProperty("arguments") private var argumentsOrNull: Arguments?
) : RuleUserAction(enabled, delay, "armState") {

    /**
     * JSON arguments; unknown keys are ignored, so extra server fields do not break
     * deserialization.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    data class Arguments @JsonCreator constructor(
        @JsonProperty("armType") private val rawArmType: String?,
        @JsonProperty("bypassAll") val isBypassAll: Boolean
    ) {
        fun getArmType(): String {
            // A missing armType comes back as an empty string, so callers such as getOption always
            // receive a non-null value.
            return if (rawArmType == null) "" else rawArmType!!
        }

        override fun toString(): String {
            return "Arguments(armType=" + rawArmType + ", isBypassAll=" + isBypassAll + ")"
        }
    }

    @JsonProperty("arguments")
    fun getArguments(): Arguments {
        // Without arguments the action defaults to no arm type with bypassAll set to true.
        return if (argumentsOrNull == null) {
            Arguments(null, true)
        } else {
            argumentsOrNull!!
        }
    }

    constructor(enabled: Boolean, delay: Int, armType: String?, bypassAll: Boolean) : this(enabled, delay, Arguments(armType, bypassAll))

    /**
     * The two leading zeros are fixed constructor values and only the delay comes from this rule.
     */
    fun toActionable(ruleProvider: RuleProvider): Actionable {
        return ArmStateAction(0, 0, delay, ruleProvider
            .ruleComponent.systemComponent.action.getOption(getArguments().getArmType()), getArguments().isBypassAll, ruleProvider)
    }
}
