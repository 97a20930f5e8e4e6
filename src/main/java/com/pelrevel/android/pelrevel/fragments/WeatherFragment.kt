/*
 * Shows the current temperature, a condition phrase and an icon on a screensaver view, using a
 * 30-minute weather cache keyed by the site profile's zip code and shared by every instance. Each
 * resume, location update or access-point connection runs loadWeather. On a cache hit, loadWeather
 * shows the cached result and schedules a refresh. On a miss or an expired entry, it resolves and
 * stores the REST host's IP address if none is stored, then requests the weather. A successful
 * request fills the cache and shows the result. The Handler carries the delayed refreshes and
 * connection-change runnables, and onPause clears everything pending on it.
 */
package com.pelrevel.android.pelrevel.fragments

import android.content.Context
import android.graphics.Typeface
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.text.format.Time
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.api.PelreVelApi
import com.pelrevel.android.pelrevel.api.weather.CurrentWeatherRequest
import com.pelrevel.android.pelrevel.api.weather.CurrentWeatherResult
import com.pelrevel.android.pelrevel.dagger.providers.ConnectionInfoProvider
import com.pelrevel.android.pelrevel.dagger.providers.SiteProfileProvider
import com.pelrevel.android.pelrevel.dagger.providers.SystemCommonProvider
import com.pelrevel.android.pelrevel.databinding.FragmentScreensaverWeatherBinding
import com.pelrevel.android.pelrevel.events.MonitoredLocationUpdateSuccessEvent
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.manager.NetworkConnectionManager
import com.pelrevel.android.pelrevel.manager.definition.AccessPointConnectedListener
import com.pelrevel.android.pelrevel.model.api.ApiManager
import com.pelrevel.android.pelrevel.models.SiteProfile
import com.pelrevel.android.pelrevel.models.SystemSettingsCommon
import com.pelrevel.android.pelrevel.models.WeatherCache
import com.pelrevel.android.pelrevel.rest.RestRequest
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.FontManager
import com.pelrevel.android.pelrevel.utils.StringUtils
import com.pelrevel.android.pelrevel.utils.WeatherHelper
import com.pelrevel.phone.R

import java.math.BigDecimal
import java.math.RoundingMode
import java.net.InetAddress
import java.net.URL

import javax.inject.Inject

class WeatherFragment : BaseFragment(), ConnectionInfoProvider.ClientConnectionChangeListener, AccessPointConnectedListener {

    @Inject
    lateinit var connectionInfoProvider: ConnectionInfoProvider
    /**
     * Copied from the site profile by each loadWeather; an empty or null value blocks caching and
     * makes onResume request the site profile.
     */
    private var zipCode: String? = null
    /**
     * Keeps its last value when loadWeather finds no common system settings.
     */
    private var useCelsius = false
    /**
     * Set in onCreateView and cleared in onDestroyView; isReady reports whether it is set.
     */
    internal var binding: FragmentScreensaverWeatherBinding? = null
    @Inject
    lateinit var siteProfileProvider: SiteProfileProvider
    @Inject
    lateinit var systemCommonProvider: SystemCommonProvider
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment, so
     * posted runnables run there.
     */
    private val handler = Handler()
    /**
     * The lazy block runs on the first requireBinding call and throws if binding is null at that
     * moment; later calls return the value it stored.
     */
    private val bindingLazy  = lazy {
        binding ?: throw IllegalStateException("Binding should not be null")
    }

