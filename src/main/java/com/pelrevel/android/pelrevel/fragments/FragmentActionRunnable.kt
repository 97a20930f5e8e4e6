/*
 * Runs one deferred UI action on a fragment, chosen by an action code. Each branch casts the
 * fragment to the type that action needs, so a mismatched code and fragment throws
 * ClassCastException. The panic and scroll branches run only while the fragment is attached.
 */
package com.pelrevel.android.pelrevel.fragments

import androidx.fragment.app.Fragment

class FragmentActionRunnable(private val action: Int, private val fragment: Fragment): Runnable {

    override fun run() {
        when (action) {

            START_PANIC -> {
                with(fragment as PanicDialog) {
                    if (fragment.isAdded) {
                        startPanic(panicRequestType)
                    }
                }
            }

            HIDE_VIDEO_CONTROLS_IF_NOT_TOUCHED -> {
                with (fragment as NativeVideoPlayerFragment) {
                    setControlsVisible(false)
                }
            }

            else -> {

                // Every code other than 0 and 1 ends up here, including SCROLL_LOGIN_TO_BOTTOM.
                with(fragment as SystemSetupConfigureBaseFragment) {
                    if (fragment.isAdded) {
                        // Scrolls to a y equal to the scroll view's own height, e.g. 800 for an
                        // 800-pixel view.
                        binding.scrollView.smoothScrollTo(0, binding.scrollView.height)
                    }
                }
            }
        }
    }

    companion object {

        const val HIDE_VIDEO_CONTROLS_IF_NOT_TOUCHED = 0
        const val START_PANIC = 1
        const val SCROLL_LOGIN_TO_BOTTOM = 2
    }
}
