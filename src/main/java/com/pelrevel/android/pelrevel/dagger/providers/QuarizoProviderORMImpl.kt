package com.pelrevel.android.pelrevel.dagger.providers

import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.repositories.QuarizoDataRepository
import com.pelrevel.android.pelrevel.models.Quarizo
import com.pelrevel.android.pelrevel.models.User

import javax.inject.Inject

class QuarizoProviderORMImpl : QuarizoProvider {

    @Inject
    lateinit var quarizoDataRepository: QuarizoDataRepository

    @Inject
    lateinit var userProvider: UserProvider

    override fun delete(quarizo: Quarizo) {
        quarizoDataRepository.removeModel(quarizo)
    }

    override fun delete(keyfobs: List<*>) {
        quarizoDataRepository.removeModels(keyfobs as List<Quarizo>)
    }

    init {
        PelreVelApplication.appComponent.inject(this)
    }

    override fun deleteByCurrentIdList(idList: List<*>) {
        quarizoDataRepository.removeByIds(idList as List<Long>)
    }

    /**
     * Keeps only keyfobs reached from users with a quarizo attached and deletes every other one.
     * With no such users, all keyfobs are deleted.
     */
    override fun deleteOrphansFromUsers() {
        val quarizoIds: ArrayList<Long> = arrayListOf()
        for (user in userProvider.findAll()) {
            if (user.isQuarizoAttached) {
                val quarizo = findByUserId(user.modelId)
                if (quarizo != null) {
                    quarizoIds.add(quarizo.modelId)
                }
            }
        }

        // Deletion goes one quarizo at a time through delete(quarizo) while iterating a separate
        // list from findAll.
        for (quarizo in findAll() as ArrayList<Quarizo>) {
            if (quarizo.modelId !in quarizoIds) {
                delete(quarizo)
            }
        }
    }

    override fun findAll(): List<*> {
        return quarizoDataRepository.getAllCopies()
    }

    override fun findById(id: Any?): Any? {
        return quarizoDataRepository.getById(id as Long)
    }

    override fun findByUserId(userId: Long): Quarizo? {
        val user: User? = userProvider.findById(userId)
        if (user != null && user.isQuarizoAttached) {
            return quarizoDataRepository.getById(user.quarizoId)
        }

        //Even though user exists, this can be null (user not attached to any quarizo in record)
        return null
    }

    override fun findOrphanIds(deviceIdList: List<*>): List<*> {
        return quarizoDataRepository.getIdsNotIn(deviceIdList as List<Long>)
    }

    override fun save(entity: Any) {
        quarizoDataRepository.put(entity as Quarizo)
    }

    /**
     * This does nothing when the user is missing or has no attached quarizo.
     */
    override fun updateFromUser(userId: Long) {
        val user: User? = userProvider.findById(userId)
        if (user != null) {
            val quarizo = findByUserId(userId)

            if (quarizo != null) {
                // The name is "Keychain - " followed by the user's fullName. userId is also
                // rewritten before the quarizo is stored again.
                quarizo.name = "Keychain - " + user.fullName
                quarizo.userId = userId
                quarizoDataRepository.put(quarizo)
            }
        }
    }
}
