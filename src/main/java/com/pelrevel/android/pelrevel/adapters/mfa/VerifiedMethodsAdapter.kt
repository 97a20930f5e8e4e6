/*
 * Shows a user's verified MFA methods in a RecyclerView, with one placeholder row when options is
 * empty. getItemViewType returns the layout resource itself as the view type, and
 * onCreateViewHolder inflates that layout and picks the placeholder or item holder from it. Each
 * item row shows the method label and masked value, and reports clicks with the option and its
 * current position. When showCheckBox is set, the row at selectedPosition is tinted as chosen.
 */
package com.pelrevel.android.pelrevel.adapters.mfa

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.pelderix.core.authentikate.models.MFAOption
import com.pelderix.core.authentikate.models.VerificationMethod
import com.pelrevel.android.pelrevel.databinding.VerifiedMethodsItemLayoutBinding
import com.pelrevel.android.pelrevel.extensions.maskValue
import com.pelrevel.phone.R
import timber.log.Timber

class VerifiedMethodsAdapter(
    private val context: Context,
    val showCheckBox: Boolean,
    var selectedPosition: Int?,
    val onMethodClick: (MFAOption, Int) -> Unit
) : RecyclerView.Adapter<VerifiedMethodsAdapter.BaseViewHolder<*>>() {
    /**
     * Assigning options does not notify the adapter, so the caller has to trigger a refresh after
     * changing it.
     */
    var options: List<MFAOption> = emptyList()

    override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) {
        // Only item holders bind; the placeholder holder has no data, which also keeps
        // options[position] from running on an empty list.
        if (holder is VerifiedMethodsViewHolder) {
            bindData(holder, options[position], position)
        }
    }

    /**
     * Returns 1 for the empty case so the placeholder row appears.
     */
    override fun getItemCount() = if (options.isEmpty()) 1 else options.size

    override fun getItemViewType(position: Int): Int {
        return if (options.isEmpty()) {
            R.layout.verified_methods_no_items_layout
        } else R.layout.verified_methods_item_layout
    }

    private fun bindData(genericHolder: VerifiedMethodsViewHolder, method: MFAOption, position: Int) {
        val holder = genericHolder.binding
        holder.root.setOnClickListener {
            // The position is read at click time rather than captured at bind time, so clicks stay
            // correct after items move; NO_POSITION means the holder is being removed, and the
            // click is ignored.
            val clickedPosition = genericHolder.adapterPosition
            if (clickedPosition == RecyclerView.NO_POSITION) return@setOnClickListener
            onMethodClick(options[clickedPosition], clickedPosition)
        }

        when(method.verificationMethod) {
            VerificationMethod.EMAIL -> {
                holder.verifiedMethodType.text = context.getString(R.string.verified_method_email)
            }
            VerificationMethod.SMS -> {
                holder.verifiedMethodType.text = context.getString(R.string.verified_method_sms)
            }
            else -> Timber.w("unknown verification method: ${method.verificationMethod}")
        }

        holder.verifiedMethodItem.text = method.maskValue()

        // Both branches set a tint because recycled rows keep the tint from their previous item.
        if (showCheckBox == true) {
            if (selectedPosition == position) {
                holder.root.backgroundTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(
                        context, (R.color.my_profile_selected_option_color)
                    )
                )
            } else {
                holder.root.backgroundTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(context, R.color.white)
                )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        if (viewType == R.layout.verified_methods_no_items_layout) {
            return NoVerifiedMethodsViewHolder(view)
        }
        return VerifiedMethodsViewHolder(view)
    }

    abstract class BaseViewHolder<T>(view: View) : RecyclerView.ViewHolder(view)


    inner class VerifiedMethodsViewHolder(view: View) :
        BaseViewHolder<MFAOption>(view) {

        val binding: VerifiedMethodsItemLayoutBinding = VerifiedMethodsItemLayoutBinding.bind(view)
    }

    private inner class NoVerifiedMethodsViewHolder(view: View) : BaseViewHolder<MFAOption>(view)
}
