package com.pelrevel.android.pelrevel.dagger.providers

import com.pelrevel.android.pelrevel.models.CourtesyContact

/**
 * At most one courtesy contact exists, so lookups by id and partial deletes have no meaning here.
 */
interface CourtesyContactsProvider : CommonProvider<Int?, Any?, CourtesyContact> {
    override fun findById(id: Int?): CourtesyContact?

    /**
     * It can be only one courtesy contact to be present
     *
     * @param models
     */
    override fun delete(models: List<*>)

    /**
     * delete all courtesy contact from database
     */
    fun deleteAll()

    /**
     * There should be only one courtesy contact. No need for sub sets delete.
     *
     * @param idList
     */
    override fun deleteByCurrentIdList(idList: List<Int?>)

    override fun findOrphanIds(deviceIdList: List<Int?>): List<Int?>

    override fun save(contact: CourtesyContact)

    override fun findAll(): List<CourtesyContact>
}
