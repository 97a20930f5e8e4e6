/*
 * Contract for editor choices that build their stored RuleUserAction.
 */
package com.pelrevel.android.pelrevel.rules.createrule.actionable

import com.pelrevel.android.pelrevel.rules.actions.RuleUserAction

interface Actionable  {
    fun createAction(): RuleUserAction
}
