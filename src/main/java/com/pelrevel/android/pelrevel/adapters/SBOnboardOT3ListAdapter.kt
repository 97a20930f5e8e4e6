/*
 * Fills a ListView with a mixed list whose entries are either fixed onboarding rows
 * (SBOT3ListItem) or users. getView binds each row by the entry's runtime type. Resource-backed
 * rows get an icon, title and description. Users get an avatar, full name, role name and
 * invite-status badge from UserTypeHelper's static helpers. A dependency is injected when the
 * adapter is constructed.
 */
package com.pelrevel.android.pelrevel.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.LinearLayout

import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.databinding.SbOnboardOt3ListItemBinding
import com.pelrevel.android.pelrevel.extensions.setAccessibilityWithoutDoubleClickToActivate
import com.pelrevel.android.pelrevel.models.User
import com.pelrevel.android.pelrevel.utils.UserTypeHelper
import com.pelrevel.phone.R

import javax.inject.Inject

class SBOnboardOT3ListAdapter(private val context: Context, val items: List<Any>, private val accessibilityEnabled: Boolean) :
    ArrayAdapter<Any>(context, 0, items) {

    /**
     * Runs before the lateinit field below is declared. This works because a lateinit property has
     * no initializer that could overwrite the injected value.
     */
    init {
        PelreVelApplication.appComponent.inject(this)
    }

    @Inject
    lateinit var userTypeHelper: UserTypeHelper

    override fun getView(position: Int, view: View?, parent: ViewGroup): View {

        val binding = if (view == null) {
            val layoutInflater = LayoutInflater.from(context)
            val v = layoutInflater.inflate(R.layout.sb_onboard_ot3_list_item, parent, false)
            SbOnboardOt3ListItemBinding.bind(v)
        } else {
            SbOnboardOt3ListItemBinding.bind(view)
        }

        val item = items[position]

        binding.run {
            val layout = root

            // Entries of any other type are left unbound and keep whatever a recycled view last
            // showed.
            when (item) {
                is SBOT3ListItem -> {
                    val titleText = item.titleRes
                    // The double-tap announcement is removed only for these rows, and only when
                    // accessibilityEnabled is false.
                    if (!accessibilityEnabled){
                        layout.setAccessibilityWithoutDoubleClickToActivate()
                    }
                    imageView.setImageResource(item.iconRes)
                    titleTextView.setText(titleText)
                    descriptionTextView.setText(item.descriptionRes)
                    // Rows are recycled across both entry types, so the invite badge left by an
                    // earlier user row must be cleared here.
                    binding.inviteStatus.run {
                        text = null
                        setBackgroundDrawable(null)
                    }
                }
                is User -> {
                    imageView.setImageResource(UserTypeHelper.getUserAvatarRes(item))
                    titleTextView.text = item.fullName
                    descriptionTextView.setText(UserTypeHelper.getRoleName(context, item))
                    val inviteStatus =
                        UserTypeHelper.getInviteStatusText(context, item)
                    binding.inviteStatus.run {
                        text = inviteStatus
                        setBackgroundDrawable(UserTypeHelper.getInviteStatusDrawable(context, item))
                    }

                }
            }
            return layout
        }
    }

    /**
     * Layout params for the list view that shows this adapter inside a LinearLayout: full width,
     * and with wrapContent the height wraps the items so a wrapped list view shows every row.
     */
    fun getListViewLayout(wrapContent: Boolean): LinearLayout.LayoutParams =
        LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            if (wrapContent) ViewGroup.LayoutParams.WRAP_CONTENT else ViewGroup.LayoutParams.MATCH_PARENT
        )
}
