package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.settings

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Spinner
import com.pelrevel.android.pelrevel.activities.MultiActionDialogClickListener
import com.pelrevel.android.pelrevel.models.NetworkEncryptionType
import com.pelrevel.phone.R

/**
 * type 0 opens the add-network dialog. Any other value starts a new scan.
 */
class WifiConfigClickListener(private val fragment: WifiConfigFragment, private val type: Int) : View.OnClickListener {
    @SuppressLint("InflateParams")
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                // The typed SSID and the chosen security are read back from this view by
                // MultiActionDialogClickListener type 7 when Connect is pressed.
                val dialogView = LayoutInflater.from(v.context).inflate(R.layout.dialog_wifi_add_network, null)
                dialogView.findViewById<Spinner>(R.id.network_security_spinner).adapter = ArrayAdapter(
                    v.context,
                    R.layout.spinner_textview_smaller,
                    NetworkEncryptionType.values().map { it.displayEncryptionType() }
                )
                // Kept on the fragment, so onPause dismisses it.
                fragment.alertDialog?.dismiss()
                fragment.alertDialog = AlertDialog.Builder(v.context)
                    .setTitle(R.string.bind_add_network)
                    .setView(dialogView)
                    .setPositiveButton(R.string.wifi_config_connect, MultiActionDialogClickListener(7, dialogView, fragment))
                    .setNegativeButton(R.string.cancel, null)
                    .show()
            }
            else -> fragment.startScanning()
        }
    }
}
