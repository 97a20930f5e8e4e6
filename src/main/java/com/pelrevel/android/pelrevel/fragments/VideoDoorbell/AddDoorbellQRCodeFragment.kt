/*
 * Shows a QR code that a doorbell scans during setup. Each time the screen resumes, it requests a
 * camera auth token. On success it builds a semicolon-separated payload from the SSID, the
 * security mode, the password (turned into a WEP key for some modes) and the token, then renders
 * it at the image view's width and starts a timeout that raises an error dialog. On token failure
 * it reports the error and navigates back. onPause undoes what onResume sets up: it unregisters
 * from the bus, stops the timer and dismisses any dialog, so the two must stay paired.
 */
package com.pelrevel.android.pelrevel.fragments.VideoDoorbell

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException
import com.journeyapps.barcodescanner.BarcodeEncoder
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.databinding.FragmentQrcodeV2Binding
import com.pelrevel.android.pelrevel.extensions.lifecycleViewBinding
import com.pelrevel.android.pelrevel.extensions.setContentDescriptionWithTips
import com.pelrevel.android.pelrevel.fragments.ErrorDialogFragment
import com.pelrevel.android.pelrevel.fragments.SystemSetupCamera.PelreVelQRCodeEncodingUtils
import com.pelrevel.android.pelrevel.helpers.TimeoutService
import com.pelrevel.android.pelrevel.rest.RestRequest
import com.pelrevel.android.pelrevel.rest.camera.CameraAuthTokenRequest
import com.pelrevel.android.pelrevel.rest.camera.CameraAuthTokenResponse
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.Wep128
import com.pelrevel.android.pelrevel.utils.Wep64
import com.pelrevel.phone.R
import java.io.UnsupportedEncodingException
import java.util.Locale

open class AddDoorbellQRCodeFragment : AddDoorbellFragment() {

    companion object {
        // Escapes the characters that act as separators in the QR payload
        @JvmStatic
        private fun escapeField(fragment: AddDoorbellQRCodeFragment, field: String): String {
            // Backslashes are doubled first, so the backslashes added before semicolons are not
            // doubled again; for example a;b\c becomes a\;b\\c.
            return field.replace("\\", "\\\\").replace(";", "\\;")
        }
    }

    /**
     * Shared by onResume, which starts it once a code is shown, and onPause, which cancels it.
     */
    val timeoutService = TimeoutService()
    /**
     * Holds the error dialog on screen, so showErrorDialog can replace it and onPause can dismiss
     * it.
     */
    var alertDialog: AlertDialog? = null
    val binding: FragmentQrcodeV2Binding by lifecycleViewBinding { FragmentQrcodeV2Binding.inflate(layoutInflater) }

    /**
     * Subclasses may override this; the default puts the "name" argument, or an empty string, into
     * the title text.
     */
    open fun getTitleText(): String {
        return getString(R.string.point_qr_code_to_your_param, arguments?.getString("name", ""))
    }

    open fun getDescriptionResId(): Int {
        return R.string.qr_code_scanner_blue_desc
    }

    open fun getTimeoutMessageResId(): Int {
        return R.string.add_doorbell_qr_code_timeout
    }

    /**
     * Final, so subclasses change this screen only through the three open getters; the same title
     * and description also form the QR container's content description.
     */
    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        PelreVelApplication.getAppComponent()

        val binding = binding

