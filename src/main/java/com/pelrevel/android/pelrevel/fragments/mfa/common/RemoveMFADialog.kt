package com.pelrevel.android.pelrevel.fragments.mfa.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import com.pelrevel.android.pelrevel.databinding.FragmentRemoveBaseDialogBinding
import com.pelrevel.android.pelrevel.extensions.lifecycleViewBinding
import com.pelrevel.phone.R

class RemoveMFADialog : BaseDialogFragment() {
    companion object {
        /**
         * New instance to send the arguments to set up the dialog
         *
         * @param dialogTitle is a title of the dialog
         * @param dialogMessage is a message in the dialog
         * @param successButtonTitle is a title of positive button
         * @return return this object
         */
        fun newInstance(@StringRes dialogTitle: Int, @StringRes dialogMessage: Int, @StringRes successButtonTitle: Int) = RemoveMFADialog().apply {
            arguments = bundleOf("dialogTitle" to dialogTitle, "dialogMessage" to dialogMessage, "successButtonTitle" to successButtonTitle)
        }
    }

    /**
     * Inflated lazily from the fragment's context; createContentView hands this root to the base
     * dialog.
     */
    private val binding by lifecycleViewBinding {
        FragmentRemoveBaseDialogBinding.inflate(LayoutInflater.from(requireContext()))
    }
    override fun getIconRes(): Int? = R.drawable.ic_remove
    override fun getOtherButtonTitleRes(): Int? = R.string.cancel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // getInt yields 0 for a missing key, so these blocks run whenever arguments is set.
        // newInstance always supplies both ids.
        arguments?.getInt("dialogTitle")?.let {
            binding.removeBaseTitle.text = getString(it)
        }

        arguments?.getInt("dialogMessage")?.let {
            binding.removeBaseMessage.text = getString(it)
        }
    }

    override fun createContentView(inflater: LayoutInflater, layout: FrameLayout?): View {
        return binding.root
    }

    /**
     * The base class sends the result first, then the dialog closes.
     */
    override fun sendOtherButtonResult() {
        super.sendOtherButtonResult()
        dismiss()
    }

    /**
     * The success result is sent before dismissing, so listeners receive it even though the dialog
     * then closes.
     */
    override fun sendSuccessResult() {
        super.sendSuccessResult()
        dismiss()
    }
}
