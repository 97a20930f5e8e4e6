/*
 * Shows a full-screen panic dialog whose emergency buttons start panic requests through
 * ApiManager, then tracks each request until it fails or times out. startPanic stores the returned
 * request id and posts a CountdownCallback on a main-looper Handler; the callback ticks every
 * second and changes the on-screen message as the confirmation timeout passes. A push failure
 * event with a matching id, or an empty id from the request, schedules retryCallback three seconds
 * later. Bus and arm state listeners are added in onResume and dropped in onPause, which also
 * clears every queued runnable. An ALARMED arm state removes the dialog.
 */
package com.pelrevel.android.pelrevel.fragments

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.api.PelreVelApi.ArmState
import com.pelrevel.android.pelrevel.dagger.providers.ArmStateInfoProvider
import com.pelrevel.android.pelrevel.databinding.FragmentPanicDialogBinding
import com.pelrevel.android.pelrevel.events.push.PushApiFailureEvent
import com.pelrevel.android.pelrevel.extensions.lifecycleViewBinding
import com.pelrevel.android.pelrevel.model.api.ApiManager
import com.pelrevel.android.pelrevel.model.domain.PanicRequestType
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.CustomTypefaceSpan
import com.pelrevel.android.pelrevel.utils.FontManager
import com.pelrevel.android.pelrevel.utils.Logging
import com.pelrevel.android.pelrevel.utils.StringUtils
import com.pelrevel.phone.R
import javax.inject.Inject

