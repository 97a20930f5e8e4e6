/*
 * Builds the phone-only monitoring settings menu, a list of six titled rows, each of which
 * forwards taps to a MonitoringMasterClickListener along with its own index. Creating the fragment
 * on a large screen fails immediately in onCreate. The view comes from a lifecycle-bound binding.
 * Row titles, listeners and visibility are all set once in onViewCreated, and the certificate row
 * is then hidden.
 */
package com.pelrevel.android.pelrevel.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.pelrevel.android.pelrevel.databinding.FragmentMonitoringMasterBinding
import com.pelrevel.android.pelrevel.extensions.lifecycleViewBinding
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.phone.R

class MonitoringMasterFragment : Fragment() {
    //region Variables
    private val binding by lifecycleViewBinding {

        FragmentMonitoringMasterBinding.inflate(layoutInflater)

    }
    //endregion

    //region Fragment Lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // check throws IllegalStateException when isLargeScreen is true, so a large-screen layout
        // must never add this fragment.
        check(!ApplicationStateManager.instance.isLargeScreen) { "MonitoringMasterFragment only for mobile" }
    }

    /**
     * The view comes from the binding built by lifecycleViewBinding with the fragment's own
     * layoutInflater, so the given inflater and container are not used.
     */
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View = binding.root


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {

            // Only the first row, the passcode row, has its divider hidden; the other rows keep
            // theirs.
            monitoringPasscodeLayout.divider.visibility = View.GONE

            monitoringPasscodeLayout.title.text = getString(R.string.monitoring_passcode)
            certificateLayout.title.text = getString(R.string.certificate)
            emergencyContactsLayout.title.text = getString(R.string.emergency_contacts)
            courtesyContactsLayout.title.text = getString(R.string.courtesy_contacts)
            dispatchInfoLayout.title.text = getString(R.string.dispatch_information)
            monitoringTestModeLayout.title.text = getString(R.string.monitoring_test_mode)

            //region Click Listeners
            monitoringPasscodeLayout.root.setOnClickListener(MonitoringMasterClickListener(this@MonitoringMasterFragment, 0))
            // Indices run 0 to 5 in list order, so the certificate row still takes index 1 even
            // though it is hidden below.
            certificateLayout.root.setOnClickListener(MonitoringMasterClickListener(this@MonitoringMasterFragment, 1))
            emergencyContactsLayout.root.setOnClickListener(MonitoringMasterClickListener(this@MonitoringMasterFragment, 2))
            courtesyContactsLayout.root.setOnClickListener(MonitoringMasterClickListener(this@MonitoringMasterFragment, 3))
            dispatchInfoLayout.root.setOnClickListener(MonitoringMasterClickListener(this@MonitoringMasterFragment, 4))
            monitoringTestModeLayout.root.setOnClickListener(MonitoringMasterClickListener(this@MonitoringMasterFragment, 5))
            //endregion

            // The certificate entry is hidden
            certificateLayout.root.visibility = View.GONE

        }
    }

//endregion
}
