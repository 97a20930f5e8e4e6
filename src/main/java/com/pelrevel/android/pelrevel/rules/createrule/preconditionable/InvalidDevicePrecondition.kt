/*
 * Stands for a device that cannot be used in a precondition, so asking it for one always throws
 * UnsupportedOperationException.
 */
package com.pelrevel.android.pelrevel.rules.createrule.preconditionable

import com.pelrevel.android.pelrevel.rules.preconditions.RulePrecondition

class InvalidDevicePrecondition : Preconditionable {
    override fun createPrecondition(): RulePrecondition {
        throw UnsupportedOperationException("cannot create RulePrecondition for an invalid device")
    }

    override val option: String
        get() = ""
}
