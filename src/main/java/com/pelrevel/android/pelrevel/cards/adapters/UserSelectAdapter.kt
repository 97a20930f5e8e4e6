/*
 * Lists users with a check box each and keeps a separate list of the selected ones. setUsers and
 * setSelectedUsers replace their list and redraw, while toggleSelection only changes the selection
 * without calling notifyDataSetChanged. Membership is tested with contains, so selection depends
 * on User equality. compact picks the row layout at inflation time, and rows keep a ViewHolder in
 * their root tag, so a recycled row keeps whichever layout it was created with.
 */
package com.pelrevel.android.pelrevel.cards.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.pelrevel.android.pelrevel.databinding.SbMasterSettingsUserSelectBinding
import com.pelrevel.android.pelrevel.databinding.SbMasterSettingsUserSelectSmallBinding
import com.pelrevel.android.pelrevel.models.User
import com.pelrevel.android.pelrevel.utils.ProfilePhotoHandler
import com.pelrevel.android.pelrevel.utils.UserTypeHelper
import com.pelrevel.android.pelrevel.utils.ViewUtils
import com.pelrevel.android.pelrevel.views.DTVCheckBox
import com.pelrevel.phone.R

@Suppress("NAME_SHADOWING")
class UserSelectAdapter(
	private val context: Context
) : BaseAdapter() {
	private val userTypeHelper = UserTypeHelper(context)
	
	var compact: Boolean = false
	private var users: List<User> = emptyList()
	private var selectedUsers: List<User> = emptyList()
	var selectable: Boolean = true
	
	fun getSelectedUserIds(): ArrayList<Long> {
		// Built fresh on each call, so the caller cannot change the adapter's selection through
		// the result.
		return ArrayList(selectedUsers.map { it.modelId })
	}
	
	fun getSelectedUsers(): ArrayList<User> {
		return ArrayList(selectedUsers)
	}
	
	fun setUsers(items: List<User>) {
		users = items
		notifyDataSetChanged()
	}
	
	fun setSelectedUsers(selectedUsers: List<User>) {
		// Copied so later changes to the caller's list do not alter the selection.
		this.selectedUsers = ArrayList(selectedUsers)
		notifyDataSetChanged()
	}
	
	fun toggleSelection(position: Int) {
		val user = users[position]
		// A newly selected user goes to the front, so the list is newest first: selecting A and
		// then B gives [B, A].
		selectedUsers = if (selectedUsers.contains(user)) {
			selectedUsers - user
		} else listOf(user) + selectedUsers
	}
	
	override fun getCount(): Int = users.size
	
	override fun getItem(position: Int): User = users[position]
	
	/**
	 * The id is only the position, so it does not follow a user once setUsers reorders the list.
	 */
	override fun getItemId(position: Int): Long =
		position.toLong()
	
	override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
		val item = getItem(position)
		return with(convertView ?: run {
			// The compact layout only has the check box, which then carries the name
			if (!compact) {
				with(SbMasterSettingsUserSelectBinding.inflate(
						LayoutInflater.from(context), parent, false
				)) {
					ViewHolder(selectedCheckBox, usernameTextView, userIcon).also { root.tag = it }
					root
				}
			} else {
				with(SbMasterSettingsUserSelectSmallBinding.inflate(
						LayoutInflater.from(context), parent, false
				)) {
					ViewHolder(selectedCheckBox, null, null).also { root.tag = it }
					root
				}
			}
		}) {
			(tag as ViewHolder).apply {
				(usernameTextView ?: selectedCheckBox).text = item.fullName
				selectedCheckBox.apply {
					// When selectable is false, every box shows unchecked, but selectedUsers is
					// left as it was.
					isChecked = selectable && selectedUsers.contains(item)
				}
				// Only the full layout has an icon. The loaded profile photo is used when it is
				// non-null, otherwise the avatar resource for the user.
				userIcon?.run {
					(ProfilePhotoHandler.loadProfileImage(
							this@UserSelectAdapter.context.resources.getDimensionPixelSize(
									R.dimen.small_profile_photo_size
							),
							item.modelId
					)?.let {
						this.setImageBitmap(it)
					} ?: setImageResource(UserTypeHelper.getUserAvatarRes(item)))
				}
			}
			// Applied to the whole row on every bind, so a recycled row picks up the current
			// selectable flag.
			ViewUtils.applySelectableState(this, selectable)
			this
		}
	}
	
	data class ViewHolder(val selectedCheckBox: DTVCheckBox, val usernameTextView: TextView?, val userIcon: ImageView?)
}
