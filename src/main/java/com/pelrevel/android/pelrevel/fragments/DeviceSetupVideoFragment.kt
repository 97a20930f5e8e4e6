/*
 * Shows the setup tutorial video whose URL is looked up in the injected provider under the
 * fragment's "id" argument. onResume joins the event bus and either hands a known URL to the
 * player or asks ApiManager for the tutorial URLs. The update event is then handled by reading the
 * provider again. onPause leaves the bus and pauses playback, and onDestroy releases the player.
 */
package com.pelrevel.android.pelrevel.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.databinding.FragmentDeviceSetupVideoBinding
import com.pelrevel.android.pelrevel.events.TutorialVideoUrlUpdatedEvent
import com.pelrevel.android.pelrevel.extensions.lifecycleViewBinding
import com.pelrevel.android.pelrevel.model.api.ApiManager
import com.pelrevel.android.pelrevel.settings.TutorialVideoUrlProvider
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.phone.R
import javax.inject.Inject

class DeviceSetupVideoFragment: Fragment() {
    /**
     * Inflated on first access from the fragment's own layoutInflater, so onCreateView ignores its
     * inflater and container arguments.
     */
    private val binding by lifecycleViewBinding {
        FragmentDeviceSetupVideoBinding.inflate(layoutInflater)
    }
    @Inject
    lateinit var tutorialVideoUrlProvider: TutorialVideoUrlProvider
    // Read on each use: the provider is only injected in onCreateView, and the URLs may arrive later
    private val tutorialVideoUrl: String? get() = tutorialVideoUrlProvider.getString(arguments?.getString("id") ?: "", "")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
            // Injection has to happen here, before onResume first reads the URL through the
            // provider.
            PelreVelApplication.appComponent.inject(this)
        // The preview drawable fills the player until a URL is set, which may be much later if the
        // URLs still have to be fetched.
        binding.videoPlayerView.setPreviewDrawable(R.drawable.pelrevel_opening)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.videoPlayerView.release()
    }

    override fun onPause() {
        super.onPause()
        // Unregistering first means a URL update that arrives while paused does not start loading
        // into a paused player.
        BusProvider.instance.unregister(this)
        binding.videoPlayerView.pause()
    }

    override fun onResume() {
        super.onResume()
        // Registration comes before requestTutorialUrls, so the update event that answers the
        // request cannot be missed.
        BusProvider.instance.register(this)
        val url = tutorialVideoUrl
        // An empty string counts as missing, which also covers the "" fallback passed to
        // getString.
        if(!url.isNullOrEmpty())
            binding.videoPlayerView.setUrl(url)
        else
            ApiManager.instance.requestTutorialUrls()
    }

    /**
     * The event carries no URL and may be null; it only signals that the provider should be read
     * again.
     */
    @Subscribe
    fun onTutorialVideoUrlUpdatedEvent(event: TutorialVideoUrlUpdatedEvent?){
        val url = tutorialVideoUrl
        if(!url.isNullOrEmpty())
            binding.videoPlayerView.setUrl(url)
    }
}
