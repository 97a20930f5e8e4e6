/*
 * Keeps one reusable custom-layout Toast for success, error and warning messages, plus plain
 * system toasts for simple text. The init block inflates toast_custom, attaches it to the shared
 * toast and keeps weak references to its root and its message TextView. The show methods recolor
 * that root, set the text and duration, then show the same toast. PelreVelApplication.instance
 * must be set before first access.
 */
package com.pelrevel.android.pelrevel.helpers

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.utils.Logging
import com.pelrevel.phone.R
import java.lang.ref.WeakReference

object ToastHelper {

    /**
     * Initialized before the init block runs, since declarations and init blocks run in source
     * order.
     */
    private val toast: Toast = Toast(PelreVelApplication.instance)
    private val viewRef: WeakReference<View>
    private val messageRef: WeakReference<TextView>

    @JvmStatic
    fun getInstance(): ToastHelper = this

    /** Hides the toast now if it is showing. */
    @JvmStatic
    fun cancel() {
        // Affects only the shared custom toast, not toasts made by showToastMessage.
        toast.cancel()
    }

    @JvmStatic
    fun showToast(resID: Int) {
        showToastMessage(PelreVelApplication.instance.getString(resID))
    }

    @JvmStatic
    fun showToastMessage(message: String?) {
        // Builds a fresh standard short toast on each call, independent of the custom view.
        Toast.makeText(PelreVelApplication.instance, message, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun showSuccessResource(messageID: Int) {
        // Ids of zero or below are ignored and nothing is shown.
        if (messageID > 0)
            showSuccess(PelreVelApplication.instance.getString(messageID))
    }

    @JvmStatic
    fun showSuccess(successMessage: String) {
        viewRef.get()?.setBackgroundResource(R.drawable.bg_toast_green)
        messageRef.get()?.text = successMessage
        toast.duration = Toast.LENGTH_SHORT
        // Any exception from show is logged and swallowed.
        try {
            toast.show()
        } catch (e: Exception) {
            Logging.e(e.toString())
        }
    }

    @JvmStatic
    fun showError(errorMessage: String?) {
        // Errors use a red color resource and a long duration through showToastView.
        viewRef.get()?.setBackgroundResource(R.color.text_red)
        showToastView(errorMessage)
    }

    private fun showToastView(message: String?) {
        messageRef.get()?.text = message
        toast.duration = Toast.LENGTH_LONG

        try {
            toast.show()
        } catch (e: Exception) {
            Logging.e(e.toString())
        }
    }

    @JvmStatic
    fun showErrorText(message: String?) {
        viewRef.get()?.setBackgroundResource(R.color.text_red)
        showToastView(message)
    }

    @JvmStatic
    fun showWarningResource(messageID: Int) {
        if (messageID > 0)
            showWarning(PelreVelApplication.instance.getString(messageID))
    }

    @JvmStatic
    fun showWarning(warningMessage: String?) {
        // The background changes even when the message is null, though nothing is shown then.
        viewRef.get()?.setBackgroundResource(R.drawable.bg_toast_red)
        warningMessage?.let { showToastView(it) }
    }

    @JvmStatic
    fun showSettingsUpdated() {
        showSuccessResource(R.string.settings_updated)
    }

    init {
        val inflater =
            PelreVelApplication.instance.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        viewRef = WeakReference(inflater.inflate(R.layout.toast_custom, null))
        toast.duration = Toast.LENGTH_SHORT
        toast.view = viewRef.get()
        messageRef = WeakReference(viewRef.get()?.findViewById(R.id.message))
    }
}
