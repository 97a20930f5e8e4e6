/*
 * Lets the user name an alert as one step of a multi-step flow run by navigationController, whose
 * configuration holds the shared alert settings. onCreate injects alertProvider. onCreateView sets
 * the heading to edit or create and prefills the field from configuration.alertName. onResume
 * reloads the alerts that names are checked against and attaches a text watcher. On each text
 * change the watcher calls isValidName: a valid name is written into the configuration and the
 * step is marked complete, otherwise it is marked incomplete, and onDestroyView detaches the
 * watcher.
 */
package com.pelrevel.android.pelrevel.fragments.Alert

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.providers.AlertProvider
import com.pelrevel.android.pelrevel.databinding.FragmentAlertNameAlertBinding
import com.pelrevel.android.pelrevel.extensions.lifecycleViewBinding
import com.pelrevel.android.pelrevel.models.Alert
import com.pelrevel.android.pelrevel.models.alerts.AlertNavigationController
import com.pelrevel.phone.R
import javax.inject.Inject

class AlertNameAlertFragment : Fragment() {
    private val binding by lifecycleViewBinding { FragmentAlertNameAlertBinding.inflate(layoutInflater) }

    @Inject
    lateinit var alertProvider: AlertProvider

    /**
     * Set from outside; while it is null every call through it is skipped, so the title and field
     * keep their layout text and no step state changes.
     */
    var navigationController: AlertNavigationController? = null

    /**
     * Alerts a name must not match, rebuilt on each onResume from the other-alert and
     * event-type-39 lists; overlap between the two does no harm because only name equality is
     * checked.
     */
    var alerts = ArrayList<Alert>()

    private var textWatcher: TextWatcher? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        with (binding.actionDescriptionDTVNormalTextView) {
            navigationController?.configuration?.let {
                if (it.representsExistingAlert()) text = getString(R.string.edit_alert)
                else text = getString(R.string.create_new_alert)
            }
        }

        navigationController?.configuration?.alertName?.let { binding.nameAlertEditText.setText(it) }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding.nameAlertEditText.removeTextChangedListener(textWatcher)
        textWatcher = null
    }

    override fun onResume() {
        super.onResume()

        // A fresh list stops a second resume from appending the provider results again.
        alerts = ArrayList()
        alerts.addAll(alertProvider.getOtherAlerts())
        alerts.addAll(alertProvider.getEventType39Alerts())

        // Removing the previous watcher first keeps repeated resumes from stacking listeners that
        // would each write to the configuration.
        binding.nameAlertEditText.removeTextChangedListener(textWatcher)
        textWatcher = object : TextWatcher {
            override fun beforeTextChanged(arg0: CharSequence, arg1: Int, arg2: Int, arg3: Int) {
            }

            override fun onTextChanged(arg0: CharSequence, arg1: Int, arg2: Int, arg3: Int) {
                val name = arg0.toString()
                if (isValidName(name)) {
                    // Only valid names reach the configuration, so after an invalid edit it still
                    // holds the last valid name.
                    navigationController?.configuration?.alertName = arg0.toString()
                    navigationController?.markStepComplete()
                } else {
                    navigationController?.markStepIncomplete()
                }
            }

            override fun afterTextChanged(arg0: Editable) {}
        }

        binding.nameAlertEditText.addTextChangedListener(textWatcher)

        // Existing text does not trigger the new watcher, so a prefilled or kept name is checked
        // here; an invalid one leaves the step state as it was.
        if (isValidName(binding.nameAlertEditText.text.toString())) {
            navigationController?.markStepComplete()
        }
    }

    /**
     * Case-sensitive exact match. Example: editing alert 7 named "Door", "Door" passes at once.
     * "Gate" fails if an alert with another id is named "Gate", but alert 7 itself is skipped.
     * With no existingAlertId, any alert with the same name makes it invalid.
     */
    private fun isValidName(name: String?): Boolean {
        // first, ensure name isn't empty
        if (name == null || name.isEmpty()) return false

        // next, check to see if we're editing an existing alert
        val configuration = navigationController?.configuration
        if (configuration != null && configuration.representsExistingAlert()) {
            if (name == configuration.alertName) {
                return true
            }
        }

        // if another alert already has the same name, then it's invalid
        val existingAlertId = configuration?.existingAlertId
        alerts.forEach {
            if (existingAlertId != null) {
                if (it.modelId != existingAlertId) {
                    if (it.name == name) {
                        return false
                    }
                }
            } else {
                if (it.name == name) {
                    return false
                }
            }
        }

        // otherwise, valid
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection happens here, before onResume reads alertProvider.
        PelreVelApplication.getAppComponent().inject(this)
    }
}
