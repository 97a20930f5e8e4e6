/*
 * Holds the arm-state choice made for a rule and turns it into a RuleArmStateAction. createAction
 * looks up armType through the rule provider's system component and passes null when no arm type
 * is set. The action is always created enabled. equals and hashCode compare start, end, delay,
 * armType and the bypass flag; the provider is left out of both.
 */
package com.pelrevel.android.pelrevel.rules.createrule.actionable

import com.pelrevel.android.pelrevel.dagger.providers.RuleProvider
import com.pelrevel.android.pelrevel.rules.actions.RuleArmStateAction
import com.pelrevel.android.pelrevel.rules.actions.RuleUserAction

/**
 * An Actionable that make the system change the arm state of itself when the rule get triggered.
 */
class ArmStateAction(val start: Long, val end: Long, val delay: Int, val armType: String?, val isBypassAll: Boolean, val ruleProvider: RuleProvider) : Actionable {

    override fun createAction(): RuleUserAction {
        return RuleArmStateAction(true, delay, if (armType == null) null else ruleProvider.ruleComponent.systemComponent.action.getValue(armType), isBypassAll)
    }

    override fun equals(o: Any?): Boolean {
        if (o === this) {
            return true
        } else if (o !is ArmStateAction) {
            return false
        } else {
            // The cast and the !! cannot fail here, because the is-check above has already passed.
            val action = o as ArmStateAction?
            return if (start != action!!.start) {
                false
            } else if (end != action.end) {
                false
            } else if (delay != action.delay) {
                false
            } else if (this.isBypassAll != action.isBypassAll) {
                false
            } else {
                // Null-aware comparison of armType: two nulls count as equal, and null never
                // equals a set value.
                if (armType != null) armType == action.armType else action.armType == null
            }
        }
    }

    override fun hashCode(): Int {
        var result = start.hashCode()
        result = 31 * result + end.hashCode()
        result = 31 * result + delay
        // A null armType hashes as 0, which agrees with equals treating two nulls as equal.
        result = 31 * result + if (armType != null) armType.hashCode() else 0
        result = 31 * result + if (this.isBypassAll) 1 else 0
        return result
    }
}
