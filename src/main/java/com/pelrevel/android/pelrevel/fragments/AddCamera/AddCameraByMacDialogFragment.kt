/*
 * A dialog where the user types a camera MAC address: the submit button is enabled only while the
 * text passes Camera.isMacAddressValid. The two buttons get AddCameraByMacClickListener with codes
 * 0 and 1. AddCameraByMacRequestCallback reports back through showErrorDialog on failure, or
 * starts timeoutService on success. The dialog then waits for a CamerasUpdatedEvent on the bus
 * while resumed. When cameraProvider can find the typed MAC, it cancels the timer, dismisses
 * itself and shows a success toast.
 */
package com.pelrevel.android.pelrevel.fragments.AddCamera

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.DialogFragment
import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.providers.CameraProvider
import com.pelrevel.android.pelrevel.databinding.FragmentAddCameraByMacBinding
import com.pelrevel.android.pelrevel.events.CamerasUpdatedEvent
import com.pelrevel.android.pelrevel.extensions.lifecycleViewBinding
import com.pelrevel.android.pelrevel.fragments.GeneralDialog
import com.pelrevel.android.pelrevel.helpers.TimeoutListener
import com.pelrevel.android.pelrevel.helpers.TimeoutService
import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.android.pelrevel.models.Camera
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.Logging
import com.pelrevel.android.pelrevel.utils.StringUtils
import com.pelrevel.android.pelrevel.views.DTVEditText
import com.pelrevel.phone.R
import javax.inject.Inject

class AddCameraByMacDialogFragment : DialogFragment() {

    /**
     * Inflated from the fragment's context with no parent, rather than with the inflater and
     * container passed to onCreateView.
     */
    val binding : FragmentAddCameraByMacBinding by lifecycleViewBinding {
        FragmentAddCameraByMacBinding.inflate(LayoutInflater.from(requireContext()))
    }

    //region Services
    @Inject
    lateinit var cameraProvider: CameraProvider

    /**
     * Cancelled both in onPause and when the camera shows up, so a pending timer does not outlive
     * the screen.
     */
    @Inject
    lateinit var timeoutService: TimeoutService
    //endregion
var macAddressEditText: DTVEditText? = null


