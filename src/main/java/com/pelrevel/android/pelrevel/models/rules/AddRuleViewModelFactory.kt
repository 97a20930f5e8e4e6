/*
 * Builds AddRuleViewModel with the stored ruleId, because the model takes a constructor argument.
 * Any other requested class throws IllegalArgumentException.
 */
package com.pelrevel.android.pelrevel.models.rules

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class AddRuleViewModelFactory(private val ruleId: Int) :
    ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(AddRuleViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return AddRuleViewModel(ruleId) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }


}
