package com.pelrevel.android.pelrevel.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import com.pelrevel.phone.R
import java.lang.ref.WeakReference

/**
 * Header of the onboarding and setup screens: back button, title, step text and an info button.
 * Back and info presses go to the delegate (see SBOnboardingHeaderClickListener).
 */
class SBOnboardingHeader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    interface SBOnboardingHeaderDelegate {
        fun onHeaderBackPressed()
        fun onHeaderInfoPressed()
    }

    /** Held weakly so that the header does not keep its screen alive. */
    var delegateWeakReference: WeakReference<SBOnboardingHeaderDelegate>? = null

    private val backButton = ImageButton(context).apply {
        setImageResource(R.drawable.ic_back)
        setBackgroundColor(Color.TRANSPARENT)
        contentDescription = context.getString(R.string.back)
    }

    private val titleTextView: TextView = DTVTextView(context).apply { gravity = Gravity.CENTER }

    private val stepTextView: TextView = DTVTextView(context).apply { gravity = Gravity.CENTER }

    private val infoButton = ImageButton(context).apply {
        id = R.id.onboard_info_button
        setImageResource(R.drawable.ic_icon_help)
        setBackgroundColor(Color.TRANSPARENT)
        contentDescription = context.getString(R.string.help)
    }

    var backButtonVisibility: Int
        get() = backButton.visibility
        @JvmName("updateBackButtonVisibility")
        set(value) {
            backButton.visibility = value
        }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val titles = LinearLayout(context).apply {
            orientation = VERTICAL
            addView(titleTextView)
            addView(stepTextView)
        }
        addView(backButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(titles, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(infoButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        initHeader()
    }

    /** Connects the back and info buttons to the delegate. */
    fun initHeader() {
        backButton.setOnClickListener(SBOnboardingHeaderClickListener(this, 0))
        infoButton.setOnClickListener(SBOnboardingHeaderClickListener(this, 1))
    }

    fun setOnboardingFragmentListener(delegate: SBOnboardingHeaderDelegate?) {
        delegateWeakReference = delegate?.let { WeakReference(it) }
    }

    fun setTitleRes(titleResourceId: Int) = titleTextView.setText(titleResourceId)

    fun setTitle(titleResourceId: Int) = setTitleRes(titleResourceId)

    fun setHeaderTitle(titleResourceId: Int) = setTitleRes(titleResourceId)

    fun hideStepText() {
        stepTextView.visibility = View.GONE
    }

    fun setBackButtonVisibility(visibility: Int) {
        backButton.visibility = visibility
    }
}
