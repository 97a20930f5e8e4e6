/*
 * Reuses the event device list screen for preconditions. The parent builds the view and list, and
 * only the item click handler is replaced, with an HADeviceItemClickListener built from code 5 and
 * this fragment.
 */
package com.pelrevel.android.pelrevel.fragments.Rules

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.hadevice.HADeviceItemClickListener

class SelectRulePreconditionDeviceListFragment: SelectRuleEventDeviceListFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // The parent must build the view first so the list exists before its click handler is
        // replaced. The safe call skips the replacement when listView is null.
        val view = super.onCreateView(inflater, container, savedInstanceState)

        listView?.setOnItemClickListener(
            HADeviceItemClickListener(
                5,
                this
            )
        )

        return view
    }

    companion object {

        const val TAG = "SelectRulePreconditionDeviceListFragment"

        /**
         * Only the position is passed in the arguments.
         */
        fun newInstance(position: Int): SelectRulePreconditionDeviceListFragment = SelectRulePreconditionDeviceListFragment().apply {
            arguments = bundleOf("position" to position)
        }
    }
}
