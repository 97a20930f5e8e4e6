/*
 * Holds the parsed current-conditions response: the outer result wraps one Observation found under
 * the JSON key "current_observation", and Observation carries the text description, the icon name
 * and both temperatures. The Google HTTP client's JSON parser fills the fields through their @Key
 * names, so the Java field names can differ from the JSON ones. Both classes compare and hash by
 * value over their fields, and a null field counts as equal to another null.
 */
package com.pelrevel.phone.api.weather;

import com.google.api.client.util.Key;

import java.math.BigDecimal;

public class CurrentWeatherResult {

    /**
     * Stays null when the response has no "current_observation" object.
     */
    @Key("current_observation")
    private Observation observation;

    public Observation getObservation() {
        return observation;
    }

    public void setObservation(Observation observation) {
        this.observation = observation;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CurrentWeatherResult that = (CurrentWeatherResult) o;

        // The double negation reduces to: equal when both observations are null or when
        // Observation.equals holds.
        return !(observation != null ? !observation.equals(that.observation) : that.observation != null);

    }

    @Override
    public int hashCode() {
        // Uses the same field as equals, so equal results hash alike; a null observation hashes to
        // 0.
        return observation != null ? observation.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "CurrentWeatherResult{" +
                "observation=" + (observation == null ? "null" : observation) +
                '}';
    }

    public static class Observation {
        @Key("weather")
        private String weather;

        @Key("icon")
        private String iconName;

        /**
         * BigDecimal keeps the number as written in the JSON, including its scale.
         */
        @Key("temp_f")
        private BigDecimal fahrenheitTemperature;

        @Key("temp_c")
        private BigDecimal celsiusTemperature;

        public String getWeather() {
            return weather;
        }

        public void setWeather(String weather) {
            this.weather = weather;
        }

        public String getIconName() {
            return iconName;
        }

        public void setIconName(String iconName) {
            this.iconName = iconName;
        }

        public BigDecimal getFahrenheitTemperature() {
            return fahrenheitTemperature;
        }

        public void setFahrenheitTemperature(BigDecimal fahrenheitTemperature) {
            this.fahrenheitTemperature = fahrenheitTemperature;
        }

        public BigDecimal getCelsiusTemperature() {
            return celsiusTemperature;
        }

        public void setCelsiusTemperature(BigDecimal celsiusTemperature) {
            this.celsiusTemperature = celsiusTemperature;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            Observation that = (Observation) o;

            // BigDecimal.equals also compares scale, so 70.0 and 70.00 count as different
            // temperatures here.
            if (celsiusTemperature != null ? !celsiusTemperature.equals(that.celsiusTemperature) : that.celsiusTemperature != null)
                return false;
            if (fahrenheitTemperature != null ? !fahrenheitTemperature.equals(that.fahrenheitTemperature) : that.fahrenheitTemperature != null)
                return false;
            if (iconName != null ? !iconName.equals(that.iconName) : that.iconName != null)
                return false;
            //noinspection RedundantIfStatement
            if (weather != null ? !weather.equals(that.weather) : that.weather != null)
                return false;

            return true;
        }

        @Override
        public int hashCode() {
            // Combines the same four fields that equals uses, in a fixed order with multiplier 31;
            // each null field contributes 0.
            int result = weather != null ? weather.hashCode() : 0;
            result = 31 * result + (iconName != null ? iconName.hashCode() : 0);
            result = 31 * result + (fahrenheitTemperature != null ? fahrenheitTemperature.hashCode() : 0);
            result = 31 * result + (celsiusTemperature != null ? celsiusTemperature.hashCode() : 0);
            return result;
        }

        @Override
        public String toString() {
            // The string fields are wrapped in quotes, so a null one prints as 'null' with the
            // quotes.
            return "Observation{" +
                    "weather='" + weather + '\'' +
                    ", iconName='" + iconName + '\'' +
                    ", fahrenheitTemperature=" + fahrenheitTemperature +
                    ", celsiusTemperature=" + celsiusTemperature +
                    '}';
        }
    }

}
