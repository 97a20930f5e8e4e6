/*
 * Failure value whose public error text is derived once, at construction, from a nullable message.
 */
package com.pelrevel.android.pelrevel.events

import com.pelrevel.android.pelrevel.utils.StringUtils

class UserUpdateFailedEvent(
        message: String?
) {
    /**
     * Computed through StringUtils.nvl with an empty-string fallback argument; the raw message is
     * not kept as a property.
     */
    val error: String = StringUtils.nvl(message, "")
}
