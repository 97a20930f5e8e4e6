/*
 * Final doorbell setup screen that shows an image, title and description. It can also show a
 * push-notification info panel. Subclasses change it by overriding imageResId, titleResId,
 * descResId and shouldShowPushInfo. onCreateView reads these values to fill the header. It also
 * builds the image's content description, adding the push tips only when shouldShowPushInfo is
 * true. The same check decides whether the info panel is shown. The primary button is hidden.
 */
package com.pelrevel.android.pelrevel.fragments.VideoDoorbell

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.pelrevel.android.pelrevel.databinding.FragmentDeviceReadyBinding
import com.pelrevel.android.pelrevel.extensions.lifecycleViewBinding
import com.pelrevel.android.pelrevel.extensions.setContentDescriptionWithTips
import com.pelrevel.android.pelrevel.fragments.AddCamera.AddCameraOC835CongratsFragment
import com.pelrevel.phone.R

open class AddDoorbellCongratsFragment : AddDoorbellFragment() {

	val binding by lifecycleViewBinding { FragmentDeviceReadyBinding.inflate(layoutInflater) }

	/**
	 * Returns false for AddCameraOC835CongratsFragment and any subclass of it, and true for every
	 * other instance.
	 */
	open fun shouldShowPushInfo(): Boolean = this !is AddCameraOC835CongratsFragment

	@DrawableRes
	open val imageResId = R.drawable.sb_camera_doorbell

	@StringRes
	open val titleResId = R.string.system_ready_doorbell_fragment_title

	@StringRes
	open val descResId = R.string.doorbell_camera_storage_description

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		binding.onboardFragmentHeaderTitle.setText(titleResId)
		binding.onboardFragmentHeaderDescription.setText(descResId)
		binding.onboardFragmentHeaderImage.setImageResource(imageResId)

		if (shouldShowPushInfo()) {
			binding.onboardFragmentHeaderImage.setContentDescriptionWithTips(
				getString(titleResId),
				getString(descResId),
				getString(R.string.push_notifications_info_title),
				getString(R.string.push_notifications_info_description)
			)
		} else {
			// Empty strings leave the push tips out of the spoken description.
			binding.onboardFragmentHeaderImage.setContentDescriptionWithTips(
				getString(titleResId),
				getString(descResId),
				"",
				""
			)
		}

		// The info text is always set; only the visibility below decides whether it appears.
		binding.infoLayout.titleView.setText(R.string.push_notifications_info_title)
		binding.infoLayout.descriptionView.setText(R.string.push_notifications_info_description)

		if (shouldShowPushInfo()) {
			binding.infoLayout.root.visibility = View.VISIBLE
		} else {
			binding.infoLayout.root.visibility = View.GONE
		}

		// INVISIBLE hides the button but keeps its space in the layout, unlike GONE.
		binding.primaryActionButton.visibility = View.INVISIBLE

		return this.binding.root
	}

}
