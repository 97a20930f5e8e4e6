package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.system

/**
 * Both variants only call setupViews once the view is ready, so running this early does nothing.
 */
class SystemTestingCheckRunnable(fragment: SystemTestingFragment, val variant: Int) : Runnable {
    val fragment: SystemTestingFragment

    override fun run() {
        when (variant) {
            0 -> {
                if (fragment.view != null) {
                    fragment.setupViews()
                }
            }
            else -> {
                if (fragment.view != null) {
                    fragment.setupViews()
                }
            }
        }
    }

    init {
        this.fragment = fragment
    }
}
