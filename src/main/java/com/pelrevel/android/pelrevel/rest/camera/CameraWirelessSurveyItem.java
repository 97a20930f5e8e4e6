/*
 * Holds one network entry from a camera's wireless survey, filled by Jackson from JSON and then
 * read through getters. It carries only Jackson annotations, so it is meant for Jackson parsing.
 */
package com.pelrevel.android.pelrevel.rest.camera;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Lets the survey JSON carry fields that are not mapped here without failing the parse.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CameraWirelessSurveyItem {

    /**
     * Security labels as text; each is a plain string that can be compared with the value
     * getSecurity() returns.
     */
    public static final String NETWORK_SECURITY_WPA2_PSK = "WPA2-PSK";
    public static final String NETWORK_SECURITY_WPA_PSK = "WPA-PSK";
    public static final String NETWORK_SECURITY_WPA_ENTERPRISE = "WPA2-Enterprise";
    public static final String NETWORK_SECURITY_WEP = "WEP";

    @JsonProperty("auth") String auth;
    @JsonProperty("bssid") String bssid;
    /**
     * Primitive fields such as channel and signal stay 0 when the JSON omits them.
     */
    @JsonProperty("channel") int channel;
    @JsonProperty("encryption") String encryption;
    @JsonProperty("lastUpdate") String lastUpdate;
    @JsonProperty("mode") String mode;
    @JsonProperty("security") String security;
    @JsonProperty("signal") int signal;
    @JsonProperty("ssid") String ssid;
    /**
     * Stays false when the JSON has no "wps" field.
     */
    @JsonProperty("wps") boolean wps;

    public String getAuth() {
        return auth;
    }

    public String getBssid() {
        return bssid;
    }

    public int getChannel() {
        return channel;
    }

    public String getEncryption() {
        return encryption;
    }

    public String getLastUpdate() {
        return lastUpdate;
    }

    public String getMode() {
        return mode;
    }

    public String getSecurity() {
        return security;
    }

    public int getSignal() {
        return signal;
    }

    public String getSsid() {
        return ssid;
    }

    public boolean isWps() {
        return wps;
    }
}
