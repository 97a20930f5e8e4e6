/*
 * Fills the doorbell intro step with the 835 camera's title, description, image, estimated time
 * and checklist.
 */
package com.pelrevel.android.pelrevel.fragments.AddCamera

import android.view.ViewGroup

import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.AddDoorbellIntroFragment
import com.pelrevel.phone.R

class AddCameraOC835IntroFragment : AddDoorbellIntroFragment() {
	override val titleResource = R.string.outdoor_835_camera

	override val descriptionResource: Int
		get() = R.string.make_sure_you_have

	override val imageResource: Int
		get() = R.drawable.sb_camera_outdoor_835

	override val listHeight: Int
		get() = ViewGroup.LayoutParams.WRAP_CONTENT

	override val optionList: ArrayList<String>
		get() {
			val list = ArrayList<String>()
			// The activity check keeps resources from being read while detached, which would
			// throw; detached, the list is empty.
			if (activity != null) {
				val stringArray = resources.getStringArray(R.array.doorbell_intro_fragment_options)
				// Takes the first three items of the shared doorbell options array, so that array
				// needs at least three entries or indexing throws.
				for (i in 0..2) {
					list.add(stringArray[i])
				}
				return list
			}
			return list
		}

	override val estimatedTimeResource = R.string.estimated_time_20_mins
}
