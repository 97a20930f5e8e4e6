/*
 * Keeps the single SubscriberServices object in a data repository and mirrors it as JSON in app
 * preferences so the constructor can restore it. Construction injects dependencies, then loads the
 * saved JSON into the repository. save ignores null or unchanged models. Otherwise it updates the
 * repository, announces the change on the bus and rewrites the preference.
 */
package com.pelrevel.android.pelrevel.dagger.providers

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.repositories.SubscriberServicesDataRepository
import com.pelrevel.android.pelrevel.database.SubscriberServices
import com.pelrevel.android.pelrevel.events.SubscriberServiceUpdatedEvent
import com.pelrevel.android.pelrevel.settings.AppPreferenceProvider
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.Logging
import javax.inject.Inject

class SubscriberServiceProviderORMImpl : SubscriberServiceProvider {
    @Inject
    lateinit var subscriberServicesDataRepository: SubscriberServicesDataRepository

    @Inject
    lateinit var appPreferenceProvider: AppPreferenceProvider

    companion object {
        private const val SUBSCRIBER_SERVICES = "subscriberServices"
    }

    init {
        // Must run before the preference read below, because both fields are lateinit and are only
        // set by injection.
        PelreVelApplication.getAppComponent().inject(this)

        appPreferenceProvider.getString(SUBSCRIBER_SERVICES, "")?.let {
            // TypeToken carries the nullable target type to Gson. A null parse result leaves the
            // repository untouched.
            val type = object : TypeToken<SubscriberServices?>() {}.type
            val subSystem: SubscriberServices? = Gson().fromJson(it, type)
            if (subSystem != null) {
                subscriberServicesDataRepository.putFirst(subSystem)
            }
        }
    }

    override fun find(): SubscriberServices? {
        return subscriberServicesDataRepository.getFirst()
    }

    override fun save(model: Any?) {
        model as SubscriberServices?
        val currentModel = subscriberServicesDataRepository.getFirst()
        // Equality uses SubscriberServices.equals, so an equal model posts no event and writes no
        // preference.
        if (model == null || model == currentModel) {
            return
        }

        // The repository is updated before the event is posted, so listeners that call find() see
        // the new model.
        subscriberServicesDataRepository.putFirst(model)

        Logging.d("Subscriber service updated ")
        BusProvider.post(SubscriberServiceUpdatedEvent())

        appPreferenceProvider.putString(SUBSCRIBER_SERVICES, Gson().toJson(model))
    }
}
