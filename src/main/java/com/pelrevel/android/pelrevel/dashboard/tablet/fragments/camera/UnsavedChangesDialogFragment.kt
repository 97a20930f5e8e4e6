/*
 * A wide dialog asking the user to confirm leaving with unsaved changes. Its cancel and continue
 * buttons each get an UnsavedChangesClickListener holding this fragment, with mode 0 for cancel
 * and 1 for continue. The caller sets listener before show(), as CameraSettingsClickListener does.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment

import com.pelrevel.android.pelrevel.databinding.FragmentUnsavedChangesBinding
import com.pelrevel.phone.R

class UnsavedChangesDialogFragment : DialogFragment() {

    companion object {}

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentUnsavedChangesBinding
    /**
     * It is not kept in saved state, so after the dialog is recreated it stays null until set
     * again.
     */
    var listener: UnsavedChangesListener? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        binding = FragmentUnsavedChangesBinding.inflate(layoutInflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.cancelButton.setOnClickListener(UnsavedChangesClickListener(this, 0))
        binding.continueButton.setOnClickListener(UnsavedChangesClickListener(this, 1))
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireContext(), R.style.DialogWide)
    }

    /**
     * Callbacks for the two choices the dialog offers.
     */
    interface UnsavedChangesListener {
        fun onContinue()
        fun onCancel()
    }
}
