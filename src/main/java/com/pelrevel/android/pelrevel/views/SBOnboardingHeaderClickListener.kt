/*
 * Routes clicks on an onboarding header to its delegate: kind 0 calls onHeaderBackPressed, and any
 * other kind calls onHeaderInfoPressed. The delegate is read through the header's weak reference
 * on each click, so a missing reference or a collected delegate makes the click do nothing.
 */
package com.pelrevel.android.pelrevel.views

import android.view.View

class SBOnboardingHeaderClickListener(val header: SBOnboardingHeader, val kind: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val delegateWeakReference = header.delegateWeakReference
                if (delegateWeakReference != null) {
                    val delegate = delegateWeakReference.get()
                    if (delegate != null)
                        delegate.onHeaderBackPressed()
                }
            }
            else -> {
                val delegateWeakReference = header.delegateWeakReference
                if (delegateWeakReference != null) {
                    val delegate = delegateWeakReference.get()
                    if (delegate != null)
                        delegate.onHeaderInfoPressed()
                }
            }
        }
    }
}