    private fun requireBinding(): FragmentScreensaverWeatherBinding = bindingLazy.value

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.fragment_screensaver_weather, container, false)
        binding = FragmentScreensaverWeatherBinding.bind(rootView)
        val context: Context = requireBinding().root.context
        val typeface: Typeface = FontManager.getTypeface(context, context.getString(R.string.BrownStdLight))
        requireBinding().temp.setTypeface(typeface, Typeface.NORMAL)
        requireBinding().conditionText.setTypeface(typeface, Typeface.NORMAL)
        requireBinding().scale.setTypeface(typeface, Typeface.NORMAL)
        return requireBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onPause() {
        super.onPause()
        // Every registration made in onResume is undone here, and all pending runnables are
        // dropped, so no refresh or connection runnable fires while paused.
        BusProvider.getInstance().unregister(this)
        NetworkConnectionManager.getInstance().removeAccessPointConnectedListener(this)
        connectionInfoProvider.removeClientListener(this)
        handler.removeCallbacksAndMessages(null)
    }

    override fun onResume() {
        super.onResume()
        BusProvider.getInstance().register(this)
        NetworkConnectionManager.getInstance().addAccessPointConnectedListener(this)
        // The listener is added before loadWeather runs, so connection changes that arrive during
        // the load still reach onConnectionChanged.
        connectionInfoProvider.addClientListener(this, true)
        loadWeather()
        // Runs after loadWeather because loadWeather is what sets zipCode from the stored site
        // profile.
        if (zipCode == null || zipCode!!.isEmpty()) {
            ApiManager.instance.requestSiteProfile()
        }
    }

    private fun cacheWeather(zipCode: String?, result: CurrentWeatherResult?) {
        // A result is cached and shown only when a zip exists and the observation carries a
        // condition and both temperatures; otherwise the call changes nothing.
        if (StringUtils.isNullOrEmpty(zipCode)) {
            return
        }
        if (result == null || result.observation == null || result.observation!!.weather == null || result.observation!!.celsiusTemperature == null || result.observation!!.fahrenheitTemperature == null) {
            return
        }
        // cached for 30 minutes
        weatherCache[zipCode] = WeatherCache(result, 1800000L, System.currentTimeMillis())
        // The cache is still filled when paused, so the next loadWeather can show it without a
        // request.
        if (resumed) {
            showWeather(result)
        }
    }

    override fun connectOccurred(apSsid: String) {
        if (resumed) {
            loadWeather()
        }
    }

    /**
     * Fills the temperature, scale, condition text and icon from one result; callers must have a
     * live binding because every view access goes through requireBinding.
     */
    private fun showWeather(result: CurrentWeatherResult?) {
        if (result == null) {
            return
        }
        // Despite its name, this holds the Fahrenheit value whenever useCelsius is false.
        val celsiusTemperature: BigDecimal?
        celsiusTemperature = if (useCelsius) {
            result.observation?.celsiusTemperature
        } else {
            result.observation?.fahrenheitTemperature
        }
        // Rounds half up to a whole number, for example 72.5 becomes "73" and 72.4 becomes "72".
        val temperature =
            celsiusTemperature?.setScale(0, RoundingMode.HALF_UP)?.toPlainString()
        requireBinding().temp.text = "$temperature°"
        requireBinding().scale.text = if (useCelsius) "C" else "F"
        // The longest single word sets the condition text size: "Partly Cloudy" has 6 letters and
        // gets 42dp, while "Thunderstorms" has 13 letters and gets 30dp.
        var longestWeatherWord = 0
        val weather = result.observation?.weather
        if (weather != null) {
            for (parts in weather.split("\\s+".toRegex()).toTypedArray()) {
                if (longestWeatherWord < parts.length) {
                    longestWeatherWord = parts.length
                }
            }
        }
        val conditionTextSize = when {
            longestWeatherWord > 12 -> {
                30
            }
            longestWeatherWord > 10 -> {
                34
            }
            longestWeatherWord > 8 -> {
                38
            }
            else -> {
                42
            }
        }
        requireBinding().conditionText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, conditionTextSize.toFloat())
        // The same 12-character width that the size thresholds measure against is used to wrap the
        // phrase.
        requireBinding().conditionText.text = formatIntoMultiLineTextWithMaxLineLength(result.observation?.weather, 12)

        // crude day/night check
        val time = Time()
        time.setToNow()
        // Hours 6 through 17 count as day, so 06:00 to 17:59 local time picks the day icons.
        val isDay = time.hour >= 6 && time.hour <= 17
        val icon = result.observation?.icon
        // Sets are checked in this order and the first one that contains the code wins; an
        // unmatched code yields resource 0.
        val iconRes = when {
            WeatherHelper.CLEAR_ICONS.contains(icon) -> if (isDay) R.drawable.ls_weather_clear_day else R.drawable.ls_weather_clear_night
            WeatherHelper.MOSTLY_SUNNY_ICONS.contains(icon) -> if (isDay) R.drawable.ls_weather_mostlysunny_day else R.drawable.ls_weather_mostlysunny_night
            WeatherHelper.PARTLY_CLOUDY_ICONS.contains(icon) -> if (isDay) R.drawable.ls_weather_partlycloudy_day else R.drawable.ls_weather_mostlysunny_night
            WeatherHelper.CLOUDY_ICONS.contains(icon) -> if (isDay) R.drawable.ls_weather_cloudy_day else R.drawable.ls_weather_cloudy_night
            WeatherHelper.MOSTLY_CLOUDY_ICONS.contains(icon) -> if (isDay) R.drawable.ls_weather_cloudy_day else R.drawable.ls_weather_cloudy_night
            WeatherHelper.HAZY_ICONS.contains(icon) -> if (isDay) R.drawable.ls_weather_hazy_day else R.drawable.ls_weather_hazy_night
            WeatherHelper.FOG_ICONS.contains(icon) -> if (isDay) R.drawable.ls_weather_fog_day else R.drawable.ls_weather_fog_night
            WeatherHelper.SLEET_ICONS.contains(icon) -> if (isDay) R.drawable.ls_weather_sleet_day else R.drawable.ls_weather_sleet_night
            WeatherHelper.SNOW_ICONS.contains(icon) -> if (isDay) R.drawable.ls_weather_snow_day else R.drawable.ls_weather_snow_night
            WeatherHelper.RAIN_ICONS.contains(icon) -> if (isDay) R.drawable.ls_weather_rain_day else R.drawable.ls_weather_rain_night
            WeatherHelper.TSTORM_ICONS.contains(icon) -> if (isDay) R.drawable.ls_weather_tstorm_day else R.drawable.ls_weather_tstorm_night
            WeatherHelper.FLURRIES_ICONS.contains(icon) -> if (isDay) R.drawable.ls_weather_flurries_day else R.drawable.ls_weather_flurries_night
            else -> 0
        }
        requireBinding().conditionIcon.setImageResource(iconRes)
    }

    // Breaks the phrase into lines, starting a new line when the next word would exceed maxLineLength
    private fun formatIntoMultiLineTextWithMaxLineLength(phrase: String?, maxLineLength: Int): String {
        val processedPhrase = StringBuilder()
        if (phrase != null) {
            val words = phrase.split("\\s+".toRegex()).toTypedArray()
            var line = StringBuilder()
            for (word in words) {
                // A word longer than maxLineLength still goes onto an empty line whole, because
                // the isNotEmpty check never breaks before the first word.
                if (line.isNotEmpty() && word.length + line.length > maxLineLength) {
                    processedPhrase.append(line.toString())
                    processedPhrase.append("\n")
                    line = StringBuilder()
                    line.append(word)
                    line.append(" ")
                } else {
                    line.append(word)
                    line.append(" ")
                }
            }
            processedPhrase.append(line.toString())
        }
        return processedPhrase.toString()
    }

    /**
     * Does nothing when not connected, so no refresh is scheduled from this path in that case.
     */
    private fun requestWeather() {
        if (NetworkConnectionManager.getInstance().isConnected) {
            val request = CurrentWeatherRequest(
                ApplicationStateManager.sharedInstance.appPreferenceProvider.getString("ibpIpAddress", "")
            )
            request.execute(object : RestRequest.RequestResult<CurrentWeatherResult> {
                override fun onSuccess(result: CurrentWeatherResult) {
                    // Caches under the current value of zipCode when the callback arrives, not the
                    // value at request time.
                    cacheWeather(zipCode, result)
                    // The delay is 500 ms longer than the 1,800,000 ms cache lifetime, so by the
                    // time it fires the cached entry has already expired.
                    scheduleRefresh(1800500L)
                }

                override fun onFail(statusCode: Int, responseString: String) {
                    // The stored address is discarded and one retry is made with a null address.
                    // The retry schedules a refresh whether it succeeds or fails, but a first
                    // failure while disconnected schedules nothing.
                    if (NetworkConnectionManager.getInstance().isConnected) {
                        ApplicationStateManager.sharedInstance.appPreferenceProvider.remove("ibpIpAddress")
                        val request = CurrentWeatherRequest(null)
                        request.execute(object : RestRequest.RequestResult<CurrentWeatherResult> {
                            override fun onSuccess(result: CurrentWeatherResult) {
                                cacheWeather(zipCode, result)
                                scheduleRefresh(1800500L)
                            }

                            override fun onFail(statusCode: Int, responseString: String) {
                                scheduleRefresh(1800500L)
                            }
                        })
                    }
                }
            })
        }
    }

    internal fun resolveHostAddress() {
        // When an address is already stored, requestWeather runs at once on the calling thread.
        // Otherwise it runs from onPostExecute after the DNS lookup.
        if (StringUtils.isNullOrEmpty(ApplicationStateManager.sharedInstance.appPreferenceProvider.getString("ibpIpAddress", ""))) {
            object : AsyncTask<Void?, Void?, Void?>() {
                override fun doInBackground(vararg voids: Void?): Void? {
                    try {
                        var baseUrl: String? = null
                        if (PelreVelApi.getInstance() != null) {
                            baseUrl = PelreVelApi.restBaseUrl
                        }
                        // A null base URL makes the URL constructor throw MalformedURLException,
                        // which the catch below absorbs.
                        val url = URL(baseUrl)
                        val iaddr = InetAddress.getByName(url.host)
                        val hostAddress = iaddr.hostAddress
                        if (StringUtils.isNotEmpty(hostAddress)) {
                            ApplicationStateManager.sharedInstance.appPreferenceProvider.putString("ibpIpAddress", hostAddress)
                        }
                    } catch (e: Exception) {
                        // resolution failures fall through to the weather request
                    }
                    return null
                }

                override fun onPostExecute(aVoid: Void?) {
                    super.onPostExecute(aVoid)
                    // Called whether or not resolution stored an address, so a failed lookup still
                    // leads to a request using an empty address.
                    requestWeather()
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
        } else {
            requestWeather()
        }
    }

    /**
     * The view is still there to show the refreshed weather.
     */
    private fun isReady() = binding != null

    private fun scheduleRefresh(millis: Long) {
        // Skipped when paused or without a view. Any pending runnables are removed first, so at
        // most one posted refresh is waiting.
        if (resumed && isReady()) {
            handler.removeCallbacksAndMessages(null)
            handler.postDelayed(WeatherRunnable(this, 0), millis)
        }
    }

    /**
     * Loading starts only with a non-empty zip. An expired entry is removed before resolving, so a
     * failed request leaves no stale result for later calls to show.
     */
    private fun loadWeather() {
        val systemSettingsCommon: SystemSettingsCommon? = systemCommonProvider.find()
        if (systemSettingsCommon != null) {
            useCelsius = systemSettingsCommon.isCelsius
        }
        val siteProfile: SiteProfile? = siteProfileProvider.find() as SiteProfile?
        zipCode = siteProfile?.zip
        if (zipCode != null && !zipCode!!.isEmpty()) {
            val weatherCache = weatherCache[zipCode]
            if (weatherCache != null) {
                if (!weatherCache.isExpired) {
                    showWeather(weatherCache.weatherResult)
                    if (resumed) {
                        // Refreshes when the cached entry would expire, rather than after the full
                        // 30 minutes.
                        scheduleRefresh(weatherCache.remainingMillisUntilExpiration)
                    }
                } else {
                    WeatherFragment.weatherCache.remove(zipCode)
                    resolveHostAddress()
                }
            } else {
                resolveHostAddress()
            }
        }
    }

    override fun onConnectionChanged(currentConnectionType: ConnectionInfoProvider.ConnectionType) {
        // BASE_VIA_HOTSPOT posts a runnable built with 1, and every other connection type posts
        // one built with 2. Both are posted with no delay, and onPause removes them if they are
        // still pending.
        if (currentConnectionType == ConnectionInfoProvider.ConnectionType.BASE_VIA_HOTSPOT) {
            handler.post(WeatherRunnable(this, 1))
        } else {
            handler.post(WeatherRunnable(this, 2))
        }
    }

    @Subscribe
    fun onMonitoredLocationUpdateSuccess(event: MonitoredLocationUpdateSuccessEvent?) {
        if (resumed) {
            loadWeather()
        }
    }

    companion object {
        /**
         * Static, so cached results outlive fragment instances and are shared by all of them. Only
         * the main-thread paths shown here read or write it.
         */
        private val weatherCache = HashMap<String?, WeatherCache>()
    }

    init {
        // Runs at construction, so the lateinit providers are set before any lifecycle callback
        // touches them.
        PelreVelApplication.getAppComponent().inject(this)
    }
}
