/*
 * Shows two cards, one for a base and one for a doorbell. Each card passes a choice code to
 * SystemTypeChoiceListener. While building the view, it may report a choice straight away through
 * listener.onSystemTypeChosen(true). It does this when a saved preference is set or when the
 * subscriber's services include a burglary alarm.
 */
package com.pelrevel.android.pelrevel.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.providers.SubscriberServiceProvider
import com.pelrevel.android.pelrevel.databinding.FragmentSystemSetupChooseSystemBinding
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.phone.R
import javax.inject.Inject

class SystemSetupChooseSystemFragment : SystemSetupFragment() {

    @Inject
    lateinit var subscriberServiceProvider: SubscriberServiceProvider

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        PelreVelApplication.appComponent.inject(this)
        // Inflation and binding are separate steps. The returned view is the same one that the
        // binding wraps.
        val view = inflater.inflate(R.layout.fragment_system_setup_choose_system, container, false)
        val binding = FragmentSystemSetupChooseSystemBinding.bind(view)
        // The base card sends code 0 and the doorbell card sends code 1.
        binding.baseCard.setOnClickListener(SystemTypeChoiceListener(this, 0))
        binding.doorbellCard.setOnClickListener(SystemTypeChoiceListener(this, 1))

        // find() may return null, and the check below then counts it as having no burglary alarm
        // service.
        val services = subscriberServiceProvider.find()
        // The preference defaults to false when it is missing. Either condition reports the choice
        // before any card is tapped, and if listener is null nothing is reported.
        if (ApplicationStateManager.sharedInstance.appPreferenceProvider.getBoolean("addingBaseFromCameraOnly", false) ||
            (services != null && services.isBurglaryAlarmService)
        ) {
            listener?.onSystemTypeChosen(true)
        }
        return view
    }
}
