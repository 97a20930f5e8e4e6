/*
 * Compound layout that inflates actual_alerts_list_layout into itself and exposes its list and
 * three buttons for callers to fill and wire up.
 */
package com.pelrevel.android.pelrevel.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.ListView
import androidx.constraintlayout.widget.ConstraintLayout
import com.pelrevel.phone.R
import com.pelrevel.android.pelrevel.databinding.ActualAlertsListLayoutBinding

open class AlertsListLayout @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null) :
    ConstraintLayout(context, attributeSet) {

    var detailsList: ListView
    var greyButton: Button
    var occursButton: Button
    var doesNotOccurButton: Button

    init {
        // The layout is inflated without attaching, so the view can be added explicitly and then
        // bound by ActualAlertsListLayoutBinding.
        val view = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.actual_alerts_list_layout, this, false)
        addView(view)
        val binding = ActualAlertsListLayoutBinding.bind(view)
        detailsList = binding.listView
        // Clearing transformationMethod removes the all-caps transformation, so button text shows
        // exactly as set.
        greyButton = binding.grayButton.apply { transformationMethod = null }
        occursButton = binding.occursButton.apply { transformationMethod = null }
        doesNotOccurButton = binding.doesNotOccurButton.apply { transformationMethod = null }
    }
}
