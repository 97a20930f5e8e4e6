/*
 * Keeps a single SystemSettingsV3 record by reading and writing the first entry of the injected
 * repository. Injection runs in the constructor, so the repository is set before find or save can
 * be called.
 */
package com.pelrevel.android.pelrevel.dagger.providers

import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.repositories.SystemSettingsV3DataRepository
import com.pelrevel.android.pelrevel.models.SystemSettingsV3
import javax.inject.Inject

class SystemSettingsV3ProviderOrmImpl : SystemSettingsV3Provider {

    @Inject lateinit var systemSettingsV3DataRepository: SystemSettingsV3DataRepository

    init {
        PelreVelApplication.getAppComponent().inject(this)
    }

    override fun find(): Any?
    {
        return systemSettingsV3DataRepository.getFirst()
    }

    override fun save(value: Any?) {

        // A null value returns without writing anything, while a non-null value of another type
        // fails the cast with a ClassCastException.
        val systemSettingsV3 = value as SystemSettingsV3? ?: return
        systemSettingsV3DataRepository.putFirst(systemSettingsV3)
    }
}
