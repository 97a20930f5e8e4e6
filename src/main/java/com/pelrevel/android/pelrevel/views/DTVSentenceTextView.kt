/*
 * Lays out a sentence as a row of text views, one per word, that wrap like text, with chosen
 * phrases turned into clickable, colored links. Setting the text clears all registered links and
 * rebuilds the views. Each setClickListener call appends a phrase and rebuilds the whole child
 * list through updateLinks. onMeasure sizes every word view at its natural width and counts
 * wrapped lines. onLayout then places the views left to right, starting a new row lineHeight lower
 * whenever the next one would overflow. Colors, padding, typeface and size are read as each view
 * is created, so changing them only takes effect on the next rebuild.
 */
package com.pelrevel.android.pelrevel.views

import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.Pair
import android.util.TypedValue
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.pelrevel.phone.R
import com.pelrevel.android.pelrevel.extensions.emptyIfBlank
import com.pelrevel.android.pelrevel.utils.FontManager

class DTVSentenceTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewGroup(context, attrs) {
    /**
     * The text must be set before setClickListener, which throws otherwise.
     */
    var text : String? = null
        set(value) {
            field = value
            clickableLinks.clear()
            updateLinks()
        }

    /**
     * Word views in reading order; onMeasure and onLayout walk this list, so it must match the
     * children added in updateLinks.
     */
    val textViews = ArrayList<DTVTextView>()
    var linkColorInt : Int = 0
    var pressedColorInt : Int = 0
        private set
    var nonLinkColorInt : Int = 0
    /**
     * Extra space added to the top and bottom padding of every word view, not only of links.
     */
    var linkedTextPadding: Int = 0
        private set
    var typeface : Typeface? = null
    /**
     * Pixel size from getDimension, applied with COMPLEX_UNIT_PX; the 15f default is also in
     * pixels.
     */
    var textSize = 0f
        private set
    private var measuredWidth: Int = 0
    /**
     * Tallest child height seen so far; it is never reset, so it keeps the largest value across
     * measure passes and every row uses it.
     */
    private var lineHeight: Int = 0
    private var wrapToContent: Boolean = false
    var underlineLinks: Boolean = false
    /**
     * Phrases are matched in insertion order against what remains of the text, so a phrase that
     * occurs before an earlier-matched one is not found and gets no view.
     */
    private val clickableLinks = ArrayList<Pair<String, OnClickListener>>()
    init {
        setAttributes(attrs)
        clipChildren = false
    }

    private fun setAttributes(attrs: AttributeSet?) {
        val a = context.obtainStyledAttributes(attrs, R.styleable.DTVSentenceTextView, 0, 0)
        // Link and pressed colors fall back to the same indigo resource.
        linkColorInt = a.getInteger(R.styleable.DTVSentenceTextView_sentenceLinkColor, ContextCompat.getColor(context, com.pelrevel.phone.R.color.sb_dark_indigo))
        nonLinkColorInt = a.getInteger(R.styleable.DTVSentenceTextView_sentenceNonLinkColor, ContextCompat.getColor(context, com.pelrevel.phone.R.color.ls_black))
        pressedColorInt = a.getInteger(R.styleable.DTVSentenceTextView_sentencePressedColor, ContextCompat.getColor(context, com.pelrevel.phone.R.color.sb_dark_indigo))
        linkedTextPadding = a.getInteger(R.styleable.DTVSentenceTextView_sentenceLinkPadding, 0)
        underlineLinks = a.getBoolean(R.styleable.DTVSentenceTextView_sentenceUnderlineLinks, false)
        wrapToContent = a.getBoolean(R.styleable.DTVSentenceTextView_sentenceShrinkWrap, false)

        setTypeface(a.getString(R.styleable.DTVSentenceTextView_sentenceFont))
        textSize = a.getDimension(R.styleable.DTVSentenceTextView_sentenceTextSize, 15f)
        a.recycle()
    }

    fun setTypeface(customFont: String?) {
        typeface = if (customFont != null)
            FontManager.getTypeface(context, customFont)
        else FontManager.getRegularTypeface(context)
    }

