/*
 * Builds a frameless, title-less dialog with an optional icon, title and up to two buttons, and
 * subclasses fill its middle with their own content view. The icon, title and button labels come
 * from integer arguments. The label getters are open, so a subclass can supply them itself; when a
 * getter returns null, its view is hidden. onCreateView places the subclass content inside the
 * shared layout, and onViewCreated then binds the header and buttons. Button taps post a fragment
 * result under DialogRequestKey whose ResultKeyAction value is the button's action code, which
 * BaseDialogListener turns back into callbacks.
 */
package com.pelrevel.android.pelrevel.fragments.mfa.common

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import com.pelrevel.android.pelrevel.databinding.FragmentBaseDialogBinding
import com.pelrevel.android.pelrevel.extensions.getIntegerArgument
import com.pelrevel.android.pelrevel.extensions.lifecycleViewBinding
import com.pelrevel.android.pelrevel.views.DTVTextView
import com.pelrevel.phone.R

/**
 * Base class that provides common UI structure of a dialog.
 */
abstract class BaseDialogFragment : DialogFragment() {

    /**
     * Inflated lazily and bound to the view lifecycle, so it is read only between onCreateView and
     * view destruction.
     */
    private val binding by lifecycleViewBinding {
        FragmentBaseDialogBinding.inflate(LayoutInflater.from(context))
    }
    /**
     * Exposed so subclasses can reach the shared views, such as the other button.
     */
    val baseBinding: FragmentBaseDialogBinding get() = binding

    /**
     * Mirrors the success button's enabled state so subclasses can honour it for non-button
     * triggers such as the enter key.
     */
    internal var submitEnabled = true
    
    /**
     * Final, so subclasses supply only the middle content through createContentView while the
     * shared frame stays fixed.
     */
    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val contentView = createContentView(inflater, binding.baseDialogContentView)
        if (contentView != null) {
            binding.baseDialogContentView.addView(contentView)
        }

        // A missing bundle or a missing key both make the dialog non-cancelable, so callers must
        // opt in explicitly.
        isCancelable = arguments?.getBoolean(ARGUMENT_CANCELABLE) ?: false

        return binding.root
    }

    abstract fun createContentView(inflater: LayoutInflater, layout: FrameLayout?): View?

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding) {
            val iconRes = getIconRes()
            if (iconRes != null) {
                // If no context is attached, the lambda yields null and the image is cleared
                // rather than set.
                baseDialogImageView.setImageDrawable(context?.let { ContextCompat.getDrawable(it, iconRes) })
            } else {
                baseDialogImageView.visibility = View.GONE
            }

            bindTitle(baseDialogTitleTextView)

            baseDialogSuccessButton.apply {
                val titleRes = getSuccessButtonTitleRes()
                if (titleRes != null) {
                    text = getString(titleRes)
                    setOnClickListener { sendSuccessResult() }
                } else {
                    // Hidden with GONE instead of INVISIBLE so a one-button dialog does not keep
                    // an empty slot.
                    binding.baseDialogSuccessButton.visibility = View.GONE
                }
            }

            baseDialogOtherButton.apply {
                val titleRes = getOtherButtonTitleRes()
                if (titleRes != null) {
                    text = getString(titleRes)
                    setOnClickListener { sendOtherButtonResult() }
                } else {
                    binding.baseDialogOtherButton.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Final, so the title bar is always removed and the layout's own title view is the only title.
     */
    final override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
        }
    }

    @DrawableRes
    protected open fun getIconRes(): Int? = getIntegerArgument(arguments, ARGUMENT_ICON)

    @StringRes
    protected open fun getTitleRes(): Int? = getIntegerArgument(arguments, ARGUMENT_TITLE)

    @StringRes
    protected open fun getSuccessButtonTitleRes(): Int? = getIntegerArgument(arguments, ARGUMENT_SUCCESS_BUTTON_TITLE)

    @StringRes
    protected open fun getOtherButtonTitleRes(): Int? = getIntegerArgument(arguments, ARGUMENT_OTHER_BUTTON_TITLE)

    /**
     * Open so a subclass can validate first or add data to the result; the default posts a bundle
     * holding only the action code 0.
     */
    open fun sendSuccessResult() {
        setFragmentResult(DialogRequestKey, bundleOf(ResultKeyAction to DIALOG_ACTION_SUCCESS_BUTTON))
    }

    open fun sendOtherButtonResult() {
        setFragmentResult(DialogRequestKey, bundleOf(ResultKeyAction to DIALOG_ACTION_OTHER_BUTTON))
    }

    fun setLoading(loading: Boolean) {
        // The button becomes INVISIBLE rather than GONE so it keeps its space and the spinner
        // replaces it without the layout shifting.
        binding.baseDialogSuccessButtonProgressBar.visibility = if (loading) View.VISIBLE else View.GONE
        binding.baseDialogSuccessButton.visibility = if (loading) View.INVISIBLE else View.VISIBLE
    }

    /**
     * Updates both the frame and the button so neither accepts taps, and records the state in
     * submitEnabled.
     */
    fun setSubmitEnabled(enabled: Boolean) {
        submitEnabled = enabled
        binding.baseDialogSuccessButtonFrame.isEnabled = enabled
        binding.baseDialogSuccessButton.isEnabled = enabled
    }

    /**
     * Open so subclasses can format the title differently; by default a null resource hides the
     * view.
     */
    protected open fun bindTitle(view: DTVTextView) {
        val titleRes = getTitleRes()

        if (titleRes != null) {
            view.text = getString(titleRes)
        } else {
            view.visibility = View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate because DialogFragment applies its style only when the dialog is
        // created later.
        setStyle(STYLE_NO_FRAME, R.style.Theme_AppCompat_Light_Dialog_MinWidth)
    }

    companion object {
        private const val ARGUMENT_ICON = "icon"
        private const val ARGUMENT_TITLE = "title"
        private const val ARGUMENT_SUCCESS_BUTTON_TITLE = "successButtonTitle"
        private const val ARGUMENT_OTHER_BUTTON_TITLE = "otherButtonTitle"

        const val DIALOG_ACTION_SUCCESS_BUTTON = 0
        const val DIALOG_ACTION_OTHER_BUTTON = 1

        /**
         * Argument key telling whether the dialog can be cancelled.
         */
        const val ARGUMENT_CANCELABLE = "cancelable"

        /**
         * A key to be used for the result from the dialog when using this base class.
         * Valid values are:
         *
         * - `DIALOG_ACTION_SUCCESS_BUTTON`
         * - `DIALOG_ACTION_OTHER_BUTTON`
         */
        const val ResultKeyAction = "action"

        /**
         * The request key under which this base class sends its results.
         */
        const val DialogRequestKey = "DialogRequestKey"
    }
}
