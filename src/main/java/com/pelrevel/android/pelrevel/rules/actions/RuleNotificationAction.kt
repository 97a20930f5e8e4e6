/*
 * Models the "notify" rule action as it is read from and written to JSON, and turns it into a
 * NotificationAction for the rule editor. Jackson builds it through the annotated constructor. App
 * code uses the second constructor with a message body and user id list, and that constructor
 * always turns push notifications off. A missing arguments object or id list reads back as an
 * empty value through the non-null getters. toActionable resolves each stored id to a user through
 * the UserProvider and copies the delay across.
 */
package com.pelrevel.android.pelrevel.rules.actions

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.pelrevel.android.pelrevel.dagger.providers.UserProvider
import com.pelrevel.android.pelrevel.models.User
import com.pelrevel.android.pelrevel.rules.createrule.actionable.Actionable
import com.pelrevel.android.pelrevel.rules.createrule.actionable.NotificationAction

@JsonIgnoreProperties(ignoreUnknown = true)
class RuleNotificationAction : RuleUserAction {
    /**
     * The raw deserialized value. It is null when the JSON has no "arguments" object, so code
     * outside reads it through arguments.
     */
    @JsonProperty("arguments") private var argumentsOrNull: Arguments?

    @JsonCreator constructor(@JsonProperty("enabled") enabled: Boolean, @JsonProperty("delay") delay: Int, @JsonProperty("arguments") arguments: Arguments?) : super(enabled, delay, "notify") {
        argumentsOrNull = arguments
    }

    /**
     * A null body stays null in messageText. A null id list is kept as null and only turns into an
     * empty list when emailAddressIds is read.
     */
    constructor(enabled: Boolean, delay: Int, body: String?, userIdList: List<Long>?) : super(enabled, delay, "notify") {
        argumentsOrNull = Arguments(body, userIdList, false)
    }

    /**
     * A missing value gives a new Arguments with "" text and no ids on each call. Nothing is
     * stored back, so argumentsOrNull stays null.
     */
    val arguments: Arguments
        get() = argumentsOrNull?: Arguments("", ArrayList(0), false)

    @JsonIgnoreProperties(ignoreUnknown = true)
    data class Arguments @JsonCreator constructor(
            @JsonProperty("messageText")
            val messageText: String?,
            @JsonProperty("emailAddressIds")
            private val emailAddressIdsOrNull: List<Long>?,
            @JsonProperty("sendPushNotifications")
            val isSendPushNotifications: Boolean
    ) {
        // Same fallback as arguments: a missing id list reads as a fresh empty list, never null.
        val emailAddressIds: List<Long>
            get() = emailAddressIdsOrNull?: ArrayList(0)

        // Prints the raw list, so a missing list shows as "null" rather than "[]".
        override fun toString(): String {
            return "Arguments(messageText=" + messageText + ", emailAddressIds=" + emailAddressIdsOrNull +
                    ", isSendPushNotifications=" + isSendPushNotifications + ")"
        }
    }

    fun toActionable(userProvider: UserProvider): Actionable {
        val users = ArrayList<User>()
        // Ids without a matching user are skipped
        for (id in arguments.emailAddressIds) {
            val user = userProvider.findById(id)
            if (user != null) users.add(user)
        }
        // NotificationAction takes only users and text, so delay is set afterwards. The qualified
        // this reaches this rule action's delay, because a bare delay inside apply would refer to
        // the NotificationAction.
        return NotificationAction(users, arguments.messageText).apply { delay = this@RuleNotificationAction.delay }
    }
}
