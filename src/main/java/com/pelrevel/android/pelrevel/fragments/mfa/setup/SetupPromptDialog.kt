package com.pelrevel.android.pelrevel.fragments.mfa.setup

import com.pelrevel.android.pelrevel.fragments.mfa.common.SimpleADTDialog
import com.pelrevel.phone.R

/**
 * When hideSkipButton is true the neutral button is null, so the dialog offers no skip option.
 */
fun setupPromptDialog(hideSkipButton: Boolean) = SimpleADTDialog.newInstance(
    iconRes = R.drawable.ic_mfa_shield,
    titleRes = R.string.mfa_setup_title,
    bodyRes = R.string.mfa_setup_body,
    continueTextRes = R.string.continue_text,
    neutralButtonRes = if (!hideSkipButton) R.string.skip_for_now else null
)
