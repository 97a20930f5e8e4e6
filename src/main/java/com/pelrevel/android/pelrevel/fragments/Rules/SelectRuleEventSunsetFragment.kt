/*
 * Builds a screen that shows a minute offset from sunset, with plus, minus and done buttons. Each
 * button passes this fragment and its own code to SunsetEventClickListener. The starting offset
 * comes from the "offset" argument written by newInstance. updateOffsetText turns the current
 * offset into a minute count and a before, after or no-offset label. onAttach requires the host
 * activity to implement AddRulesConfigurationListener, and the two text views are held only
 * between onCreateView and onDestroyView.
 */
package com.pelrevel.android.pelrevel.fragments.Rules

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.pelrevel.android.pelrevel.databinding.FragmentRulesSelectEventSunsetBinding
import com.pelrevel.android.pelrevel.extensions.setAccessibilityActionFromResource
import com.pelrevel.android.pelrevel.interfaces.AddRulesConfigurationListener
import com.pelrevel.android.pelrevel.views.DTVTextView
import com.pelrevel.phone.R
import kotlin.math.abs

class SelectRuleEventSunsetFragment : Fragment() {
    /**
     * Nullable and cleared in onDestroyView so the fragment does not keep a destroyed view; every
     * use goes through a safe call.
     */
    private var offsetDescTextView: DTVTextView? = null
    private var offsetMinutesTextView: DTVTextView? = null
    /**
     * Signed minutes relative to sunset: negative means before, positive means after, zero means
     * none. It is public and mutable, so after changing it, call updateOffsetText to refresh the
     * labels.
     */
    var offset: Int = 0
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentRulesSelectEventSunsetBinding.inflate(inflater, container, false)
        val doneBtn = binding.doneBtn
        offsetDescTextView = binding.offsetDescTextView
        val minusBtn = binding.offsetMinusBtn
        offsetMinutesTextView = binding.offsetMinutesTextView
        val plusBtn = binding.offsetPlusBtn
        plusBtn.setAccessibilityActionFromResource(R.string.increment_offset)
        // The codes are 0 for plus, 1 for minus and 2 for done; the same listener class tells the
        // buttons apart by this number.
        plusBtn.setOnClickListener(SunsetEventClickListener(this, 0))
        minusBtn.setAccessibilityActionFromResource(R.string.decrement_offset)
        minusBtn.setOnClickListener(SunsetEventClickListener(this, 1))
        doneBtn.setOnClickListener(SunsetEventClickListener(this, 2))
        // getInt returns 0 for a missing key, so a missing bundle and a missing key both start at
        // no offset.
        offset = arguments?.getInt("offset") ?: 0
        // This must come after the text views are assigned above, because the safe calls would
        // otherwise silently skip the update.
        updateOffsetText()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        offsetDescTextView = null
        offsetMinutesTextView = null
    }

    /**
     * For example, offset -15 shows "15" with the before-sunset label, 20 shows "20" with the
     * after-sunset label, and 0 empties the number and shows the no-offset label.
     */
    fun updateOffsetText() {
        when {
            offset == 0 -> {
                offsetMinutesTextView?.text = ""
                offsetDescTextView?.text = getString(R.string.no_offset_from_sunset)
            }
            offset < 0 -> {
                offsetMinutesTextView?.text = abs(offset).toString()
                offsetDescTextView?.setText(R.string.minutes_before_sunset)
            }
            else -> {
                offsetMinutesTextView?.text = abs(offset).toString()
                offsetDescTextView?.setText(R.string.minutes_after_sunset)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if(activity !is AddRulesConfigurationListener) {
            throw IllegalStateException("Activity must implement AddRulesConfigurationListener")
        }
    }

    companion object {
        const val TAG = "SelectRuleEventSunsetFragment"
        /**
         * The index is stored under "position", which this class never reads itself.
         */
        fun newInstance(index: Int, offset: Int): SelectRuleEventSunsetFragment {
            val f = SelectRuleEventSunsetFragment()
            f.arguments = bundleOf(
                "position" to index,
                "offset" to offset,
            )
            return f
        }
    }
}
