/*
 * Shows a dimmer level control for one device while a rule action is being configured. newInstance
 * stores the device id, list position and starting basic status as arguments. onCreateView injects
 * the providers, looks the device up by id and hands the dimmer view either its parent device id
 * and endpoint or its model id, along with the status. When no device is found, a flag makes
 * onResume leave the screen, and onAttach rejects any host activity that does not implement
 * AddRulesConfigurationListener.
 */
package com.pelrevel.android.pelrevel.fragments.Rules

import com.pelrevel.android.pelrevel.models.ha.BaseHADevice
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.providers.HAToggleDeviceProvider
import com.pelrevel.android.pelrevel.dagger.providers.RuleProvider
import com.pelrevel.android.pelrevel.databinding.FragmentRulesSelectDimmerLevelBinding
import com.pelrevel.android.pelrevel.extensions.lifecycleViewBinding
import com.pelrevel.android.pelrevel.interfaces.AddRulesConfigurationListener
import javax.inject.Inject

class SelectRuleActionDimmerLevelFragment : Fragment() {
    val binding by lifecycleViewBinding { FragmentRulesSelectDimmerLevelBinding.inflate(layoutInflater) }
    /**
     * Set in onCreateView and read in onResume, so the back navigation waits until the fragment is
     * resumed rather than running while the view is still being created.
     */
    private var popBackOnResume = false

    @Inject
    lateinit var ruleProvider: RuleProvider

    @Inject
    lateinit var haToggleDeviceProvider: HAToggleDeviceProvider

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Injection must come first: the lateinit providers are read a few lines below and would
        // throw UninitializedPropertyAccessException if not yet set.
        PelreVelApplication.getAppComponent().inject(this)

        binding.doneBtn.setOnClickListener(RuleFragmentClickListener(1, this))
        (haToggleDeviceProvider.findById((arguments?.getLong("id") ?: 0L)) as BaseHADevice?)?.also {
            // Endpoint devices are addressed by parent device id plus endpoint, others by model
            // id; a missing "basicStatus" argument becomes 0 in both cases.
            if (it.isEndpoint) {
                binding.dimmerControlView.setData(it.parentDeviceId, it.endpoint, arguments?.getInt("basicStatus") ?: 0)
            } else {
                binding.dimmerControlView.setData(it.modelId, arguments?.getInt("basicStatus") ?: 0)
            }
        } ?: run {
            // device not found: leave this screen once resumed
            popBackOnResume = true
        }

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        if (popBackOnResume) {
            activity?.onBackPressedDispatcher?.onBackPressed()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Checking at attach time makes a host without the listener fail immediately.
        if (activity !is AddRulesConfigurationListener) {
            throw IllegalStateException("Activity must implement AddRulesConfigurationListener")
        }
    }

    companion object {
        const val TAG = "SelectRuleActionDimmerLevelFragment"

        /**
         * For example, newInstance(2, 50, 7L) produces a bundle with id 7, position 2 and
         * basicStatus 50.
         */
        fun newInstance(position: Int, basicStatus: Int, id: Long): SelectRuleActionDimmerLevelFragment {
            return SelectRuleActionDimmerLevelFragment().apply {
                arguments = bundleOf("id" to id, "position" to position, "basicStatus" to basicStatus)
            }
        }
    }
}
