package com.pelrevel.android.pelrevel.helpers

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Opens web pages in the browser.
 */
object BrowserHelper {

    /** True when some app can show the url. */
    @JvmStatic
    fun canOpenUrl(context: Context, url: String): Boolean =
        Intent(Intent.ACTION_VIEW, Uri.parse(url)).resolveActivity(context.packageManager) != null

    /**
     * Opens the url; excludeSelf picks another app than this one, for links this app also handles
     * (its deep links). Shows a warning when no browser is found.
     */
    @JvmStatic
    fun openUrl(context: Context, url: String, excludeSelf: Boolean) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        if (excludeSelf) {
            intent.setPackage(context.packageManager.queryIntentActivities(intent, 0)
                .map { it.activityInfo.packageName }
                .firstOrNull { it != context.packageName })
        }
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            ToastHelper.showWarning(e.toString())
        }
    }
}
