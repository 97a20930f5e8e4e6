package app.callback

import android.net.Uri
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultCallback
import androidx.core.util.Predicate
import com.google.android.datatransport.Transformer
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy
import com.google.firebase.crashlytics.internal.CrashlyticsRemoteConfigListener
import com.google.firebase.crashlytics.internal.RemoteConfigDeferredProxy
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator
import com.google.firebase.crashlytics.internal.common.Utils
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.google.firebase.sessions.EventGDTLogger
import com.google.firebase.sessions.SessionEvent
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.api.PelreVelApi
import com.pelrevel.android.pelrevel.api.services.MediaService
import com.pelrevel.android.pelrevel.dagger.providers.ArmStateInfoProvider
import com.pelrevel.android.pelrevel.dagger.providers.ArmStateNotifyTask
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.baseV4.AddBaseHubWirelessFragment
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.baseV4.BluetoothScanFindingFragment
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.settings.WifiConfigFragment
import com.pelrevel.android.pelrevel.database.AccountProvider
import com.pelrevel.android.pelrevel.database.DataRepositoryHelper
import com.pelrevel.android.pelrevel.database.DatabaseHelper
import com.pelrevel.android.pelrevel.database.DevicesProvider
import com.pelrevel.android.pelrevel.database.EventsProvider
import com.pelrevel.android.pelrevel.database.MediaHistoryProvider
import com.pelrevel.android.pelrevel.database.SystemStateProvider
import com.pelrevel.android.pelrevel.databinding.FragmentWirelessSelectionBinding
import com.pelrevel.android.pelrevel.fragments.NetworkSiteSurveyDialog
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.AddDoorbellFragment
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.AddDoorbellWirelessFragment
import com.pelrevel.android.pelrevel.fragments.setup_smart_home_hub.SystemSetupFindingSmartHomeHubFragment
import com.pelrevel.android.pelrevel.helpers.RestHelper
import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.manager.ApplicationStateTask
import com.pelrevel.android.pelrevel.manager.definition.SummaryScanResult
import com.pelrevel.android.pelrevel.model.services.push.MessageProcessor
import com.pelrevel.android.pelrevel.models.NetworkEncryptionType
import com.pelrevel.android.pelrevel.utils.photoPicker.PhotoPicker
import com.pelrevel.android.pelrevel.utils.photoPicker.TiramisuPhotoPicker
import com.pelrevel.android.pelrevel.utils.wifi.WifiUtils
import com.pelrevel.android.pelrevel.views.SoundChooserView
import com.pelrevel.phone.R
import java.net.CookieHandler
import java.net.CookieManager
import java.util.Locale
import java.util.concurrent.CountDownLatch
import okhttp3.Call
import okhttp3.EventListener

/**
 * Shared callback implementation; [kind] selects which wrapped callback an instance performs on [target].
 */