    /**
     * Creates a word view styled from the current settings and appends it to both textViews and
     * the child list; callers include the trailing space in text.
     */
    fun addTextView(text : String) : DTVTextView {
        val tv = DTVTextView(context)
        tv.setTextAppearance(context, com.pelrevel.phone.R.style.DTVTextView_Smaller)

        tv.setPadding(tv.paddingLeft,
            tv.paddingTop + linkedTextPadding,
            tv.paddingRight,
            tv.paddingBottom + linkedTextPadding
        )
        tv.text = text
        tv.setTextColor(nonLinkColorInt)
        tv.typeface = typeface
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        textViews.add(tv)
        addView(tv)
        return tv
    }

    /**
     * Example: the text "Read the terms now" with the link "terms" gives the views "Read ", "the
     * ", link "terms ", then "now ". Text before a match is split on single spaces, and the
     * remainder after the match loses one leading space before the next phrase is searched.
     */
    fun updateLinks() {
        removeAllViews()
        textViews.clear()
        // t holds the unconsumed tail of the text and shrinks as each phrase is matched.
        var t = text
        clickableLinks.forEach {
            val clickString = it.first.emptyIfBlank()
            val position = t?.indexOf(clickString) ?: -1
            if (position != -1) {
                t?.substring(0, position)?.removeSuffix(" ")?.split(" ")?.forEach {
                    addTextView("$it ")
                }
                val substring = t?.substring(position)
                // Takes exactly the phrase length from the match position, so the link view shows
                // the text as it was found.
                val correctString = substring?.substring(0, clickString.length)
                val addLeadingSpace = "$correctString "
                val tv = addTextView(addLeadingSpace)
                tv.setTextColor(linkColorInt)

                if (underlineLinks) {
                    tv.paintFlags = tv.paintFlags or Paint.UNDERLINE_TEXT_FLAG
                }
                tv.isClickable = true
                tv.setOnClickListener(it.second)
                tv.setOnTouchListener(
                    TextColorTouchListener(tv, this@DTVSentenceTextView)
                )
                t = substring?.substring(clickString.length)?.removePrefix(" ")
            }
        }
        // Whatever follows the last matched phrase, or the whole text when nothing matched,
        // becomes plain word views.
        if (t != null)
        {
            t!!.split(" ").forEach {
                addTextView("$it ")
            }
        }
        // The children changed, so a new measure and layout pass is needed.
        requestLayout()
    }

    /**
     * Places each word at the running x; when its right edge would pass this view's width, it
     * starts again at paddingLeft one lineHeight lower.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var currentXPos = paddingLeft
        var currentYPos = paddingTop

        textViews.forEach {
            if (it.measuredWidth + currentXPos > this.width) {
                currentXPos = paddingLeft
                currentYPos += lineHeight
            }
            it.layout(
                currentXPos,
                currentYPos,
                currentXPos + it.measuredWidth,
                currentYPos + it.measuredHeight
            )
            currentXPos += it.measuredWidth
        }
    }

    /**
     * Uses the spec size whatever its mode and measures each child UNSPECIFIED to get its natural
     * width. A new line is counted whenever the running width passes that size. Example: widths
     * 40, 50 and 30 in 100 px give running widths of 40, 90, then 120, so lines becomes 2 and the
     * new line starts at 30.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        measuredWidth = MeasureSpec.getSize(widthMeasureSpec)
        val measuredHeight = MeasureSpec.getSize(heightMeasureSpec)
        var currentLineWidth = 0
        var lines = 1
        var singleLineWidth = 0
        val childMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        textViews.forEach {
            it.measure(childMeasureSpec, childMeasureSpec)

            singleLineWidth += it.measuredWidth
            lineHeight = if (it.measuredHeight > lineHeight) it.measuredHeight else lineHeight
            currentLineWidth += it.measuredWidth
            if (currentLineWidth > measuredWidth) {
                lines++
                currentLineWidth = it.measuredWidth
            }
        }
        // With shrink-wrap and a single line, the width becomes the summed word widths instead of
        // the available width.
        if (wrapToContent && lines == 1)
            measuredWidth = singleLineWidth
        // Padding is added on top of the content size, so the result can exceed the spec size.
        setMeasuredDimension(
            measuredWidth + paddingLeft + paddingRight,
            lineHeight * lines + paddingBottom + paddingTop
        )
    }

    /**
     * A null phrase or listener adds nothing but still rebuilds the views.
     */
    fun setClickListener(text : String?, listener: OnClickListener?) {
        if (this.text == null)
            throw IllegalStateException("setText() needs to be called first")
        if (text != null && listener != null)
            clickableLinks.add(Pair(text, listener))
        updateLinks()
    }
}
