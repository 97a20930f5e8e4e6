/*
 * Shows a feedback form whose submit button goes through DispatchClickListener, and listens on the
 * event bus for the result of the feedback request. The fragment is registered on the bus only
 * between onStart and onStop, so a result that arrives while it is stopped does not reach it. A
 * success closes settings and shows a toast; a failure shows the event's message as a warning.
 */
package com.pelrevel.android.pelrevel.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.databinding.FragmentFeedbackBinding
import com.pelrevel.android.pelrevel.events.FeedbackRequestFailedEvent
import com.pelrevel.android.pelrevel.events.FeedbackRequestSuccessEvent
import com.pelrevel.android.pelrevel.events.SettingsEvents
import com.pelrevel.android.pelrevel.extensions.lifecycleViewBinding
import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.phone.R

class FeedbackFragment : Fragment() {

    /**
     * The binding is inflated on first use from the fragment's context, with no parent view group.
     */
    val binding: FragmentFeedbackBinding by lifecycleViewBinding {
        FragmentFeedbackBinding.inflate(LayoutInflater.from(context))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PelreVelApplication.appComponent
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Registration here is paired with the unregister call in onStop, so the subscriber
        // methods run only while the fragment is started.
        BusProvider.instance.register(this)
    }

    override fun onStop() {
        super.onStop()
        BusProvider.instance.unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The listener gets the fragment itself as its target, because the submit branch reads the
        // feedback text through this binding.
        binding.feedbackSubmitBtn.setOnClickListener(
            DispatchClickListener(this, DispatchClickListener.PROPERTIES.ON_SUBMIT_FEEDBACK_CLICKED)
        )
    }

    @Subscribe
    fun onFeedbackSuccess(event: FeedbackRequestSuccessEvent) {
        // CloseSettingsEvent is posted before the toast, so settings are asked to close even if
        // the fragment's view goes away.
        BusProvider.instance.post(SettingsEvents.CloseSettingsEvent())
        ToastHelper.showSuccess(getString(R.string.feedback_submitted_successfully))
    }

    @Subscribe
    fun onFeedbackFailure(event: FeedbackRequestFailedEvent) {
        ToastHelper.showWarning(event.errorMessage)
    }

    companion object
}