    /**
     * Started by AddCameraByMacRequestCallback. The hook is empty, so the dialog keeps its
     * state when the timer ends.
     */
    val timeoutCallback = object: TimeoutListener {

        override fun onTimeout(time: Int) {
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Kept in a nullable field so the bus handler and keyboard code can run after
        // onDestroyView clears it.
        macAddressEditText = binding.root.findViewById(R.id.macAddressEditText)
        // Letters are upper-cased as typed, so "aa:bb" becomes "AA:BB" before it is validated or
        // passed to findByMac.
        macAddressEditText?.filters = arrayOf<InputFilter>(InputFilter.AllCaps())
        binding.spinningAddDeviceProgress.visibility = View.GONE
        //set fragment components
        binding.cancelBtn.setOnClickListener(AddCameraByMacClickListener(this, 0))
        binding.submitBtn.setOnClickListener(AddCameraByMacClickListener(this, 1))
        binding.submitBtn.visibility = View.VISIBLE
        // Submit starts disabled and is enabled only by the text watcher once the address is
        // valid.
        binding.submitBtn.isEnabled = false

        // Opens the soft keyboard with the dialog so the user can type the address straight away.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        macAddressEditText = null
    }

    override fun onPause() {
        super.onPause()
        // Paired with register in onResume, so bus events arrive only while the dialog is in the
        // foreground.
        BusProvider.instance.unregister(this)
        timeoutService.cancel()
        // The watcher is added in onResume and removed here, so it is never attached twice.
        macAddressEditText?.removeTextChangedListener(macAddressTextWatcher)
    }

    override fun onResume() {
        super.onResume()
        BusProvider.instance.register(this)
        macAddressEditText?.addTextChangedListener(macAddressTextWatcher)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run before the dialog is created, which is why it is here and not in
        // onCreateView.
        setStyle(STYLE_NO_FRAME, R.style.PelreVel_Theme_Dialog)
        //inject dependencies
        PelreVelApplication.appComponent.inject(this)
    }

    fun hideKeyboard() {
        // Uses the edit text's window token; a null token is passed through when the view is gone.
        val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(macAddressEditText?.windowToken, 0)
    }

    /**
     * Builds the message for GeneralDialog and restores the form from its progress state. A
     * message containing "812", "811" or "819" anywhere is shown unchanged. Any other non-empty
     * message gets HTML instructions appended: "Timeout" becomes "Timeout<br><br>" followed by the
     * body text and five bullets. An empty message yields an empty body.
     */
    fun showErrorDialog(errorMessage: String) {
        var additionalInfo = errorMessage
        if (StringUtils.isNotEmpty(errorMessage)) {
            if (!errorMessage.contains(812.toString())
                    && !errorMessage.contains(811.toString())
                    && !errorMessage.contains(819.toString())) {
                val genericErrorMsg = getString(R.string.add_camera_bad_camera_instruction_body_1)
                val bullet1 = getString(R.string.add_camera_bad_camera_instruction_bullet_1)
                val bullet2 = getString(R.string.add_camera_bad_camera_instruction_bullet_2)
                val bullet3 = getString(R.string.add_camera_bad_camera_instruction_bullet_3)
                val bullet4 = getString(R.string.add_camera_bad_camera_instruction_bullet_4)
                val bullet5 = getString(R.string.add_camera_bad_camera_instruction_bullet_5)
                // The literal's newlines and leading spaces are part of the string; only the <br>
                // tags set the line breaks in the HTML.
                additionalInfo += "<br><br>$genericErrorMsg\n" +
                        "                        <br><br>$bullet1\n" +
                        "                        <br>$bullet2\n" +
                        "                        <br>$bullet3\n" +
                        "                        <br>$bullet4\n" +
                        "                        <br><br>$bullet5"
            }
        } else {
            additionalInfo = ""
        }
        // Puts the input form back and hides the spinner, so the user can edit the address and
        // submit again.
        binding.submitBtn.isEnabled = true
        binding.submitBtn.visibility = View.VISIBLE
        binding.spinningAddDeviceProgress.visibility = View.GONE
        binding.addCameraLayout.visibility = View.VISIBLE
        binding.progressLayout.visibility = View.GONE

        val title = getString(R.string.failed_to_add_camera)
        try {
            val errorDialog = GeneralDialog()
            errorDialog.arguments = Bundle()
            errorDialog.arguments?.putString("message", additionalInfo)
            errorDialog.arguments?.putString("title", title)
            // Any exception from building or showing the dialog, including one when no activity is
            // attached, is caught and logged below.
            errorDialog.show(activity!!.supportFragmentManager, "GeneralDialog")
        } catch (e: Exception) {
            Logging.e(TAG, e.toString())
        }
    }

    /**
     * Runs on each camera list update while registered, comparing the current text against the
     * provider's cameras.
     */
    @Subscribe
    fun onCameraUpdateEvent(event: CamerasUpdatedEvent?) {
        Logging.e(TAG, "onCameraUpdateEvent")
        // Read at event time, so editing the field after submitting changes which MAC is looked
        // for.
        val mac = macAddressEditText?.text.toString()
        // isAdded keeps dismiss and getString from running on a detached fragment.
        if (isAdded && cameraProvider.findByMac(mac) != null) {
            timeoutService.cancel()
            dismiss()
            val message = getString(R.string.camera_added)
            ToastHelper.showSuccess(message)
        }
    }

    private val macAddressTextWatcher = object : TextWatcher {

        override fun afterTextChanged(s: Editable) {}

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        // Re-validates the whole text on every change. A valid address enables submit and hides
        // the keyboard; anything else disables submit again.
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            if (Camera.isMacAddressValid(s.toString())) {
                binding.submitBtn.isEnabled = true
                //hide keyboard
                hideKeyboard()
            } else {
                binding.submitBtn.visibility = View.VISIBLE
                binding.submitBtn.isEnabled = false
            }
        }
    }

    companion object {
        const val TAG = "AddCameraByMacDialogFragment"
    }
}
