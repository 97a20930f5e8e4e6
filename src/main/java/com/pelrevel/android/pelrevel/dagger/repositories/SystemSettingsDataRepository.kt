package com.pelrevel.android.pelrevel.dagger.repositories

import com.pelrevel.android.pelrevel.models.SystemSettingsCommon

class SystemSettingsDataRepository: DataRepository<SystemSettingsCommon>() {

    /**
     * Settings stay for the repository's life; delete always throws.
     */
    override fun delete(model: SystemSettingsCommon) {
        throw UnsupportedOperationException("Should not be deleting.")
    }
}
