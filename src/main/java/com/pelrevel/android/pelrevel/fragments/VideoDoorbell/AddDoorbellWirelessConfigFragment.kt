/*
 * Collects the Wi-Fi settings for a doorbell during setup: network SSID, a security mode chosen
 * from a spinner, a password and a WEP key format picked with three checkboxes. onCreateView fills
 * the form from the inherited ssid and security values and from the "securityKeyType" argument,
 * then the spinner listener shows or hides the password and WEP rows for the mode that
 * getSecurityType reads back from the selected label. getChimerOptions checks the form and returns
 * error messages, an empty list meaning valid. saveSecurityState writes trimmed values back
 * through the inherited setters and the argument bundle, and onShow resets those same values.
 */
package com.pelrevel.android.pelrevel.fragments.VideoDoorbell

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Toast
import com.pelrevel.android.pelrevel.databinding.FragmentAddDoorbellWirelessConfigV2Binding
import com.pelrevel.android.pelrevel.extensions.lifecycleViewBinding
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.utils.StringUtils
import com.pelrevel.android.pelrevel.utils.ViewUtils
import com.pelrevel.phone.R

/**
 * Open so subclasses can override the three resource ids below and reuse the form with a different
 * title, description and SSID label.
 */
open class AddDoorbellWirelessConfigFragment : AddDoorbellFragment() {

    open val titleResId: Int
        get() = R.string.connect_your_hd_doorbell_to_wifi

    open val descriptionResId: Int
        get() = R.string.wifi_base_connect_fragment_description_part_2

    open val ssidLabelResId: Int
        get() = R.string.selected_network_ssid

