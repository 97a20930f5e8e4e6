/*
 * Shows one of three panels according to the current system status: a spinner for choosing
 * test-mode hours, the time when test mode ends with a button to end it, or a not-monitored
 * message with a dialable phone number. refreshState reads the status from systemStatusProvider,
 * picks a MonitoredTestModeState, and rebuilds the panel and its listeners only when that state
 * changes. The fragment is on the bus between onStart and onStop, so each status update event
 * calls refreshState again. Injection in onCreate has to run before onViewCreated, because
 * refreshState uses the provider. A save from the navigation bar calls saveData, which sends the
 * chosen hours.
 */
package com.pelrevel.android.pelrevel.fragments

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.providers.SystemStatusProvider
import com.pelrevel.android.pelrevel.databinding.FragmentMonitoringTestModeBinding
import com.pelrevel.android.pelrevel.events.push.SystemStatusUpdatedEvent
import com.pelrevel.android.pelrevel.extensions.lifecycleViewBinding
import com.pelrevel.android.pelrevel.extensions.span
import com.pelrevel.android.pelrevel.extensions.withClickableSpan
import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.android.pelrevel.interfaces.NavBarSaveContract
import com.pelrevel.android.pelrevel.rest.RestRequest
import com.pelrevel.android.pelrevel.rest.monitoring.PostTurnOffMonitoringRequest
import com.pelrevel.android.pelrevel.rest.monitoring.PostTurnOnMonitoringRequest
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.Logging
import com.pelrevel.android.pelrevel.utils.SpinnerHelper
import com.pelrevel.phone.R
import retrofit.client.Response
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject

class MonitoringTestModeFragment : Fragment(), NavBarSaveContract {

    /**
     * Hours chosen in the spinner; 0 means nothing usable is chosen, and saveData then sends no
     * request.
     */
    private var testModeHours: Int = 0
    /**
     * Null until the first refreshState, so the first call always builds a panel.
     */
    private var currentState: MonitoredTestModeState? = null
    @Inject
    lateinit var systemStatusProvider: SystemStatusProvider
    internal val spinnerHelper: SpinnerHelper = SpinnerHelper()

    /**
     * Gives month/day/year, 12-hour time with an AM/PM marker, and the time zone; Locale.US keeps
     * the output the same on every device locale.
     */
    private val dateFormat: SimpleDateFormat = SimpleDateFormat("MM/dd/yyyy hh:mm a z", Locale.US)

