/*
 * Fills the doorbell intro step for the indoor camera with its title, description, image,
 * checklist and a 15-minute estimate.
 */
package com.pelrevel.android.pelrevel.fragments.AddCamera

import android.view.ViewGroup

import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.AddDoorbellIntroFragment
import com.pelrevel.phone.R

class AddCameraRc8221IntroFragment : AddDoorbellIntroFragment() {
	override val titleResource = R.string.indoor_camera

	override val descriptionResource: Int
		get() = R.string.make_sure_you_have

	override val imageResource: Int
		get() = R.drawable.indoor_camera

	override val listHeight: Int
		get() = ViewGroup.LayoutParams.WRAP_CONTENT

	override val optionList: ArrayList<String>
		get() {
			// Unlike the outdoor intros, the checklist is built from three separate strings, the
			// first being the title string again, instead of the shared doorbell options array;
			// with no context attached it returns an empty list.
			val context = context
			if (context != null) {
				val list = ArrayList<String>()
				list.add(context.getString(R.string.indoor_camera))
				list.add(context.getString(R.string.power_adapter_included))
				list.add(context.getString(R.string.your_wifi_network_password))
				return list
			}
			return ArrayList()
		}

	override val estimatedTimeResource = R.string.estimated_time_15_mins
}
