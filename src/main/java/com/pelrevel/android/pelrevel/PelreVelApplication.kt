/*
 * Serves as the process's Application: onCreate publishes itself as the companion's instance,
 * installs cookie handling, text-to-speech, a bus registration and an alarm-state observer, then
 * builds the Dagger graph and injects its fields. After injection it moves legacy property-file
 * values into preferences and chooses an endpoint from the properties file, stored preferences or
 * a JSON options file, in that order. selectedSiteSpecificEndPoint is the shared state:
 * setEndPoint writes it and endPoint reads it. Any code that uses the injected providers must run
 * after appComponent.inject(this) in onCreate.
 */
package com.pelrevel.android.pelrevel

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.database.ContentObserver
import android.net.Uri
import android.os.Environment
import android.os.Handler
import android.os.PowerManager
import android.provider.Settings
import android.speech.tts.TextToSpeech
import android.util.LongSparseArray

import androidx.appcompat.app.AppCompatDelegate

import com.google.firebase.FirebaseApp
import com.pelrevel.android.ADTBiometric
import com.pelrevel.android.pelrevel.analytics.LSAnalytics
import com.pelrevel.android.pelrevel.api.PelreVelApi
import com.pelrevel.android.pelrevel.dagger.component.DaggerPelreVelComponent
import com.pelrevel.android.pelrevel.dagger.component.PelreVelComponent
import com.pelrevel.android.pelrevel.dagger.modules.PelreVelModule
import com.pelrevel.android.pelrevel.dagger.providers.SensorProvider
import com.pelrevel.android.pelrevel.dagger.providers.SystemStatusProvider
import com.pelrevel.android.pelrevel.dagger.providers.timestamps.LoginTimeStampProvider
import com.pelrevel.android.pelrevel.database.SystemStateProvider
import com.pelrevel.android.pelrevel.helpers.RestHelper
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.manager.PushNotificationManager
import com.pelrevel.android.pelrevel.models.EndPoint
import com.pelrevel.android.pelrevel.rest.apiconfig.ApiConfigRequest
import com.pelrevel.android.pelrevel.settings.AppPreferenceProvider
import com.pelrevel.android.pelrevel.settings.PermanentPreferenceProvider
import com.pelrevel.android.pelrevel.utils.AudioManager
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.EndPointUtils
import com.pelrevel.android.pelrevel.utils.FileHandlerFactory
import com.pelrevel.android.pelrevel.utils.GCTypeHelper
import com.pelrevel.android.pelrevel.utils.PelreVelProperties
import com.pelrevel.android.pelrevel.utils.Logging
import com.pelrevel.android.pelrevel.utils.SensorStateHelper
import com.pelrevel.android.pelrevel.utils.SensorTypeHelper
import com.pelrevel.android.pelrevel.utils.StringUtils
import com.pelrevel.android.pelrevel.utils.SystemUtils
import com.pelrevel.android.persistence.PersistenceFacadeContract
import com.pelrevel.phone.R

import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileReader
import java.io.FileWriter
import java.io.IOException
import java.io.InputStreamReader
import java.net.CookieHandler
import java.net.CookieManager
import java.util.LinkedList
import java.util.Scanner

import javax.inject.Inject

import org.json.JSONException
import org.json.JSONObject

/**
 * Application entry point. Sets up the cookie handler, text-to-speech, the Dagger graph, the endpoint
 * selection, biometrics and analytics.
 */
abstract class PelreVelApplication : Application(), TextToSpeech.OnInitListener {

    @Inject
    lateinit var appPreferenceProvider: AppPreferenceProvider
    /**
     * Assigned in onCreate after endpoint selection; alarmStateObserver calls it on every state
     * change.
     */
    lateinit var audioManager: AudioManager
    /**
     * Rooted at the app's data directory plus the media_directory string resource.
     */
    lateinit var fileHandlerFactory: FileHandlerFactory
    /**
     * Only setEndPoint writes this, and only with a non-null valid endpoint, so it stays null
     * until such a call.
     */
    var selectedSiteSpecificEndPoint: EndPoint? = null
        private set
    /**
     * Built in onCreate; the companion's appComponent reads it through instance.
     */
    lateinit var appComponent: PelreVelComponent
    @Inject
    lateinit var loginTimeStampProvider: LoginTimeStampProvider
    @Inject
    lateinit var permanentPreferenceProvider: PermanentPreferenceProvider
    @Inject
    lateinit var restHelper: RestHelper
    @Inject
    lateinit var sensorProvider: SensorProvider
    @Inject
    lateinit var systemStatusProvider: SystemStatusProvider

