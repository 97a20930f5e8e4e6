/*
 * Represents a rule read from JSON into private nullable fields, with only read access from
 * outside. Its public getters turn null into an empty string or an empty list. Rules sort by
 * case-insensitive name, and toString prints the raw fields, so missing values show as null.
 */
package com.pelrevel.android.pelrevel.rules

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.annotation.JsonSerialize
import com.pelrevel.android.pelrevel.rules.actions.RuleUserAction
import com.pelrevel.android.pelrevel.rules.preconditions.RulePrecondition
import com.pelrevel.android.pelrevel.rules.triggers.RuleTrigger
import java.util.Locale

@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
class Rule : Comparable<Rule> {
    /**
     * This is the backing field for name, which returns an empty string when the field is null.
     * That empty name sorts before any non-empty one.
     */
    @JsonProperty("name") private var nameOrNull: String? = null
    @JsonProperty("enabled") var isEnabled = false
        private set
    @JsonProperty("id") var id = 0
        private set
    @JsonProperty("triggers") private var triggerList: List<RuleTrigger>? = null
    @JsonProperty("preconditions") private var preconditionList: List<RulePrecondition>? = null
    @JsonProperty("actions") private var actionList: List<RuleUserAction>? = null

    val name: String
        get() = nameOrNull ?: ""

    /**
     * A new empty list is built on each call while triggerList is null, and the same holds for
     * preconditions and actions.
     */
    val triggers: List<RuleTrigger>
        get() = triggerList ?: ArrayList(0)

    val preconditions: List<RulePrecondition>
        get() = preconditionList ?: ArrayList(0)

    val actions: List<RuleUserAction>
        get() = actionList ?: ArrayList(0)

    /**
     * Lowercasing with Locale.US keeps the order independent of the default locale. For example,
     * "Alarm" and "alarm" compare as 0, and "B" sorts after "a".
     */
    override fun compareTo(other: Rule): Int {
        return name.lowercase(Locale.US).compareTo(other.name.lowercase(Locale.US))
    }

    override fun toString(): String {
        return "Rule{" +
                "name='" + nameOrNull + '\'' +
                ", id=" + id +
                ", enabled=" + isEnabled +
                ", triggers=" + triggerList +
                ", preconditions=" + preconditionList +
                ", actions=" + actionList +
                '}'
    }
}
