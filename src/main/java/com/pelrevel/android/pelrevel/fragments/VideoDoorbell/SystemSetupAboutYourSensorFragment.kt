/*
 * Open base screen on the FragmentSystemSetupOt22 layout. Its only behaviour is wiring the primary
 * action button to a RuleFragmentClickListener built from 22 and this fragment. Subclasses may
 * override onViewCreated but not onCreateView.
 */
package com.pelrevel.android.pelrevel.fragments.VideoDoorbell

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.pelrevel.android.pelrevel.databinding.FragmentSystemSetupOt22Binding
import com.pelrevel.android.pelrevel.extensions.lifecycleViewBinding
import com.pelrevel.android.pelrevel.fragments.Rules.RuleFragmentClickListener

open class SystemSetupAboutYourSensorFragment : Fragment() {
  /**
   * The binding is public so subclasses can reach the views. With no parent, the root's layout_
   * attributes are not turned into layout params.
   */
  val binding by lifecycleViewBinding {
    FragmentSystemSetupOt22Binding.inflate(layoutInflater, null, false)
  }

  /**
   * This is final so every subclass shows this binding's root.
   */
  final override fun onCreateView(
      inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
  ): View {
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    binding.apply {
        primaryActionButton.setOnClickListener(
            RuleFragmentClickListener(
                22,
                this@SystemSetupAboutYourSensorFragment
            )
        )
    }
  }
}