    val observers = LongSparseArray<Any>()

    /**
     * Recomputed on each access: the market URI when some installed activity can handle it,
     * otherwise the web URL for the same package.
     */
    val storeUrl: String
        get() {
            val packageName: String = getApplicationInfo().packageName
            val packageManager: PackageManager = getPackageManager()

            // Built only to probe resolveActivity; the intent is never started here.
            val marketIntent: Intent = Intent(Intent.ACTION_VIEW)
                .setData(Uri.parse("market://details?id=${packageName}"))

            // Check whether Google Play store can open `market://details`
            if (marketIntent.resolveActivity(packageManager) != null) {
                return "market://details?id=${packageName}"
            }

            // Otherwise fall back to the web URL of the Play Store.
            return "https://play.google.com/store/apps/details?id=${packageName}"
        }

    companion object {
        /**
         * Handler() binds to the looper of the thread that first loads the companion;
         * alarmStateObserver's onChange is posted through it.
         */
        val mainHandler: Handler = Handler()
        val appComponent: PelreVelComponent
            get() = instance.appComponent

        /**
         * Runs once when the companion loads, so vector resources are enabled before any view is
         * inflated.
         */
        init {
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        }

        /**
         * Returns before the configuration finishes; the callback only logs a failure and does not
         * retry, so the endpoint stays as it was.
         */
        fun setSelectedEndpointByIndex(index: Int) {
            val configRequest = ApiConfigRequest()

            configRequest.setEndpointConfig(index) { success ->
                if (!success) Logging.w("Endpoint configuration by index failed, unable to")
            }
        }
        /*
         * The running application instance.
         */
        lateinit var instance: PelreVelApplication
            /**
             * Set at the start of onCreate; reading it earlier throws
             * UninitializedPropertyAccessException.
             */
            private set

        /** The application context (the running application instance). */
        val context: Context
            get() = instance

        /**
         * The property getter already has the JVM name getInstance, so this function needs another
         * JVM name to avoid a signature clash.
         */
        @JvmName("requireInstance")
        fun getInstance(): PelreVelApplication = instance

        /**
         * Same clash avoidance as requireInstance, for the appComponent getter.
         */
        @JvmName("requireAppComponent")
        fun getAppComponent(): PelreVelComponent = appComponent
    }

    /**
     * Not cached: with nothing selected, each access builds a new EndPoint from the stored
     * preferences.
     */
    val endPoint: EndPoint
        get() = selectedSiteSpecificEndPoint ?: EndPoint(appPreferenceProvider)

    /**
     * Set when the user declines push registration on the dashboard's prompt, until the prompt's
     * dismissal has read it (DashboardActivity.launchRegisteredDeviceDialog).
     */
    var gcmDisabled = false

    /**
     * Turns push notifications off for this device: the default becomes disabled and the device
     * is unregistered on the server if it was registered.
     */
    fun disableGCM() {
        gcmDisabled = true
        PushNotificationManager.setDefaultEnabled(false)
        // Passing false asks the manager to drop the server registration; the flag above is set
        // first, so it is already true while these calls run.
        PushNotificationManager.syncDeviceRegistration(false)
    }

    /**
     * A stored UUID preference always yields true. Otherwise a non-empty IS_CONSOLE property
     * decides through toBoolean, and only "true" in any case counts, so "yes" yields false. With
     * no such property, a non-empty UUID in the properties file yields true.
     */
    fun isConsole(): Boolean {
        val propConsole = PelreVelProperties.Props.IS_CONSOLE
        val propsInstance = PelreVelProperties.instance
        // Null when no properties file is loaded.
        val isConsoleFromFile =
            if (propsInstance == null) null
            else propsInstance.getProperty(propConsole.key)
        // Without a stored UUID, decide from the properties file
        return if (!appPreferenceProvider.contains(PelreVelProperties.Props.UUID_PREF.key)) {
            if (isConsoleFromFile.isNullOrEmpty()) {
                PelreVelProperties.instance
                    ?.getProperty(PelreVelProperties.Props.UUID_PREF.key)
                    .isNullOrEmpty().not()
            } else isConsoleFromFile.toBoolean()
        } else true
    }

