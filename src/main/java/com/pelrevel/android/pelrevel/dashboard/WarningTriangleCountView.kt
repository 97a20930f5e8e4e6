/*
 * Draws a count badge: a FrameLayout that stacks an alert icon under a bold, centred, white count
 * text. The shown number and flags are kept in its own fields. setNumber changes the text, its
 * accessibility description or the icon only when the given values differ from the stored ones.
 * Counts above 99 show as "!".
 */
package com.pelrevel.android.pelrevel.dashboard

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.pelrevel.android.pelrevel.utils.FontManager
import com.pelrevel.android.pelrevel.views.DTVTextView
import com.pelrevel.phone.R

class WarningTriangleCountView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
): FrameLayout(context, attrs, defStyleAttr) {

    val alertIcon: ImageView = ImageView(context).apply {
        addView(this)
    }

    /**
     * Property initializers run in declaration order, so alertIcon already exists when this block
     * sets its drawable. number, red and white at the bottom are set after both views.
     */
    val countText = DTVTextView(context).apply {

        addView(this)

        this@WarningTriangleCountView.alertIcon?.setImageResource(R.drawable.osi_alert_blue)

        setTypeface(FontManager.getBoldTypeface(context))

        setTextColor(ContextCompat.getColor(context, R.color.white))

        gravity = Gravity.CENTER

        setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.textsize_warning_triangle))

        text = "0"
    }

    fun setNumber(number: Int, red: Boolean, white: Boolean) {

        if (this.number != number) {

            this.number = number
            this.countText?.text = if (number > 99) "!" else "$number"

            if (this.countText != null) {
                contentDescription = if (this.number in 1 until 99) {
                    this.resources.getQuantityString(R.plurals.open_issues_content_desc, this.number, this.number)
                } else {
                    this.resources.getString(R.string.open_issues_greater_than_max_number)
                }
            }
        }

        if (this.red != red || this.white != white) {

            this.red = red
            this.white = white
            this.alertIcon?.setImageResource(R.drawable.osi_alert_blue)
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // An 80px-tall view gets 20px of top padding and 5px of bottom padding, which pushes the
        // count toward the lower part.
        val height = (bottom - top)/4
        val bottomPadding = height/4
        countText?.setPadding(0, height, 0, bottomPadding)
    }

    var number = 0

    var red = false

    var white = false
}
