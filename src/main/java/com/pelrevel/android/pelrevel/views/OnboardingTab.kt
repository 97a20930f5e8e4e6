/*
 * Builds one step tab for an onboarding flow from a layout resource, taking its title and
 * instruction text from XML attributes. The constructor reads the attributes, inflates the layout
 * into itself, binds the title, instruction and icon views, and then gives the tab the unchecked
 * look. Callers later switch the look through setTabState, which changes only the background, the
 * icon and the text colors, never the text.
 */
package com.pelrevel.android.pelrevel.views

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.pelrevel.phone.R
import timber.log.Timber

internal class OnboardingTab @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Icon for the selected state; a new value shows only on the next setTabState(SELECTED) call.
     */
    var selectedDrawable: Drawable? = null
    val titleText: String?
    private val instructionText: String?

    private val titleView: TextView
    private val instructionView: TextView
    private val iconView: ImageView

    /**
     * UNCHECKED and CHECKED share the plain background and light gray text and differ only in the
     * icon; SELECTED uses the selected background, the selectedDrawable icon and darker gray text.
     */
    enum class TabState {
        UNCHECKED,
        SELECTED,
        CHECKED
    }

    // Constructor ----------------------------------------
    init {
        val array = context.obtainStyledAttributes(attrs, com.pelrevel.phone.R.styleable.OnboardingTab)
        selectedDrawable = array.getDrawable(R.styleable.OnboardingTab_tabSelectedDrawable)
        titleText = array.getString(R.styleable.OnboardingTab_tabTitle)
        instructionText = array.getString(R.styleable.OnboardingTab_tabInstruction)
        array.recycle()

        val inflater = getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.view_onboarding_tab, this)

        titleView = findViewById<View>(R.id.title) as TextView
        // In the layout editor, placeholder strings from resources are shown instead of the
        // attribute text.
        if (isInEditMode) {
            titleView.setText(R.string.tab_title)
        } else {
            titleView.text = titleText
        }

        instructionView = findViewById<View>(R.id.instruction) as TextView
        if (isInEditMode) {
            instructionView.setText(R.string.instruction_text)
        } else {
            instructionView.text = instructionText
        }

        iconView = findViewById<View>(R.id.icon) as ImageView

        // Every tab starts unchecked, so the background, icon and colors are set before any caller
        // picks a state.
        setTabState(TabState.UNCHECKED)
    }

    fun setTabState(state: TabState?) {
        when (state) {
            OnboardingTab.TabState.UNCHECKED -> {
                setBackgroundResource(R.drawable.onboarding_tab_background)
                iconView?.setImageResource(R.drawable.onboarding_uncheck_mark)
                // The icon view's own background is made fully transparent in every state.
                iconView?.background?.alpha = 0
                titleView?.setTextColor(Color.LTGRAY)
                instructionView?.setTextColor(Color.LTGRAY)
            }
            OnboardingTab.TabState.SELECTED -> {
                setBackgroundResource(R.drawable.onboarding_tab_selected_background)
                iconView?.setImageDrawable(selectedDrawable)
                iconView?.background?.alpha = 0
                titleView?.setTextColor(Color.GRAY)
                instructionView?.setTextColor(Color.GRAY)
            }
            OnboardingTab.TabState.CHECKED -> {
                setBackgroundResource(R.drawable.onboarding_tab_background)
                iconView?.setImageResource(R.drawable.onboarding_check_mark)
                iconView?.background?.alpha = 0
                titleView?.setTextColor(Color.LTGRAY)
                instructionView?.setTextColor(Color.LTGRAY)
            }
            else -> {
                // Reached only for a null state; the tab keeps its current look.
                Timber.e("unknown tab state : " + state)
            }
        }
    }
}
