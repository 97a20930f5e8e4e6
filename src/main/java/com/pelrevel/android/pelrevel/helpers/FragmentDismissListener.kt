/*
 * Single-method callback interface, with no arguments, for reporting a dismissal.
 */
package com.pelrevel.android.pelrevel.helpers

interface FragmentDismissListener {
    fun onFragmentDismiss()
}
