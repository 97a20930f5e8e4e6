package com.pelrevel.android.pelrevel.utils

import android.os.Handler
import android.os.Looper
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.entity.SubscriberEvent
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Registers objects with the RxBus singleton and keeps them in registeredObjects. Registering an
 * equal object again, or unregistering one never registered, returns with no effect.
 */
class BusProvider private constructor() {

    private val registeredObjects = ArrayList<Any>()

    fun register(`object`: Any?) {
        `object` ?: return

        if (registeredObjects.contains(`object`)) {
            return
        }

        val bus = RxBus.a()
        bus.d.enforce(bus)

        //register producers
        val methods = bus.e.findAllProducers(`object`)

        for ((key, producerEvent) in methods) {
            // A non-null result means another producer already holds this event key, which is
            // rejected.
            val previousProducer = bus.b.putIfAbsent(key, producerEvent)
            //check if the previous producer existed
            if (previousProducer != null) {
                throw IllegalArgumentException("Producer method for type " + key + " found on type " + producerEvent.a.javaClass + ", but already registered by type " + previousProducer.a.javaClass + ".")
            }

            //get the subscribers
            val eventSubscribers = bus.a[key]
            if (eventSubscribers != null && !eventSubscribers.isEmpty()) {
                //if there are any subscribers, register them
                for (eventSubscriber in eventSubscribers) {
                    bus.a(eventSubscriber, producerEvent)
                }
            }
        }

        //register subscribers
        val allMethods = bus.e.findAllSubscribers(`object`)

        for ((eventType, subscriberEvents) in allMethods) {
            var currentSubscribers : MutableSet<SubscriberEvent>? = bus.a[eventType]
            if (currentSubscribers == null) {
                val newSet = CopyOnWriteArraySet<SubscriberEvent>()
                // putIfAbsent keeps a set that another thread may have put first; newSet is used
                // only when none existed.
                currentSubscribers = bus.a.putIfAbsent(eventType, newSet)
                if (currentSubscribers == null) {
                    currentSubscribers = newSet
                }
            }

            //check if the subscriber is already registered
            if (!currentSubscribers.addAll(subscriberEvents)) {
                throw IllegalArgumentException("Object already registered.")
            }
        }

        //check if there are any producers
        for (entry in allMethods.entries) {
            val producer = bus.b[entry.key]
            if (producer == null || !producer.e) {
                continue
            }

            for (subscriberMethod in entry.value) {
                if (!producer.e) {
                    break
                }
                if (subscriberMethod.e) {
                    bus.a(subscriberMethod, producer)
                }
            }
        }

        // Recorded last, so if an exception is thrown above, the object is not recorded.
        registeredObjects.add(`object`)
    }

    fun unregister(`object`: Any?) {
        if (!registeredObjects.contains(`object`)) {
            return
        }

        val bus = RxBus.a()

        if (`object` == null) {
            throw NullPointerException("Object to unregister must not be null.")
        }

        bus.d.enforce(bus)

        // Each producer of the object must match the one stored for its key, or this throws.
        val producers = bus.e.findAllProducers(`object`)
        for ((key, value) in producers) {
            val subscriberEvent = bus.b[key]
            if (value == null || !value.equals(subscriberEvent)) {
                throw IllegalArgumentException("Missing event producer for an annotated method. Is " + `object`.javaClass + " registered?")
            }
            val producer = bus.b.remove(key)
            producer!!.e = false
        }

        val subscribers = bus.e.findAllSubscribers(`object`)
        for ((key, value) in subscribers) {
            val currentSubscribers = bus.a[key]
            if (currentSubscribers == null || !currentSubscribers.containsAll(value)) {
                throw IllegalArgumentException("Missing event subscriber for an annotated method. Is " + `object`.javaClass + " registered?")
            }

            for (currentSubscriber in currentSubscribers) {
                if (value.contains(currentSubscriber)) {
                    currentSubscriber.e = false
                }
            }
            //cancel all in the set
            currentSubscribers.removeAll(value)
        }

        registeredObjects.remove(`object`)
    }

    companion object {
        @JvmField
        val instance = BusProvider()

        private val mainHandler = Handler(Looper.getMainLooper())

        fun getInstance(): BusProvider {
            return instance
        }

        fun post(event: Any) {
            // Delivery is deferred to the main looper, so it always runs later on the main thread,
            // whatever thread the caller uses.
            mainHandler.post(DeferredTask(event, 2))
        }
    }
}
