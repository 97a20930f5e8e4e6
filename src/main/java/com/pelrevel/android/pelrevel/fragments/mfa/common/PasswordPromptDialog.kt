package com.pelrevel.android.pelrevel.fragments.mfa.common

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.setFragmentResult
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.databinding.FragmentPasswordPromptDialogBinding
import com.pelrevel.android.pelrevel.extensions.hideKeyboard
import com.pelrevel.android.pelrevel.extensions.ignoreEditTextHint
import com.pelrevel.android.pelrevel.extensions.lifecycleViewBinding
import com.pelrevel.android.pelrevel.extensions.setEnterListener
import com.pelrevel.android.pelrevel.manager.CredentialManager
import com.pelrevel.android.pelrevel.manager.mfa.MFAError
import com.pelrevel.android.pelrevel.utils.ActivityWatcher
import com.pelrevel.android.pelrevel.utils.Logging
import com.pelrevel.android.pelrevel.utils.Logging.LOG_LEVEL
import com.pelrevel.phone.R
import java.lang.ref.WeakReference

/**
 * PasswordPromptDialog is a modal fragment that prompts the user to enter his password.
 * The companion function provides default handling for success and failure handlers
 * @constructor Create empty Password prompt dialog
 */
class PasswordPromptDialog : DialogFragment() {
    companion object {
        /**
         * Get password is a convenience function for prompting the user for his password and perform
         * a block of work with the entered password. A password cached in the CredentialManager is
         * used when available to avoid a duplicate prompt.
         * @param messageRes the res id of the string that describes the action that needs the password
         * @param submitAction block that is performed with the password
         * @param errorAction block when an error occurs
         */
        fun getPassword(activity: FragmentActivity,
                        @StringRes messageRes: Int,
                        submitAction: (PasswordPromptDialog?, String) -> Unit,
                        errorAction: (MFAError) -> Unit) {
            // Uses let rather than ?.let so a null secret passes through; an empty cached secret
            // is also treated as no cache, so the prompt is shown.
            val cachedPassword = CredentialManager.loginWithPassword?.secret.let {
                if (it?.isEmpty() == true) null else it
            }

            // Check cached password first
            if (cachedPassword != null) {
                Logging.verbose(LOG_LEVEL) {
                    "Passwprd prompt will using cached password"
                }

                // No dialog is shown on this path, so submitAction receives null and must not rely
                // on a dialog to re-prompt.
                submitAction(null, cachedPassword)
                return
            }

            val dialog: PasswordPromptDialog =
                PasswordPromptDialog().apply {
                    arguments = bundleOf(
                        "messageRes" to messageRes
                    )
                }

            val fragmentManager = activity.supportFragmentManager

            // A weak reference is kept so the listeners always point at the current dialog instance.
            // It is replaced when the activity is recreated and the fragment manager restores the dialog.
            var dialogRef = WeakReference(dialog)
            // dialogRef is read when a result arrives, so after activity recreation the restored
            // dialog is passed to submitAction. If the reference has been cleared, errorAction
            // receives ActivityIsNull.
            val resultListener = object : PasswordPromptResultListener {
                override fun onSubmit(password: String) {
                    Logging.verbose(LOG_LEVEL) {
                        "Successful password prompt"
                    }

                    dialogRef.get()?.let {
                        submitAction(it, password)
                    } ?: errorAction(MFAError.ActivityIsNull)
                }

                override fun onCancel() {
                    Logging.verbose(LOG_LEVEL) {
                        "User cancelled password prompt"
                    }

                    errorAction(MFAError.UserCancel)
                }
            }

            val watcherCallbacks = object : ActivityWatcher.ActivityWatcherCallbacks {
                var watcherRef: WeakReference<ActivityWatcher>? = null

                // Each recreated activity gets a new fragment manager. The restored dialog is
                // found here (only the first one), the result listener is registered again for it,
                // and the watcher is handed to it so it can still be unregistered.
                override fun onActivityCreated(activity: Activity) {
                    val activity = activity as? FragmentActivity ?: return

                    activity.supportFragmentManager.fragments.filterIsInstance<PasswordPromptDialog>().firstOrNull()?.also {
                        dialogRef = WeakReference(it)

                        activity.supportFragmentManager.setFragmentResultListener(
                            "PasswordPromptRequestKey",
                            it,
                            resultListener
                        )

                        // Attach this new weak activity watcher reference to the dialog
                        // The dialog will be responsible for unregistering this listener
                        watcherRef?.get()?.also { watcher ->
                            it.activityWatcher = watcher
                        }
                    }
                }

                override fun onActivityResumed(activity: Activity) {}

                override fun onNoActiveActivity() {}
            }
            // watcherRef is filled before registration so the callbacks can pass this watcher to a
            // restored dialog.
            val activityWatcher = ActivityWatcher(watcherCallbacks).also {
                watcherCallbacks.watcherRef = WeakReference(it)
                // The dialog keeps this watcher and unregisters it when it is dismissed
                PelreVelApplication.getInstance().registerActivityLifecycleCallbacks(it)
            }
            dialog.activityWatcher = activityWatcher

            // Listen for the dialog's result while the dialog is alive
            fragmentManager.setFragmentResultListener(
                "PasswordPromptRequestKey",
                dialog,
                resultListener
            )

            // Added with no container, so the fragment shows only its dialog window. The tag is
            // the class's simple name.
            fragmentManager.beginTransaction()
                .add(dialog, PasswordPromptDialog::class.simpleName)
                .commit()
        }
    }

