/*
 * Base for the doorbell-add steps. It gives typed getters and setters over the fragment's
 * arguments Bundle and forwards navigation to the host activity as a FragmentNavigator. Subclasses
 * override onShow, getChimerOptions and onTimeout.
 */
package com.pelrevel.android.pelrevel.fragments.VideoDoorbell

import android.view.accessibility.AccessibilityEvent
import com.pelrevel.android.pelrevel.fragments.BaseFragment
import com.pelrevel.android.pelrevel.views.DTVTextView
import com.pelrevel.phone.R

open class AddDoorbellFragment : BaseFragment() {
    /**
     * A missing key gives -1, but null arguments give 0. security behaves the same way.
     */
    val cameraId: Long
        get() = arguments?.getLong("cameraId", -1L) ?: 0L

    val chimerType: Int
        get() = arguments?.getInt("chimerType", 0) ?: 0

    val password: String
        get() = arguments?.getString("password", "") ?: ""

    val security: Int
        get() = arguments?.getInt("security", -1) ?: 0

    val ssid: String
        get() = arguments?.getString("ssid", "") ?: ""

    /**
     * The cast fails with ClassCastException if the host activity is not a FragmentNavigator. A
     * null activity does nothing.
     */
    fun navigateBack() {
        (activity as FragmentNavigator?)?.onBack()
    }

    fun navigateNext() {
        (activity as FragmentNavigator?)?.onNext()
    }

    open fun onShow() = Unit
    open fun announceTitle() {
        activity?.findViewById<DTVTextView>(R.id.nav_title)?.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
    }

    /**
     * Changing an already stored existing value resets chimerType to 0. Setting it for the first
     * time keeps chimerType. With null arguments, this and the other setters do nothing.
     */
    fun setExisting(existing: Boolean) {
        arguments?.apply {
            if (containsKey("existing") && getBoolean("existing") != existing) {
                arguments?.putInt("chimerType", 0)
            }
            putBoolean("existing", existing)
        }
    }

    fun setPassword(password: String) {
        arguments?.putString("password", password)
    }

    fun setSecurity(security: Int) {
        arguments?.putInt("security", security)
    }

    fun setSsid(ssid: String) {
        arguments?.putString("ssid", ssid)
    }

    open fun getChimerOptions(): ArrayList<String> = arrayListOf()

    /**
     * By default a timeout moves on to the next step.
     */
    open fun onTimeout() = navigateNext()

    companion object
}
