/*
 * Hosts the network picker for one camera. The camera id from the launching intent goes to a
 * CameraChooseNetworkFragment stored under a fixed tag, and back presses find that fragment by the
 * tag to decide whether to step back inside it or close the screen. The screen also closes when
 * the fragment reports dismissal, or when a SetConfigSuccessEvent arrives while the screen is
 * resumed.
 */
package com.pelrevel.android.pelrevel.activities

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.events.SetConfigSuccessEvent
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.CameraChooseNetworkFragment
import com.pelrevel.android.pelrevel.helpers.FragmentDismissListener
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.phone.R

class CameraWifiSettingsActivity : BaseActivity(), FragmentDismissListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_camera_wifi_settings)
        // -1 is the default when the extra is missing, so a launch without a camera id closes the
        // screen before any fragment is added.
        val cameraId = intent.getLongExtra("cameraId", -1L)

        if (cameraId == -1L) {
            finish()
            return
        }

        supportFragmentManager.beginTransaction().apply {
            val cameraChooseNetwork = CameraChooseNetworkFragment().apply {
                arguments = bundleOf("ExtraId" to cameraId)
            }
            replace(R.id.contentContainer, cameraChooseNetwork, "wifiFragment")
        }.commit()
        onBackPressedDispatcher.addCallback(this, onBackInvokedCallback)
    }

    private val onBackInvokedCallback =
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // If the fragment is already selecting a network, back tells its dismiss listener
                // and then closes the screen. Otherwise back puts the fragment back into the
                // selecting state and refreshes its layout instead of leaving. If no fragment has
                // the tag, back does nothing.
                val wifiFragment = supportFragmentManager.findFragmentByTag("wifiFragment")
                if (wifiFragment is CameraChooseNetworkFragment){
                    if (wifiFragment.isSelectingNetwork) {
                        wifiFragment.dismissListener?.onFragmentDismiss()
                        finish()
                    } else {
                        (wifiFragment).apply {
                            this.isSelectingNetwork = true
                            this.updateVisibleLayout()
                      }
                    }
                }
            }
        }

    override fun onPause() {
        super.onPause()
        // Bus registration lasts only from onResume to onPause, so the success event is handled
        // only while the screen is resumed.
        BusProvider.getInstance().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        BusProvider.getInstance().register(this)
    }

    /** The network picker closing ends this screen. */
    override fun onFragmentDismiss() {
        finish()
    }

    @Subscribe
    fun onSuccessEvent(event: SetConfigSuccessEvent) {
        finish()
    }

    companion object

}
