package com.pelrevel.android.pelrevel.dagger.repositories

import com.pelrevel.android.pelrevel.models.SystemSettingsCommon

class SystemSettingsDataRepository: DataRepository<SystemSettingsCommon>() {

    /**
     * Settings stay for the repository's life; removeModel always throws.
     */
    override fun removeModel(model: SystemSettingsCommon) {
        throw UnsupportedOperationException("Should not be deleting.")
    }
}
