package com.pelrevel.android.pelrevel.views

import android.content.ClipboardManager
import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.widget.AppCompatEditText

/**
 * Code entry view that draws every character of the code above its own underline.
 */
class CodeEntryView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AppCompatEditText(context, attrs) {
    /**
     * Reads android:maxLength from the layout and falls back to 6. This count sets how many
     * underlined cells are drawn.
     */
    val maxLength = attrs?.getAttributeIntValue("http://schemas.android.com/apk/res/android", "maxLength", 6) ?: 6
    /**
     * Sized to maxLength, so onDraw cuts the text to that length before measuring widths.
     */
    private val charWidths: FloatArray = FloatArray(maxLength) // used for drawing text

    private var startPadding = 0 // length of padding on left side before the underline starts
    private var cellWidth = 0 // total width of a single character
    private var lineLength = 0f  // length of underline in pixels
    private var charOffsetX = 0f // centers the underline within width of a single character
    private var strokeWidth = 0f // stroke width of underline and text
    private var underlineY = 0f // y position of underline
    private var textBaselineY = 0f // bottom of the text position
    var clickListener: OnClickListener? = null

    /**
     * Any click moves the cursor to the end and then calls the listener set through
     * setOnClickListener.
     */
    init {
        // When the user clicks on any character, we send the click to the last character
        super.setOnClickListener(OnClickListener { view ->
            setSelection(text?.length ?: 0)
            clickListener?.onClick(view)
        })

        // don't allow selections
        customSelectionActionModeCallback = object : ActionMode.Callback {
            // Returning false from onCreateActionMode means the selection menu never appears.
            override fun onPrepareActionMode(found: ActionMode?, menu: Menu?): Boolean {
                return false
            }

            override fun onCreateActionMode(found: ActionMode?, menu: Menu?): Boolean {
                return false
            }

            override fun onActionItemClicked(found: ActionMode?, item: MenuItem?): Boolean {
                return false
            }

            override fun onDestroyActionMode(found: ActionMode?) {}
        }

        // offer a paste menu for the clipboard text
        setOnLongClickListener {
            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
            val clipText = clipboard?.primaryClip?.takeIf { it.itemCount > 0 }?.getItemAt(0)?.text
            if (clipText != null) {
                startActionMode(PasteMenuCallback(this, clipText))
            }
            true
        }

        // remove the background
        setBackgroundResource(defaultValue)
    }

    /**
     * Draws every cell itself without calling super, so the default text rendering never appears.
     * Empty cells show only their underline.
     */
    override fun onDraw(canvas: Canvas) {
        val paint = paint
        paint.color = currentTextColor
        paint.strokeWidth = strokeWidth
        paint.textSize = textSize

        val chars = text?.take(maxLength).toString()
        paint.getTextWidths(chars, charWidths)
        var xOffset = startPadding + charOffsetX
        var textOffset = startPadding + 0.5f * cellWidth
        var charIndex = 0

        while (charIndex < maxLength) {
            canvas.drawLine(xOffset, underlineY, xOffset + lineLength, underlineY, paint)

            if (chars.length > charIndex) {
                canvas.drawText(
                    chars,
                    charIndex,
                    charIndex + 1,
                    textOffset - charWidths[charIndex] * 0.5f,
                    textBaselineY,
                    paint
                )
            }

            xOffset += cellWidth
            textOffset += cellWidth
            ++charIndex
        }
    }

    /**
     * Example: width 620 with 10 px padding on each side gives cellWidth 600 / 6 = 100, lineLength
     * 90 and charOffsetX 5. The integer division drops any remainder.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        startPadding = paddingLeft
        cellWidth = (width - (paddingLeft + paddingRight)) / maxLength
        lineLength = cellWidth * 0.9f
        charOffsetX = (cellWidth - lineLength) * 0.5f
        strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3f, resources.displayMetrics)
        // Moves up by half the stroke, so the whole line stays above the bottom padding.
        underlineY = (height - paddingBottom - strokeWidth / 2)
        textBaselineY = underlineY - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, resources.displayMetrics)
    }

    /**
     * Stores the listener; it is invoked by the internal click handler.
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        this.clickListener = listener
    }

    companion object {
        const val defaultValue = 0
    }
}
