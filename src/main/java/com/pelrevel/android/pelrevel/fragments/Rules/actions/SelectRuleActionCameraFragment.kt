/*
 * Lists every camera the camera provider returns so the user can choose which one a rule action
 * targets. The chosen Camera object is handed to the host activity. The items getter fills the
 * devices list that onItemSelected later reads, so items has to be read before any selection is
 * handled.
 */
package com.pelrevel.android.pelrevel.fragments.Rules.actions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.adapters.AccessibleTextItem
import com.pelrevel.android.pelrevel.dagger.providers.CameraProvider
import com.pelrevel.android.pelrevel.fragments.Rules.RuleSubListFragment
import com.pelrevel.android.pelrevel.interfaces.AddRulesConfigurationListener
import com.pelrevel.android.pelrevel.models.Camera
import com.pelrevel.phone.R
import javax.inject.Inject

class SelectRuleActionCameraFragment : RuleSubListFragment() {
    companion object {
        val TAG: String = SelectRuleActionCameraFragment::class.java.simpleName
        /**
         * Builds the fragment with the caller's list position stored under "position".
         */
        fun newInstance(position: Int) =
            SelectRuleActionCameraFragment().apply {
                arguments = bundleOf(
                    "position" to position
                )
            }
    }

    @Inject
    lateinit var cameraProvider: CameraProvider

    /**
     * Filled only by the items getter and read by onItemSelected, so reading it before items has
     * run throws.
     */
    private lateinit var devices: ArrayList<Camera>

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        PelreVelApplication.getAppComponent().inject(this)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override val listLabel: String get() {
        return getString(R.string.select_camera)
    }

    override val items: List<AccessibleTextItem> get() {
        // A new ArrayList is copied each time items is read, so it holds whatever the provider
        // returns at that moment.
        devices = ArrayList(cameraProvider.findAllCameras())
        return devices.map {
            AccessibleTextItem(it.name, getString(R.string.select_type_description, it.name))
        }
    }

    override fun onItemSelected(section: Int, position: Int, item: String) {
        (activity as AddRulesConfigurationListener?)?.onActionCameraSelected(position, devices[section])
    }
}