    /**
     * Runs from onCreate after injection, because it writes through both preference providers.
     */
    private fun migrateLegacyProperties() {
        val properties = PelreVelProperties.instance
        val appPreferenceProvider = this.appPreferenceProvider
        val permanentPreferenceProvider = this.permanentPreferenceProvider

        if (null == properties) {
            Logging.w("Migrated Legacy Properties Unable to")
            // With no properties file, any UUID in the permanent store is dropped.
            permanentPreferenceProvider.remove(PelreVelProperties.Props.UUID_PREF.key)
            return
        }
        // keys whose preference values are not overwritten from the properties file
        val retainedProperties = ArrayList<String>().apply{
            add(PelreVelProperties.Props.IS_CONSOLE.key)
            val existingToken = permanentPreferenceProvider.getString( PelreVelProperties.Props.UUID_PREF.key, "" )
            val existingUserName = appPreferenceProvider.getString( "username", "" )
            val existingPassword = appPreferenceProvider.getString( "password", "" )
            val existingEndpointName =
                appPreferenceProvider.getString(PelreVelProperties.Props.ENDPOINT_URL_PREF.key, "")
            if (StringUtils.isNullOrEmpty(existingUserName) ||
                StringUtils.isNullOrEmpty(existingPassword)
                || StringUtils.isNullOrEmpty(existingEndpointName)
            ) {
                if (StringUtils.isNotEmpty(existingToken)) {
                    // a stored token is kept, and so is the stored endpoint
                    add(PelreVelProperties.Props.UUID_PREF.key)
                    add(PelreVelProperties.Props.ENDPOINT_URL_PREF.key)
                }
            } else {
                // user credentials and endpoint are stored: keep them
                add(PelreVelProperties.Props.ENDPOINT_URL_PREF.key)
                add(PelreVelProperties.Props.UUID_PREF.key)
            }
        }

        // Only keys that have a value in the properties file are handled; the rest are left alone.
        for (prop in PelreVelProperties.Props.values()) {
            val key = prop.key
            val propVal = properties.getProperty(key)
            if (null != propVal) {
                Logging.v()
                if (!retainedProperties.contains(key)) {
                    if (key == PelreVelProperties.Props.UUID_PREF.key) {
                        // the UUID goes to the encrypted permanent store
                        permanentPreferenceProvider.putEncryptedString(key, propVal)
                    }
                    // all other values migrate to the default preferences.
                    else {
                        // overwrite default preference
                        appPreferenceProvider.putString(key, propVal)
                    }
                }
                // delete the plain text UUID from the file store and from the default prefs.
                if (key == PelreVelProperties.Props.UUID_PREF.key) {
                    // This cleanup runs even when the UUID was retained, so the plain-text UUID
                    // leaves the file in every case.
                    val propsFile = PelreVelProperties.propertiesFile
                    try {
                        // temp results store
                        var linesList = LinkedList<String>()
                        // actual index of element to remove..
                        var index = -1
                        // read all lines and remember the last one holding the key
                        Scanner(FileInputStream(propsFile), "UTF-8").use { scanner ->
                            var tempIndex = 0
                            while (scanner.hasNextLine()) {
                                val line = scanner.nextLine()
                                linesList.add(line)
                                if (line.contains(key)) {
                                    index = tempIndex
                                }
                                tempIndex++
                            }
                        }
                        // Index -1 means no line matched, and the file is rewritten unchanged. The
                        // writer opens with append=false, so the file is truncated before the
                        // lines are written back.
                        if (index >= 0) {
                            linesList.removeAt(index)
                        }
                        // now rewrite the entire file minus the deleted key/value pair.
                        BufferedWriter(FileWriter(propsFile, false)).use { writer ->
                            for (line in linesList) {
                                writer.write(line)
                                writer.newLine()
                            }
                            writer.flush()
                        }
                    } catch (e: Exception) {
                        // Read or write failures are only logged; the preference removal below
                        // still runs.
                        Logging.w(e.toString())
                    }
                    // Removed from the default preferences whether or not the file rewrite
                    // succeeded.
                    appPreferenceProvider.remove(key)
                }
            }
        }
    }

