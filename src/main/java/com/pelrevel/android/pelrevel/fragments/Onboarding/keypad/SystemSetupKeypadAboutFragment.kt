/*
 * Shows the introduction step of keypad setup. When created, it sets the device in the
 * activity-scoped `DeviceSetupViewModel` to a `BlueKeypad`. Later setup fragments in the same
 * activity therefore read a keypad as the device being added. The view fills the header with the
 * keypad title, description and image. The primary button is wired through a `ClickDispatcher`
 * with id 23.
 */
package com.pelrevel.android.pelrevel.fragments.Onboarding.keypad

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.pelrevel.android.pelrevel.databinding.FragmentSystemSetupOt22Binding
import com.pelrevel.android.pelrevel.extensions.lifecycleViewBinding
import com.pelrevel.android.pelrevel.extensions.setContentDescriptionWithTips
import com.pelrevel.android.pelrevel.models.add_device.DeviceSetupViewModel
import com.pelrevel.android.pelrevel.models.add_device.DeviceType
import com.pelrevel.phone.R
import app.listeners.ClickDispatcher

class SystemSetupKeypadAboutFragment : Fragment() {

  /**
   * Inflated from the fragment's own `layoutInflater`; `onCreateView` just returns this binding's
   * root.
   */
  private val binding by lifecycleViewBinding { FragmentSystemSetupOt22Binding.inflate(layoutInflater) }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View = binding.root

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    with (binding) {
      primaryActionButton.setOnClickListener(
        ClickDispatcher(this@SystemSetupKeypadAboutFragment, 23)
      )
      // These locals shadow the binding's `headerTitle` and `headerDescription` views inside
      // `with`, which is why the views are reached through `this` below.
      val headerTitle = getString(R.string.blue_keypad_about_title)
      val headerDescription = getString(R.string.blue_keypad_about_description)
      this.headerTitle.text = headerTitle
      this.headerDescription.text = headerDescription
      headerImage.apply {
        setImageResource(R.drawable.keypad_v4)
        // The same title and description strings also feed the image's accessibility description,
        // together with two empty strings.
        setContentDescriptionWithTips(headerTitle, headerDescription, "", "")
      }
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Scoping the provider to the activity, not the fragment, is what lets every setup fragment in
    // this activity share the model.
    ViewModelProvider(requireActivity())[DeviceSetupViewModel::class.java].apply {
      device = DeviceType.BlueKeypad()
    }
  }
}
