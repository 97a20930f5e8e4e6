package com.pelrevel.android.pelrevel.fragments

import androidx.fragment.app.DialogFragment
import com.pelrevel.android.pelrevel.events.BypassIdleTimeoutEvent
import com.pelrevel.android.pelrevel.utils.BusProvider

/**
 * Common super class for dialog fragments that post a BypassIdleTimeoutEvent when they
 * become active or inactive.
 */
open class BypassIdleTimeoutDialogFragment : DialogFragment() {

    /**
     * H posts (false, false) and J posts (true, false). Subclasses that override either must call
     * super to keep the pair intact.
     */
    override fun onPause() {
        super.onPause()
        BusProvider.getInstance().post(BypassIdleTimeoutEvent(false, false))
    }

    override fun onResume() {
        super.onResume()
        BusProvider.getInstance().post(BypassIdleTimeoutEvent(true, false))
    }

}
