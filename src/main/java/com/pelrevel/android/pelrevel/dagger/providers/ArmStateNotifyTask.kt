/*
 * A Runnable that reports one arm-state change, old to new, to each listener the provider held
 * when run() started.
 */
package com.pelrevel.android.pelrevel.dagger.providers

import com.pelrevel.android.pelrevel.api.PelreVelApi

class ArmStateNotifyTask(val provider: ArmStateInfoProvider,
						 val oldState: PelreVelApi.ArmState,
						 val newState: PelreVelApi.ArmState,
						 val kind: Int) : Runnable
{
	override fun run()
	{
		// Snapshot the listeners under the lock so callbacks run without holding it
		val listeners = synchronized(provider.listenersLock) { ArrayList(provider.listeners) }
		// Kind 0 calls onFutureArmStateChanged; any other value, such as 1, calls
		// onArmStateChanged.
		when (kind)
		{
			0 -> for (listener in listeners) listener.onFutureArmStateChanged(oldState, newState)
			else -> for (listener in listeners) listener.onArmStateChanged(oldState, newState)
		}
	}
}
