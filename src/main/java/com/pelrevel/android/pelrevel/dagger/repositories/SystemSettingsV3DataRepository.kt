package com.pelrevel.android.pelrevel.dagger.repositories

import com.pelrevel.android.pelrevel.models.SystemSettingsV3

class SystemSettingsV3DataRepository: DataRepository<SystemSettingsV3>() {
    /**
     * Settings stay for the repository's life; removeModel always throws.
     */
    override fun removeModel(model: SystemSettingsV3) {
        throw UnsupportedOperationException("Should not be deleting.")
    }
}
