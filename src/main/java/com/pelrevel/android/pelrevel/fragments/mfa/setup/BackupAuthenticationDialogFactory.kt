/*
 * Builds the backup-authentication prompt by passing a shield icon and four string resource ids
 * (title, message, yes, skip for now) to SimpleADTDialog.newInstance each time it is invoked.
 */
package com.pelrevel.android.pelrevel.fragments.mfa.setup

import androidx.fragment.app.DialogFragment
import com.pelrevel.android.pelrevel.fragments.mfa.common.SimpleADTDialog
import com.pelrevel.phone.R

class BackupAuthenticationDialogFactory {

    /**
     * These are Int resource ids kept as fields; no text is loaded here, only the ids are handed
     * to the dialog.
     */
    private val backupAuthenticationTitle   = R.string.backup_authentication_title
    private val backupAuthenticationMessage = R.string.backup_authentication_message
    private val yes                         = R.string.yes
    private val skipForNow                  = R.string.skip_for_now

    // Arguments: icon, title, message, positive button, negative button.
    operator fun invoke(): DialogFragment =
        SimpleADTDialog.newInstance(
            R.drawable.ic_mfa_shield,
            backupAuthenticationTitle,
            backupAuthenticationMessage,
            yes,
            skipForNow,
        )

}
