/*
 * Adapts one target object to several callback interfaces, using kind only to choose the
 * activity-result branch, while the other callbacks cast target directly to the type they need.
 * The network-selection callback sets the SSID and security type on a doorbell setup fragment and
 * advances it. The termination callback waits for push processing to stop, then resets cookies,
 * arm states, content providers, database tables, repositories and caches, and finally posts a
 * state task to the manager's handler.
 */
package app.callback

import android.net.Uri
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultCallback
import com.google.android.gms.tasks.OnSuccessListener
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.api.PelreVelApi
import com.pelrevel.android.pelrevel.api.services.MediaService
import com.pelrevel.android.pelrevel.dagger.providers.ArmStateInfoProvider
import com.pelrevel.android.pelrevel.dagger.providers.ArmStateNotifyTask
import com.pelrevel.android.pelrevel.dagger.repositories.DataRepository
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
import com.pelrevel.android.pelrevel.adapters.WifiNetworksAdapter
import com.pelrevel.android.pelrevel.views.SoundChooserView
import com.pelrevel.phone.R
import java.net.CookieHandler
import java.net.CookieManager
import java.util.Locale
import okhttp3.Call
import okhttp3.EventListener

/**
 * Shared callback implementation; [kind] selects which wrapped callback an instance performs on [target].
 */
