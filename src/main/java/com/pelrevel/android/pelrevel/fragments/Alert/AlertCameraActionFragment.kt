/*
 * Alert-setup step that lists every camera and lets the user toggle which ones the alert affects.
 * The selection lives in selectedCameras and is written back to the navigation controller's
 * configuration after each tap. Membership is always tested by modelId through containsCamera,
 * both for toggling and for highlighting rows. When the configuration says the trigger does not
 * occur, taps are ignored and a fading message with a clickable "Details" link is shown instead.
 */
package com.pelrevel.android.pelrevel.fragments.Alert

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.LinearLayout
import com.pelrevel.android.pelrevel.databinding.AlertsCameraActionListItemBinding
import com.pelrevel.android.pelrevel.models.Camera
import com.pelrevel.phone.R
import app.listeners.ClickDispatcher

class AlertCameraActionFragment : AlertFragment(), AdapterView.OnItemClickListener {
    /**
     * Taken from configuration.occurs, with null treated as false; onItemClick changes nothing
     * while it is false.
     */
    var triggerOccurs: Boolean = false
    var allCameras: List<Camera> = ArrayList()
    /**
     * Replaced in onViewCreated by the configuration's list, or by a new empty list when that is
     * null.
     */
    var selectedCameras: MutableList<Camera>

    init {
        ArrayList<Camera>()
        this.selectedCameras = ArrayList()
        this.injectDependencies()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        this.navigationController.markStepComplete()
        // The order of allCameras sets the row positions, so the index passed to onItemClick
        // indexes straight into this list.
        this.allCameras = this.cameraProvider.findAllCameras()
        this.alertProvider.getEventType39Alerts()
        this.selectedCameras = this.navigationController.configuration.selectedCameras ?: ArrayList()
        // An empty stored selection combined with an all-cameras configuration starts with every
        // camera selected. A new ArrayList is built so that toggles do not change allCameras.
        if (this.selectedCameras.isEmpty() && this.navigationController.configuration.isAllCameras()) {
            this.selectedCameras = ArrayList(this.allCameras)
        }
        // armState is set to 11 only when the selection is non-empty. Nothing here resets it when
        // the selection is empty.
        if (!this.selectedCameras.isEmpty()) {
            this.navigationController.configuration.armState = 11
        }
        this.triggerOccurs = this.navigationController.configuration.occurs ?: false
        if (this.triggerOccurs) {
            this.clearAlternateText()
        } else {
            val message = this.requireContext().getString(R.string.camera_trigger_does_not_occur_message)
            this.binding.alternateDialogFrameLayout.visibility = View.VISIBLE
            this.binding.alternateDialogSentenceTextView.text = message
            // Fades the message in from fully transparent to opaque over 300 ms, starting with no
            // delay.
            val alphaAnimation = AlphaAnimation(0.0f, 1.0f)
            alphaAnimation.interpolator = AccelerateInterpolator()
            alphaAnimation.startOffset = 0L
            alphaAnimation.duration = 300L
            this.binding.alternateDialogFrameLayout.clearAnimation()
            this.binding.alternateDialogFrameLayout.animation = alphaAnimation
            alphaAnimation.start()
            // The localized "Details" word in the message is made clickable, and clicks go to
            // ClickDispatcher code 19.
            val clickDispatcher = ClickDispatcher(this, 19)
            this.binding.alternateDialogSentenceTextView.setClickListener(this.requireContext().getString(R.string.detailsCapitalD), clickDispatcher)
        }
        // The listener is attached in both branches, but onItemClick returns early unless
        // triggerOccurs is true.
        this.fragmentList.setOnItemClickListener(this)
    }

    override fun createAdapter(): BaseAdapter {
        return CameraArrayAdapter()
    }

    override fun getActionTitle(): String {
        return this.getString(R.string.alert_title_camera_affected)
    }

    /**
     * Tapping a row toggles that camera. For example, with [A] selected, tapping A empties the
     * list, and tapping B gives [A, B]. The list is then redrawn to update the highlights and
     * stored in the configuration.
     */
    override fun onItemClick(adapterView: AdapterView<*>?, view: View, i: Int, j: Long) {
        if (this.triggerOccurs) {
            this.clearAlternateText()
            val camera = this.allCameras[i]
            if (containsCamera(this.selectedCameras, camera)) {
                this.selectedCameras.remove(camera)
            } else {
                this.selectedCameras.add(camera)
            }
            this.adapter.notifyDataSetChanged()
            this.navigationController.configuration.selectedCameras = this.selectedCameras
            if (!this.selectedCameras.isEmpty()) {
                this.navigationController.configuration.armState = 11
            }
        }
    }

    /**
     * Reads the fragment's allCameras directly, so count, items and rows always match the current
     * camera list. Each item's id is the camera's modelId.
     */
    inner class CameraArrayAdapter : BaseAdapter() {
        override fun getCount(): Int {
            return this@AlertCameraActionFragment.allCameras.size
        }

        override fun getItem(i: Int): Any {
            return this@AlertCameraActionFragment.allCameras[i]
        }

        override fun getItemId(i: Int): Long {
            return this@AlertCameraActionFragment.allCameras[i].modelId
        }

        override fun getView(i: Int, view: View?, viewGroup: ViewGroup): View {
            var rowView: View
            var alertsCameraActionListItemBinding: AlertsCameraActionListItemBinding
            // A recycled row is bound again rather than inflated. The row is cast to LinearLayout,
            // so the item layout's root must be one.
            if (view == null) {
                alertsCameraActionListItemBinding = AlertsCameraActionListItemBinding.bind(LayoutInflater.from(this@AlertCameraActionFragment.activity).inflate(R.layout.alerts_camera_action_list_item, viewGroup, false))
                rowView = alertsCameraActionListItemBinding.root
            } else {
                rowView = view as LinearLayout
                alertsCameraActionListItemBinding = AlertsCameraActionListItemBinding.bind(rowView)
            }
            val camera = this@AlertCameraActionFragment.allCameras[i]
            var charSequence: String? = camera.name
            alertsCameraActionListItemBinding.cameraName.setText(charSequence)
            // A triggerActionType of 1 shows the video label, and any other value shows the
            // snapshot label.
            charSequence = if (camera.triggerActionType == 1) this@AlertCameraActionFragment.getString(R.string.camera_set_video) else this@AlertCameraActionFragment.getString(R.string.camera_set_snapshot)
            alertsCameraActionListItemBinding.cameraState.setText(charSequence)
            // The plain background is set first because a recycled row may still carry the
            // selected background from another camera.
            rowView.setBackgroundResource(R.drawable.sb_bg_white)
            if (containsCamera(this@AlertCameraActionFragment.selectedCameras, camera)) {
                rowView.setBackgroundResource(R.drawable.sb_bg_white_selected)
            }
            return rowView
        }
    }

    companion object {
        val DEFAULT_INDEX: Int = 0

        @JvmStatic
        fun containsCamera(list: List<Camera>?, camera: Camera): Boolean {
            if (list != null) {
                for (listedCamera in list) {
                    if (listedCamera.modelId == camera.modelId) {
                        return true
                    }
                }
            }
            return false
        }
    }
}
