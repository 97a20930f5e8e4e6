/*
 * Builds one setup step's Fragment from its class by reflection, through the no-argument
 * constructor, returning null on instantiation or access failure; canGoBack stays mutable.
 */
package com.pelrevel.android.pelrevel.models.add_device

import androidx.fragment.app.Fragment
import com.pelrevel.android.pelrevel.utils.Logging

class Step(private val clazz: Class<out Fragment>, var canGoBack: Boolean) {

    fun createFragment(): Fragment? {
        var fragment: Fragment? = null
        try {
            fragment = clazz.newInstance()
        } catch (e: InstantiationException) {
            e.toString()
            Logging.LOG_LEVEL
        } catch (e: IllegalAccessException) {
            e.toString()
            Logging.LOG_LEVEL
        }

        return fragment
    }
}