class DispatchingCallback(
    val target: Any?,
    val kind: Int,
) : ActivityResultCallback<Any?>, EventListener.Factory, OnSuccessListener<Any?>,
    NetworkSiteSurveyDialog.NetworkSelectedListener, RestHelper.TerminationListener {
    /**
     * Returns target itself, so every call gets the same listener instance; a target that is not
     * an EventListener throws ClassCastException here.
     */
    override fun create(call: Call): EventListener {
        return target as EventListener
    }

    /**
     * Target must be a one-argument function; the result is passed to it and whatever it returns
     * is discarded.
     */
    override fun onSuccess(result: Any?) {
        (target as (Any?) -> Any?).invoke(result)
    }

    /**
     * The SSID is set before any check, so even a rejected EAP network leaves its SSID on the
     * fragment; false is returned without navigating.
     */
    override fun onNetworkSelected(scanResult: SummaryScanResult): Boolean {
        val fragment: AddDoorbellFragment = target as AddDoorbellWirelessFragment
        fragment.setSsid(scanResult.ssid.orEmpty())
        // Null capabilities skip every security check, so the fragment keeps its earlier security
        // value and still navigates on.
        val capabilities = scanResult.capabilities
        if (capabilities != null) {
            // Enterprise networks cannot be used by the doorbell
            if (WifiNetworksAdapter.encryptionTypeOf(capabilities) == NetworkEncryptionType.EAP) {
                return false
            }
            // Later checks can override this value, because the WEP and WPA tests run for open
            // networks too.
            if (WifiNetworksAdapter.encryptionTypeOf(capabilities) == NetworkEncryptionType.OPEN) {
                fragment.setSecurity(0)
            }
            // WEP is tested before WPA, so a capability string containing both, such as
            // "[WEP][WPA-PSK]", ends with security -1 and the warning toast. Uppercasing first
            // makes the match ignore case in effect.
            if (capabilities.uppercase(Locale.getDefault()).contains("WEP", ignoreCase = false)) {
                fragment.setSecurity(-1)
                Toast.makeText(
                    PelreVelApplication.instance,
                    PelreVelApplication.instance.getString(R.string.add_doorbell_low_security_warning),
                    Toast.LENGTH_LONG,
                ).show()
            } else if (capabilities.uppercase(Locale.getDefault()).contains("WPA", ignoreCase = false)) {
                // For example "[WPA2-PSK-CCMP][ESS]" uppercases unchanged, contains "WPA" and sets
                // security 2.
                fragment.setSecurity(2)
            }
        }
        fragment.navigateNext()
        return true
    }

    /**
     * Kinds 0, 16, 18, 20 and 21 have their own branches; any other kind falls into the Bluetooth
     * scan branch. The result must have the type the chosen branch casts to, or a
     * ClassCastException follows.
     */
    override fun onActivityResult(result: Any?) {
        when (kind) {
            0 -> {
                val picker: PhotoPicker = target as TiramisuPhotoPicker
                picker.callback(result as Uri?)
            }

            16 -> {
                val fragment = target as WifiConfigFragment
                // The result is a single grant flag; on denial the hosting activity is finished,
                // but only if the fragment is still attached.
                if (result as Boolean) {
                    fragment.startScanning()
                } else {
                    fragment.activity?.finish()
                }
            }

            18 -> {
                val fragment = target as SystemSetupFindingSmartHomeHubFragment
                val permissions = result as Map<*, *>
                // all() is true for an empty map, so an empty permission result still starts the
                // scan; a non-Boolean value throws.
                if (permissions.values.all { it as Boolean }) {
                    fragment.startBluetoothScan()
                } else {
                    ToastHelper.showError(fragment.getString(R.string.bluetooth_permission_denied))
                }
            }

            20 -> {
                val view = target as SoundChooserView
                // Denial does nothing here, and the chooser simply stays hidden.
                if (result as Boolean) {
                    view.showSoundChooser()
                }
            }

            21 -> {
                val fragment = target as AddBaseHubWirelessFragment
                // On denial the fragment shows the permission message, hides its progress and
                // refreshes the no-network view instead of scanning.
                if (result as Boolean) {
                    fragment.startNetworkScan()
                } else {
                    (fragment.binding as FragmentWirelessSelectionBinding).permissionMessage.visibility =
                        View.VISIBLE
                    fragment.hideProgressLayout()
                    fragment.updateNoNetworkVisibility()
                }
            }

            else -> {
                val fragment = target as BluetoothScanFindingFragment
                val permissions = result as Map<*, *>
                // Same rule as the other Bluetooth branch: every requested permission must be
                // granted, and an empty map counts as granted.
                if (permissions.values.all { it as Boolean }) {
                    fragment.bluetoothScanner.startScan()
                } else {
                    ToastHelper.showError(fragment.getString(R.string.bluetooth_permission_denied))
                }
            }
        }
    }

    /**
     * Blocks the calling thread in 10 ms steps until the message processor stops; an interrupt
     * ends the wait early and the cleanup still runs.
     */
    override fun onTerminated() {
        val manager = target as ApplicationStateManager
        // Let the push message processor finish before the stored data is cleared
        while (MessageProcessor.instance.isRunning) {
            try {
                Thread.sleep(10L)
            } catch (e: InterruptedException) {
                e.toString()
                break
            }
        }
        // Installing a fresh CookieManager as the default drops cookies kept by the previous
        // default handler.
        CookieHandler.setDefault(CookieManager())
        PelreVelApplication.instance.timestamp = 0L

        // Both the current and the future arm state are set to UNKNOWN; a notification task is
        // posted only when the value actually changes, so a second termination posts none.
        val state = PelreVelApi.ArmState.UNKNOWN
        val armStateInfoProvider = manager.armStateInfoProvider
        val previousArmState = armStateInfoProvider.armState
        if (previousArmState != state) {
            armStateInfoProvider.armState = state
            ArmStateInfoProvider.mainHandler.post(
                ArmStateNotifyTask(armStateInfoProvider, previousArmState, state, 1),
            )
        }
        // The same provider is read again, this time for its futureArmState.
        val stateInfoProvider = manager.armStateInfoProvider
        val previousSystemArmState = stateInfoProvider.futureArmState
        if (previousSystemArmState != state) {
            stateInfoProvider.futureArmState = state
            ArmStateInfoProvider.mainHandler.post(
                ArmStateNotifyTask(stateInfoProvider, previousSystemArmState, state, 0),
            )
        }

        val application = PelreVelApplication.instance
        application.loginTimeStampProvider.clearConfigTimeStamps()
        val helper = DatabaseHelper.getInstance(application.applicationContext)
        val contentResolver = PelreVelApplication.instance.contentResolver
        // Provider deletions run only when a resolver exists; the raw SQL deletions below run
        // regardless and cover more tables than these providers.
        if (contentResolver != null) {
            contentResolver.delete(AccountProvider.allDataUri, null, null)
            contentResolver.delete(DevicesProvider.Devices.CONTENT_URI, null, null)
            contentResolver.delete(EventsProvider.SecurityEvents.contentUri, null, null)
            contentResolver.delete(SystemStateProvider.SystemState.CONTENT_URI, null, null)
            contentResolver.delete(MediaHistoryProvider.MediaHistory.CONTENT_URI, null, null)
        }
        // The media service is reset before the media history table is emptied.
        MediaService.reset()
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

        // Creates the shared helper if it is missing so its repositories can be cleared; each
        // repository is cast to DataRepository, and any other type throws.
        if (DataRepositoryHelper.instance == null) {
            DataRepositoryHelper.instance = DataRepositoryHelper()
        }
        val repositoryHelper = DataRepositoryHelper.instance
        if (repositoryHelper != null) {
            for (repository in repositoryHelper.repositories) {
                (repository as DataRepository<*>).clear()
            }
        }
        // In-memory status, cache and timestamps are reset only after persistent data has been
        // removed.
        application.systemStatusProvider.reset()
        manager.getCache().clear()
        manager.loginTimeStampProvider.clearConfigTimeStamps()
        PelreVelApplication.instance.audioManager.updateForArmState()
        // The posted task runs later on the manager's handler, after all of the cleanup above has
        // finished.
        manager.mainHandler.post(ApplicationStateTask(manager, 3))
    }
}
