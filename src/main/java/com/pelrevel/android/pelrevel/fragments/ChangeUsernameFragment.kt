/*
 * Shows the current username and lets the user submit a new one together with their password,
 * through a view model scoped to this fragment. After the view is created, edits in either input
 * recompute whether the save button is enabled. A tap on the button sends the password and the
 * trimmed username to updateUsername. The view model's isUsernameChanged result is watched for as
 * long as the view exists. Each query in the nav-bar save contract answers false, while saveData
 * submits the same two values.
 */
package com.pelrevel.android.pelrevel.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.pelrevel.android.pelrevel.databinding.FragmentChangeUsernameBinding
import com.pelrevel.android.pelrevel.extensions.isValidEmail
import com.pelrevel.android.pelrevel.extensions.ignoreEditTextHint
import com.pelrevel.android.pelrevel.extensions.lifecycleViewBinding
import com.pelrevel.android.pelrevel.interfaces.NavBarSaveContract
import com.pelrevel.android.pelrevel.models.UpdateUsernameContract
import com.pelrevel.android.pelrevel.models.UpdateUsernameViewModel
import com.pelrevel.android.pelrevel.views.DTVButton
import com.pelrevel.phone.R

/**
 * The view for the Change Username screen.
 */

class ChangeUsernameFragment : BaseFragment(), NavBarSaveContract {

  val binding by lifecycleViewBinding { FragmentChangeUsernameBinding.inflate(layoutInflater) }
  /**
   * Obtained on first use from a ViewModelProvider tied to this fragment, so the same instance
   * survives configuration changes. Callers see it only through UpdateUsernameContract.
   */
  val viewModel: UpdateUsernameContract by lazy {
      ViewModelProvider(this).get(UpdateUsernameViewModel::class.java)
  }
  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // The observer is bound to viewLifecycleOwner, so it is removed when the view is destroyed
    // rather than when the fragment is.
    viewModel.isUsernameChanged.observe(viewLifecycleOwner, StateObserver(this, 2))
    binding.currentUsernameText.setText(viewModel.username)
    binding.saveButton.setOnClickListener {
      // The username loses leading and trailing characters up to and including the space
      // character, so a value with a trailing tab or newline is sent without it. The password is
      // sent as typed.
      viewModel.updateUsername(
          binding.passwordInput.text.toString(),
          binding.usernameInput.text.toString()
              .trim { it <= ' ' }
      )
    }
    binding.usernameInput.apply {
      onFocusChangeListener = ChangeUsernameFocusListener(this@ChangeUsernameFragment)
      doAfterTextChanged {
        updateSaveButtonState(this@ChangeUsernameFragment)
      }
      ignoreEditTextHint()
    }
    binding.passwordInput.apply {
      doAfterTextChanged {
        updateSaveButtonState(this@ChangeUsernameFragment)
      }
      ignoreEditTextHint()
    }
  }

  override fun canSave(): Boolean {
    return false
  }

  override fun isDataModified(): Boolean {
    return false
  }

  override fun saveButtonEnabled(): Boolean {
    return false
  }

  override fun saveData() {
    viewModel.updateUsername(
        binding.passwordInput.text.toString(),
        binding.usernameInput.text.toString()
            .trim()
    )
  }

  override fun shouldShowHelp(): Boolean {
    return false
  }

  override fun showOnTablet(): Boolean {
    return false
  }

  companion object {

    /**
     * Enabled only when the text of usernameInput passes isValidEmail and the text of passwordInput is
     * not blank. A value of "   " in passwordInput keeps it disabled.
     */
    fun updateSaveButtonState(currentFragment: ChangeUsernameFragment) {
        currentFragment.binding.saveButton.isEnabled =
            currentFragment.binding.usernameInput.text.toString().isValidEmail() &&
                currentFragment.binding.passwordInput.text.toString()
                .isNotBlank()
    }
  }
}
