/*
 * Serves keypad data by forwarding each provider call to an injected KeypadDataRepository, after
 * casting the untyped arguments to Keypad or Long. findByName scans the list from getAllCopies one
 * keypad at a time.
 */
package com.pelrevel.android.pelrevel.dagger.providers

import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.repositories.KeypadDataRepository
import com.pelrevel.android.pelrevel.models.Keypad

import javax.inject.Inject

class KeypadProviderORMImpl : KeypadProvider {

    @Inject
    lateinit var keypadDataRepository: KeypadDataRepository

    init {
        // The repository is injected here, so it is set before any method runs.
        PelreVelApplication.appComponent.inject(this)
    }

    override fun delete(keypads: List<*>) {
        keypadDataRepository.removeModels(keypads as List<Keypad>)
    }

    override fun deleteByCurrentIdList(idList: List<*>) {
        keypadDataRepository.removeByIds(idList as List<Long>)
    }

    override fun findAll(): List<*> {
        return keypadDataRepository.getAllCopies()
    }

    override fun findById(id: Any?): Any? {
        // A null id or one that isn't a Long fails the cast and throws.
        return keypadDataRepository.getById(id as Long)
    }

    override fun findByName(keypadName: String): Keypad? {
        val keypads = keypadDataRepository.getAllCopies()

        // The first keypad with an equal name is returned. With duplicate names, whichever comes
        // first in getAllCopies' order wins, and null means no match.
        for (keypad in keypads) {
            if (keypad.name == keypadName) {
                return keypad
            }
        }

        return null
    }

    override fun findOrphanIds(deviceIdList: List<*>): List<*> {
        return keypadDataRepository.getIdsNotIn(deviceIdList as List<Long>)
    }

    override fun save(entity: Any) {
        keypadDataRepository.put(entity as Keypad)
    }
}