// Responsible for coordinating panic requests of all type: e.g. fire, medical, police
class PanicDialog : DialogFragment(),
    ArmStateInfoProvider.ArmStateChangedListener {

    @Inject
    lateinit var armStateInfoProvider: ArmStateInfoProvider

    val binding: FragmentPanicDialogBinding by lifecycleViewBinding {
        FragmentPanicDialogBinding.inflate(layoutInflater)
    }
    var panicRequestType = PanicRequestType.UNKNOWN
    var countdownCallback: CountdownCallback? = null
    /**
     * Reused for every retry posting, which lets removeCallbacks find and drop an earlier queued
     * copy.
     */
    val retryCallback = FragmentActionRunnable(1, this)

    /**
     * Created in onCreate on the main looper, so the countdown and retry runnables run on the UI
     * thread and may touch the views.
     */
    lateinit var countdownHandler: Handler
    /**
     * Empty while no request awaits confirmation; failure events are matched against it.
     */
    var pendingPanicRequestId = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding.cancelPanicButton.setOnClickListener(PanicButtonClickListener(this, 1))
        bindClickListeners()

        val selectResponderString = binding.selectResponderText.text.toString()
        val yourPoliceString: String = getString(R.string.select_responder_keyword)
        // The keyword must occur in the responder text, since setSpan rejects the -1 that indexOf
        // returns when it is absent.
        val index = selectResponderString.indexOf(yourPoliceString)

        // Both the colour span and the typeface span cover the same range, from the keyword's
        // first character up to but not including the character after it.
        val spannable: Spannable = SpannableString(selectResponderString)
        val color: Int = ContextCompat.getColor(binding.getRoot().getContext(), R.color.sb_868686)
        spannable.setSpan(ForegroundColorSpan(color), index, index + yourPoliceString.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        val context: Context = binding.getRoot().getContext()
        val typefaceName: String = context.getString(R.string.BrownStdLight)
        spannable.setSpan(CustomTypefaceSpan(FontManager.getTypeface(context, typefaceName)),
            index, index + yourPoliceString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        binding.selectResponderText.setText(spannable)
        return binding.getRoot()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // Super
        super.onActivityCreated(savedInstanceState)

        // Sets the same three listeners again after the activity exists, replacing those set in
        // onCreateView.
        bindClickListeners()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // super
        super.onCreate(savedInstanceState)
        PelreVelApplication.getAppComponent().inject(this)

        // Initialize
        setStyle(STYLE_NO_FRAME, R.style.Pelrevel_Theme_Transparent_NoTitleBar_Fullscreen)
        countdownHandler = Handler(Looper.getMainLooper())
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Set to not show a title
        val dialog = super.onCreateDialog(savedInstanceState)
        // Requested before the content view is set, since Android only accepts window features at
        // that point.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        return dialog
    }

    override fun onPause() {
        // super
        super.onPause()

        // Stop events from being listened to
        BusProvider.getInstance().unregister(this)
        armStateInfoProvider.removeArmStateChangedListener(this)

        // Remove all Handler Callbacks and other messages
        countdownHandler.removeCallbacksAndMessages(null)
        // Cleared after the handler is emptied, so the next startPanic builds a new
        // CountdownCallback with a fresh start time instead of reusing the old one.
        countdownCallback = null
    }

    override fun onResume() {
        super.onResume()
        BusProvider.getInstance().register(this)
        armStateInfoProvider.addArmStateChangedListener(this)
    }

    override fun onFutureArmStateChanged(
        oldArmState: ArmState,
        newArmState: ArmState
    ) { // Do nothing. Only the current arm state matters.
    }

    /**
     * Delivered through the bus registration made in onResume, so failures are not seen while the
     * dialog is paused.
     */
    @Subscribe
    fun onPushApiFailureEvent(pushApiFailureEvent: PushApiFailureEvent) {
        // Only a failure of the request this dialog is waiting on triggers a retry; clearing the
        // id first means a second failure event for the same request is ignored.
        if (pushApiFailureEvent.getRequestId() == pendingPanicRequestId) {
            // Show a message to the user and retry
            pendingPanicRequestId = ""
            val message = "PanicDialog received push api failure event."
            if (Logging.LOG_LEVEL <= Log.INFO) Logging.debug(
                Logging.LOG_TAG_CALL_FLOW,
                message
            )
            Toast.makeText(
                PelreVelApplication.getInstance(),
                getString(R.string.panic_failed_trying_again),
                Toast.LENGTH_LONG
            ).show()

            // Dropping any queued retry before posting keeps a single retry pending, three seconds
            // from now.
            countdownHandler.removeCallbacks(retryCallback)
            countdownHandler.postDelayed(retryCallback, 3000)
        }
    }

    fun startPanic(requestType: PanicRequestType) {
        panicRequestType = requestType
        // requestPanic returns the request id; an empty result takes the else branch, shows the
        // dial-911 error and queues a retry.
        pendingPanicRequestId = ApiManager.instance.requestPanic(requestType)
        if (StringUtils.isNotEmpty(pendingPanicRequestId)) {
            val message = "PanicDialog requested $requestType type."
            if (Logging.LOG_LEVEL <= Log.INFO) Logging.debug(
                Logging.LOG_TAG_CALL_FLOW,
                message
            )
            binding.panicProgressBar.visibility = View.VISIBLE
            // The callback is created at the first request since the dialog was shown, and retries
            // reuse it until onPause drops it. Its start time is fixed when it is created, so each
            // sending counts from its own touch and its retries keep counting from that touch.
            val callback = countdownCallback ?: CountdownCallback().also { countdownCallback = it }
            countdownHandler.postDelayed(callback, 1000)
        } else {
            showErrorMessage(R.string.panic_unsuccessful_dial_911)
            val message = "Failed panic Request Type=$requestType"
            if (Logging.LOG_LEVEL <= Log.ERROR) Logging.error(Logging.LOG_TAG_CALL_FLOW, message)
            countdownHandler.removeCallbacks(retryCallback)
            countdownHandler.postDelayed(retryCallback, 3000)
        }
    }

    fun dismissPanicDialog() {
        val activity: FragmentActivity? = getActivity()
        // Removal needs a host activity and an attached fragment; otherwise the call does nothing.
        if (activity != null && isAdded()) {
            val fragmentManager = activity.supportFragmentManager
            val fragmentTransaction = fragmentManager.beginTransaction()
            fragmentTransaction.remove(this)
            fragmentTransaction.commit()
            try {
                // Applies the removal at once rather than waiting for the queued transaction to
                // run; an IllegalStateException from it is logged as a warning and not rethrown.
                fragmentManager.executePendingTransactions()
            } catch (e: IllegalStateException) {
                if (Logging.LOG_LEVEL <= Log.WARN) Logging.warn(
                    Logging.LOG_TAG_CALL_FLOW,
                    e.toString()
                )
            }
        }
    }

    /**
     * Binds the click listeners of the emergency buttons.
     */
    fun bindClickListeners() {
        binding.fireEmergency.setOnClickListener(PanicButtonClickListener(this, 2))
        binding.policeEmergency.setOnClickListener(PanicButtonClickListener(this, 3))
        binding.medicalEmergency.setOnClickListener(PanicButtonClickListener(this, 0))
    }

    fun showErrorMessage(messageId: Int) {
        // Makes the timeout text visible and replaces its text, so a later message overwrites an
        // earlier one.
        binding.panicTimeoutTextView.visibility = View.VISIBLE
        binding.panicTimeoutTextView.setText(messageId)
    }

    /**
     * Registered with [ArmStateInfoProvider.addArmStateChangedListener].
     * Dismisses the dialog when the system becomes alarmed.
     */
    override fun onArmStateChanged(
        oldArmState: ArmState,
        newArmState: ArmState
    ) {
        if (newArmState == ArmState.ALARMED)
            dismissPanicDialog()
    }

    companion object {}

    inner class CountdownCallback : Runnable {

        /**
         * Captured when the callback is built, at the first request since the dialog was shown.
         */
        val startTimeMillis: Long = System.currentTimeMillis()

        /**
         * Shows a message once the push confirmation timeout has passed and re-posts
         * itself to run 1 second later.
         */
        override fun run() {
            // Whole seconds since startTimeMillis, truncated, so 10,999 ms counts as 10.
            val elapsedTimeSeconds =
                ((System.currentTimeMillis() - startTimeMillis) / 1000).toInt()
            if (Logging.LOG_LEVEL <= Log.INFO) Logging.info(
                Logging.LOG_TAG_CALL_FLOW,
                "PanicDialog countdown timer ticked ($elapsedTimeSeconds seconds elapsed)"
            )
            // With a timeout resource of 10, ticks at 11 to 20 seconds show confirming_panic, and
            // from 21 seconds on the progress bar hides and the dial-911 error shows; the timer
            // keeps ticking either way.
            if (elapsedTimeSeconds > resources.getInteger(
                    R.integer.push_api_request_confirmation_timeout_seconds
                ) * 2
            ) {
                binding.panicProgressBar.visibility = View.GONE
                showErrorMessage(R.string.panic_unsuccessful_dial_911)
            } else if (elapsedTimeSeconds > resources.getInteger(R.integer.push_api_request_confirmation_timeout_seconds)) {
                showErrorMessage(R.string.confirming_panic)
            }
            // Re-posts the shared callback rather than this one, building and storing a new
            // instance if onPause has cleared the field.
            val callback = countdownCallback ?: CountdownCallback().also { countdownCallback = it }
            countdownHandler.postDelayed(callback, 1000)
        }
    }
}
