/*
 * A fragment base class that tracks whether the fragment is started in resumed, true from onStart
 * until onStop. When its view is created, it sends a focus accessibility event to the host
 * activity's nav_title view, if there is one.
 */
package com.pelrevel.android.pelrevel.fragments

import android.os.Bundle
import android.view.View
import android.view.accessibility.AccessibilityEvent

import androidx.annotation.CallSuper
import androidx.fragment.app.Fragment

import com.pelrevel.android.pelrevel.views.DTVTextView
import com.pelrevel.phone.R

open class BaseFragment : Fragment() {
    /**
     * Despite its name, it follows onStart and onStop, not onResume; subclasses overriding onStart
     * must call super for it to be set.
     */
    var resumed: Boolean
        protected set

    /**
     * Set by fragments whose host shows a save button for them.
     */
    var isSaveEnabled = false

    override fun onStop() {
        super.onStop()
        resumed = false
    }

    @CallSuper
    override fun onStart() {
        super.onStart()
        resumed = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val activity = activity
        if (activity != null) {
            val textView = activity.findViewById<DTVTextView>(R.id.nav_title)
            if (textView != null)
                textView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
        }
    }

    init {
        resumed = false
    }
}
