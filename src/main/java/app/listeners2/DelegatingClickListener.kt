package app.listeners2

import android.view.View
import com.pelrevel.android.pelrevel.adapters.mfa.VerifiedMethodsAdapter
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.mediastorage.CameraMediaStorageDeleteViewModel

/**
 * The types of owner and payload depend on kind. A mismatch throws ClassCastException only when
 * the view is clicked.
 */
class DelegatingClickListener(
    private val kind: Int,
    private val owner: Any,
    private val payload: Any,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> CameraMediaStorageDeleteViewModel.onDeleteMediaButtonClicked(
                owner as CameraMediaStorageDeleteViewModel,
                payload as CameraMediaStorageDeleteViewModel.CameraStorageAllMediaDeleteOptions,
                view
            )

            else -> {
                val adapter = owner as VerifiedMethodsAdapter
                (payload as VerifiedMethodsAdapter.VerifiedMethodsViewHolder).run {
                    // onMethodClick runs whether or not showCheckBox is set.
                    adapter.onMethodClick(adapter.options[adapterPosition], adapterPosition)
                    if (adapter.showCheckBox) {
                        // The old value is kept before it is overwritten, so both the old and the
                        // new position are redrawn. A null value means no earlier selection.
                        val prev = adapter.selectedPosition
                        adapter.selectedPosition = adapterPosition
                        adapter.notifyItemChanged(adapterPosition)
                        if (prev != null) {
                            adapter.notifyItemChanged(prev)
                        }
                    }
                }
            }
        }
    }
}
