/*
 * Takes the current account number from ApplicationStateManager as each instance is constructed.
 */
package com.pelrevel.android.pelrevel.models

import com.pelrevel.android.pelrevel.manager.ApplicationStateManager

open class BaseModel {
    var accountNumber = ApplicationStateManager.sharedInstance.getAccountNumber()
}
