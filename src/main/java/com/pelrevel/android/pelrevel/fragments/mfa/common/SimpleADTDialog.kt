/*
 * A dialog whose content is a simple layout with a message text. The message string resource comes
 * from the fragment arguments that newInstance fills in, and it is set once the view is created.
 * Content creation and onViewCreated are final, so subclasses change what is shown by overriding
 * messageResId or setMessageText.
 */
package com.pelrevel.android.pelrevel.fragments.mfa.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import com.pelrevel.android.pelrevel.databinding.FragmentSimpleAdtDialogBinding
import com.pelrevel.android.pelrevel.extensions.lifecycleViewBinding
import com.pelrevel.android.pelrevel.views.DTVTextView

open class SimpleADTDialog : BaseDialogFragment() {

    companion object {
        fun newInstance(
            @DrawableRes icon: Int?,
            @StringRes title: Int?,
            @StringRes message: Int?,
            @StringRes successButtonTitle: Int?,
            @StringRes otherButtonTitle: Int?
        ): SimpleADTDialog {
            val dialog = SimpleADTDialog()
            // Null ids are stored as null entries; reading them back with getInt yields 0.
            dialog.arguments = bundleOf(
                "icon" to icon,
                "title" to title,
                "message" to message,
                "successButtonTitle" to successButtonTitle,
                "otherButtonTitle" to otherButtonTitle
            )

            return dialog
        }
    }

    private val binding by lifecycleViewBinding {
        FragmentSimpleAdtDialogBinding.inflate(LayoutInflater.from(requireContext()), null, false)
    }

    @get:StringRes
    open val messageResId: Int?
        get() = arguments?.getInt("message")?.takeIf { it != 0 }

    final override fun createContentView(inflater: LayoutInflater, layout: FrameLayout?): View {
        return binding.root
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setMessageText(binding.message)
    }

    open fun setMessageText(view: DTVTextView) {
        messageResId?.let { view.text = resources.getText(it) }
    }
}
