/*
 * Posts an onboarding stage for the current account and reports the raw Retrofit Response to an
 * Observer. Construction checks the stage and sets the register flag. callback then builds the
 * Retrofit service and sends the account number, stage value and flag. It subscribes on the given
 * scheduler, which defaults to io, and observes on the Android main thread by default.
 */
package com.pelrevel.android.pelrevel.rest.system

import com.pelrevel.android.pelrevel.rest.RestRequest

import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

import retrofit.client.Response
import retrofit.http.POST
import retrofit.http.Path
import retrofit.http.Query

import rx.Observable
import rx.Observer
import rx.Scheduler
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

data class SystemSetupStageRequest @JvmOverloads constructor(
        private val stage: Stage?,
        private val scheduler: Scheduler = Schedulers.io(),
        private val observeScheduler: Scheduler = AndroidSchedulers.mainThread()
) : RestRequest<Response>() {
    /**
     * Sent as the register query parameter, and set to true only in init when the stage is
     * COMPLETE.
     */
    private var registerCompleted: Boolean = false

    init {
        // A null stage fails here when the object is built, not later when callback runs.
        if (stage == null) {
            throw IllegalArgumentException("'Stage' cannot be null")
        }

        if (stage.stage == Stage.COMPLETE.stage) {
            registerCompleted = true
        }
    }

    override fun callback(observer: Observer<Response>) {
        val service = restHelper.createService(this, SystemSetupStage::class.java) as SystemSetupStage
        val accountNumber = accountNumber
        // init has already rejected null, so the !! cannot throw here.
        service.post(accountNumber, stage!!.stage, registerCompleted)
                .subscribeOn(scheduler)
                .observeOn(observeScheduler)
                .subscribe(observer)
    }

    enum class Stage(val stage: Int) {
        INCOMPLETE(0),
        SET_PASSWORD(5),
        SECURITY_QUESTION(10),
        TOS_V2(15),
        LOCATION_V2(25),
        ENTER_ACTIVATION_CODE(35),
        PLACING_HUB(40),
        CAMERA_ADDED(45),
        NEW_LOCATION_ADDED(50),
        DEVICE_OVERVIEW(55),
        PASSCODE_V2(65),
        CONTACTS_V2(75),
        SET_NOTIFICATIONS_1(80),
        SET_NOTIFICATIONS_2(85),
        COMPLETE(100);

        companion object {

            // Returns the last stage whose value does not exceed the given value
            @JvmStatic
            fun getStageFromValue(value: Int): Stage {
                var stage: Stage = INCOMPLETE
                // The loop relies on the enum being declared in ascending value order. For value
                // 30, it passes TOS_V2 (15) and LOCATION_V2 (25), then breaks at
                // ENTER_ACTIVATION_CODE (35), so it returns LOCATION_V2. A negative value keeps
                // the INCOMPLETE default.
                for (stageToCheck in values()) {
                    if (stageToCheck.stage <= value) {
                        stage = stageToCheck
                    } else if (stageToCheck.stage > value) {
                        break
                    }
                }
                return stage
            }
        }
    }

    interface SystemSetupStage {

        /**
         * For example, ian 123, stage 35 and register false give
         * /subscriber/123/system/onboardingStage/35?register=false.
         */
        @POST("/subscriber/{ian}/system/onboardingStage/{stage}")
        fun post(@Path("ian") ian: Long, @Path("stage") stage: Int, @Query("register") register: Boolean): Observable<Response>

    }
}
