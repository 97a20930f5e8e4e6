/*
 * Click listener bound to one position: depending on type, it reports the position to a
 * recognition adapter's fragment or pages a view pager.
 */
package com.pelrevel.android.pelrevel.adapters

import android.view.View
import com.pelrevel.android.pelrevel.views.ViewPagerIndicator

class ItemClickListener(
    private val position: Int,
    private val type: Int,
    private val parent: Any,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (type) {
            // The parent cast must match type, or a ClassCastException is thrown.
            FACIAL_RECOGNITION -> (parent as FacialRecognitionImageRecyclerAdapter).fragment.onItemClick(
                position
            )
            else -> (parent as ViewPagerIndicator).viewPager?.currentItem = position
        }
    }

    companion object {
        const val FACIAL_RECOGNITION = 0
    }
}
