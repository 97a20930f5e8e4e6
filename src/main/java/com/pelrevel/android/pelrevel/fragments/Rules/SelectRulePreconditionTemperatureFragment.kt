/*
 * Reuses the event temperature screen, changing only the done button's handler to a
 * RuleFragmentClickListener built with code 13.
 */
package com.pelrevel.android.pelrevel.fragments.Rules

import android.os.Bundle
import android.view.View

class SelectRulePreconditionTemperatureFragment: SelectRuleEventTemperatureFragment() {

    companion object {

        const val TAG = "SelectRulePreconditionTemperatureFragment"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The parent call must come first so the binding exists; setOnClickListener then replaces
        // the parent's handler.
        super.onViewCreated(view, savedInstanceState)
        binding.doneBtn.setOnClickListener(
            RuleFragmentClickListener(13,
                this)
        )
    }

}
