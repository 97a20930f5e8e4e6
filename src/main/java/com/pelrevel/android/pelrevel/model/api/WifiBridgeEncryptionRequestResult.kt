/*
 * Turns the Wi-Fi bridge encryption reply into bus events. With return code 200 the hex string in
 * the body's data is converted to bytes and posted. Otherwise the data string itself is posted as
 * the failure text.
 */
package com.pelrevel.android.pelrevel.model.api

import com.pelrevel.android.pelrevel.events.EncryptionResponseEvent
import com.pelrevel.android.pelrevel.events.EncryptionResponseFailedEvent
import com.pelrevel.android.pelrevel.rest.HttpRequest
import com.pelrevel.android.pelrevel.rest.camera.WifiBridgeEncryptionResponseInfo
import com.pelrevel.android.pelrevel.utils.BusProvider

class WifiBridgeEncryptionRequestResult    : HttpRequest.RequestResult<WifiBridgeEncryptionResponseInfo> {
    override fun onSuccess(response: WifiBridgeEncryptionResponseInfo) {
        val data = response.body.data
        if (response.body.returnCode == 200) {
            // Decode the hex string into bytes
            val len = data.length
            // Two hex digits make one byte, so a four-character string such as "3fa0" gives two
            // bytes, 0x3F and 0xA0.
            val encryptionData = ByteArray(len / 2)
            var i = 0
            while (i < len) {
                // Each pass reads two characters: the high digit is shifted left four bits and the
                // low digit added, e.g. '3' and 'f' give 48 + 15 = 63.
                encryptionData[i / 2] = ((Character.digit(data[i], 16) shl 4)
                        + Character.digit(data[i + 1], 16)).toByte()
                i += 2
            }
            BusProvider.post(EncryptionResponseEvent(encryptionData))
        }
        else {
            BusProvider.post(EncryptionResponseFailedEvent(data))
        }
    }

    override fun onFail (httpStatusCode: Int, errorMessage: String?) {
        // A null error message is replaced by fixed placeholder text.
        BusProvider.post(EncryptionResponseFailedEvent(errorMessage ?: "<empty error message>"))
    }
}
