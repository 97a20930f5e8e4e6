/*
 * Handles clicks on the chimer-type screen, with one listener per button chosen by its option
 * index. Options 0, 1 and 2 each write a chimer type into the fragment's arguments and ask the
 * fragment to redraw its button backgrounds. Any other option opens a help page whose link depends
 * on whether the app runs as a tablet.
 */
package com.pelrevel.android.pelrevel.fragments.VideoDoorbell

import android.view.View
import com.pelrevel.android.pelrevel.activities.CustomKnowledgeBaseActivity
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.phone.R

class AddDoorbellChimerTypeClickListener(fragment: AddDoorbellChimerTypeFragment, option: Int) : View.OnClickListener {
    private val fragment = fragment
    // Selects which of the fragment's buttons this listener serves
    private val option = option
    override fun onClick(v: View?) {
        when (option) {
            0 -> {
                // The stored value is the option plus one, so option 0 saves chimerType 1. If the
                // fragment has no arguments bundle, the write is skipped but the redraw still
                // runs.
                fragment.arguments?.putInt("chimerType", 1)
                fragment.updateBackgrounds(true)
            }
            1 -> {
                fragment.arguments?.putInt("chimerType", 2)
                fragment.updateBackgrounds(true)
            }
            2 -> {
                fragment.arguments?.putInt("chimerType", 3)
                fragment.updateBackgrounds(true)
            }
            else -> {
                if (!ApplicationStateManager.getInstance().isTablet) {
                    CustomKnowledgeBaseActivity.launch(fragment.binding.root.context, fragment.getString(R.string.add_doorbell_help_url_byod))
                } else {
                    CustomKnowledgeBaseActivity.launch(fragment.binding.root.context, fragment.getString(R.string.add_doorbell_help_url_console))
                }
            }
        }
    }
}
