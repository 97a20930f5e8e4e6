/*
 * Image view that finishes the activity behind its context when tapped, using
 * SoundChooserView.getActivity to find it; if no activity is found, the click does nothing.
 */
package com.pelrevel.android.pelrevel.views

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView

class TabletCloseButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs), View.OnClickListener {

    init {
        setOnClickListener(this)
    }

    override fun onClick(view: View) {
        val activity: Activity? = SoundChooserView.getActivity(context)
        if (activity != null) {
            activity.finish()
        }
    }
}