    /**
     * Inflated from the fragment's own layoutInflater, not from the inflater passed to
     * onCreateView.
     */
    val binding by lifecycleViewBinding { FragmentAddDoorbellWirelessConfigV2Binding.inflate(layoutInflater) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding.onboardFragmentHeaderTitle.setText(titleResId)
        binding.onboardFragmentHeaderDescription.setText(descriptionResId)
        binding.networkTitle.setText(ssidLabelResId)
        binding.networkEditText.setText(ssid)
        // Despite its name this holds the root view's Context, used only to build the spinner
        // adapter.
        val securityOptionsArray = binding.root.context
        val spinnerArrayAdapter = ArrayAdapter(
            securityOptionsArray,
            R.layout.spinner_item_setting, resources.getStringArray(R.array.doorbell_network_security)
        )
        spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_textview_smaller)
        //grab the current security mode
        val secModeString =
            when (security) {
                0 -> getString(R.string.network_security_none)
                1 -> ""
                2 -> getString(R.string.network_security_wpa_wpa2)
                3 -> getString(R.string.network_security_wep128_open_system)
                4 -> getString(R.string.network_security_wep128_shared_key)
                5 -> getString(R.string.network_security_wep64_open_system)
                6 -> getString(R.string.network_security_wep64_shared_key)
                else -> ""
            }
        val secModeArray =
            resources.getStringArray(R.array.doorbell_network_security)
        //determine the current selection based on the security mode string
        var selectedSecIndex = secModeArray.indexOfFirst { it == secModeString }
        // No label matched, as for the -1 that onShow stores or for code 1, so the first entry is
        // selected.
        if (selectedSecIndex < 0) {
            selectedSecIndex = 0
        }
        //determine the view state for the password based on the security mode string
        if (selectedSecIndex == 0) {
            binding.passwordLayout.visibility = View.GONE
        } else {
            binding.passwordLayout.visibility = View.VISIBLE
            binding.passwordLayout.requestFocus()
        }
        binding.securitySpinner.adapter = spinnerArrayAdapter
        binding.securitySpinner.setSelection(selectedSecIndex)
        binding.securitySpinner.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    // Ignores position and re-derives the code from the label text, so the cases
                    // here match getSecurityType: it returns -1 for an unknown label and never
                    // returns 1.
                    when (getSecurityType()) {
                        0 // None
                        -> {
                            binding.passwordLayout.visibility = View.GONE
                            binding.wepOptionLayout.visibility = View.GONE
                            Toast.makeText(
                                context?.applicationContext,
                                getString(R.string.add_doorbell_low_security_warning),
                                Toast.LENGTH_LONG
                            ).show()
                        }
                        -1, 2      // WPA/WPA2 or no match
                            -> {
                            binding.passwordLayout.visibility = View.VISIBLE
                            binding.wepOptionLayout.visibility = View.GONE
                        }
                        3, 4, 5, 6 // WEP
                        -> {
                            binding.passwordLayout.visibility = View.VISIBLE
                            binding.wepOptionLayout.visibility = View.VISIBLE
                            Toast.makeText(
                                context?.applicationContext,
                                getString(R.string.add_doorbell_low_security_warning),
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    }
                    // Picking a security mode takes focus and the soft keyboard away from
                    // whichever text field had them.
                    if (binding.networkEditText.hasFocus()) {
                        binding.networkEditText.clearFocus()
                        ViewUtils.hideKeyboard(binding.networkEditText)
                    }
                    if (binding.passwordEditText.hasFocus()) {
                        binding.passwordEditText.clearFocus()
                        ViewUtils.hideKeyboard(binding.passwordEditText)
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {

                }
            }

        // Restores the WEP key format saved by saveSecurityState: 1 passphrase, 2 hex, 3 ASCII; 0,
        // a missing argument or any other value leaves every box unchecked.
        val keyType = arguments?.getInt("securityKeyType", 0) ?: 0
        when (keyType) {
            1 -> binding.passphraseCheckBox.isChecked = true
            2 -> binding.hexKeyCheckBox.isChecked = true
            3 -> binding.asciiKeyCheckBox.isChecked = true
        }

        binding.helpIcon.setOnClickListener(AddDoorbellWirelessConfigClickListener(this, 0))
        binding.passphraseCheckBox.setOnCheckedChangeListener(WirelessConfigCheckListener(this, 0))
        binding.hexKeyCheckBox.setOnCheckedChangeListener(WirelessConfigCheckListener(this, 1))
        binding.asciiKeyCheckBox.setOnCheckedChangeListener(WirelessConfigCheckListener(this, 2))
        binding.connectToNetworkBtn.setOnClickListener(AddDoorbellWirelessConfigClickListener(this, 1))

        return binding.root
    }

    override fun onStop() {
        super.onStop()
        // Each stop switches the shared ApplicationStateManager to its long polling interval.
        ApplicationStateManager.getSharedInstance().setLongPollingInterval()
    }

    override fun onShow() {
        // Clears the inherited state, and -1 maps to no spinner label, so the next onCreateView
        // selects position 0 and checks no key-format box.
        setSsid("")
        setPassword("")
        setSecurity(-1)
        //reset types.
        val args = arguments
        // With no arguments bundle the reset of the key type is skipped.
        args?.putInt("securityKeyType", 0);
    }

    override fun announceTitle() {
        super.announceTitle()
        // Runs after the parent's announcement and stores the current form values through
        // saveSecurityState.
        saveSecurityState()
    }

    override fun getChimerOptions(): ArrayList<String> {
        // Checks stop at the first failing rule within a branch, but several messages can still
        // accumulate across branches.
        val errorArray = ArrayList<String>()
        // allow for leading and trailing spaces when checking the fields
        val ssid = binding.networkEditText.text.toString().trim { it <= ' ' }
        val password = binding.passwordEditText.text.toString().trim { it <= ' ' }
        val securityType = getSecurityType()
        val passwordLength = password.length
        // With an empty SSID the security-specific checks are skipped, though the password checks
        // after this block still run.
        if (ssid.length == 0) {
            errorArray.add(getString(R.string.enter_ssid))
        } else when (securityType) {
            -1 -> errorArray.add(getString(R.string.select_security_type))
            // WPA/WPA2: over 64 characters always fails; exactly 64 passes only as hex digits;
            // below the short-length resource fails. A 64-character word like "aaaa...z" fails,
            // while 64 hex digits pass.
            2 -> when {
                passwordLength > 64 ->
                    errorArray.add(getString(R.string.invalid_password))
                passwordLength > 63 && !StringUtils.isHexString(password) ->
                    errorArray.add(getString(R.string.invalid_password))
                password.length < resources.getInteger(R.integer.system_setup_password_length_short) ->
                    errorArray.add(getString(R.string.system_setup_wifi_connection_short_password_message))
            }
            // WEP128: a passphrase only needs at most 64 characters, a hex key exactly 26 hex
            // digits and an ASCII key exactly 13 characters; if several boxes are checked the
            // first in this order decides.
            3, 4 -> when {
                binding.passphraseCheckBox.isChecked -> {
                    if (passwordLength > 64) {
                        errorArray.add(getString(R.string.invalid_password))
                    }
                }
                binding.hexKeyCheckBox.isChecked -> {
                    if (passwordLength != 26 || !StringUtils.isHexString(password)) {
                        errorArray.add(getString(R.string.invalid_password))
                    }
                }
                binding.asciiKeyCheckBox.isChecked -> {
                    if (passwordLength != 13 || !StringUtils.isAscii(password)) {
                        errorArray.add(getString(R.string.invalid_password))
                    }
                }
                else -> {
                    errorArray.add(getString(R.string.select_wep_key_format))
                }
            }
            // WEP64 follows the same rules with shorter keys: 10 hex digits or 5 ASCII characters.
            5, 6 -> when {
                binding.passphraseCheckBox.isChecked -> {
                    if (passwordLength > 64) {
                        errorArray.add(getString(R.string.invalid_password))
                    }
                }
                binding.hexKeyCheckBox.isChecked -> {
                    if (passwordLength != 10 || !StringUtils.isHexString(password)) {
                        errorArray.add(getString(R.string.invalid_password))
                    }
                }
                binding.asciiKeyCheckBox.isChecked -> {
                    if (passwordLength != 5 || !StringUtils.isAscii(password)) {
                        errorArray.add(getString(R.string.invalid_password))
                    }
                }
                else -> {
                    errorArray.add(getString(R.string.select_wep_key_format))
                }
            }
        }
        // Every mode other than None, including the unmatched -1, needs a non-empty password. WPA
        // with an empty password can therefore report both the short-password message and this
        // one.
        if (securityType != 0) {
            if (binding.passwordEditText.text.toString().trim { it <= ' ' }.length == 0) {
                errorArray.add(getString(R.string.enter_password))
                // Returns early, so the largest-length check below is skipped for an empty
                // password.
                return errorArray
            }
        }
        // Applies to all modes, including None, using the largest length from the resources.
        if (binding.passwordEditText.text.toString().trim { it <= ' ' }.length
            > resources.getInteger(R.integer.system_setup_password_length_largest)) {
            errorArray.add(getString(R.string.system_setup_wifi_connection_largest_password_message))
        }
        return errorArray
    }

    /**
     * Maps the selected label back to the code used throughout this class by string comparison;
     * the spinner must have a selected position inside the array, and any label other than the six
     * listed gives -1.
     */
    fun getSecurityType(): Int {
        var type = -1
        val securityOptionsArray = resources
            .getStringArray(R.array.doorbell_network_security)
        when (securityOptionsArray[binding.securitySpinner
            .selectedItemPosition]) {
            getString(R.string.network_security_none) -> type = 0
            getString(R.string.network_security_wpa_wpa2) -> type = 2
            getString(R.string.network_security_wep128_open_system) -> type = 3
            getString(R.string.network_security_wep128_shared_key) -> type = 4
            getString(R.string.network_security_wep64_open_system) -> type = 5
            getString(R.string.network_security_wep64_shared_key) -> type = 6
        }
        return type
    }

    /**
     * Copies the form into the inherited state so it can be restored when the view is rebuilt.
     */
    fun saveSecurityState() {
                val type = getSecurityType()
                setSecurity(type)
                //save ssid for later
                var tempSSID = binding.networkEditText.text.toString()
                tempSSID = tempSSID.trim { it <= ' ' }
                setSsid(tempSSID)
                //save password for later
                var tempPass: String
                tempPass = when (type) {
                    // None stores an empty password even when text remains in the field.
                    0 -> //None
                        ""
                    else -> binding.passwordEditText.text.toString()
                }
                tempPass = tempPass.trim { it <= ' ' }
                setPassword(tempPass)
                // The key type is written only when a box is checked; with none checked the
                // previously stored value stays in the arguments.
                if (binding.passphraseCheckBox.isChecked) {
                    arguments?.putInt("securityKeyType", 1)
                } else if (binding.hexKeyCheckBox.isChecked) {
                    arguments?.putInt("securityKeyType", 2)
                } else if (binding.asciiKeyCheckBox.isChecked) {
                    arguments?.putInt("securityKeyType", 3)
                }
            }
}
