/*
 * RecyclerView holder whose item view is its LayoutContainer, so synthetic view lookups resolve
 * against that view. Its view type constant is 0.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.baseV4

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.extensions.LayoutContainer

class AdvancedSettingItemHolder(override val containerView: View): RecyclerView.ViewHolder(containerView),LayoutContainer {

    companion object{
        const val VIEW_TYPE = 0
    }
}
