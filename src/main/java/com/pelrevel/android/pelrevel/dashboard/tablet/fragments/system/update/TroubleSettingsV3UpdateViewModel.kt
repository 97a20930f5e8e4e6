/*
 * Sends trouble-silence changes through the V3 update service, pairing the parent's common
 * settings with a SystemSettingsV3 loaded from its own provider. Everything else comes from the
 * parent: spinners, listeners, reload and result handling. Only callback() is replaced.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.system.update

import androidx.fragment.app.Fragment
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.providers.SystemSettingsV3Provider
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.system.SystemSettingsV3ConfigModel
import com.pelrevel.android.pelrevel.models.SystemSettingsV3
import javax.inject.Inject
import retrofit.client.Response
import rx.Observer
import rx.Scheduler
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Only the fragment reaches the parent, so the parent's schedulers are its defaults, while this
 * class keeps its own pair for the overriding callback().
 */
class TroubleSettingsV3UpdateViewModel(
    fragment: Fragment,
    private val processScheduler: Scheduler = Schedulers.io(),
    private val observerScheduler: Scheduler = AndroidSchedulers.mainThread()
) : TroubleSettingsV2UpdateViewModel(fragment) {

    @Inject lateinit var systemSettingsV3Provider: SystemSettingsV3Provider

    var systemSettingsV3: SystemSettingsV3? = null

    /**
     * Runs after the parent's init, so the inherited fields are already injected. A null find()
     * result stays null, and any other type makes the cast throw.
     */
    init {
        PelreVelApplication.appComponent.inject(this)
        systemSettingsV3 = systemSettingsV3Provider.find() as SystemSettingsV3?
    }

    /**
     * If systemSettingsV3 is null, the service is created but nothing is sent and the observer is
     * never subscribed.
     */
    override fun callback(observer: Observer<Response>?) {
        val systemSettingsUpdate = restHelper.createService(this, SystemSettingsV3Update::class.java)
        // Inside apply, this refers to the SystemSettingsV3 passed as the model's second argument.
        systemSettingsV3?.apply {
            systemSettingsUpdate
                .update(SystemSettingsV3ConfigModel(systemSettingsCommon, this), accountNumber)
                .subscribeOn(processScheduler)
                .observeOn(observerScheduler)
                .subscribe(observer)
        }
    }
}
