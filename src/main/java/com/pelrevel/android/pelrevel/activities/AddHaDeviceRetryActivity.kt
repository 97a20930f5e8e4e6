/*
 * Shows the retry screen opened by AddHaDeviceProgressActivity, choosing its instructions from the
 * status code extra. It wires the try-again and cancel buttons to AddHaDeviceRetryClickListener
 * with codes 0 and 1. The device type id is kept in a public field, -1 when absent.
 */
package com.pelrevel.android.pelrevel.activities

import android.os.Bundle
import com.pelrevel.android.pelrevel.databinding.ActivityHaAddDeviceRetryBinding
import com.pelrevel.phone.R

class AddHaDeviceRetryActivity : BaseActivity() {

    var selectedDeviceTypeId: Int = 0
    private lateinit var binding: ActivityHaAddDeviceRetryBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHaAddDeviceRetryBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)
        selectedDeviceTypeId = intent.getIntExtra("selectedDeviceTypeId", -1)
        val statusCode = intent.getIntExtra("ExtraStatusCode", 0)

        // Codes 2 and 11, and any unlisted code, show the timeout text. Codes 0 to 10 otherwise
        // show the general retry text; 0 is the push-failure code and also the value used when the
        // extra is absent.
        when (statusCode) {
            2, 11 -> {
                binding.instructionsText.text = getString(R.string.add_device_retry_timeout_instructions)
            }

            3, 9, 10 -> {
                binding.instructionsText.text = getString(R.string.add_device_retry_instructions)
            }

            4, 5, 6, 7, 8 -> {
                binding.instructionsText.text = getString(R.string.add_device_retry_instructions)
            }

            0 -> {
                binding.instructionsText.text = getString(R.string.add_device_retry_instructions)
            }

            else -> {
                binding.instructionsText.text = getString(R.string.add_device_retry_timeout_instructions)
            }
        }

        binding.tryAgainButton.setOnClickListener(AddHaDeviceRetryClickListener(this, 0))
        binding.cancelButton.setOnClickListener(AddHaDeviceRetryClickListener(this, 1))
    }
}
