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

/**
 * Doorbell reset, the last step (ResetDoorbellV2Activity). Same simple-instruction layout as the reminder
 * and unclip screens; the button goes to the next step through RuleFragmentClickListener.
 */
class ResetDoorbellCompletedFragment : Fragment() {
  private val binding by lifecycleViewBinding {
    FragmentDoorbellResetSimpleInstructionBinding.inflate(layoutInflater)
  }

  override fun onCreateView(
      inflater: LayoutInflater, container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View? = binding.root

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    with(binding) {
      nextButton.setOnClickListener(RuleFragmentClickListener(17, this@ResetDoorbellCompletedFragment))
      imageView.setImageResource(R.drawable.sb_camera_doorbell_scd2r0_29)
      titleTextView.text = getString(R.string.reset_doorbell_completed_title)
      descriptionTextView.text = getString(R.string.reset_doorbell_completed_desc)
    }
  }
}
