/*
 * Serves user queries from the injected repository. Filtered lists and id lookups start from
 * findAll's copies and filter in memory. Name, master and code searches scan the live model list
 * under the repository's monitor and copy only the match. Role 0 is checked as master and 2 as
 * duress, and role 3 is left out of notifications.
 */
package com.pelrevel.android.pelrevel.dagger.providers

import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.repositories.UserDataRepository
import com.pelrevel.android.pelrevel.manager.CredentialManager
import com.pelrevel.android.pelrevel.models.User
import com.pelrevel.android.pelrevel.utils.UserTypeHelper
import javax.inject.Inject

class UserProviderImpl : UserProvider
{
	init
	{
		PelreVelApplication.appComponent.inject(this)
	}

	@Inject
	lateinit var userDataRepository : UserDataRepository

	override fun delete(user: User) = userDataRepository.removeModel(user)
	override fun delete(models : List<User>) = userDataRepository.removeModels(models)
	// Removes ids one at a time, each cast to Number, so 7 becomes 7L; a non-number entry throws
	// partway, leaving earlier ids already removed.
	override fun deleteByCurrentIdList(idList : List<*>) = idList.forEach { userDataRepository.removeById((it as Number).toLong()) }
	override fun findAll() = userDataRepository.getAllCopies()
	// Keeps users whose pending and expired flags are both false, then removes those
	// UserTypeHelper treats as duress.
	override fun findArmCapableUsers() = findAll().filter { it!!.isPending == false && it.isExpired == false }.filter { !UserTypeHelper.isDuress(it) }
	// Scans a fresh list of copies and returns null when no modelId matches.
	fun getUserById(id : Long) : User? = findAll().firstOrNull { it!!.modelId == id }
	override fun findById(any : Any?) = getUserById((any as Number).toLong())
	// Role 0 is the same value hasMasterUser tests, so both agree on who the master is.
	override fun findMasterUser() = synchronized(userDataRepository) { userDataRepository.models.firstOrNull { it.role == 0 }?.copy() as User? }
	// Uses the uid CredentialManager reports; if no stored user has that id, the result is null.
	override fun findMyUser() = getUserById(CredentialManager.instance.getUid())
	// Same active filter as findArmCapableUsers, but users with role 3 are dropped as well as
	// duress users.
	override fun findNotifiableUsers() = findAll().filter { it!!.isPending == false && it.isExpired == false }.filter { !(it!!.role == 3 || UserTypeHelper.isDuress(it)) }
	override fun findOrphanIds(deviceIdList : List<*>) = userDataRepository.getIdsNotIn(deviceIdList)
	override fun findUserByFirstName(name: String) = synchronized(userDataRepository) { userDataRepository.models.firstOrNull { it.firstName == name }?.copy() as User? }
	override fun findUserByLastName(name: String) = synchronized(userDataRepository) { userDataRepository.models.firstOrNull { it.lastName == name }?.copy() as User? }
	// Requires isQuarizoAttached to be true, so a user that keeps a quarizoId while detached does
	// not match.
	override fun findUserWithQuarizo(quarizoId: Long) = findAll().firstOrNull { it!!.isQuarizoAttached == true && it.quarizoId == quarizoId }
	override fun findUsersByTypes(vararg types: Int) = userDataRepository.getModelsWithRoles(*types)
	override val count: Int get() = userDataRepository.size()
	override fun hasDuressUser() : Boolean = userDataRepository.hasRole(2)
	override fun hasMasterUser() : Boolean = userDataRepository.hasRole(0)
	// Stops at the first user whose pin equals the candidate; an empty repository gives false.
	override fun isUserCodeInUse(candidateUserCode : String) = synchronized(userDataRepository) { userDataRepository.models.any { it.pin == candidateUserCode } }
	// A non-User argument throws ClassCastException before anything is stored.
	override fun save(model : Any?) = userDataRepository.put(model as User)
}
