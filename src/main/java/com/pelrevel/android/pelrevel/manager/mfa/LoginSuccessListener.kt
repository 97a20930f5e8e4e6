/*
 * Completes a successful login: sets the manager to use user details, posts an auth success event
 * and answers the request on the main thread, then gives the same result to every login request
 * still waiting in the queue.
 */
package com.pelrevel.android.pelrevel.manager.mfa

import com.pelrevel.android.pelrevel.events.MFAAuthSuccessEvent
import com.pelrevel.android.pelrevel.manager.mfa.MFAManager.MFARequest
import com.pelrevel.android.pelrevel.utils.BusProvider
import kotlin.concurrent.withLock
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class LoginSuccessListener(private val manager: MFAManager, private val request: MFARequest) : (LoginResult) -> Unit {
    override fun invoke(result: LoginResult) {
        manager.queueScope.launch {
            manager.useUserDetails = true
            withContext(Dispatchers.Main) {
                BusProvider.instance.post(MFAAuthSuccessEvent())
                (request as MFARequest.Login).success(result)
            }
            // The waiting logins are copied and removed inside one lock section, so the callbacks
            // below run without holding the lock.
            val waitingLogins = manager.lock.withLock {
                manager.queue.filterIsInstance<MFARequest.Login>().also {
                    manager.queue.removeAll { it is MFARequest.Login }
                }
            }
            waitingLogins.forEach {
                withContext(Dispatchers.Main) {
                    it.success(result)
                }
            }
            manager.removeCurrentRequest()
        }
    }
}
