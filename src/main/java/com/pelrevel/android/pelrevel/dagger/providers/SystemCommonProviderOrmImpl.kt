/*
 * Delegates storage of the system settings to SystemSettingsDataRepository, which is injected in
 * the constructor. find returns the repository's first entry, and save replaces it.
 */
package com.pelrevel.android.pelrevel.dagger.providers

import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.repositories.SystemSettingsDataRepository
import com.pelrevel.android.pelrevel.models.SystemSettingsCommon
import javax.inject.Inject

class SystemCommonProviderOrmImpl : SystemCommonProvider {
    @Inject
    lateinit var systemSettingsDataRepository: SystemSettingsDataRepository

    init {
        PelreVelApplication.getAppComponent().inject(this)
    }

    override fun find(): SystemSettingsCommon? {
        return systemSettingsDataRepository.getFirst()
    }

    override fun save(model: Any?) {
        // A non-SystemSettingsCommon argument throws here. Null passes the nullable cast and is
        // ignored, leaving the stored settings unchanged.
        model as SystemSettingsCommon?
        model?.let {
            systemSettingsDataRepository.putFirst(it)
        }
    }
}
