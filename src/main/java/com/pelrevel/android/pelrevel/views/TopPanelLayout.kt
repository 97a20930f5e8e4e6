/*
 * Top bar shown only on large screens, decided once at construction. After inflation it holds its
 * close button, so callers can swap the icon to a back arrow or set the click listener.
 */
package com.pelrevel.android.pelrevel.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.phone.R

class TopPanelLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : RelativeLayout(context, attrs) {


    var closeButton: ImageView? = null

    init {
        visibility = if (ApplicationStateManager.sharedInstance.isLargeScreen) VISIBLE else GONE
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Requires the inflated layout to contain an ImageView with this id. Before inflation
        // finishes, closeButton is null and both setters do nothing.
        closeButton = findViewById<View>(R.id.top_panel_close_button) as ImageView
        findViewById<View>(R.id.divider)
    }

    fun setCloseButtonAsBack() {
        closeButton?.setImageResource(R.drawable.ic_icon_back)
    }

    fun setCloseButtonOnClickListener(listener: OnClickListener?) {
        closeButton?.setOnClickListener(listener)
    }
}
