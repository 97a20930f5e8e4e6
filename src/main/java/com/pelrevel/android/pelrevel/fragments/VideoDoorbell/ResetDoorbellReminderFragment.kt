/*
 * Fills the shared simple-instruction layout with a reminder screen. The image, title and
 * description are set in onViewCreated, and the next button gets a RuleFragmentClickListener built
 * from the number 20 and this fragment.
 */
package com.pelrevel.android.pelrevel.fragments.VideoDoorbell

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.pelrevel.android.pelrevel.databinding.FragmentDoorbellResetSimpleInstructionBinding
import com.pelrevel.android.pelrevel.extensions.lifecycleViewBinding
import com.pelrevel.android.pelrevel.fragments.Rules.RuleFragmentClickListener
import com.pelrevel.phone.R

class ResetDoorbellReminderFragment : Fragment() {
/**
 * The block inflates with the fragment's own layoutInflater and no parent, so the inflater and
 * container handed to onCreateView are not used.
 */
private val binding by lifecycleViewBinding {
  FragmentDoorbellResetSimpleInstructionBinding.inflate(layoutInflater)
}

override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
): View? = binding.root

override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
  with(binding) {
      nextButton.setOnClickListener(
          RuleFragmentClickListener(
              20,
              this@ResetDoorbellReminderFragment
          )
      )
    // This drawable is the same one the unclip screen uses; the two screens differ only in their
    // texts and in the number passed to the listener.
    imageView.setImageResource(R.drawable.v2_clip_out)
    titleTextView.text = getString(R.string.just_a_reminder)
    descriptionTextView.text = getString(R.string.be_sure_to_clip_desc)
  }
}
}
