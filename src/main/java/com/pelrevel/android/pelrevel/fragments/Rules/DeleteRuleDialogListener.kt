/*
 * Handles a button press on RuleDetailFragment's rule-removal dialog, with the branch fixed by the
 * constructor index i. Index 1 sends a delete request for the view model's ruleId and stores the
 * returned request id in finishRequestId. Index 0 and any other value only clear the fragment's
 * removeDialog.
 */
package com.pelrevel.android.pelrevel.fragments.Rules

import android.content.DialogInterface

import com.pelrevel.android.pelrevel.activities.AddRuleActivity
import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.android.pelrevel.model.api.ApiManager
import com.pelrevel.android.pelrevel.utils.StringUtils
import com.pelrevel.phone.R

class DeleteRuleDialogListener(@JvmField val fragment: RuleDetailFragment, @JvmField val i: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (i) {
            0 -> {
                fragment.removeDialog = null
            }
            1 -> {
                fragment.addRuleViewModel.finishRequestId = ApiManager.instance.requestDeleteRule(fragment.addRuleViewModel.ruleId)
                // An empty id means the request was not sent, so a warning toast is shown.
                // Otherwise the progress dialog appears, but only when the host activity is an
                // AddRuleActivity.
                if (StringUtils.isEmpty(fragment.addRuleViewModel.finishRequestId)) {
                    ToastHelper.showWarningResource(R.string.failed_to_communicate_with_server_please_try_again)
                } else {
                    (fragment.activity as? AddRuleActivity)?.progressDialog?.show()
                }
            }
            else -> {
                fragment.removeDialog = null
            }
        }
    }
}
