/*
 * Contract for user records: common provider operations with User as the model type, plus
 * role-based lists, several single-user lookups and a check whether a user code is taken.
 */
package com.pelrevel.android.pelrevel.dagger.providers

import com.pelrevel.android.pelrevel.models.User

interface UserProvider : CommonProvider<Any?, User, Any?>
{
	fun delete(user: User)
	fun findArmCapableUsers() : List<User?>?
	fun findMasterUser() : User?
	fun findMyUser() : User?
	fun findNotifiableUsers() : List<User?>?
	fun findUserByFirstName(name: String) : User?
	fun findUserByLastName(name: String) : User?
	fun findUserWithQuarizo(quarizoId: Long) : User?
	fun findUsersByTypes(vararg types: Int): List<User>
	/**
	 * Int here, while the thermostat and Unknown providers expose their count as Long.
	 */
	val count: Int
	fun hasDuressUser() : Boolean
	fun hasMasterUser() : Boolean
	fun isUserCodeInUse(candidateUserCode : String) : Boolean
}
