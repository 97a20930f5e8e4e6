package com.pelrevel.android.pelrevel.utils

import android.content.Context
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner

import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.helpers.ResourceHelper

/**
 * Utility class to simplify setting up Spinners using values from XML-style maps.
 */
open class SpinnerHelper {

    // Stores the resource IDs of maps used for each Spinner so values can be parsed later
    // when needed.
    val spinnerMapResIds = HashMap<Spinner, Int>()

    /**
     * Returns the position of the given value within the Spinner, based on the
     * map used during adapter creation.
     *
     * @param spinner The Spinner to search.
     * @param value The value to find in the list.
     * @return Position of the value, or -1 if not found.
     */
    fun getPositionForValue(spinner: Spinner, value: String): Int {
        // A Spinner never passed to setupSpinner has no map, so the lookup gives -1.
        val mapResId = spinnerMapResIds[spinner] ?: run {
            Logging.LOG_LEVEL
            return -1
        }

        // The map is parsed again on each call. The position is the index of the entry in map
        // order, which lines up with the adapter built from map.keys in setupSpinner as long as
        // parsing gives the same order each time.
        val map = ResourceHelper.parseXmlMap(PelreVelApplication.instance.resources, mapResId)

        var position = 0
        for ((_, mapValue) in map) {
            // Matches on map values, not on the displayed keys. If a value repeats, the first
            // position wins.
            if(mapValue == value ){
                return position
            }
            position++
        }

        return -1
    }

    /**
     * Returns the underlying value associated with the Spinner item at the
     * given position.
     *
     * @param spinner The Spinner to query.
     * @param position The zero-based position in the Spinner to get the value for.
     * @return The value in the map associated with the item at that position.
     */
    fun getValueAtPosition(spinner: Spinner, position: Int): String? {
        // A position past the end gives null. Negative positions are not checked here.
        if(spinner.adapter.count <= position){
            Logging.LOG_LEVEL
            return null
        }

        // Get display key at the position (left side)
        val key = spinner.adapter.getItem(position) as String

        // Look up actual value from map (right side)
        val mapResId = spinnerMapResIds[spinner] ?: return null
        val map = ResourceHelper.parseXmlMap(PelreVelApplication.instance.resources, mapResId)

        return map?.get(key)
    }

    /**
     * The value is compared through toString(). If the value is not found, the selection is left
     * as it is.
     */
    fun setSelectedValue(spinner: Spinner, value: Any) {
        spinner?.let {
            val position = getPositionForValue(it, value.toString())
            if (position != -1) {
                // Get the currently set listener
                val originalListener = it.onItemSelectedListener

                // Temporarily remove the listener to prevent onItemSelected from firing
                it.onItemSelectedListener = null

                // Set selection without triggering listener
                it.setSelection(position, false)

                // Restore the original listener
                it.onItemSelectedListener = originalListener
            }
        }
    }

    /**
     * Initializes a Spinner with the given XML map, display layout, and
     * optional default selection.
     */
    fun setupSpinner(context: Context, spinner: Spinner, mapResId: Int, initialValue: Any?,
                     itemLayoutId: Int, listener: AdapterView.OnItemSelectedListener?) {

        // This is recorded first because getPositionForValue below looks up this entry.
        spinnerMapResIds[spinner] = mapResId

        // extract keys from map to populate spinner.
        val map = ResourceHelper.parseXmlMap(context.resources, mapResId)

        // Create and configure the Spinner adapter
        val selectIDAdapter = ArrayAdapter(context, itemLayoutId, map.keys.toTypedArray())
        selectIDAdapter.setDropDownViewResource(itemLayoutId)
        spinner.adapter = selectIDAdapter

        // The initial selection is made before the listener is attached below, so it never reaches
        // the listener.
        initialValue?.let {
            val position = getPositionForValue(spinner, initialValue.toString())
            if( position < 0 || selectIDAdapter.count <= position ){
                Logging.LOG_LEVEL
            } else {
                spinner.setSelection(position, false)
            }
        }

        // One wrapper object acts as both the selection listener and the touch listener.
        val touchAndItemSelectedListener = OnItemSelectedListenerWrapper(listener)
        spinner.isFocusable = true
        spinner.isFocusableInTouchMode = true;
        spinner.onItemSelectedListener = touchAndItemSelectedListener
        spinner.setOnTouchListener(touchAndItemSelectedListener)
    }
}
