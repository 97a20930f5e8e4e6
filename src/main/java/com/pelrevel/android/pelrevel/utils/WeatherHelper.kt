package com.pelrevel.android.pelrevel.utils

/**
 * Groups of the weather service's observation icon names (CurrentWeatherResult.Observation.icon),
 * one group per weather picture. The screen saver uses the *_ICONS groups, the dashboard the others.
 */
object WeatherHelper {
    @JvmField val CLEAR_ICONS = setOf("clear", "sunny")
    @JvmField val MOSTLY_SUNNY_ICONS = setOf("mostlysunny")
    @JvmField val PARTLY_CLOUDY_ICONS = setOf("partlycloudy", "partlysunny")
    @JvmField val CLOUDY_ICONS = setOf("cloudy")
    @JvmField val MOSTLY_CLOUDY_ICONS = setOf("mostlycloudy")
    @JvmField val HAZY_ICONS = setOf("hazy")
    @JvmField val FOG_ICONS = setOf("fog")
    @JvmField val SLEET_ICONS = setOf("sleet", "chancesleet")
    @JvmField val SNOW_ICONS = setOf("snow", "chancesnow")
    @JvmField val RAIN_ICONS = setOf("rain", "chancerain")
    @JvmField val TSTORM_ICONS = setOf("tstorms", "chancetstorms")
    @JvmField val FLURRIES_ICONS = setOf("flurries", "chanceflurries")

    @JvmField val CLEAR = CLEAR_ICONS
    @JvmField val CLOUDY_WITH_SUN_HIDDEN = MOSTLY_SUNNY_ICONS
    @JvmField val CLOUDY_WITH_TRANSIENT_SUN = PARTLY_CLOUDY_ICONS
    @JvmField val CLOUDY_WITHOUT_SUN = MOSTLY_CLOUDY_ICONS
    @JvmField val OVERCAST = CLOUDY_ICONS
    @JvmField val HAZY = HAZY_ICONS
    @JvmField val FOG = FOG_ICONS
    @JvmField val SLEET = SLEET_ICONS
    @JvmField val SNOW = SNOW_ICONS
    @JvmField val RAIN_SHOWERS = RAIN_ICONS
    @JvmField val THUNDER = TSTORM_ICONS
    @JvmField val FLURRIES = FLURRIES_ICONS
}
