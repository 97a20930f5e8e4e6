/*
 * Shows the actions a rule can run on one camera and reports the chosen action to the host
 * activity. The camera is found through the "id" argument. The injected camera provider looks the
 * camera up, and the rule provider supplies option labels. Both are injected in onCreateView, so
 * items must not be read before then. A camera whose model is not indoor gets a fixed pair of
 * choices: snapshots and a video clip. An indoor camera gets the option list of the rule
 * component's camera action.
 */
package com.pelrevel.android.pelrevel.fragments.Rules.actions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.adapters.AccessibleTextItem
import com.pelrevel.android.pelrevel.dagger.providers.CameraProvider
import com.pelrevel.android.pelrevel.dagger.providers.RuleProvider
import com.pelrevel.android.pelrevel.fragments.Rules.RuleSubListFragment
import com.pelrevel.android.pelrevel.interfaces.AddRulesConfigurationListener
import com.pelrevel.android.pelrevel.models.Camera
import com.pelrevel.android.pelrevel.models.CameraModel
import com.pelrevel.android.pelrevel.utils.Logging
import com.pelrevel.phone.R
import javax.inject.Inject

class SelectRuleActionCameraActionFragment : RuleSubListFragment() {
    companion object {
        val TAG: String = SelectRuleActionCameraActionFragment::class.java.simpleName
    }

    @Inject
    lateinit var cameraProvider: CameraProvider

    @Inject
    lateinit var ruleProvider: RuleProvider

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Injection comes before super.onCreateView so the lateinit providers that items reads are
        // already set, because reading one uninjected throws.
        PelreVelApplication.getAppComponent().inject(this)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override val listLabel: String get() {
        return getString(R.string.select_action)
    }

    override val items: List<AccessibleTextItem> get() {
        // A missing "id" key and null arguments both fall back to -1.
        val id = arguments?.getLong("id", -1) ?: -1
        val camera = cameraProvider.findById(id) as Camera?
        return if (camera != null) {
            val model = CameraModel.resolveModel(camera.model)
            if (!model.isIndoorCamera()) {
                listOf(
                    AccessibleTextItem(
                        getString(R.string.take_snapshots),
                        getString(
                            R.string.select_type_tca_description,
                            getString(R.string.take_snapshot),
                            getString(R.string.action)
                        )
                    ),
                    AccessibleTextItem(
                        getString(R.string.record_a_video_clip),
                        getString(
                            R.string.select_type_tca_description,
                            getString(R.string.record_a_video_clip),
                            getString(R.string.action)
                        )
                    )

                )
            } else {
                ruleProvider.ruleComponent.cameraComponent.action.options.map {
                    AccessibleTextItem(
                        it, getString(R.string.select_type_tca_description, it, getString(R.string.action))
                    )
                }
            }
        } else {
            // With no camera the list is empty, so there is nothing to select.
            Logging.e(TAG, "findAllCameras", "camera is null")
            emptyList()
        }
    }

    /**
     * Passes the list position and the item label. A null activity skips the call, and a host of
     * another type makes the cast throw.
     */
    override fun onItemSelected(section: Int, position: Int, item: String) {
        (activity as AddRulesConfigurationListener?)?.onActionCameraActionSelected(position, item)
    }
}
