package com.pelrevel.android.pelrevel.cards.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import com.pelrevel.android.pelrevel.databinding.ListItemSensorIssuesBinding
import com.pelrevel.android.pelrevel.interfaces.ProvidesDeviceHealth

internal class IssuesAdapter(
	private val context: Context,
	private val issues: ArrayList<ProvidesDeviceHealth>
) : ArrayAdapter<ProvidesDeviceHealth>(context, 0, issues) {
	override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
		// Get the data item for this position
		val issue = issues[position]
		// Lookup view for data population
		val binding = convertView?.let { it.tag as ListItemSensorIssuesBinding }
			?: ListItemSensorIssuesBinding.inflate(
					LayoutInflater.from(context), parent, false)
					.apply { root.tag = this }
		// Populate the data into the template view using the data object
		binding.run {
			sensorNameText.text = issue.name

			val icon = issue.deviceIconId
			// A non-positive id means no icon. INVISIBLE keeps the icon's space so names stay
			// aligned, and it hides a recycled row's old image.
			icon.takeIf { it > 0 }?.let { sensorIcon.setImageResource(it) }
			sensorIcon.visibility = if (icon > 0) View.VISIBLE else View.INVISIBLE

			val problemText = issue.problemText
			sensorProblemText.run {
				text = problemText
				// An empty problem text removes its line with GONE, so the row shrinks to the
				// name.
				visibility = if (problemText.isEmpty()) View.GONE else View.VISIBLE
			}
		}
		// Return the completed view to render on screen
		return binding.root
	}
}
