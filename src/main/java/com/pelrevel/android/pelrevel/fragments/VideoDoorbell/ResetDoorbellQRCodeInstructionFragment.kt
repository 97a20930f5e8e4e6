package com.pelrevel.android.pelrevel.fragments.VideoDoorbell

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.pelrevel.android.pelrevel.databinding.FragmentDoorbellResetQrcodeInstructionBinding
import com.pelrevel.android.pelrevel.extensions.lifecycleViewBinding
import com.pelrevel.android.pelrevel.fragments.Rules.RuleFragmentClickListener
import com.pelrevel.phone.R

/**
 * Doorbell reset: tells the user that the doorbell will scan a QR code (ResetDoorbellV2Activity).
 * The layout has no button, so a tap on the screen goes to the next step.
 */
class ResetDoorbellQRCodeInstructionFragment : Fragment() {
  private val binding by lifecycleViewBinding {
    FragmentDoorbellResetQrcodeInstructionBinding.inflate(layoutInflater)
  }

  override fun onCreateView(
      inflater: LayoutInflater, container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View? = binding.root

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    binding.instructionTextView.text = getString(R.string.reset_doorbell_qr_code_instruction)
    binding.root.setOnClickListener(RuleFragmentClickListener(19, this))
  }
}
