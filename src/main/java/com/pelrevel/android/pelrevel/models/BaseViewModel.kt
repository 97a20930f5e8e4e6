/*
 * Base for view models that take the account number at construction and fan out property changes.
 * Each call to notifyListeners gives every listener registered through addChangeListener a new
 * PropertyChangeEvent with this model as source, in registration order. A null listener is
 * ignored, and a duplicate is notified twice.
 */
package com.pelrevel.android.pelrevel.models

import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import java.beans.PropertyChangeEvent
import java.beans.PropertyChangeListener
import java.util.ArrayList

abstract class BaseViewModel {
    @JvmField
    var accountNumber = ApplicationStateManager.sharedInstance.getAccountNumber()
    var listener: MutableList<PropertyChangeListener> = ArrayList()


    fun addChangeListener(newListener: PropertyChangeListener?) {
        if (newListener != null) {
            listener.add(newListener)
        }
    }

    fun notifyListeners(property: String?, oldValue: Any?, newValue: Any?) {
        for (name in listener) {
            name.propertyChange(PropertyChangeEvent(this, property, oldValue, newValue))
        }
    }
}
