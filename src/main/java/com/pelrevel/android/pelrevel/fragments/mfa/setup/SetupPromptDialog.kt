/*
 * Builds the MFA setup prompt as a SimpleADTDialog with continue as the success button. The other
 * button title is null when hideSkipButton is true.
 */
package com.pelrevel.android.pelrevel.fragments.mfa.setup

import com.pelrevel.android.pelrevel.fragments.mfa.common.SimpleADTDialog
import com.pelrevel.phone.R

fun setupPromptDialog(hideSkipButton: Boolean) = SimpleADTDialog.newInstance(
    icon = R.drawable.ic_mfa_shield,
    title = R.string.mfa_setup_title,
    message = R.string.mfa_setup_body,
    successButtonTitle = R.string.continue_text,
    otherButtonTitle = if (!hideSkipButton) R.string.skip_for_now else null
)
