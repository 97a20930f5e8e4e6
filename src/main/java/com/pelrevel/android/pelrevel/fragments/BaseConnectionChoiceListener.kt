/*
 * Turns a tap on a base connection option into a call on the fragment's listener or into an error
 * dialog. For action 0 it reads the current status from the fragment's systemStatusProvider and
 * may add the messages of a string array resource. If any messages were added, it joins them and
 * hands the text to ErrorDialogFragment.
 */
package com.pelrevel.android.pelrevel.fragments

import android.view.View
import com.pelrevel.phone.R

// Action 0 reports the choice only when the system needs no further setup, otherwise it shows why; any other action reports the alternative choice directly.
class BaseConnectionChoiceListener(private val fragment: SystemSetupBaseChooseConnectionFragment,
        private val action: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when {
            action != 0 -> fragment.listener?.onBaseConnectionTypeChosen(true)

            else -> {
                val errors = ArrayList<String>()

                val status = fragment.systemStatusProvider.find()
                // If either flag is false, the whole array is added, so the list is either empty
                // or holds every message. For example, connected but with isHppActivated false
                // still shows all of them.
                if (!status.isHppActivated || !status.isConnected)
                    errors.addAll(
                            fragment.resources.getStringArray(R.array.system_setup_selection_base_not_shipped_array))

                val errorMessages = StringBuilder()
                if (errors.isEmpty())
                    fragment.listener?.onBaseConnectionTypeChosen(false)
                else {
                    for (string in errors)
                        // Every message ends with a newline, the last one too: "A" and "B" give
                        // "A\nB\n".
                        errorMessages.append(string).append("\n")

                    ErrorDialogFragment.showErrorMessages(fragment.activity,
                            errorMessages.toString())
                }
            }
        }
    }
}
