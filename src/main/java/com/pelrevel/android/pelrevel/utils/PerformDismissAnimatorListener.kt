/*
 * Animator listener that overrides only the end-of-animation callback, leaving every other adapter
 * callback empty.
 */
package com.pelrevel.android.pelrevel.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class PerformDismissAnimatorListener() : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        throw NullPointerException()
    }
}
