package com.pelrevel.android.pelrevel.utils

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.google.common.collect.HashBiMap
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.providers.UserProvider
import com.pelrevel.android.pelrevel.helpers.ResourceHelper
import com.pelrevel.android.pelrevel.models.User
import com.pelrevel.phone.R
import javax.inject.Inject

open class UserTypeHelper(
    val context: Context
) {
    @Inject
    lateinit var userProvider: UserProvider

    val userTypes: HashBiMap<String, String>?

    init {
        PelreVelApplication.appComponent.inject(this)
        userTypes = HashBiMap.create(ResourceHelper.parseXmlMap(context.resources, R.xml.user_types))
    }

    fun getUserTypeName(type: Int): String {
        val unknownType = context.resources.getString(R.string.unknown_user_type)
        return userTypes?.inverse()?.get(type.toString()) ?: unknownType
    }

    companion object {
        @JvmStatic
        fun getUserAvatarRes(user: User): Int {
            return when (user.role) {
                0 -> return R.drawable.avatar_master_user
                1 -> return R.drawable.avatar_admin_user
                2 -> return R.drawable.avatar_standard_user
                4 -> return R.drawable.avatar_duress_user
                3 -> return R.drawable.avatar_basic_user
                else -> return R.drawable.avatar_basic_user
            }
        }

        @JvmStatic
        fun getInviteStatusText(mContext: Context, user: User): String {
            when(user.inviteStatus){
                1-> return mContext.getString(R.string.user_invite_status_pending)
                2-> return mContext.getString(R.string.user_invite_status_expired)
                else -> return ""
            }
        }

        @JvmStatic
        fun getInviteStatusDrawable(context: Context?, user: User): Drawable? {
            if (context != null) {
                return when (user.inviteStatus) {
                    1 -> ContextCompat.getDrawable(
                        context, R.drawable
                            .invite_status_pending_border
                    )
                    2 -> ContextCompat.getDrawable(
                        context, R.drawable
                            .invite_status_pending_border
                    )
                    else -> return null
                }
            }
            return null
        }

        @JvmStatic
        fun getRoleName(mContext: Context, user: User): String {
            when(user.role){
                0-> return mContext.getString(R.string.master)
                1-> return mContext.getString(R.string.admin)
                2-> return mContext.getString(R.string.standard)
                4-> return mContext.getString(R.string.duress)
                3-> return mContext.getString(R.string.basic)
                else-> return ""
            }
        }

        @JvmStatic
        fun getRoleNameById(context: Context,role: Int): String {
            when(role){
                0-> return context.getString(R.string.master)
                1-> return context.getString(R.string.admin)
                2-> return context.getString(R.string.standard)
                4-> return context.getString(R.string.duress)
                3-> return context.getString(R.string.basic)
                else-> return ""
            }
        }

        const val NEW_USER = "New User"
        const val DURESS_USER = "Duress User"
        fun isDuress(user: User?): Boolean {
            return if (user != null) {
                user.role == 4
            } else false
        }

        fun isSameRoleGroup(user: User?, otherUser: User?): Boolean {
            var result = false
            if (user != null && otherUser != null) {
                when (user.role) {
                    0 -> result = true
                    1 -> result = otherUser.role != 0
                    2 -> result = user.modelId == otherUser.modelId
                }
            }
            return result
        }
    }
}
