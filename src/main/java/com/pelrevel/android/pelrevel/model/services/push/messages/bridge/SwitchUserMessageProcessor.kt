/*
 * Handles the reply to a switch-user push request and turns it into a bus event. A status of zero
 * is the success path: arm state is reset and, when the reply's ian differs from the stored
 * account number, content-provider data, the listed database tables and every data repository
 * except the event-type one are emptied. The timestamp and the injected media provider are then
 * reset and a SwitchUserEvent is posted. Any other status posts a PushApiFailureEvent, and a null
 * reply posts nothing.
 */
package com.pelrevel.android.pelrevel.model.services.push.messages.bridge

import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.api.services.MediaService
import com.pelrevel.android.pelrevel.dagger.providers.MediaProvider
import com.pelrevel.android.pelrevel.dagger.repositories.DataRepository
import com.pelrevel.android.pelrevel.database.AccountProvider
import com.pelrevel.android.pelrevel.database.DataRepositoryHelper
import com.pelrevel.android.pelrevel.database.DatabaseHelper
import com.pelrevel.android.pelrevel.database.DevicesProvider
import com.pelrevel.android.pelrevel.database.EventsProvider
import com.pelrevel.android.pelrevel.database.MediaHistoryProvider
import com.pelrevel.android.pelrevel.events.SwitchUserEvent
import com.pelrevel.android.pelrevel.events.push.PushApiFailureEvent
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.model.services.push.messages.SwitchUserResponse
import com.pelrevel.android.pelrevel.utils.BusProvider
import javax.inject.Inject

class SwitchUserMessageProcessor {
    @Inject lateinit var mediaProvider: MediaProvider

    /**
     * Injection runs in the constructor, so mediaProvider is already set by the time process is
     * called on any instance.
     */
    init {
        PelreVelApplication.appComponent.inject(this)
    }

    fun process(response: SwitchUserResponse?) {
        if (response != null) {
            // Only status 0 counts as success; a status of 1, for example, skips every reset and
            // goes straight to the failure event below.
            if (response.status == SUCCEEDED_UP_TO_DATE) {
                ApplicationStateManager.getSharedInstance().resetArmState()

                // Switched to another account: wipe everything cached for the previous one
                if (ApplicationStateManager.getSharedInstance().getAccountNumber() != response.ian) {
                    val context = PelreVelApplication.instance.applicationContext
                    val database = DatabaseHelper.getInstance(context).writableDatabase
                    val resolver = PelreVelApplication.instance.contentResolver

                    // A null resolver skips only these provider deletes; the raw SQL deletes below
                    // still run on the writable database.
                    if (resolver != null) {
                        resolver.delete(AccountProvider.allDataUri, null, null)
                        resolver.delete(DevicesProvider.Devices.CONTENT_URI, null, null)
                        resolver.delete(EventsProvider.SecurityEvents.contentUri, null, null)
                        resolver.delete(MediaHistoryProvider.MediaHistory.CONTENT_URI, null, null)
                    }

                    MediaService.reset()

                    // These tables are emptied directly with SQL, on top of the provider deletes
                    // above.
                    database.execSQL("DELETE FROM systemstate")
                    database.execSQL("DELETE FROM MediaHistory")
                    database.execSQL("DELETE FROM SecurityEvents")
                    database.execSQL("DELETE FROM systemsettings")
                    database.execSQL("DELETE FROM controllers")
                    database.execSQL("DELETE FROM base")
                    database.execSQL("DELETE FROM devices")
                    database.execSQL("DELETE FROM SiteProfile")
                    database.execSQL("DELETE FROM CourtesyContact")
                    database.execSQL("DELETE FROM AgencyContact")
                    database.execSQL("DELETE FROM DispatchInstruction")
                    database.execSQL("DELETE FROM repeaters")

                    val repositoryHelper = DataRepositoryHelper.instance
                    if (repositoryHelper != null) {
                        for (repository in repositoryHelper.repositories) {
                            // This is an identity check: the event-type repository is not cleared,
                            // so its data survives the account switch, while each other repository
                            // is cast and cleared.
                            if (repository !== repositoryHelper.eventTypeDataRepository) {
                                (repository as DataRepository<*>).clear()
                            }
                        }
                    }
                }

                // These two resets run on every successful reply, even when the account number did
                // not change.
                PelreVelApplication.instance.timestamp = 0
                mediaProvider.reset()

                // This is posted last, so listeners get the event only after all the clearing
                // above has finished.
                BusProvider.getInstance().post(SwitchUserEvent(response.requestId, response.ian))
            } else {
                BusProvider.getInstance().post(PushApiFailureEvent(response.requestId))
            }
        }
    }

    companion object {
        private const val SUCCEEDED_UP_TO_DATE = 0
        private const val TAG = "pushProcessor"
    }
}
