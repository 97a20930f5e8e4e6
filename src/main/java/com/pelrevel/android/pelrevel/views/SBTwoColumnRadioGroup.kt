/*
 * Inflates a layout holding a default radio and two column containers, then builds radios from a
 * string array named in XML attributes. The first array entry labels the default button, which
 * starts checked, and the remaining entries are split so the left column gets the larger half.
 * Every radio goes through setupRadio, which gives it the shared click handler and appends it to
 * radioButtons. As a result, that list holds the default first, then the left column, then the
 * right, and uncheckAll walks it.
 */
package com.pelrevel.android.pelrevel.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.pelrevel.android.pelrevel.fragments.setup_smart_home_hub.SetupHubClickListener
import com.pelrevel.android.pelrevel.utils.DisplayUtils
import com.pelrevel.phone.R
import java.util.Arrays
import kotlin.math.ceil

class SBTwoColumnRadioGroup @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    /**
     * Null until setupRadio first runs.
     */
    var radioButtons: ArrayList<SBRadio?>? = null

    val defaultButton: SBRadio?
    private val leftColumn: LinearLayout?
    private val rightColumn: LinearLayout?
    private val radioClickHandler: SetupHubClickListener
    var enabled: Boolean = false
        private set

    var listener: SBTwoColumnRadioGroupListener? = null

    fun setRadioClickListener(listener: SBTwoColumnRadioGroupListener?) { this.listener = listener }


    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.sb_two_column_radio_group, this)
        defaultButton = findViewById(R.id.defaultButton)
        leftColumn = findViewById(R.id.leftColumn)
        rightColumn = findViewById(R.id.rightColumn)
        radioClickHandler = SetupHubClickListener(this, 8)
        val columnList = ArrayList<String>()
        val secondColumnList = ArrayList<String>()
        // Load attributes

        if (attrs != null) {
            val a = context.obtainStyledAttributes(
                    attrs, com.pelrevel.phone.R.styleable.SBTwoColumnRadioGroup
            )
            val choices: Int
            // getResourceId returns the -1 default when the attribute is missing, so the check
            // below treats any non-positive value as no array.
            choices = a.getResourceId(R.styleable.SBTwoColumnRadioGroup_choicesList, -1)
            enabled = a.getBoolean(R.styleable.SBTwoColumnRadioGroup_choicesEnabled, false)
            if (choices > 0) {
                // Copied into an ArrayList because the list from Arrays.asList has a fixed size,
                // and removeAt below would fail on it.
                val choiceArray: ArrayList<*> = ArrayList(Arrays.asList<String>(*context.resources.getStringArray(choices)))
                if (choiceArray.size > 0) {
                    // The first entry is the text of the default button.
                    var defaultText: String? = choiceArray[0] as String
                    choiceArray.removeAt(0)
                    val halfChioceArraySize: Int
                    if (choiceArray.size > 0) {
                        // Rounds up so an odd count favours the left column: five entries give
                        // ceil(2.5) = 3, so indexes 0 to 2 go left and 3 to 4 go right; one entry
                        // gives 1 left and 0 right.
                        halfChioceArraySize = ceil(choiceArray.size / 2.0).toInt()
                        for (i in 0 until halfChioceArraySize) {
                            columnList.add(choiceArray[i] as String)
                        }
                        for (j in halfChioceArraySize until choiceArray.size) {
                            secondColumnList.add(choiceArray[j] as String)
                        }
                    }
                    // setup the default button.
                    if (defaultText != null && defaultText.isNotEmpty()) {
                        setupRadio(defaultButton, defaultText)
                        defaultButton?.isChecked = true
                    }
                    // Columns are filled even when the default text is empty; in that case the
                    // default button stays unchecked and is not recorded in radioButtons.
                    addRadios(columnList, leftColumn)
                    addRadios(secondColumnList, rightColumn)
                    requestLayout()
                }
            }
            a.recycle()
        }
    }

    /**
     * Creates one radio per label and inserts it into layout at the label's position in list, each
     * with an 18 dp top margin converted by DisplayUtils.dpToPx. A null layout still creates and
     * registers the radios but shows none of them.
     */
    fun addRadios(list: ArrayList<String>, layout: LinearLayout?) {
        var index: Int
        var sbRadio: SBRadio
        var llp: LinearLayout.LayoutParams
        for (item in list) {
            index = list.indexOf(item)
            sbRadio = SBRadio(context)
            llp = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            )
            llp.setMargins(0, DisplayUtils.dpToPx(18), 0, 0)
            sbRadio.layoutParams = llp

            setupRadio(sbRadio, item)
            llp = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            )
            llp.setMargins(0, DisplayUtils.dpToPx(18), 0, 0)
            layout?.addView(sbRadio, index, llp)
        }
    }

    /**
     * Uses the label as both text and tag, attaches the shared click handler and records the
     * radio; a null radio only adds a null entry, which uncheckAll skips.
     */
    fun setupRadio(radio: SBRadio?, text: String) {
        radio?.text = text
        radio?.tag = text
        radio?.setRadioClickListener(radioClickHandler)
        if (radioButtons == null) {
            radioButtons = ArrayList()
        }
        radioButtons?.add(radio)
    }

    /**
     * Does nothing before any radio has been set up.
     */
    fun uncheckAll() {
        radioButtons?.apply {
            for (radio in this) {
                if (radio == null) {
                    continue
                }
                radio.isChecked = false
            }
        }
    }

    companion object {

        private const val DEFAULT_VALUE = 0
    }

    interface SBTwoColumnRadioGroupListener {
        fun onRadioSelected(title: String?)
    }
}