        binding.onboardFragmentHeaderDescription.setText(this.getDescriptionResId())
        binding.onboardFragmentHeaderTitle.setText(getTitleText())
        binding.qrContainer.setContentDescriptionWithTips(this.getTitleText(), getString(this.getDescriptionResId()), "", "")
        return binding.root
    }

    final override fun onResume() {
        super.onResume()
        BusProvider.instance.register(this)
        // Clears any timer left from an earlier resume before a new code is requested.
        timeoutService.cancel()

        binding.progressBar.visibility = View.VISIBLE
        // Before layout the view width can be 0, so 200 pixels is used then; the code is drawn as
        // a square of this size.
        val widthInPixels = if (binding.qrCodeImageView.width > 0) {
            binding.qrCodeImageView.width
        } else {
            200
        }

        CameraAuthTokenRequest().execute(object : RestRequest.RequestResult<CameraAuthTokenResponse> {
            override fun onSuccess(response: CameraAuthTokenResponse) {
                // The response is dropped if the fragment was paused meanwhile, so no image or
                // timer is set after onPause has already cleaned up.
                if (isResumed) {
                    binding.progressBar.visibility = View.GONE

                    val escapedSSID = escapeField(this@AddDoorbellQRCodeFragment, ssid)
                    val escapedAuthToken = escapeField(this@AddDoorbellQRCodeFragment, response.token)
                    var escapedPassword = escapeField(this@AddDoorbellQRCodeFragment, password)
                    val encryption = security
                    // WEP modes convert the password to a WEP key when the key type is 1
                    if (encryption == 3 || encryption == 4) {
                        if ((arguments?.getInt("securityKeyType", 0) ?: 0) == 1) {
                            val gen128Str = StringBuffer()
                            Wep128.generateWepKey(password, gen128Str)
                            escapedPassword = gen128Str.toString()
                        }
                    } else if (encryption == 5 || encryption == 6) {
                        if ((arguments?.getInt("securityKeyType", 0) ?: 0) == 1) {
                            val gen64Str = StringBuffer()
                            Wep64.generateWepKey(password, gen64Str)
                            escapedPassword = gen64Str.toString()
                        }
                    }

                    // With SSID Home, mode 2, password pw and token t, the payload is
                    // LSWC:1;S:Home;M:2;P:pw;T:t;;
                    val qrData = String.format(
                        Locale.US,
                        "LSWC:%s;S:%s;M:%d;P:%s;T:%s;;", "1", escapedSSID, encryption,
                        escapedPassword, escapedAuthToken
                    )
                    val writer = MultiFormatWriter()
                    try {
                        val utf8Data = PelreVelQRCodeEncodingUtils.encodeQrPayload(qrData)
                        val hintMap = HashMap<EncodeHintType, Any>()
                        // A margin of 0 asks ZXing for no quiet-zone border around the code.
                        hintMap[EncodeHintType.MARGIN] = 0

                        val bitMatrix = writer.encode(
                            utf8Data,
                            com.google.zxing.BarcodeFormat.QR_CODE,
                            widthInPixels,
                            widthInPixels,
                            hintMap
                        )

                        val barcodeEncoder = BarcodeEncoder()
                        val bitmap = barcodeEncoder.createBitmap(bitMatrix)
                        binding.qrCodeImageView.setImageBitmap(bitmap)

                        // When the timer fires, the subclass-specific timeout text is shown in the
                        // dialog; the unit of 300 is set by TimeoutService.
                        timeoutService.start(300) {
                            showErrorDialog(getString(getTimeoutMessageResId()))
                        }
                    } catch (e: WriterException) {
                        showErrorDialog(e.toString())
                    } catch (e: UnsupportedEncodingException) {
                        showErrorDialog(e.toString())
                    }
                }
            }

            override fun onFail(code: Int, errorMessage: String) {
                // Uses isAdded rather than isResumed, so a failure is still reported and the flow
                // still backs out while the fragment is paused but attached.
                if (isAdded) {
                    binding.progressBar.visibility = View.GONE
                    ErrorDialogFragment.showErrorMessages(activity, getString(R.string.failed_to_get_token))
                    this@AddDoorbellQRCodeFragment.navigateBack()
                }
            }
        })
    }

    final override fun onPause() {
        super.onPause()
        BusProvider.instance.unregister(this)
        timeoutService.cancel()

        if (alertDialog != null) {
            alertDialog!!.dismiss()
            alertDialog = null
        }
    }

    /**
     * Dismisses any current dialog first, so at most one is open and alertDialog always refers to
     * the one showing.
     */
    fun showErrorDialog(error: String) {
        if (alertDialog != null) {
            alertDialog!!.dismiss()
            alertDialog = null
        }
        val builder = AlertDialog.Builder(binding.root.context)
        builder.setMessage(error)
        builder.setNegativeButton(getString(R.string.cancel)) { dialog, _ -> dialog.dismiss() }
        builder.setPositiveButton(getString(R.string.ok)) { dialog, which -> }
        alertDialog = builder.show()
    }
}
