/*
 * Carries the rule list and timestamp of a "ruleConfig" push message, which Jackson fills through
 * the no-argument constructor and field access. getRules hands callers an empty list rather than
 * null when no rules arrived.
 */
package com.pelrevel.android.pelrevel.model.domain.transport

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonRootName
import com.pelrevel.android.pelrevel.model.services.push.messages.MessageType
import com.pelrevel.android.pelrevel.model.services.push.messages.definition.BaseMessage
import com.pelrevel.android.pelrevel.rules.Rule

@JsonRootName(value = "ruleConfig")
@JsonIgnoreProperties(ignoreUnknown = true)
class RuleConfigTransport : BaseMessage() {
    @field:JsonProperty("rules")
    private var rules: List<Rule>? = null

    @JsonProperty("timestamp")
    private var timestamp: Long = 0
    override val messageType: MessageType
        get() = MessageType.RULE_CONFIG

    fun getRules(): List<Rule>? {
        // A fresh empty list is built on each call when no rules were set.
        return if (rules != null) rules else ArrayList(0)
    }

    override fun toLogString(): String {
        return "ruleConfig"
    }
}
