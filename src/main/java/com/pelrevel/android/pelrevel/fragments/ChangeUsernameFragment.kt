package com.pelrevel.android.pelrevel.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.pelrevel.android.pelrevel.databinding.FragmentChangeUsernameBinding
import com.pelrevel.android.pelrevel.extensions.StringExtensions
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

    // Bound to viewLifecycleOwner so the observer is dropped when the view is destroyed and never
    // touches a released binding.
    viewModel.isUsernameChanged().observe(viewLifecycleOwner, Observer {
      when(it) {
        StateMachine.State.LOADING -> {
          binding.g.updateText(DTVButton.ButtonState.Loading)
        }
        StateMachine.State.READY -> {
          binding.a.showKeyboard(false)
          binding.g.updateText(
              DTVButton.ButtonState.NormalWithText(
                  getString(R.string.change_username_button_text),
                  true
              )
          )
          ViewUtils.showSnackAlert(
              getString(R.string.username_updated_successfully_text),
              view.rootView, this,
              SnackAlert.SuccessType.SUCCESS,
              3,
              true
          )
        }
        StateMachine.State.ERROR -> {
          // The button leaves its loading state before any error text is shown, so the user can
          // try again.
          binding.g.updateText(
              DTVButton.ButtonState.NormalWithText(
                  getString(R.string.change_username_button_text),
                  true
              )
          )

          // Only the two validation types get their own message; any other value falls back to the
          // connection error text.
          when (viewModel.errorType) {
            ProfileManager.ProfileErrorType.PASSWORD_VALIDATION -> {
              binding.b.stateHelper?.showError(getString(R.string.profile_check_password))
            }
            ProfileManager.ProfileErrorType.USERNAME_VALIDATION -> {
              binding.b.stateHelper?.showError(getString(R.string.username_already_used))
            }
            else -> {
              binding.b.stateHelper?.showError(getString(R.string.profile_connection_error))

            }
          }
        }
        // These states leave the screen unchanged.
        StateMachine.State.EMPTY,
        StateMachine.State.SUCCESS,
        StateMachine.State.SEEK -> {
        }
      }
    })
    binding.d.setText(viewModel.getUsername())
    binding.g.setOnClickListener {
      viewModel.updateUsername(
          binding.f.text.toString(),
          binding.e.text.toString()
              .trim { it <= ' ' }
      )
    }
    // Both fields re-evaluate the enabled state after every edit, so it always reflects the
    // current pair of values.
    binding.e.apply {
      onFocusChangeListener = ChangeUsernameFocusListener(this@ChangeUsernameFragment)
      doAfterTextChanged {
        updateSaveButtonState(this@ChangeUsernameFragment)
      }
      ignoreEditTextHint()
    }
    binding.f.apply {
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
        binding.f.text.toString(),
        binding.e.text.toString()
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
     * Enabled only when the text of e passes StringExtensions.isValidEmail and the text of f is
     * not blank. A value of "   " in f keeps it disabled.
     */
    fun updateSaveButtonState(currentFragment: ChangeUsernameFragment) {
        currentFragment.binding.g.isEnabled =
            StringExtensions.isValidEmail(currentFragment.binding.e.text.toString()) &&
                currentFragment.binding.f.text.toString()
                .isNotBlank()
    }
  }
}
