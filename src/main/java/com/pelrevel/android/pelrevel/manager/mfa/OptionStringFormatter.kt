/*
 * Turns an MFAOption into the text id, colon, space, value, as a function object.
 */
package com.pelrevel.android.pelrevel.manager.mfa

import com.pelderix.core.authentikate.models.MFAOption

internal object OptionStringFormatter : (MFAOption) -> String {
    override fun invoke(mfaOption: MFAOption): String {
        return "${mfaOption.id}: ${mfaOption.value}"
    }
}
