/*
 * Marks an action on an invalid device; createAction always throws UnsupportedOperationException
 * instead of building one.
 */
package com.pelrevel.android.pelrevel.rules.createrule.actionable

import com.pelrevel.android.pelrevel.rules.actions.RuleUserAction

class InvalidDeviceAction() : Actionable {
    override fun createAction(): RuleUserAction {
        throw UnsupportedOperationException("Cannot create rule user action for an invalid device")
    }
}
