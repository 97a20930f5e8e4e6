/*
 * Handles clicks on the login MFA dialog buttons. Kinds 0 and 1 post an action code as a fragment
 * result under "DialogRequestKey", and any other kind opens the dialer with a configured support
 * number. The fragment is cast according to kind, so the dialog type must match the kind given.
 */
package com.pelrevel.android.pelrevel.fragments.mfa.login

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.pelrevel.android.pelrevel.fragments.mfa.common.BaseDialogFragment
import com.pelrevel.phone.R

// kind selects which dialog button this listener handles
class LoginDialogClickListener(val fragment: BaseDialogFragment, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            // Action 1000 is read by LoginResultListener of kind 2 as methods being unavailable,
            // and 1001 as already having a code.
            0 -> {
                (fragment as LoginMethodSelectionDialog).setFragmentResult(
                    requestKey = "DialogRequestKey",
                    result = bundleOf(
                        "action" to 1000
                    )
                )
            }
            1 -> {
                (fragment as LoginMethodSelectionDialog).setFragmentResult(
                    requestKey = "DialogRequestKey",
                    result = bundleOf(
                        "action" to 1001
                    )
                )
            }
            else -> {
                (fragment as MethodsUnavailableDialog).let {
                    val callIntent = Intent(Intent.ACTION_DIAL)
                    callIntent.data = Uri.parse("tel:" + it.getString(R.string.methods_unavailable_number))
                    // Dialing is skipped silently when no activity can handle ACTION_DIAL or the
                    // fragment has no activity.
                    if (it.activity?.packageManager?.queryIntentActivities(callIntent, PackageManager.MATCH_DEFAULT_ONLY)?.isNotEmpty() == true) {
                        it.startActivity(callIntent)
                    }
                }

            }
        }
    }
}
