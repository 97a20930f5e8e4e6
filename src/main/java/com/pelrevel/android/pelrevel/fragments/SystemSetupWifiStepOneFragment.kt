/*
 * Shows the first Wi-Fi setup step with a tutorial video player. On each resume the video URL is
 * looked up in tutorialVideoUrlProvider under the "id" argument. If nothing is stored, ApiManager
 * is asked to fetch the tutorial URLs, and the RxBus handler repeats the lookup when a
 * TutorialVideoUrlUpdatedEvent arrives. The bus subscription exists only between onResume and
 * onPause, and onPause also pauses the player. onDestroyView releases the player.
 */
package com.pelrevel.android.pelrevel.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.databinding.FragmentSystemSetupWifiStep1Binding
import com.pelrevel.android.pelrevel.events.TutorialVideoUrlUpdatedEvent
import com.pelrevel.android.pelrevel.extensions.lifecycleViewBinding
import com.pelrevel.android.pelrevel.model.api.ApiManager
import com.pelrevel.android.pelrevel.settings.TutorialVideoUrlProvider
import com.pelrevel.phone.R

import javax.inject.Inject

class SystemSetupWifiStepOneFragment : Fragment() {

    @Inject
    lateinit var tutorialVideoUrlProvider: TutorialVideoUrlProvider

    private val binding by lifecycleViewBinding { FragmentSystemSetupWifiStep1Binding.inflate(layoutInflater) }

    /**
     * Evaluated once, on first use in onResume. A missing arguments bundle or a missing "id" key
     * falls back to an empty string.
     */
    private val idLazy = lazy id@{
        arguments?.getString("id") ?: return@id ""
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Injection must happen before onResume, because the URL is read from
        // tutorialVideoUrlProvider there.
        PelreVelApplication.getAppComponent().inject(this)
        with(binding.videoPlayerView) {
            setPreviewDrawable(R.drawable.pelrevel_opening)
        }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding.videoPlayerView.release()
    }

    override fun onPause() {
        super.onPause()
        // Unregistering here means URL events posted while the fragment is paused are not handled;
        // the next onResume looks the URL up again anyway.
        RxBus.get().unregister(this)
        binding.videoPlayerView.pause()
    }

    override fun onResume() {
        super.onResume()
        RxBus.get().register(this)
        // An empty result from the provider, the given default, means no URL is stored yet for
        // this id.
        val url = tutorialVideoUrlProvider.getString(idLazy.value, "")
        if (url.isNotEmpty()) {
            binding.videoPlayerView.setUrl(url)
        } else {
            // The answer is not returned here; it comes back through
            // onTutorialVideoUrlUpdatedEvent, but only while the fragment is still registered.
            ApiManager.instance.requestTutorialUrls()
        }
    }

    @Subscribe
    fun onTutorialVideoUrlUpdatedEvent(event: TutorialVideoUrlUpdatedEvent?) {
        // The event's content is ignored and the provider is read again. If the URL is still
        // empty, nothing happens and no new request is sent.
        val url = tutorialVideoUrlProvider.getString(idLazy.value, "")
        if (url.isNotEmpty()) {
            binding.videoPlayerView.setUrl(url)
        }
    }

    companion object
}
