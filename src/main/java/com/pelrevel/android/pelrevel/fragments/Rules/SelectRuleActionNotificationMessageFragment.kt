/*
 * Edits the text of a notification message for a rule action. onCreateView wires the save button,
 * sets up the text field to wrap over many lines and prefills it from the "value" argument.
 * onPause hides the soft keyboard for that field. onAttach rejects any host activity that does not
 * implement AddRulesConfigurationListener.
 */
package com.pelrevel.android.pelrevel.fragments.Rules

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.pelrevel.android.pelrevel.databinding.FragmentRulesSelectNotificationMessageBinding
import com.pelrevel.android.pelrevel.extensions.ignoreEditTextHint
import com.pelrevel.android.pelrevel.extensions.lifecycleViewBinding
import com.pelrevel.android.pelrevel.interfaces.AddRulesConfigurationListener
import com.pelrevel.android.pelrevel.utils.ViewUtils

class SelectRuleActionNotificationMessageFragment : Fragment() {
    val binding by lifecycleViewBinding { FragmentRulesSelectNotificationMessageBinding.inflate(layoutInflater) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        with(binding) {
            saveBtn.setOnClickListener(RuleFragmentClickListener(4, this@SelectRuleActionNotificationMessageFragment))

            messageEditText.apply {
                // Unlimited lines combined with horizontal scrolling turned off make long messages
                // wrap downward instead of scrolling sideways.
                maxLines = Int.MAX_VALUE
                setHorizontallyScrolling(false)
                // A missing "value" argument passes null, which leaves the field empty.
                setText(arguments?.getString("value"))
                ignoreEditTextHint()
            }
        }

        return binding.root
    }

    override fun onPause() {
        super.onPause()
        // Hiding the keyboard on pause keeps it from staying open after this screen is left.
        ViewUtils.hideKeyboard(binding.messageEditText)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (activity !is AddRulesConfigurationListener) {
            throw IllegalStateException("Activity must implement AddRulesConfigurationListener")
        }
    }

    companion object {
        const val TAG = "SelectRuleActionNotificationMessageFragment"
    }
}
