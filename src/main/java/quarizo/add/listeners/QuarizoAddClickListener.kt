/*
 * Handles clicks on the quarizo pairing dialog's views; the action code fixed at construction
 * decides whether a click dismisses the dialog, dismisses it and notifies the pairing listener, or
 * switches the dialog's views into an in-progress state and starts the fragment's view model.
 */
package quarizo.add.listeners

import android.view.View
import com.pelrevel.android.pelrevel.quarizo.add.QuarizoAddDialogFragment
import com.pelrevel.phone.R

/**
 * Click handler for the quarizo pairing dialog.
 * Action 0 confirms pairing, 1 closes the dialog, any other value switches to manual pairing.
 */
class QuarizoAddClickListener(val fragment: QuarizoAddDialogFragment, val action: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> {
                fragment.dismiss()
                fragment.pairingListener?.onOk()
                // Clearing the listener means a later action 0 click only dismisses, with no
                // second onOk call.
                fragment.pairingListener = null
            }
            1 -> {
                fragment.dismiss()
            }
            else -> {
                fragment.binding.title.text = fragment.getString(R.string.manual_pair)
                fragment.binding.pairingOptions.visibility = View.GONE
                fragment.binding.pairingProgress.visibility = View.VISIBLE
                fragment.viewModel.start()
                fragment.binding.status.text = fragment.getString(R.string.pairing_is_in_progress)
                // The tip is only set when the binding has an info view.
                fragment.binding.info?.infoText?.text = fragment.getString(R.string.keychain_add_tip)
            }
        }

    }
}