    internal val binding by lifecycleViewBinding {
        FragmentPasswordPromptDialogBinding.inflate(LayoutInflater.from(requireContext()))
    }
    private var activityWatcher: ActivityWatcher? = null

    /**
     * The watcher is unregistered only here, after the fragment is dismissed.
     */
    override fun dismiss() {
        super.dismiss()
        activityWatcher?.also { PelreVelApplication.getInstance().unregisterActivityLifecycleCallbacks(it) }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireActivity(), R.style.PasswordPromptDialog)
            .setView(binding.root)
            .setPositiveButton(R.string.submit, null)
            .setNegativeButton(R.string.cancel) { _, _ ->
                onCancel(requireActivity().isFinishing, cancel = true)
            }

        // getInt returns 0 for a missing key, so the message is hidden only when arguments is
        // null.
        val messageRes = arguments?.getInt("messageRes")
        messageRes?.also {
            binding.promptMessage.setText(it)
        } ?: run {
            binding.promptMessage.visibility = View.GONE
        }

        binding.passwordField.apply {
            ignoreEditTextHint()
        }

        return builder.create()
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        onCancel(true, cancel = false)
    }

    override fun onStart() {
        super.onStart()

        (dialog as? AlertDialog)?.also { dialog ->
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                submitPassword()
            }

            binding.passwordField.setEnterListener {
                submitPassword()
            }
        }
    }

    /**
     * The dialog stays open after a submit, so callers can use the instance passed to submitAction
     * to re-prompt after a rejected password.
     */
    fun invalidPassword() {
        // Forces the keyboard open and gives the password field focus again
        val inputMethodManager: InputMethodManager =
            binding.passwordField.context.getSystemService(
                Context.INPUT_METHOD_SERVICE
            ) as InputMethodManager

        inputMethodManager.toggleSoftInputFromWindow(
            binding.passwordField.windowToken,
            InputMethodManager.SHOW_FORCED,
            0
        )

        binding.passwordField.requestFocus()
    }

    internal fun submitPassword() {
        val password = binding.passwordField.text.toString()

        // An empty field sends no result and leaves the dialog open.
        if (password.isNotEmpty()) {
            binding.passwordField.hideKeyboard()
            binding.passwordField.clearFocus()

            // Action 0 is read as a submit by PasswordPromptResultListener.
            setFragmentResult(
                "PasswordPromptRequestKey",
                bundleOf(
                    "action" to 0,
                    "password" to password
                )
            )
        }
    }

    private fun onCancel(sendResult: Boolean, cancel: Boolean) {
        if (sendResult) {
            // Action 1 is read as a cancel by PasswordPromptResultListener.
            setFragmentResult(
                "PasswordPromptRequestKey",
                bundleOf(
                    "action" to 1,
                )
            )
        }

        if (requireActivity().isFinishing) {
            dismiss()
        } else {
            // cancel() fires the dialog's cancel listener; dismiss() does not.
            if (cancel) {
                dialog?.cancel()
            } else {
                dialog?.dismiss()
            }
            dismiss()
        }
    }
}
