/*
 * Shows the master user's PIN during onboarding and keeps it current by refreshing it whenever a
 * UserUpdatedEvent arrives on the bus. The fragment listens on the bus only between onStart and
 * onStop. Each refresh reads the master user from the injected UserProvider. The step reports
 * itself complete as soon as initViews runs, and it never allows going back.
 */
package com.pelrevel.android.pelrevel.fragments.Onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.providers.SystemStatusProvider
import com.pelrevel.android.pelrevel.dagger.providers.UserProvider
import com.pelrevel.android.pelrevel.databinding.FragmentMasterCodeBinding
import com.pelrevel.android.pelrevel.events.UserUpdatedEvent
import com.pelrevel.android.pelrevel.extensions.lifecycleViewBinding
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.phone.R
import javax.inject.Inject

class MasterCodeFragment : OnboardingFragment() {

    @Inject
    @JvmField
    var systemStatusProvider: SystemStatusProvider? = null
    @Inject
    lateinit var userProvider: UserProvider

    private val binding by lifecycleViewBinding {
        FragmentMasterCodeBinding.inflate(layoutInflater)
    }

    override fun isBackAllowed(): Boolean
        {
            return false
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to happen here, before onStart reads the lateinit userProvider, or that
        // read would throw.
        PelreVelApplication.getAppComponent().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        restoreFragmentBundle(savedInstanceState)
        binding.changeMasterCode.setOnClickListener(OnboardingClickListener(1, this))
        // The accessibility description is built from the button's current label through a format
        // string, so it follows whatever text the layout gives the button.
        binding.changeMasterCode.contentDescription = getString(R.string.base_button_content_description, binding.changeMasterCode.text)
        return binding.root
    }

    override fun onStop() {
        super.onStop()
        // This unregister pairs with the register in onStart, so events reach the fragment only
        // while it is started and its binding is usable.
        BusProvider.getInstance().unregister(this)
    }

    override fun onStart() {
        super.onStart()
        BusProvider.getInstance().register(this)
        // If there is no master user, the text view keeps whatever it showed before.
        val masterUser = userProvider.findMasterUser()
        masterUser?.let {
            binding.masterCodeTextView.text = it.pin
        }
    }

    override fun initViews() {
        // There are no inputs to validate, so the step is marked complete with the bundle
        // unchanged.
        notifyStepComplete(fragmentBundle)
    }

    override fun saveState() {
        //NOP
    }

    override fun loadData() {
        //NOP
    }

    @Subscribe
    fun onUserUpdatedEvent(userUpdatedEvent: UserUpdatedEvent?) {
        val masterUser = userProvider.findMasterUser()
        masterUser?.let {
            binding.masterCodeTextView.text = it.pin
        }
    }
}
