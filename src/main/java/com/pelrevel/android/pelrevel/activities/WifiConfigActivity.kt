package com.pelrevel.android.pelrevel.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.settings.WifiConfigFragment

/**
 * Hosts WifiConfigFragment. With "AutoDismiss" (the default) any endpoint connection closes the
 * screen; without it the screen stays until the tablet joins the network picked here.
 */
class WifiConfigActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A restored fragment keeps its own state.
        if (savedInstanceState == null) {
            val fragment = WifiConfigFragment()
            fragment.arguments = bundleOf("force_update" to !intent.getBooleanExtra("AutoDismiss", true))
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, fragment, WifiConfigFragment.TAG)
                .commit()
        }
    }
}
