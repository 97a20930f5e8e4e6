/*
 * Edits a rule's sunrise offset in minutes. The starting value comes from the "offset" argument
 * set in newInstance. The plus, minus and done buttons each get a SunriseEventClickListener
 * holding this fragment and a separate code. offset is public mutable state, and updateOffsetText
 * has to run after any change so that the number and the before/after wording match it.
 */
package com.pelrevel.android.pelrevel.fragments.Rules

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.pelrevel.android.pelrevel.extensions.setAccessibilityActionFromResource
import com.pelrevel.android.pelrevel.interfaces.AddRulesConfigurationListener
import com.pelrevel.android.pelrevel.views.DTVButton
import com.pelrevel.android.pelrevel.views.DTVTextView
import com.pelrevel.phone.R

class SelectRuleEventSunriseFragment: Fragment() {

    companion object {
        const val TAG = "SelectRuleEventSunriseFragment"

        fun newInstance(
            position: Int,
            offset: Int
        ) = SelectRuleEventSunriseFragment().apply {
            arguments = bundleOf(
                "position" to position,
                "offset" to offset
            )
        }
    }

    /**
     * The sign gives the direction: negative means minutes before sunrise, positive means after,
     * and zero means no offset.
     */
    var offset : Int = 0

    /**
     * These views are nullable and cleared in onDestroyView, so updateOffsetText does nothing
     * while no view exists.
     */
    private var offsetDescView: DTVTextView? = null
    private var offsetMinutesView: DTVTextView? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        inflater.inflate(R.layout.fragment_rules_select_event_sunrise, container, false).run {
            // The layout's root must be a ScrollView, or this cast throws.
            val scrollView = this as ScrollView
            offsetDescView = findViewById(R.id.offsetDescTextView)
            offsetMinutesView = findViewById(R.id.offsetMinutesTextView)

            findViewById<AppCompatImageView>(R.id.offsetPlusBtn).run {
                setAccessibilityActionFromResource(R.string.increment_offset)
                // The second argument is all that tells the three listeners apart: 0 for plus, 1
                // for minus, 2 for done.
                setOnClickListener(SunriseEventClickListener(this@SelectRuleEventSunriseFragment, 0))
            }

            findViewById<AppCompatImageView>(R.id.offsetMinusBtn).run {
                setAccessibilityActionFromResource(R.string.decrement_offset)
                setOnClickListener(SunriseEventClickListener(this@SelectRuleEventSunriseFragment, 1))
            }

            findViewById<DTVButton>(R.id.doneBtn).run {
                setOnClickListener(SunriseEventClickListener(this@SelectRuleEventSunriseFragment, 2))
            }

            // Bundle.getInt returns 0 for a missing key, so a fragment created without an offset
            // starts at no offset.
            offset = arguments?.getInt("offset") ?: 0
            updateOffsetText()

            // This return leaves onCreateView from inside run, giving back the inflated root.
            return scrollView
        }

    }

    override fun onDestroyView() {
        offsetDescView = null
        offsetMinutesView = null

        super.onDestroyView()
    }

    fun updateOffsetText() {

        // Every branch below overwrites these defaults.
        offsetMinutesView?.text = ""
        offsetDescView?.setText(getString(R.string.no_offset_from_sunrise))

        if (offset == 0) {
            offsetMinutesView?.text = ""
            offsetDescView?.setText(getString(R.string.no_offset_from_sunrise))
        }
        else if (offset < 0) {
            // For example, an offset of -15 shows "15" with the minutes-before-sunrise text, and
            // +15 shows "15" with the after text.
            offsetMinutesView?.text = Math.abs(offset).toString()
            offsetDescView?.setText(R.string.minutes_before_sunrise)
        }
        else {
            offsetMinutesView?.text = Math.abs(offset).toString()
            offsetDescView?.setText(R.string.minutes_after_sunrise)
        }

    }

    /**
     * Fails during attach when the host activity cannot receive the rule configuration callbacks.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Activities containing this fragment must implement its callbacks.
        if (activity !is AddRulesConfigurationListener) {
            throw IllegalStateException("Activity must implement AddRulesConfigurationListener")
        }
    }

}
