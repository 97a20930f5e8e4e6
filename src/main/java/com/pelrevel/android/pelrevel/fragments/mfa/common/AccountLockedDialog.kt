/*
 * Shows a dialog telling the user the account is locked, with the remaining lockout minutes
 * highlighted in its message. newInstance stores the minutes in the arguments, and setMessageText
 * reads them back to build a plural phrase. onCreate gets the view model and starts the timeout
 * with 30 through TimeoutDispatcher. The success button posts AccountLockedEvent, asks the view
 * model to go to login and dismisses the dialog.
 */
package com.pelrevel.android.pelrevel.fragments.mfa.common

import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import com.pelrevel.android.pelrevel.events.AccountLockedEvent
import com.pelrevel.android.pelrevel.extensions.highlightPattern
import com.pelrevel.android.pelrevel.fragments.AddCamera.TimeoutDispatcher
import com.pelrevel.android.pelrevel.helpers.TimeoutService
import com.pelrevel.android.pelrevel.manager.mfa.MFAError
import com.pelrevel.android.pelrevel.models.mfa.AccountLockedViewModel
import com.pelrevel.android.pelrevel.models.mfa.AccountLockedViewModelContract
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.views.DTVTextView
import com.pelrevel.phone.R

/**
 * The timeout started in onCreate is cancelled both in onStop and in sendSuccessResult, so none remains
 * pending after either path.
 */
class AccountLockedDialog : SimpleADTDialog() {
    /**
     * Assigned in onCreate from a ViewModelProvider scoped to this dialog.
     */
    lateinit var viewModel: AccountLockedViewModelContract

    override fun getIconRes(): Int? = R.drawable.ic_accountlocked
    override fun getTitleRes(): Int? = R.string.account_locked_title
    override val messageResId = R.string.account_locked_message
    override fun getSuccessButtonTitleRes(): Int? = R.string.close
    val timeoutService: TimeoutService = TimeoutService()


    override fun onStop() {
        super.onStop()
        timeoutService.cancel()
    }

    /**
     * Posts AccountLockedEvent before asking the view model to open login, then dismisses the
     * dialog itself.
     */
    override fun sendSuccessResult() {
        super.sendSuccessResult()
        timeoutService.cancel()
        BusProvider.getInstance().post(AccountLockedEvent())
        viewModel.goToLoginActivity()
        dismiss()
    }
    override fun bindTitle(titleView: DTVTextView) {
        super.bindTitle(titleView)

        // The title is tinted only while a context is available; otherwise it keeps the color set
        // by the superclass.
        context?.let {
            val color = ContextCompat.getColor(it, R.color.sb_delete_color)
            titleView.setTextColor(color)
        }
    }

    override fun setMessageText(messageView: DTVTextView) {
        // The stored minutes serve as both the plural quantity and the format argument, so 12
        // picks the form for 12 and inserts 12. The fallback of 30 applies only when arguments is
        // null; a bundle without the key gives 0.
        val pattern = resources.getQuantityString(
            R.plurals.account_locked_minutes_remaining,
            arguments?.getInt(LOCKOUT_TIME_REMAINING) ?: 30,
            arguments?.getInt(LOCKOUT_TIME_REMAINING) ?: 30
        )
        // The plural phrase is inserted into the message, and then that same phrase is highlighted
        // inside the result, with colorId passed as null.
        val text = getString(
            R.string.account_locked_message,
            pattern
        ).highlightPattern(pattern = pattern, colorId = null)
        messageView.text = text
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this).get(AccountLockedViewModel::class.java)
        timeoutService.start(30, TimeoutDispatcher(this, TIMEOUT_DISPATCHER_INDEX))
    }

    companion object {
        private const val TIMEOUT_DISPATCHER_INDEX: Int = 4
        private const val LOCKOUT_TIME_REMAINING = "lockoutTimeRemaining"
        private const val DEFAULT_LOCKOUT_TIME = 30
        fun newInstance(error: MFAError): AccountLockedDialog {
            // Any error that is not MFAError.AccountLocked gets DEFAULT_LOCKOUT_TIME, which is 30
            // minutes.
            val lockoutTimeRemaining: Int = (error as? MFAError.AccountLocked)?.lockMinutes ?: DEFAULT_LOCKOUT_TIME
            return AccountLockedDialog().apply {
                arguments = bundleOf((LOCKOUT_TIME_REMAINING) to lockoutTimeRemaining)
            }
        }
    }
}
