/*
 * Contract for starting validation of a proposed arm state and click type.
 */
package com.pelrevel.android.pelrevel.utils

import com.pelrevel.android.pelrevel.api.PelreVelApi

interface ArmStateValidator {
    fun startArmStateValidation(proposedState: PelreVelApi.ArmState, clickType: ClickType)
}