    /**
     * onCreateView returns the root of this binding, so every view in the fragment is reached
     * through it.
     */
    private val binding by lifecycleViewBinding { FragmentMonitoringTestModeBinding.inflate(layoutInflater) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = binding.root

    /**
     * Events are received only while the fragment is started; onStop unregisters it.
     */
    override fun onStart() {
        super.onStart()
        BusProvider.instance.register(this)
    }

    override fun onStop() {
        super.onStop()
        BusProvider.instance.unregister(this)
    }

    /**
     * Builds the first panel once the view exists; later changes arrive through
     * onSystemStatusUpdatedEvent.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        refreshState()
    }

    private fun refreshState() {
        val sysStatus = systemStatusProvider.find()
        // If the account is in test but has no end time yet, nothing is shown or changed;
        // currentState stays the same, so a later update that has an end time still builds the
        // panel.
        if (sysStatus.isAccountInTest && sysStatus.testEndTime == 0L) return

        // monitoringState 7 is checked first, so it wins even when isAccountInTest is also true.
        val newState = when {
            sysStatus.monitoringState == 7 -> {
                MonitoredTestModeState.ENABLE_TEST_MODE
            }
            sysStatus.isAccountInTest -> {
                MonitoredTestModeState.TEST_MODE
            }
            else -> MonitoredTestModeState.NOT_MONITORED
        }

        // Rebuilding only on a state change means that repeated events with the same state do not
        // reset the spinner or reattach listeners.
        if (currentState != newState) {
            currentState = newState

            when (newState) {
                MonitoredTestModeState.ENABLE_TEST_MODE -> {
                    binding.enableTestModeLayout.visibility = View.VISIBLE
                    binding.testModeLayout.visibility = View.GONE
                    binding.notMonitoredLayout.visibility = View.GONE

                    with(binding.testModeSpinnerLayout) {
                        label.text = getString(R.string.enable_test_mode)

                        // Fills the spinner from the test_mode_hours XML, starting at position 0.
                        spinnerHelper.setupSpinner(
                            requireContext(),
                            settingsSpinner,
                            R.xml.test_mode_hours,
                            0,
                            R.layout.spinner_textview_right,
                            object : AdapterView.OnItemSelectedListener {
                                override fun onItemSelected(
                                    parent: AdapterView<*>?,
                                    selectedView: View?,
                                    position: Int,
                                    id: Long
                                ) {
                                    // A missing value for the position becomes 0 hours, which
                                    // makes saveData do nothing.
                                    val value = spinnerHelper.getValueAtPosition(binding.testModeSpinnerLayout.settingsSpinner, position)
                                    testModeHours = value?.toInt() ?: 0
                                }

                                override fun onNothingSelected(parent: AdapterView<*>?) {
                                    // no-op
                                }
                            }
                        )
                    }

                    // Moving back to position 0 lets the selection listener update testModeHours
                    // from that entry when the position changes.
                    binding.cancelButton?.setOnClickListener {
                        binding.testModeSpinnerLayout.settingsSpinner.setSelection(0)
                    }

                    binding.saveButton?.setOnClickListener {
                        saveData()
                    }
                }
                MonitoredTestModeState.TEST_MODE -> {
                    binding.enableTestModeLayout.visibility = View.GONE
                    binding.testModeLayout.visibility = View.VISIBLE
                    binding.notMonitoredLayout.visibility = View.GONE

                    // The end time is read as epoch milliseconds by Date; for example, 0 would
                    // format as the start of the epoch.
                    val testEndTime = systemStatusProvider.find().testEndTime
                    val dateString: String = try {
                        val date = Date(testEndTime)
                        dateFormat.format(date)
                    } catch (e: NumberFormatException) {
                        Logging.LOG_LEVEL
                        testEndTime.toString()
                    }
                    binding.testModeDurationTextView.text = getString(R.string.test_mode_will_end_param, dateString)

                    // Ending test mode sends the turn-on-monitoring request, and the callback
                    // shows the result as a toast.
                    binding.endTestButton.setOnClickListener {
                        PostTurnOnMonitoringRequest().execute(TurnOnMonitoringResultCallback())
                    }

                }
                MonitoredTestModeState.NOT_MONITORED -> {
                    binding.enableTestModeLayout.visibility = View.GONE
                    binding.testModeLayout.visibility = View.GONE
                    binding.notMonitoredLayout.visibility = View.VISIBLE

                    binding.learnMoreButton.setOnClickListener {
                        AlertDialog.Builder(requireContext())
                            .setTitle(R.string.about_test_mode)
                            .setMessage(R.string.test_mode_description)
                            .setPositiveButton(android.R.string.ok, null)
                            .show()
                    }

                    // The click, colour and bold spans are all placed on the phone-number text
                    // inside the message.
                    val linkHighlight = getString(R.string.test_mode_phone_number)
                    val original = getString(R.string.test_mode_message)
                    // Tapping the phone number opens the dialer with it
                    val linkedText = original.withClickableSpan(linkHighlight) {
                        // ACTION_DIAL only opens the dialer with the number filled in; the user
                        // still has to place the call.
                        val dial = "tel:$linkHighlight"
                        val intent = Intent(Intent.ACTION_DIAL).apply {
                            data = Uri.parse(dial)
                        }
                        try {
                            // If no app can handle the dial intent, the error is logged and
                            // nothing else happens.
                            startActivity(intent)
                        } catch (e: ActivityNotFoundException) {
                            Logging.e(e.javaClass.toString())
                        }
                    }

                    linkedText.span(linkHighlight) {
                        span = ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.reflex_blue))
                        flags = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    }

                    // A second span on the same text, so the number is shown both coloured and
                    // bold.
                    linkedText.span(linkHighlight) {
                        span = StyleSpan(Typeface.BOLD)
                        flags = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    }

                    binding.testModeMessage.apply {
                        text = linkedText
                        // Without LinkMovementMethod, taps would not reach the clickable span.
                        movementMethod = LinkMovementMethod.getInstance()
                    }

                }
            }
        } else if (newState == MonitoredTestModeState.TEST_MODE) {
            // When the state stays TEST_MODE, only the end-time text is refreshed, so a changed
            // end time still shows.
            binding.testModeDurationTextView.text = getString(R.string.test_mode_will_end_param, dateFormat.format(Date(sysStatus.testEndTime)))
        }
    }

    override fun showOnTablet(): Boolean = false

    /**
     * Only true when monitoringState is 7, which is also the only case that shows the enable panel
     * with the spinner.
     */
    override fun canSave(): Boolean {
        val sysStatus = systemStatusProvider.find()
        return sysStatus.monitoringState == 7
                && systemStatusProvider.find().let { it.monitoringState == 7 || it.isAccountInTest }
    }

    override fun isDataModified(): Boolean = false

    /**
     * The bus calls this on every status update while the fragment is registered; the event itself
     * is not read.
     */
    @Subscribe
    @Suppress("unused", "UNUSED_PARAMETER")
    fun onSystemStatusUpdatedEvent(event: SystemStatusUpdatedEvent) {

        refreshState()
    }

    override fun saveButtonEnabled(): Boolean = true

    /**
     * No request is sent unless testModeHours is positive. Success shows the settings-updated
     * toast, and failure shows the server's error message.
     */
    override fun saveData() {
        if (testModeHours > 0) {
            PostTurnOffMonitoringRequest(testModeHours).execute(object : RestRequest.RequestResult<Response> {
                override fun onFail(code: Int, errorMessage: String) {
                    ToastHelper.showWarning(errorMessage)
                }

                override fun onSuccess(o: Response) {
                    ToastHelper.showSettingsUpdated()
                }
            })
        }
    }

    override fun shouldShowHelp(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Fills systemStatusProvider before any lifecycle step that reads it.
        PelreVelApplication.appComponent.inject(this)
    }

    companion object {}

    /**
     * One value per panel; refreshState compares against currentState to decide whether to
     * rebuild.
     */
    private enum class MonitoredTestModeState {
        ENABLE_TEST_MODE,
        TEST_MODE,
        NOT_MONITORED
    }
}
