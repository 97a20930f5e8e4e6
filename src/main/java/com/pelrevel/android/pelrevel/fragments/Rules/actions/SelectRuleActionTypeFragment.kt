/*
 * Offers the top-level kinds of rule action (system, devices, cameras and notifications) and
 * passes the label of the chosen kind to the hosting activity. The camera row is included only
 * when at least one camera is known. The label is sent rather than the index, so the listener
 * still gets the right kind when that row is left out.
 */
package com.pelrevel.android.pelrevel.fragments.Rules.actions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.adapters.AccessibleTextItem
import com.pelrevel.android.pelrevel.dagger.providers.CameraProvider
import com.pelrevel.android.pelrevel.fragments.Rules.RuleSubListFragment
import com.pelrevel.android.pelrevel.interfaces.AddRulesConfigurationListener
import com.pelrevel.phone.R
import javax.inject.Inject

/**
 * Action type selection fragment.
 */
class SelectRuleActionTypeFragment : RuleSubListFragment() {

    @Inject
    lateinit var cameraProvider: CameraProvider

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        PelreVelApplication.getAppComponent().inject(this)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override val listLabel: String get() = getString(R.string.add_action)

    /**
     * listOfNotNull drops the null camera entry. With no cameras, the list has three rows and
     * Notifications moves up to index 2.
     */
    override val items: List<AccessibleTextItem> get() {
        return listOfNotNull(
            AccessibleTextItem(
                getString(R.string.system),
                describeType(R.string.system)
            ),
            AccessibleTextItem(
                getString(R.string.devices),
                describeType(R.string.device)
            ),
            if (cameraProvider.findAllCameras().isNotEmpty()) AccessibleTextItem(
                getString(R.string.cameras),
                describeType(R.string.camera)
            ) else null,
            AccessibleTextItem(
                getString(R.string.notifications),
                describeType(R.string.notification)
            )
        )
    }

    /**
     * item is the visible label text, such as the string for R.string.system. This text, not the
     * index, identifies the chosen action type.
     */
    override fun onItemSelected(index: Int, position: Int, item: String) {
        (activity as AddRulesConfigurationListener?)?.onActionTypeSelected(position, item)
    }

    /**
     * Formats add_type_tca_description with the given type name and the word for "action". Every
     * row's description is built this way.
     */
    fun describeType(typeRes: Int): String = getString(
        R.string.add_type_tca_description, getString(typeRes),
        getString(R.string.action)
    )

    companion object {
        const val TAG = "SelectRuleActionTypeFragment"
    }
}