class DispatchingCallback(
    val target: Any?,
    val kind: Int,
) : ActivityResultCallback<Any?>, EventListener.Factory, Predicate<Any?>,
    SynchronizationGuard.CriticalSection<Any?>, Deferred.DeferredHandler<Any?>, Continuation<Any?, Any?>,
    SuccessContinuation<Any?, Any?>, Transformer<Any?, Any?>, OnSuccessListener<Any?>,
    NetworkSiteSurveyDialog.NetworkSelectedListener, RestHelper.TerminationListener {
    /**
     * Kind 2 passes target through unchanged; every other kind requires target to be a Predicate.
     */
    override fun test(input: Any?): Boolean {
        return when (kind) {
            2 -> Predicate.`$r8$lambda$OAuEO0L8_eIX2Z8zFLl680FphgI`(target, input)

            else -> Predicate.`$r8$lambda$kGvaRCl43ssAEbOtpN3jU_PWlfU`(
                target as Predicate<Any?>,
                input,
            )
        }
    }

    /**
     * Kind 4 cleans up the event store, 5 loads client metrics, 6 runs the uploader, and any other
     * kind runs the work initializer.
     */
    override fun execute(): Any? = when (kind) {
        4 -> (target as EventStore).cleanUp()

        5 -> (target as ClientHealthMetricsStore).loadClientMetrics()

        6 -> Uploader.c(target as Uploader)

        else -> WorkInitializer.a(target as WorkInitializer)
    }

    override fun apply(input: Any?): Any? {
        return EventGDTLogger.a(target as EventGDTLogger, input as SessionEvent)
    }

    /**
     * Every call gets the same listener instance, so per-call state in it is shared.
     */
    override fun create(call: Call): EventListener {
        return target as EventListener
    }

    /**
     * The target must be a one-argument function; the result is passed to it unchanged.
     */
    override fun onSuccess(result: Any?) {
        (target as (Any?) -> Any?).invoke(result)
    }

    /**
     * Returning false rejects the network without confirming it; true means the selection was
     * confirmed.
     */
    override fun onNetworkSelected(scanResult: SummaryScanResult): Boolean {
        val fragment: AddDoorbellFragment = target as AddDoorbellWirelessFragment
        fragment.selectNetwork(scanResult.ssid)
        val capabilities = scanResult.capabilities
        if (capabilities != null) {
            // Enterprise networks cannot be used by the doorbell
            if (WifiUtils.getEncryptionType(capabilities) == NetworkEncryptionType.EAP) {
                return false
            }
            // The open check runs first, so a WEP or WPA match below overrides the 0 set here.
            if (WifiUtils.getEncryptionType(capabilities) == NetworkEncryptionType.OPEN) {
                fragment.setSecurityType(0)
            }
            // Capabilities are uppercased first, so the match is case-insensitive. WEP is checked
            // before WPA, so a string containing both sets -1 and shows the warning.
            if (capabilities.uppercase(Locale.getDefault()).contains("WEP", ignoreCase = false)) {
                fragment.setSecurityType(-1)
                Toast.makeText(
                    PelreVelApplication.instance,
                    PelreVelApplication.instance.getString(R.string.add_doorbell_low_security_warning),
                    Toast.LENGTH_LONG,
                ).show()
            } else if (capabilities.uppercase(Locale.getDefault()).contains("WPA", ignoreCase = false)) {
                fragment.setSecurityType(2)
            }
        }
        // Non-EAP networks and networks with null capabilities are always confirmed; with null
        // capabilities no security type is set.
        fragment.confirmNetworkSelection()
        return true
    }

    override fun onActivityResult(result: Any?) {
        when (kind) {
            0 -> {
                // The Uri is null when the pick is cancelled.
                val picker: PhotoPicker = target as TiramisuPhotoPicker
                picker.onMediaPick(result as Uri?)
            }

            16 -> {
                val fragment = target as WifiConfigFragment
                if (result as Boolean) {
                    fragment.onPermissionGranted()
                } else {
                    // A denied permission closes the hosting activity instead of leaving the
                    // screen without the permission.
                    fragment.activity?.finish()
                }
            }

            18 -> {
                val fragment = target as SystemSetupFindingSmartHomeHubFragment
                val permissions = result as Map<*, *>
                // Every requested permission must be granted; an empty result map also passes,
                // because all() is true on empty.
                if (permissions.values.all { it as Boolean }) {
                    fragment.startBluetoothScan()
                } else {
                    ToastHelper.showError(fragment.getString(R.string.bluetooth_permission_denied))
                }
            }

            20 -> {
                val view = target as SoundChooserView
                if (result as Boolean) {
                    view.openSoundPicker()
                }
            }

            21 -> {
                val fragment = target as AddBaseHubWirelessFragment
                if (result as Boolean) {
                    fragment.startWifiScan()
                } else {
                    (fragment.binding as FragmentWirelessSelectionBinding).permissionMessage.visibility =
                        View.VISIBLE
                    // After a denial the scan is stopped and the views refreshed so the permission
                    // message is what shows.
                    fragment.stopScan()
                    fragment.updateViews()
                }
            }

            else -> {
                // Any kind not listed above lands here, so target must be a
                // BluetoothScanFindingFragment.
                val fragment = target as BluetoothScanFindingFragment
                val permissions = result as Map<*, *>
                if (permissions.values.all { it as Boolean }) {
                    fragment.scanHandler.startScan()
                } else {
                    ToastHelper.showError(fragment.getString(R.string.bluetooth_permission_denied))
                }
            }
        }
    }

    override fun onTerminated() {
        val manager = target as ApplicationStateManager
        // Let the push message processor finish before the stored data is cleared
        while (MessageProcessor.getInstance().isRunning()) {
            try {
                Thread.sleep(10L)
            } catch (e: InterruptedException) {
                e.toString()
                break
            }
        }
        // Replacing the default cookie handler drops all session cookies held in memory.
        CookieHandler.setDefault(CookieManager())
        PelreVelApplication.instance.lastActivityTime = 0L

        // Both arm states drop to UNKNOWN. A notification is posted only when the value actually
        // changes, and the new value is stored before posting.
        val state = PelreVelApi.ArmState.UNKNOWN
        val armStateInfoProvider = manager.armStateInfoProvider
        val previousArmState = armStateInfoProvider.armState
        if (previousArmState != state) {
            armStateInfoProvider.armState = state
            ArmStateInfoProvider.handler.post(
                ArmStateNotifyTask(armStateInfoProvider, previousArmState, state, 1),
            )
        }
        val stateInfoProvider = manager.armStateInfoProvider
        val previousSystemArmState = stateInfoProvider.systemArmState
        if (previousSystemArmState != state) {
            stateInfoProvider.systemArmState = state
            ArmStateInfoProvider.handler.post(
                ArmStateNotifyTask(stateInfoProvider, previousSystemArmState, state, 0),
            )
        }

        val application = PelreVelApplication.instance
        application.loginTimeStampProvider.clear()
        val helper = DatabaseHelper.getInstance(application.applicationContext)
        val contentResolver = PelreVelApplication.instance.contentResolver
        // A null selection deletes every row behind each URI. When the resolver is null these
        // deletes are skipped, but the SQL deletes below still run.
        if (contentResolver != null) {
            contentResolver.delete(AccountProvider.CONTENT_URI, null, null)
            contentResolver.delete(DevicesProvider.Devices.CONTENT_URI, null, null)
            contentResolver.delete(EventsProvider.SecurityEvents.CONTENT_URI, null, null)
            contentResolver.delete(SystemStateProvider.SystemState.CONTENT_URI, null, null)
            contentResolver.delete(MediaHistoryProvider.MediaHistory.CONTENT_URI, null, null)
        }
        MediaService.clearCache()
        // These table names must match the database schema exactly, or execSQL throws partway
        // through and later tables keep their rows.
        val writableDatabase = helper.writableDatabase
        writableDatabase.execSQL("DELETE FROM MediaHistory")
        writableDatabase.execSQL("DELETE FROM SecurityEvents")
        writableDatabase.execSQL("DELETE FROM EventTypes")
        writableDatabase.execSQL("DELETE FROM systemstate")
        writableDatabase.execSQL("DELETE FROM systemsettings")
        writableDatabase.execSQL("DELETE FROM controllers")
        writableDatabase.execSQL("DELETE FROM base")
        writableDatabase.execSQL("DELETE FROM devices")
        writableDatabase.execSQL("DELETE FROM SiteProfile")
        writableDatabase.execSQL("DELETE FROM CourtesyContact")
        writableDatabase.execSQL("DELETE FROM AgencyContact")
        writableDatabase.execSQL("DELETE FROM DispatchInstruction")
        writableDatabase.execSQL("DELETE FROM repeaters")

        // Creates the helper if absent so the clearing loop always has an instance to work on.
        if (DataRepositoryHelper.instance == null) {
            DataRepositoryHelper.instance = DataRepositoryHelper(0)
        }
        val repositoryHelper = DataRepositoryHelper.instance
        if (repositoryHelper != null) {
            for (repository in repositoryHelper.repositories) {
                repository.clear()
            }
        }
        application.systemStatusProvider.reset()
        manager.getCache().clear()
        manager.loginTimeStampProvider.clear()
        // The default state is applied only after every store above has been emptied.
        PelreVelApplication.instance.applyState(PelreVelApplication.instance.getDefaultState())
        // Posted last so the main-thread task runs after all local data is gone.
        manager.mainHandler.post(ApplicationStateTask(manager, 3))
    }

    /**
     * Kind 8 serves the native crash component; any other kind serves the remote config listener.
     */
    override fun handle(provider: Provider<Any?>) {
        when (kind) {
            8 -> CrashlyticsNativeComponentDeferredProxy.b(
                target as CrashlyticsNativeComponentDeferredProxy,
                provider,
            )

            else -> RemoteConfigDeferredProxy.a(
                target as CrashlyticsRemoteConfigListener,
                provider,
            )
        }
    }

    override fun then(result: Any?): Task<Any?> {
        // A null ConfigContainer result is passed through as null.
        return ConfigFetchHandler.b(
            target as ConfigFetchHandler.FetchResponse,
            result as ConfigContainer?,
        ) as Task<Any?>
    }

    /**
     * Kind 10 needs a SessionReportingCoordinator target, kind 11 a CountDownLatch, and any other
     * kind a Task.
     */
    override fun then(input: Task<Any?>?): Any? = when (kind) {
        10 -> SessionReportingCoordinator.b(target as SessionReportingCoordinator, input)

        11 -> Utils.b(target as CountDownLatch, input)

        else -> FirebaseRemoteConfig.d(target as Task<*>, input)
    }
}
