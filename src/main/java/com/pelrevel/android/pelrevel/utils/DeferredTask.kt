package com.pelrevel.android.pelrevel.utils

import android.view.View
import android.widget.CompoundButton
import com.hwangjr.rxbus.RxBus
import com.pelrevel.android.pelrevel.events.SettingsEvents

internal class DeferredTask(private val target: Any, private val type: Int) : Runnable {

    override fun run() {
        when (type) {
            Companion.TYPE_DEFERRED_NO_ACTIVE_ACTIVITY_CALLBACK -> {
                val host = target as ActivityWatcher
                if (host.startedCount <= 0) {
                    host.callbacks.onNoActiveActivity()
                }
             }

            Companion.TYPE_DEFERRED_SUPPRESS_FALSE->{
            val host = target as AudioManager
            host.state.suppressed = false
            if (host.state.isIdle){
                host.updateForArmState()
            }
        }

            Companion.TYPE_DEFERRED_POST_EVENT->{
                RxBus.get().post(target);
            }

            Companion.TYPE_CLICKABLE_TRUE->{
                (target as View).isClickable = true;
            }

            Companion.TYPE_SETTINGS_DEVICE_EVENT->{
                val host = target as SettingsEvents.DeviceSelectedEvent
                RxBus.get().post(host)
            }

            // TYPE_DEFERRED_SETCLICKABLE and any other type
            else->{
                (target as CompoundButton).isClickable = true;
            }
        }
    }

    companion object {
        const val TYPE_DEFERRED_SUPPRESS_FALSE = 0
        const val TYPE_DEFERRED_NO_ACTIVE_ACTIVITY_CALLBACK = 1
        const val TYPE_DEFERRED_POST_EVENT = 2
        const val TYPE_SETTINGS_DEVICE_EVENT = 3
        const val TYPE_CLICKABLE_TRUE = 4
        const val TYPE_DEFERRED_SETCLICKABLE = 5
    }
}
