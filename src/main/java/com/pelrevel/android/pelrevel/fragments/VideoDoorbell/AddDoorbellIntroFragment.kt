/*
 * Builds the intro screen of the doorbell setup flow from overridable resource ids. onCreateView
 * fills a header with a title, description and image, hides the primary button and shows the
 * entries of optionList in a list whose rows cannot be tapped. optionList calls loadOptions again
 * on every read, so the string array is read twice per onCreateView: once for the image's
 * accessibility text and once for the adapter. onCreateView is final, so subclasses change only
 * the resource properties, listHeight or loadOptions.
 */
package com.pelrevel.android.pelrevel.fragments.VideoDoorbell

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelrevel.android.pelrevel.adapters.SBOnboardListAdapter
import com.pelrevel.android.pelrevel.databinding.FragmentSystemSetupOt4ListBinding
import com.pelrevel.android.pelrevel.extensions.lifecycleViewBinding
import com.pelrevel.android.pelrevel.extensions.setStepsContentDescription
import com.pelrevel.android.pelrevel.utils.DisplayUtils
import com.pelrevel.phone.R

open class AddDoorbellIntroFragment : AddDoorbellFragment() {

    protected open val titleResource = R.string.hd_video_doorbell
    protected open val descriptionResource = R.string.make_sure_you_have
    protected open val imageResource = R.drawable.sb_camera_doorbell
    private val binding by lifecycleViewBinding { FragmentSystemSetupOt4ListBinding.inflate(LayoutInflater.from(context), null) }

    open val estimatedTimeResource = R.string.estimated_time_30_mins
    /**
     * Returns an empty list while no context is attached, because loadOptions reads resources,
     * which needs one.
     */
    open val optionList: ArrayList<String>
        get() {
            return if (context != null) {
                loadOptions()
            } else {
                ArrayList()
            }
        }

    /**
     * Used only when DisplayUtils.isGod25 is true for the context. The default of 0 applies unless
     * a subclass overrides it.
     */
    open val listHeight: Int
        get() = 0

    @Override
    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        binding.headerTitle.setText(titleResource)

        binding.headerDescription.setText(descriptionResource)
        binding.headerImage.setImageResource(imageResource)
        binding.headerImage.setStepsContentDescription(title = getString(titleResource),
            description = getString(descriptionResource),
            optionList,
            tipTitle = "",
            tipDescription = "")

        binding.primaryActionButton.setVisibility(View.INVISIBLE)
        binding.listView.let { list ->
            context?.let { context ->
                if (DisplayUtils.isGod25(context)) {
                    list.layoutParams.width = 0
                    list.layoutParams.height = listHeight
                }

                list.adapter = object : SBOnboardListAdapter(context, optionList) {
                    // Every row reports itself disabled, so the list only displays text and
                    // ignores clicks.
                    override fun isEnabled(position: Int): Boolean {
                        return false
                    }
                }
            }
        }

        binding.estimatedTimeText.setText(estimatedTimeResource)

        return binding.root
    }

    // Skips the first two entries of the options array
    open fun loadOptions(): ArrayList<String> {
        val options = ArrayList<String>()
        val optionStrings = resources.getStringArray(R.array.doorbell_intro_fragment_options)
        // For example, a five-entry array copies indices 2, 3 and 4. An array with two or fewer
        // entries gives an empty range and an empty list.
        for (i in 2 until optionStrings.size) {
            options.add(optionStrings[i])
        }
        return options
    }


}
