package com.pelrevel.android.pelrevel.fragments

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri

import androidx.fragment.app.Fragment

import com.pelrevel.phone.R

import kotlin.Unit

class DialPhoneLinkFunction(private val fragment: Fragment) : () -> Unit {

    /**
     * ACTION_DIAL only fills in the dialer and places no call. The number comes from a string
     * resource. A missing dialer or a SecurityException is swallowed.
     */
    override fun invoke() {
        try {
            val phoneNumber = fragment.getString(R.string.failed_login_phone_link)
            fragment.startActivity(Intent(Intent.ACTION_DIAL).apply {
                data = Uri.parse("tel:$phoneNumber")
            })
        } catch (e: ActivityNotFoundException) {
            // No dialer on this device; nothing else to do.
        } catch (e: SecurityException) {
            // Dialing is not permitted; nothing else to do.
        }
    }
}
