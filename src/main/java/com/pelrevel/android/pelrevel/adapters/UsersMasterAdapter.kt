/*
 * Shows the users from UserProvider as rows of a settings list, each with name, role, invite
 * status and profile photo, and keeps track of one selected row. reloadUsers replaces the whole
 * list from UserProvider.findAll and carries the selection over by user ID. selectUser marks a
 * user's row, announces it on the event bus and forces a redraw. getView reads selectedPosition to
 * set each row's selected state and, from the row's position and the list size, picks a background
 * with rounded top, bottom, both or no corners.
 */
package com.pelrevel.android.pelrevel.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.providers.QuarizoProvider
import com.pelrevel.android.pelrevel.dagger.providers.UserProvider
import com.pelrevel.android.pelrevel.databinding.SbMasterSettingsUserBinding
import com.pelrevel.android.pelrevel.events.SettingsEvents
import com.pelrevel.android.pelrevel.models.User
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.DisplayUtils
import com.pelrevel.android.pelrevel.utils.ProfilePhotoHandler
import com.pelrevel.android.pelrevel.utils.UserTypeHelper
import com.pelrevel.phone.R
import javax.inject.Inject
import kotlin.math.roundToInt

/**
 * Starts with an empty ArrayList, so rows exist only after reloadUsers fills it.
 */
class UsersMasterAdapter(private val context: Context) :
    ArrayAdapter<User>(context, R.layout.sb_master_settings_user, ArrayList<User>()) {

    @Inject
    lateinit var quarizoProvider: QuarizoProvider

    @Inject
    lateinit var userProvider: UserProvider

    @Inject
    lateinit var userTypeHelper: UserTypeHelper

    /**
     * -1 means no row is selected. selectUser() sets it, reloadUsers() moves it with the selected
     * user, and it always compares against
     * row positions.
     */
    var selectedPosition = -1

    /**
     * Pixel size requested for profile photos, computed once in init.
     */
    private val profilePhotoSize: Int

    init {
        val appComponent = PelreVelApplication.getAppComponent()
        // Fills the lateinit providers; it must run before reloadUsers or selectUser touch
        // userProvider.
        appComponent.inject(this)

        val profilePhotoResourcePixelSize =
            context.resources.getDimension(R.dimen.small_profile_photo_size)
        // getDimension gives a float in pixels, rounded to the nearest whole pixel, so 40.6
        // becomes 41.
        profilePhotoSize = profilePhotoResourcePixelSize.roundToInt()
    }

    fun reloadUsers() {
        // The list is replaced as a whole, and selectedPosition follows the selected user's ID.
        val selectedId = if (selectedPosition in 0 until count) getItem(selectedPosition)?.modelId else null
        // The selected ID must be read before this clear(), because afterwards count is 0 and the
        // old row can no longer be looked up.
        clear()
        val allUsers = userProvider.findAll()
        // For example, if the selected user with ID 7 was at row 2 and is now first in the new
        // list, selectedPosition becomes 0; if that user is gone, indexOfFirst yields -1 and
        // nothing is selected.
        selectedPosition = if (selectedId == null) -1 else allUsers.indexOfFirst { it.modelId == selectedId }
        addAll(allUsers)
    }

    /**
     * Select user by ID, first finding user by ID,
     * then getting it's position in the underlying list and selecting the position
     */
    fun selectUser(userId: Long) {
        val selectUser = userProvider.findById(userId)
        selectUser?.let {
            // getPosition returns the row of that object in the current list, or -1 if it is not
            // there, and in that case nothing changes and no event is posted.
            val position = getPosition(it)
            if (position != -1) {
                selectedPosition = position
                BusProvider.instance.post(SettingsEvents.UserSelectedEvent(it.modelId))
                // Invalidating makes the list rebuild every row, so the old and new selected rows
                // repaint.
                notifyDataSetInvalidated()
            }
        }
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val item = getItem(position)

        // A new row inflates its binding and stores it in the root tag; a recycled row takes its
        // binding back from that tag.
        val (rootView, binding) = if (convertView == null) {
            SbMasterSettingsUserBinding.inflate(LayoutInflater.from(context), parent, false)
                .also { it.root.tag = it }
                .let {
                    it.root to it
                }
        } else {
            convertView to convertView.tag as SbMasterSettingsUserBinding
        }

        // A null item leaves empty texts rather than keeping a recycled row's old values.
        val userName = item?.fullName ?: ""
        val userRoleName = item?.let { UserTypeHelper.getRoleName(context, it) } ?: ""

        val result = binding.run {
            root.contentDescription = context.getString(
                R.string.users_description,
                userName,
                userRoleName
            )
            username.text = userName
            userDescription.text = userRoleName
            // unhide list divider
            fauxListDivider.visibility = View.VISIBLE

            val status = item?.let { UserTypeHelper.getInviteStatusText(context, it) } ?: ""

            userInviteStatus.text = status
            userInviteStatus.background = item?.let {
                UserTypeHelper.getInviteStatusDrawable(context, it)
            }
            imageView.run {
                item?.run {
                    ProfilePhotoHandler.loadProfileImage(
                        profilePhotoSize,
                        modelId
                    )?.let { setImageBitmap(it) } ?: run {
                        // The saved photo is loaded at profilePhotoSize; without one, the avatar
                        // resource for the user's type is shown.
                        setImageResource(UserTypeHelper.getUserAvatarRes(this))
                    }
                } ?: run {
                    // Clears the image so a recycled row does not keep another user's picture.
                    setImageResource(0) // reset resource to null
                }
            }
            val isVisible = (position == selectedPosition)
            vSelect.isSelected = isVisible
            // For example, with three rows, row 0 gets the top-rounded pair, row 1 the plain pair
            // and row 2 the bottom-rounded pair; a single row gets the fully rounded pair.
            val (bgRes, selBgRes) = when (position) {
                0 -> {
                    // hide divider, top of list has top-most rounded border
                    fauxListDivider.visibility = View.INVISIBLE
                    // Checked before the count - 1 branch can apply, since for one row position 0
                    // is also the last.
                    if (count == 1) {
                        R.drawable.sb_rounded_bg_white to R.drawable.sb_rounded_bg_white_selected
                    } else {
                        R.drawable.sb_rounded_top_bg_white to R.drawable.sb_rounded_top_bg_white_selected
                    }
                }
                count - 1 -> {
                    R.drawable.sb_rounded_bottom_bg_white to R.drawable.sb_rounded_bottom_bg_white_selected
                }
                else -> {
                    R.drawable.sb_bg_white to R.drawable.sb_bg_white_selected
                }
            }
            rootView.apply {
                // The selected background is used only on tablets; on phones only vSelect shows
                // the selection.
                val isWide = position == selectedPosition && DisplayUtils.isTablet(this@UsersMasterAdapter.context)
                setBackgroundResource(if (isWide) selBgRes else bgRes)
            }
        }

        return result
    }
}
