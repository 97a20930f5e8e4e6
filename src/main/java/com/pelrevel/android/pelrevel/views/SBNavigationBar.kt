package com.pelrevel.android.pelrevel.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.pelrevel.phone.R

/**
 * The screens' top bar: a back button, a title and one item on the right, either a text (such as
 * Save) or an image. The right item is the save button of the settings screens.
 */
class SBNavigationBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    val backButton: ImageButton? = ImageButton(context).apply {
        setImageResource(R.drawable.ic_back)
        setBackgroundColor(Color.TRANSPARENT)
        contentDescription = context.getString(R.string.back)
    }

    val titleTextView: TextView = DTVTextView(context).apply {
        gravity = Gravity.CENTER
    }

    val rightNavText: TextView? = DTVTextView(context).apply {
        gravity = Gravity.CENTER
        visibility = View.GONE
    }

    val rightNavImage: ImageView? = ImageView(context).apply {
        visibility = View.GONE
    }

    /** The right text item, the screens' save button. */
    val rightButtonView: View?
        get() = rightNavText

    val rightNavButton: View?
        get() = rightNavText

    val rightButtonContainer: View?
        get() = rightNavText

    var backButtonListener: OnClickListener? = null
        private set

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        addView(backButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(titleTextView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(rightNavText, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(rightNavImage, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    fun setTitle(titleResourceId: Int) = titleTextView.setText(titleResourceId)

    fun setTitle(title: CharSequence?) {
        titleTextView.text = title
    }

    fun setTitleRes(titleResourceId: Int) = setTitle(titleResourceId)

    fun setTitleText(title: CharSequence?) = setTitle(title)

    fun setBackButtonListener(listener: OnClickListener?) {
        backButtonListener = listener
        backButton?.setOnClickListener(listener)
    }

    fun setBackEnabled(enabled: Boolean) {
        backButton?.isEnabled = enabled
    }

    fun showBackButton() {
        backButton?.visibility = View.VISIBLE
    }

    fun hideBackButton() {
        backButton?.visibility = View.INVISIBLE
    }

    fun setupTitleOnly(titleResourceId: Int, backClickListener: OnClickListener?) {
        setTitle(titleResourceId)
        setBackButtonListener(backClickListener)
        hideRightItems(true)
    }

    fun setupTextOnRight(
        titleResourceId: Int,
        rightTextResourceId: Int,
        backClickListener: OnClickListener?,
        rightTextListener: OnClickListener?
    ) {
        setTitle(titleResourceId)
        setBackButtonListener(backClickListener)
        setRightTextWithListener(rightTextResourceId, rightTextListener)
    }

    fun setupImageOnRight(
        titleResourceId: Int,
        rightImageResourceId: Int,
        backClickListener: OnClickListener?,
        rightImageListener: OnClickListener?
    ) {
        setTitle(titleResourceId)
        setBackButtonListener(backClickListener)
        setRightImageWithListener(rightImageResourceId, rightImageListener)
    }

    fun setRightTextWithListener(textResourceId: Int, listener: OnClickListener?) {
        rightNavImage?.visibility = View.GONE
        rightNavText?.apply {
            setText(textResourceId)
            setOnClickListener(listener)
            isEnabled = true
            alpha = 1f
            visibility = View.VISIBLE
        }
    }

    fun setRightButton(textResourceId: Int, listener: OnClickListener?) = setRightTextWithListener(textResourceId, listener)

    fun setRightImageWithListener(imageResourceId: Int, listener: OnClickListener?) {
        rightNavText?.visibility = View.GONE
        rightNavImage?.apply {
            setImageResource(imageResourceId)
            setOnClickListener(listener)
            visibility = View.VISIBLE
        }
    }

    /** Shows the right text without changing its listener. */
    fun setRightText(textResourceId: Int) {
        rightNavImage?.visibility = View.GONE
        rightNavText?.setText(textResourceId)
        rightNavText?.visibility = View.VISIBLE
    }

    /** Shows the right image without changing its listener. */
    fun setRightImageRes(imageResourceId: Int) {
        rightNavText?.visibility = View.GONE
        rightNavImage?.setImageResource(imageResourceId)
        rightNavImage?.visibility = View.VISIBLE
    }

    fun setRightTextColor(colorResourceId: Int) {
        rightNavText?.setTextColor(ContextCompat.getColor(context, colorResourceId))
    }

    fun setRightTextColorList(colorStateListResourceId: Int) {
        rightNavText?.setTextColor(ContextCompat.getColorStateList(context, colorStateListResourceId))
    }

    fun setContentDescriptionForRightItem(descriptionResourceId: Int) =
        setContentDescriptionForRightItem(context.getString(descriptionResourceId))

    fun setContentDescriptionForRightItem(description: CharSequence?) {
        rightNavText?.contentDescription = description
        rightNavImage?.contentDescription = description
    }

    /** With gone, the right items take no room; otherwise they only stop showing. */
    fun hideRightItems(gone: Boolean) {
        val visibility = if (gone) View.GONE else View.INVISIBLE
        rightNavText?.visibility = visibility
        rightNavImage?.visibility = visibility
    }

    /**
     * A collapsed bar drops the right item it shows; a right item that a screen sets afterwards (the
     * lists' add button, a detail's Save) shows again.
     */
    fun setCollapsed(collapsed: Boolean) {
        if (collapsed) hideRightItems(true)
    }

    /**
     * Shows what the screen is about, for its info item: the right item's content description,
     * or the title when none is set, as a toast.
     */
    fun showToolbarDescription() {
        val description = rightNavImage?.contentDescription ?: titleTextView.text
        Toast.makeText(context, description, Toast.LENGTH_LONG).show()
    }

    fun hideSaveButton() {
        rightNavText?.visibility = View.GONE
    }

    fun disableSaveButton() {
        rightNavText?.isEnabled = false
    }

    /** Disables the save text and dims it, so that the disabled state shows. */
    fun disableAndDimSaveButton() {
        rightNavText?.isEnabled = false
        rightNavText?.alpha = 0.5f
    }
}
