/*
 * A dialog that cannot be cancelled by back or outside taps. It shows a learn-more sentence with a
 * tappable, coloured, bold app name, plus a list of example command strings, and it closes only
 * through its button. binding is lateinit and is read straight away in onCreate, so the caller
 * must assign it before the dialog is shown. The command list depends on subscription state, and
 * each entry is drawn by the nested adapter as one simple centred item.
 */
package com.pelrevel.android.pelrevel.fragments

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelrevel.android.pelrevel.databinding.FragmentAlexaThingsToTryBinding
import com.pelrevel.android.pelrevel.databinding.ListItemCenterSimpleBinding
import com.pelrevel.android.pelrevel.extensions.withClickableSpan
import com.pelrevel.android.pelrevel.extensions.span
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.phone.R

class AlexaThingsToTry(context: Context, theme: Int) : Dialog(context, theme) {
    /**
     * Must be assigned before show(); onCreate reads it right away and throws if it is still
     * unset.
     */
    lateinit var binding: FragmentAlexaThingsToTryBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Back presses and outside taps no longer dismiss the dialog, which leaves the button
        // below as the only way out.
        setCancelable(false)

        //init learn more link
        binding.run {
            val learnMoreDescText = context.getString(R.string.alexa_to_learn_more_desc)
            val alexaText = context.getString(R.string.amazon_alexa_app)

            // The link is only built when the localised sentence contains the app name string.
            // Otherwise learnMoreText keeps the text from its layout.
            if (learnMoreDescText.contains(alexaText)) {
                val spannableLink = learnMoreDescText.withClickableSpan(alexaText) {
                    // On tablets, tapping the link does nothing. On phones it opens the URL with a
                    // view intent, and any exception from startActivity, such as no activity able
                    // to handle it, is ignored.
                    if (!ApplicationStateManager.getSharedInstance().isTablet) {
                        try {
                            context.startActivity(Intent(Intent.ACTION_VIEW).also { it.data = Uri.parse(context.getString(R.string.amazon_alexa_app_url)) })
                        } catch (e: Exception) {
                        }
                    }
                }
                // Colour and bold are added as two spans over the same app name range.
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps them from stretching over text inserted at either
                // edge.
                spannableLink.span(alexaText) {
                    this.span = ForegroundColorSpan(ContextCompat.getColor(context, R.color.reflex_blue))
                    this.flags = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                }
                spannableLink.span(alexaText) {
                    this.span = StyleSpan(Typeface.BOLD)
                    this.flags = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                }
                learnMoreText.text = spannableLink
                // Without LinkMovementMethod the clickable span would not receive taps.
                learnMoreText.movementMethod = LinkMovementMethod.getInstance()
            }
            button.setOnClickListener { dismiss() }

            commandList.layoutManager = LinearLayoutManager(context)
            // An inactive subscription gets three volume and mute examples; otherwise the
            // arm-system example is placed first, making four.
            commandList.adapter = if (ApplicationStateManager.getSharedInstance().isSubscriptionInactive) {
                AlexaCommandExampleAdapter(arrayOf(context.getString(R.string.alexa_turn_volume_up), context.getString(R.string.alexa_turn_volume_down), context.getString(R.string.alexa_mute_the_sound)))
            } else {
                AlexaCommandExampleAdapter(arrayOf(context.getString(R.string.alexa_arm_my_system), context.getString(R.string.alexa_turn_volume_up), context.getString(R.string.alexa_turn_volume_down), context.getString(R.string.alexa_mute_the_sound)))
            }

        }
    }

    companion object {
        const val DEFAULT_VALUE: Int = 0
    }

    class AlexaCommandExampleAdapter internal constructor(val commands: Array<String>) : RecyclerView.Adapter<AlexaCommandExampleAdapter.ViewHolder>() {

        override fun getItemCount(): Int {
            return commands.size
        }

        override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
            val binding = ListItemCenterSimpleBinding.bind(LayoutInflater.from(viewGroup.context).inflate(R.layout.list_item_center_simple, null, false))
            // The binding is kept on the holder so onBindViewHolder can set the text without
            // looking up views. It is assigned right after construction, before any bind.
            val holder = ViewHolder(binding.root)
            holder.binding = binding
            return holder
        }


        override fun onBindViewHolder(viewHolder: ViewHolder, i: Int) {
            val text = commands[i]
            // Position i indexes commands directly, in the order the array was built.
            viewHolder.binding.textView.text = text
        }

        class ViewHolder(mView: View) : RecyclerView.ViewHolder(mView) {
            lateinit var binding: ListItemCenterSimpleBinding
        }
    }
}
