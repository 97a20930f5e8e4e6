package com.pelrevel.android.pelrevel.utils

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import com.pelrevel.android.pelrevel.interfaces.LifecycleAware
import com.pelrevel.android.pelrevel.interfaces.OrientationChangeAware
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

/**
 * Keyboard, enabled state and system bar helpers for views.
 */
object ViewUtils {

    @JvmStatic
    fun hideKeyboard(view: View?) {
        view ?: return
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    @JvmStatic
    fun hideKeyboard(activity: Activity?) {
        activity ?: return
        hideKeyboard(activity.currentFocus ?: activity.window?.decorView)
    }

    /** Runs action when the view is clicked. A null view is ignored. */
    @JvmStatic
    fun setOnClickAction(view: View?, action: () -> Unit) {
        view?.setOnClickListener { action() }
    }

    /** Enables or disables the view and everything inside it. */
    @JvmStatic
    fun setViewEnabled(view: View?, enabled: Boolean) {
        view ?: return
        view.isEnabled = enabled
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                setViewEnabled(view.getChildAt(i), enabled)
            }
        }
    }

    /** A row that cannot be selected is disabled together with everything inside it. */
    @JvmStatic
    fun applySelectableState(view: View?, selectable: Boolean) = setViewEnabled(view, selectable)

    @JvmStatic
    fun setImageResource(imageView: ImageView?, resId: Int) {
        imageView?.setImageResource(resId)
    }

    /** Full screen: hides the status and navigation bars until the user swipes them back. */
    @JvmStatic
    fun hideSystemUi(activity: Activity) {
        val window = activity.window
        WindowCompat.getInsetsController(window, window.decorView).apply {
            systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            hide(WindowInsetsCompat.Type.systemBars())
        }
    }

    @JvmStatic
    fun showSystemUi(activity: Activity) {
        val window = activity.window
        WindowCompat.getInsetsController(window, window.decorView).show(WindowInsetsCompat.Type.systemBars())
    }

    // Passes the host's lifecycle to a LifecycleAware view, and with recursive to those inside it.
    @JvmStatic
    fun onViewResumed(view: View, recursive: Boolean) = forLifecycleAware(view, recursive) { it.onResume() }

    @JvmStatic
    fun onViewPaused(view: View, recursive: Boolean) = forLifecycleAware(view, recursive) { it.onPause() }

    @JvmStatic
    fun onViewDestroyed(view: View, recursive: Boolean) = forLifecycleAware(view, recursive) { it.onDestroy() }

    private fun forLifecycleAware(view: View, recursive: Boolean, action: (com.pelrevel.android.pelrevel.interfaces.LifecycleAware) -> Unit) {
        if (view is com.pelrevel.android.pelrevel.interfaces.LifecycleAware) action(view)
        if (recursive && view is ViewGroup) {
            for (i in 0 until view.childCount) forLifecycleAware(view.getChildAt(i), true, action)
        }
    }

    /**
     * Lifecycle calls for views: each LifecycleAware view gets the call, the given view first and,
     * when recursive, every view below it.
     */
    private fun dispatch(view: View?, recursive: Boolean, call: (LifecycleAware) -> Unit) {
        view ?: return
        if (view is LifecycleAware) call(view)
        if (recursive && view is ViewGroup) {
            for (i in 0 until view.childCount) {
                dispatch(view.getChildAt(i), true, call)
            }
        }
    }

    @JvmStatic
    fun dispatchResume(view: View?, recursive: Boolean) = dispatch(view, recursive) { it.onResume() }

    @JvmStatic
    fun dispatchPause(view: View?, recursive: Boolean) = dispatch(view, recursive) { it.onPause() }

    @JvmStatic
    fun dispatchStop(view: View?, recursive: Boolean = true) = dispatch(view, recursive) { it.onStop() }

    @JvmStatic
    fun dispatchDestroy(view: View?, recursive: Boolean) = dispatch(view, recursive) { it.onDestroy() }

    @JvmStatic
    fun setVisibility(visibility: Int, vararg views: View?) {
        for (view in views) view?.visibility = visibility
    }

    @JvmStatic
    fun setWidth(width: Int, view: View?) {
        view ?: return
        view.layoutParams?.let {
            it.width = width
            view.layoutParams = it
        }
    }

    /** Drops the picture an image view shows. */
    @JvmStatic
    fun clear(imageView: ImageView?) {
        imageView?.setImageDrawable(null)
    }

    /** Frees what a view holds: a video view's player, an image view's picture. */
    @JvmStatic
    fun release(view: View?) {
        when (view) {
            is com.pelrevel.android.pelrevel.views.LifeVideoView -> view.release()
            is ImageView -> clear(view)
        }
    }

    /** Tells every OrientationChangeAware view in the tree the new orientation. */
    @JvmStatic
    fun dispatchConfigurationChanged(orientation: Int, view: View?) {
        view ?: return
        if (view is OrientationChangeAware) view.onOrientationChanged(orientation)
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                dispatchConfigurationChanged(orientation, view.getChildAt(i))
            }
        }
    }
}
