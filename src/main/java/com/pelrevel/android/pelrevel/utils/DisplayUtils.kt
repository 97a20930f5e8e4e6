package com.pelrevel.android.pelrevel.utils

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import kotlin.math.roundToInt

/**
 * Screen size and density helpers.
 */
object DisplayUtils {

    /** Large or extra-large screen layout (the console tablets). */
    @JvmStatic
    fun isScreenLarge(context: Context?): Boolean {
        val screenLayout = (context?.resources ?: Resources.getSystem()).configuration.screenLayout
        return screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK >= Configuration.SCREENLAYOUT_SIZE_LARGE
    }

    /** A smallest width of 600 dp or more. */
    @JvmStatic
    fun isTablet(context: Context?): Boolean =
        (context?.resources ?: Resources.getSystem()).configuration.smallestScreenWidthDp >= 600

    /** The GOD25 console panel, recognised by its device model; the context is not needed for it. */
    @JvmStatic
    fun isGod25(context: Context?): Boolean = android.os.Build.MODEL.equals("GOD25", ignoreCase = true)

    @JvmStatic
    fun getScreenWidth(context: Context?): Int =
        (context?.resources ?: Resources.getSystem()).displayMetrics.widthPixels

    @JvmStatic
    fun getScreenHeight(context: Context?): Int =
        (context?.resources ?: Resources.getSystem()).displayMetrics.heightPixels

    @JvmStatic
    fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).roundToInt()

    @JvmStatic
    fun dpToPx(dp: Float, context: Context): Float = dp * context.resources.displayMetrics.density

    /** The current screen orientation, Configuration.ORIENTATION_PORTRAIT or _LANDSCAPE. */
    @JvmStatic
    fun getOrientation(context: Context): Int = context.resources.configuration.orientation

    /** Height of the system status bar, 0 when the platform names none. */
    @JvmStatic
    fun getStatusBarHeight(context: Context): Int {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }

    @JvmStatic
    fun convertPxToDp(px: Int): Int = (px / Resources.getSystem().displayMetrics.density).roundToInt()
}
