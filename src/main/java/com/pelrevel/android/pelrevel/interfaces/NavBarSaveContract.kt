package com.pelrevel.android.pelrevel.interfaces

/**
 * Implemented by fragments whose navigation bar offers a save button.
 */
interface NavBarSaveContract {
    /**
     * canSave and saveButtonEnabled are separate queries, and both must be implemented.
     */
    fun canSave(): Boolean
    fun saveButtonEnabled(): Boolean
    fun isDataModified(): Boolean
    fun saveData()
    fun shouldShowHelp(): Boolean
    fun showOnTablet(): Boolean
}
