/*
 * Holds a rule's fields as settable, nullable properties that Jackson maps to JSON keys, so the
 * rule can be built up step by step.
 */
package com.pelrevel.android.pelrevel.rules

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.annotation.JsonSerialize
import com.pelrevel.android.pelrevel.rules.actions.RuleUserAction
import com.pelrevel.android.pelrevel.rules.preconditions.RulePrecondition
import com.pelrevel.android.pelrevel.rules.triggers.RuleTrigger

/**
 * NON_NULL inclusion leaves id, name, triggers, preconditions and actions out of the JSON while
 * they are null, but enabled is a plain Boolean and is always written.
 */
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
class MutableRule {
    @JsonProperty("id")
    var id: Int? = null

    @JsonProperty("name")
    var name: String? = null

    @JsonProperty("enabled")
    var isEnabled = false

    @JsonProperty("triggers")
    var triggers: List<RuleTrigger>? = null

    @JsonProperty("preconditions")
    var preconditions: List<RulePrecondition>? = null

    @JsonProperty("actions")
    var actions: List<RuleUserAction>? = null

    /**
     * There is no no-argument constructor, so every instance starts with a name, and id stays null
     * unless the two-argument form is used.
     */
    constructor(name: String?) {
        this.name = name
    }

    constructor(name: String?, id: Int?) {
        this.name = name
        this.id = id
    }
}
