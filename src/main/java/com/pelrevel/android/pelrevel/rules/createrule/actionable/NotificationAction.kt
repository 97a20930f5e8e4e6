/*
 * Builds a notification rule action that sends the optional message to the selected users, who are
 * identified by their model IDs.
 */
package com.pelrevel.android.pelrevel.rules.createrule.actionable

import com.pelrevel.android.pelrevel.models.User
import com.pelrevel.android.pelrevel.rules.actions.RuleNotificationAction
import com.pelrevel.android.pelrevel.rules.actions.RuleUserAction

class NotificationAction(val users : ArrayList<User>, val message : String?) :
    Actionable {
    /**
     * Delay passed to the built action; it starts at zero and may be set after construction.
     */
    var delay = 0

    override fun createAction(): RuleUserAction {
        if(users.size == 0) throw IllegalStateException("Cannot create a notification action. At least one user must be selected.")

        val userIds = mutableListOf<Long>()
        users.forEach { user ->
            userIds.add(user.modelId)
        }
        return RuleNotificationAction(true, delay, message, userIds)
    }

}
