/*
 * Shows the unclip-from-bracket step on the same simple-instruction layout as the reminder screen.
 * It differs only in its title and description strings and in passing 21 instead of 20 to the
 * RuleFragmentClickListener on the next button.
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

class ResetDoorbellUnclipFragment : Fragment() {
private val binding by lifecycleViewBinding {
  FragmentDoorbellResetSimpleInstructionBinding.inflate(layoutInflater)
}

override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
): View = binding.root

override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
  with(binding) {
      // Inside with(binding) a plain this would be the binding, so the qualified this@ is needed
      // to hand the fragment itself to the listener.
      nextButton.setOnClickListener(
          RuleFragmentClickListener(
              21,
              this@ResetDoorbellUnclipFragment
          )
      )
    imageView.setImageResource(R.drawable.v2_clip_out)
    titleTextView.text = getString(R.string.unclip_camera_from_bracket)
    descriptionTextView.text = getString(R.string.unclip_camera_from_bracket_desc)
  }
}
}
