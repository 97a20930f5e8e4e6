/*
 * Builds the third-party integration settings screen. When the view is created it hides the
 * navigation bar, and also the header on large screens. It then makes three cards clickable,
 * giving each a ThirdPartyLinkClickListener with its own index and an accessibility description.
 * showExitDialog is internal, so other classes in the module can call it. On non-tablet devices it
 * asks the user to confirm leaving the app, and Yes hands the URL to a
 * MultiActionDialogClickListener with code 13.
 */
package com.pelrevel.android.pelrevel.fragments

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.pelrevel.android.pelrevel.activities.MultiActionDialogClickListener
import com.pelrevel.android.pelrevel.databinding.FragmentThirdPartyIntegrationSettingsBinding
import com.pelrevel.android.pelrevel.extensions.lifecycleViewBinding
import com.pelrevel.android.pelrevel.extensions.setAccessibilityActionFromResource
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.phone.R

class ThirdPartyIntegrationSettingsFragment : Fragment() {

    /**
     * The binding is inflated lazily through lifecycleViewBinding from the fragment's own
     * layoutInflater, so the inflater parameter of onCreateView is not used.
     */
    private val binding by lifecycleViewBinding { FragmentThirdPartyIntegrationSettingsBinding.inflate(layoutInflater) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Only the header depends on screen size; the navigation bar below is hidden on every
        // device.
        if (ApplicationStateManager.getInstance().isLargeScreen) {
            binding.thirdPartyHeaderTextView.visibility = View.GONE
        }
        binding.navigationBar.visibility = View.GONE
        binding.alexaCard.isClickable = true
        // The second argument tells the shared listener class which card was tapped: 0 here, 1 for
        // the assistant card and 2 for the IFTTT card.
        binding.alexaCard.setOnClickListener(ThirdPartyLinkClickListener(this, 0))
        binding.alexaCard.contentDescription = getString(R.string.alexa_cont_desc)
        // The same string serves as both the spoken content description and the accessibility
        // action label.
        binding.alexaCard.setAccessibilityActionFromResource(R.string.alexa_cont_desc)

        binding.googleAssistantCard.isClickable = true
        binding.googleAssistantCard.setOnClickListener(ThirdPartyLinkClickListener(this, 1))
        binding.googleAssistantCard.contentDescription = getString(R.string.google_assistant_cont_desc)
        binding.googleAssistantCard.setAccessibilityActionFromResource(R.string.google_assistant_cont_desc)

        binding.iftttCard.isClickable = true
        binding.iftttCard.setOnClickListener(ThirdPartyLinkClickListener(this, 2))
        binding.iftttCard.contentDescription = getString(R.string.ifttt_cont_desc)
        binding.iftttCard.setAccessibilityActionFromResource(R.string.ifttt_cont_desc)
    }

    internal fun showExitDialog(urlfromPost: String) {
        // On tablets the method does nothing, so the URL is dropped without any prompt.
        if (!ApplicationStateManager.getInstance().isTablet) {
            // Because setCancelable(false) is set, a back press or an outside tap cannot dismiss
            // the dialog. No has a null listener, so it only closes the dialog.
            val alertDialog = AlertDialog.Builder(requireContext()).setCancelable(false)
                    .setMessage(getString(R.string.are_your_sure_to_exit_app_model))
                    .setPositiveButton(
                        getString(R.string.yes),
                        MultiActionDialogClickListener(
                            13,
                            this,
                            urlfromPost
                        )
                    )
                    .setNegativeButton(getString(R.string.no), null)
            alertDialog.show()
        }
    }
}
