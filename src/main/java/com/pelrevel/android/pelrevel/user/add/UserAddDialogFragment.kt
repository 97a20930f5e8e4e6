/*
 * Shows the add-user form as a frameless, untitled dialog and passes its logic to a
 * UserAddViewModel built in onCreate, with this fragment as the progress listener. Each onResume
 * fills the user type spinner, wires the buttons, fields and spinner to the view model and starts
 * observing the add, and onPause stops observing. The view model reports progress through
 * onAddScheduled, onAddStarted, onAddCompleted and onAddFailed, which switch between the form and
 * a spinning status panel. If the user limit is already reached, the fragment hides its view and
 * removes itself on resume.
 */
package com.pelrevel.android.pelrevel.user.add

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.ArrayAdapter
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.databinding.FragmentAddUserBinding
import com.pelrevel.android.pelrevel.extensions.lifecycleViewBinding
import com.pelrevel.android.pelrevel.fragments.BypassIdleTimeoutDialogFragment
import com.pelrevel.android.pelrevel.fragments.ErrorDialogFragment
import com.pelrevel.android.pelrevel.interfaces.AddViewModelProgressListener
import com.pelrevel.android.pelrevel.utils.Logging
import com.pelrevel.phone.R

class UserAddDialogFragment : BypassIdleTimeoutDialogFragment(), AddViewModelProgressListener {

    val binding by lifecycleViewBinding { FragmentAddUserBinding.inflate(LayoutInflater.from(context)) }
    private lateinit var viewModel : UserAddViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PelreVelApplication.getAppComponent()
        setStyle(STYLE_NO_FRAME, R.style.Pelrevel_Theme_Transparent_NoTitleBar)
        // Created once per fragment instance; onResume, onPause and getViewModel all rely on it
        // already being set.
        viewModel = UserAddViewModel(this)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    fun getViewModel() : UserAddViewModel {
        return viewModel
    }

    /**
     * Also stops the status spinner's animation so it does not outlive the view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        hideKeyboard()
        binding.spinningAddDeviceImageView.clearAnimation()
    }

    override fun onStop() {
        super.onStop()
        hideKeyboard()
    }

    override fun onPause() {
        super.onPause()
        // Pairs with observeAdd in onResume, so observation is registered again on every resume.
        viewModel.unObserveAdd()
    }

    override fun onResume() {
        super.onResume()
        // setup spinner, add listener etc
        val userTypes = viewModel.getAvailableUserTypeMap().keys
        // The adapter is null when the fragment has no activity.
        binding.userType.adapter = activity?.let {
            ArrayAdapter(it, R.layout.spinner_selection, userTypes.toTypedArray())
        }

        binding.addButtonBtn.setOnClickListener(viewModel.addClickListener())
        binding.cancelButtonTextView.setOnClickListener(viewModel.cancelClickListener(this))
        binding.userType.onItemSelectedListener = viewModel.itemSelectedListener
        viewModel.bindToUserName(binding.userName)
        viewModel.bindToUserCode(binding.userCode)
        viewModel.bindToConfirmUserCode(binding.confirmUserCode)
        viewModel.observeAdd(this)
        // Shown again on every resume because onAddScheduled hides it.
        binding.addButtonBtn.visibility = View.VISIBLE

        // Checked after the wiring is done; the view is hidden at once, and the fragment is then
        // removed in a separate transaction.
        if (viewModel.isUserLimit()) {
            view?.let {
                it.visibility = View.GONE
            }
            activity?.let {
                it.supportFragmentManager.beginTransaction().let {
                    it.remove(this)
                    it.commit()
                }
            }
        }

    }

    fun hideKeyboard() {
        activity?.let {
            val imm = it.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // HIDE_NOT_ALWAYS leaves the keyboard open if it was shown with SHOW_FORCED.
            imm.hideSoftInputFromWindow(it.window.decorView.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }
    /**
     * Called once the user has been added; closes the dialog
     */
    override fun onAddCompleted() {
        dismiss()
    }

    /**
     * If activity is not adding then restore the UI
     *
     * @param message
     */
    override fun onAddFailed(message: String?) {
        // UI updates are skipped when the fragment is no longer attached to an activity.
        if (isAdded) {
            binding.mainLinearLayout.visibility = View.VISIBLE
            binding.userAddStatusLinearLayout.visibility = View.GONE
            binding.spinningAddDeviceImageView.clearAnimation()
            // Restores the cancel button hidden by onAddStarted and the add button hidden by
            // onAddScheduled, so the form can be submitted again.
            binding.cancelButtonTextView.visibility = View.VISIBLE
            binding.addButtonBtn.visibility = View.VISIBLE

            // The raw message is only logged; the user sees the generic failed_to_add_user text.
            Logging.e("User add failed message=$message")
            val messages = arrayOf(
                    getString(R.string.failed_to_add_user)
            )
            hideKeyboard()
            ErrorDialogFragment.showErrorMessages(activity, *messages)
        }
    }

    /**
     * Prepare for add
     */
    override fun onAddScheduled() {
        if (isAdded) {
            binding.mainLinearLayout.visibility = View.GONE
            binding.userAddStatusLinearLayout.visibility = View.VISIBLE
            // The spinner rotates until clearAnimation runs in onAddFailed or onDestroyView.
            binding.spinningAddDeviceImageView.setAnimation(AnimationUtils.loadAnimation(activity, R.anim.infinite_rotate_center))
            binding.addButtonBtn.visibility = View.GONE
        }
    }

    /**
     * Add has started
     */
    override fun onAddStarted() {
        if (isAdded) {
            // Cancel stays hidden from here until onAddFailed shows it again.
            binding.cancelButtonTextView.visibility = View.GONE
        }
    }


}
