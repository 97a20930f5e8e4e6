/*
 * Shows retry instructions after a failed device replacement, chosen by the status code passed in
 * by ReplaceHaDeviceProgressActivity. Device id, status and name come from the saved state when
 * the activity is recreated, and from the launch intent otherwise. onSaveInstanceState writes them
 * back under the same keys, so the chosen text survives recreation. The two buttons share one
 * click listener type, created with modes 0 and 1.
 */
package com.pelrevel.android.pelrevel.activities

import android.os.Bundle

import com.pelrevel.android.pelrevel.databinding.ActivityHaAddDeviceRetryBinding
import com.pelrevel.phone.R

class ReplaceHaDeviceRetryActivity : BaseActivity() {
    var deviceId: Long = 0
    var statusCode: Int = 0
    var deviceName: String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityHaAddDeviceRetryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val instructionsText = getString(R.string.replace_device_retry_instructions)
        binding.instructionsText.text = instructionsText
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("DeviceId", -1)
            statusCode = savedInstanceState.getInt("ExtraStatusCode", 0)
            deviceName = savedInstanceState.getString("name")
        } else {
            deviceId = intent.getLongExtra("DeviceId", -1L)
            statusCode = intent.getIntExtra("ExtraStatusCode", 0)
            deviceName = intent.getStringExtra("name")
        }
        // Status 2, 11 and any code not listed get the timeout instructions, while 0 and 3 through
        // 10 get the general ones. For example, status 0, sent after a push failure, shows the
        // general text.
        when (statusCode) {
            0 -> {
                binding.instructionsText.text = getString(R.string.replace_device_retry_instructions)
            }
            2, 11 -> {
                binding.instructionsText.text = getString(R.string.replace_device_retry_timeout_instructions)
            }
            3, 9, 10 -> {
                binding.instructionsText.text = getString(R.string.replace_device_retry_instructions)
            }
            4, 5, 6, 7, 8 -> binding.instructionsText.text = getString(R.string.replace_device_retry_instructions)
            else -> binding.instructionsText.text = getString(R.string.replace_device_retry_timeout_instructions)
        }
        binding.tryAgainButton.setOnClickListener(ReplaceHaDeviceRetryClickListener(this, 0))
        binding.cancelButton.setOnClickListener(ReplaceHaDeviceRetryClickListener(this, 1))
    }

    public override fun onSaveInstanceState(outState: Bundle) {
        outState.putLong("DeviceId", deviceId)
        outState.putInt("ExtraStatusCode", statusCode)
        outState.putString("name", deviceName)
        super.onSaveInstanceState(outState)
    }

    companion object
}