    fun setEndPoint(endPoint: EndPoint?) {
        // Null or invalid input is logged and ignored, leaving the current selection and stored
        // default untouched.
        if (endPoint == null || !endPoint.isValid) {
            Logging.w("Selected endpoint is null or invalid")
        } else {
            selectedSiteSpecificEndPoint = endPoint
            endPoint.storeEndpointAsDefault(appPreferenceProvider)
        }
    }

    /**
     * Created lazily on the first delay alarm and reused afterwards.
     */
    private var wakeLock: PowerManager.WakeLock? = null
    var isSpeechReady = false
        private set
    var textToSpeech: TextToSpeech? = null
        private set
    /**
     * Read from an integer resource during onCreate.
     */
    var gracePeriodSeconds = 0
    var timestamp = 0L

    /**
     * Reacts to alarm state changes: wakes the device while an entry/exit delay alarm is triggered and
     * refreshes the sensor states and the audio for the arm state.
     */
    private val alarmStateObserver = object : ContentObserver(mainHandler) {
        // Called for any change under SystemState.CONTENT_URI, descendants included, because the
        // observer is registered with notifyForDescendants=true.
        override fun onChange(selfChange: Boolean) {
            super.onChange(selfChange)
            Logging.v()
            if (systemStatusProvider.isEitherEntryExitDelayAlarmTriggered()) {
                if (wakeLock == null) {
                    val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
                    // ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is acquired instead
                    // of only keeping it on.
                    wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK or PowerManager.ACQUIRE_CAUSES_WAKEUP, "applicationState")
                }
                // The 1000 ms timeout releases the lock by itself, so a later change can acquire
                // it again once it has expired.
                if (wakeLock?.isHeld == false) {
                    wakeLock?.acquire(1000L)
                }
            }
            // These run on every change, not just while an alarm is triggered.
            SensorStateHelper.announceSensorChanges(applicationContext, sensorProvider)
            audioManager.updateForArmState()
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Set first so that code reaching the companion's instance or context during startup finds
        // it; appComponent is not ready until the build below.
        PelreVelApplication.instance = this
        Logging.v()
        val directoryLocation = applicationInfo.dataDir + "/" +
                resources.getString(R.string.media_directory)
        fileHandlerFactory = FileHandlerFactory(directoryLocation)


        // process-wide cookie handling
        val cookieManager = CookieManager()
        // A default CookieManager keeps cookies in memory and accepts them only from the original
        // server.
        CookieHandler.setDefault(cookieManager)
        // Initialization is asynchronous; onInit reports the result later.
        textToSpeech = TextToSpeech(this, this)
        BusProvider.instance.register(this)
        contentResolver.registerContentObserver(SystemStateProvider.SystemState.CONTENT_URI, true, alarmStateObserver)
        // Build the Dagger graph and inject this application.
        appComponent =
            DaggerPelreVelComponent.builder().pelreVelModule(PelreVelModule(this)).build()
        // From here on the @Inject fields are usable, which the migration and endpoint selection
        // below depend on.
        appComponent.inject(this)

        migrateLegacyProperties()
        val pelrevelProps = PelreVelProperties.instance
        // Branch order: a properties file supplies an index; otherwise a missing EndPointName
        // selects index 0; otherwise a valid stored endpoint is used; otherwise the options JSON
        // is read.
        if (pelrevelProps != null) {
            // Without a parsable index in the properties file, default to 0
            var endpointIndex: Number = 0
            try {
                // A value of "2" selects index 2, a missing key uses the "0" default, and "abc"
                // throws and leaves 0.
                endpointIndex = pelrevelProps.getProperty(
                    PelreVelProperties.Props.ENDPOINT_URL_PREF.key, "$endpointIndex"
                ).toInt()
            } catch (e: NumberFormatException) {
                Logging.w(e.toString())
            }
            setSelectedEndpointByIndex(endpointIndex.toInt())
        } else if (appPreferenceProvider.getString("EndPointName", "") == "") {
            setSelectedEndpointByIndex(0)
        } else {
            val storedEndPoint = EndPoint(appPreferenceProvider)
            if (storedEndPoint.isValid) {
                setEndPoint(storedEndPoint)
            } else {
                val resources: Resources = PelreVelApplication.instance.resources
                // An options file on external storage takes precedence over the bundled one
                val files = Environment.getExternalStorageDirectory().listFiles()
                var optionsFile: File? = null
                if (files != null) {
                    for (candidate in files) {
                        // Exact name match; the first hit in listing order wins.
                        if (candidate.name == "EnvSelectorOptions.json") {
                            Logging.v()
                            optionsFile = candidate
                            break
                        }
                    }
                }
                // Falls back to the bundled raw resource when no file was found or it cannot be
                // opened.
                val reader: BufferedReader = if (optionsFile == null) {
                    BufferedReader(InputStreamReader(resources.openRawResource(R.raw.env_selector_options)))
                } else {
                    try {
                        BufferedReader(FileReader(optionsFile))
                    } catch (e: FileNotFoundException) {
                        e.printStackTrace()
                        Logging.w(e.toString())
                        BufferedReader(InputStreamReader(resources.openRawResource(R.raw.env_selector_options)))
                    }
                }
                val endPoints = ArrayList<EndPoint>()
                try {
                    // Lines are joined without newlines before parsing.
                    var json = String()
                    while (true) {
                        val line = reader.readLine() ?: break
                        json += line
                    }
                    reader.close()
                    val jsonObject = JSONObject(json)
                    // A missing or null EndPoints entry leaves the list empty.
                    if (jsonObject.has("EndPoints") && !jsonObject.isNull("EndPoints")) {
                        val endArray = jsonObject.getJSONArray("EndPoints")
                        for (i in 0 until endArray.length()) {
                            endPoints.add(EndPoint(endArray.getJSONObject(i)))
                        }
                    }
                } catch (e: FileNotFoundException) {
                    Logging.w(e.toString())
                } catch (e: IOException) {
                    Logging.w(e.toString())
                } catch (e: JSONException) {
                    Logging.w(e.toString())
                }
                // The first parsed endpoint is selected. An empty list passes null, which
                // setEndPoint only logs.
                setEndPoint(endPoints.getOrNull(0))
                // The index requested here comes from the stored endpoint, which failed the
                // validity check above.
                setSelectedEndpointByIndex(EndPointUtils.getEndPointIndex(storedEndPoint))
            }
        }

        audioManager = AudioManager()
        gracePeriodSeconds = resources.getInteger(R.integer.userCodeGracePeriodSeconds)
        // These calls create the singletons during startup rather than on first use.
        SensorTypeHelper.getInstance()
        GCTypeHelper.getSharedInstance()
        PelreVelApi.getInstance()
        try {
            // Sets the screen-off timeout to 300000 ms (five minutes) once, on tablets only; the
            // stored flag stops repeats. If the write throws, the flag stays unset and the next
            // launch tries again.
            if (!permanentPreferenceProvider.getBoolean("display_timeout", false) && ApplicationStateManager.getSharedInstance().isTablet) {
                Settings.System.putString(contentResolver, Settings.System.SCREEN_OFF_TIMEOUT, "300000")
                permanentPreferenceProvider.putBoolean("display_timeout", true)
            }
        } catch (e: Exception) {
            Logging.w(e.toString())
        }

        // Firebase is initialized before analytics, which sends an event right afterwards.
        FirebaseApp.initializeApp(applicationContext)
        initializeADTBiometrics()
        LSAnalytics.initialize()
        LSAnalytics.sendEvent(
            "SYSTEM", "SIT_REP", "Initialization Of BLUU", 0
        )
    }

    // Biometrics keep their data in the permanent preferences
    private fun initializeADTBiometrics() {
        // Biometric data is stored and cleared through the permanent preference store.
        ADTBiometric.initializeWithPersistentStore(this, object : PersistenceFacadeContract {
            override fun clear(keyName: String) {
                permanentPreferenceProvider.remove(keyName)
            }

            override fun persist(key: String, input: String) {
                permanentPreferenceProvider.putString(key, input)
            }

            override fun retrieve(key: String, defaultValue: String): String =
                permanentPreferenceProvider.getString(key, defaultValue)
        })
    }

    override fun onInit(status: Int) {
        // Any status other than SUCCESS leaves isSpeechReady false.
        if (status == TextToSpeech.SUCCESS) {
            isSpeechReady = true
        }
    }

    /**
     * Android does not call onTerminate on production devices, so these unregistrations normally
     * do not run.
     */
    override fun onTerminate() {
        super.onTerminate()
        Logging.i("PelreVelApplication onTerminate called")
        BusProvider.instance.unregister(this)
        contentResolver.unregisterContentObserver(alarmStateObserver)
    }
}
